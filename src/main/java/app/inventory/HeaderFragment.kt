/*
 * Shows the app header: a title, a money balance, and a plus button that opens the casino through
 * HeaderPresenter. Visibility of the balance and the plus button is set from GameConfig when the
 * view is inflated. Once the view exists the presenter starts observing the balance and then
 * drives the header through showPlusButton and setTitle.
 */
package app.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.billing.GameConfig
import app.cases.HeaderPresenter
import app.mvp.fragment.BaseMvpFragment
import ru.zenberix.standoff2case.R

/**
 * The money label and the plus button share one gate, GameConfig.economicEnabled, so the money
 * balance is never shown without the plus button.
 */
class HeaderFragment : BaseMvpFragment<HeaderFragment, HeaderPresenter<HeaderFragment>>(), HeaderPresenter.View {
    /**
     * Returns a new presenter on every call; keeping it is handled by BaseMvpFragment.
     */
    override fun createPresenter() = HeaderPresenter<HeaderFragment>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val header = inflater.inflate(R.layout.header_fragment, container, false)

        header.findViewById<ImageView>(R.id.plusButton).apply {
            setOnClickListener {
                presenter.openCasino()
            }
        }
        // The plus button is hidden when the economy is off. showPlusButton checks the same
        // flag again, so the presenter cannot show it later.
        header.findViewById<ImageView>(R.id.plusButton).apply {
            visibility = if (GameConfig.economicEnabled)
                View.VISIBLE
            else
                View.GONE
        }
        header.findViewById<TextView>(R.id.moneyBalance).apply {
            visibility = if (!GameConfig.economicEnabled)
                View.GONE
            else
                View.VISIBLE
        }
        return header
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading runs only while attached to an activity; otherwise the header keeps its layout
        // defaults.
        activity?.let { presenter.observeBalance(it) }
    }

    /**
     * Like setTitle, a call made while view is null is dropped, not saved for later.
     */
    fun showPlusButton(visible: Boolean) {
        view?.findViewById<ImageView>(R.id.plusButton)?.apply {
            // Both must hold: presenter asking for it and economy enabled.
            visibility = if (visible && GameConfig.economicEnabled)
                View.VISIBLE
            else
                View.GONE
        }
    }

    /**
     * Has no effect before the view exists or after it is destroyed, because view is then null.
     */
    fun setTitle(title: String) {
        view?.findViewById<TextView>(R.id.headerTitle)?.text = title
    }
}
