/*
 * Lets presenters and views name Mosby's MVP base types through this package.
 */
package app.mvp.presenter

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/** The program's presenter base and view marker are Mosby's. */
typealias BasePresenter<V> = MvpBasePresenter<V>

typealias BaseView = MvpView
