/*
 * Builds the casino menu, handles taps on its entries and pays rewards. load creates the entries,
 * keeps them in casinoMenuList, marks the casino navigation button active and shows them.
 * itemClicked logs each tap to analytics and then picks an action by entry type. giveReward
 * changes the balance through the activity-scoped MoneyViewModel, which is shared with other
 * screens of the same activity.
 */
package ru.zenberix.standoff2case.base.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.yandex.metrica.YandexMetrica
import org.greenrobot.eventbus.EventBus
import ru.zenberix.standoff2case.ClickerTrigger
import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.MoneyViewModel
import ru.zenberix.standoff2case.NavigationActiveEvent
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.domain.CasinoMenuItem
import ru.zenberix.standoff2case.domain.CasinoMenuItemType
import ru.zenberix.standoff2case.navigation.NavigationButton
import ru.allaro.adssdk.AdPreferences

class CasinoPresenter<V : CasinoPresenter.View> : MvpBasePresenter<V>(){

    var casinoMenuList: List<CasinoMenuItem>? = null

    companion object{
        const val APP_RATED_KEY = "app_rated"
    }

    interface View: MvpView{
        fun showItems(itemList: List<CasinoMenuItem>)
        fun showRewardedVideo()
        fun openInstallApp(url: String)
        fun openRateApp()
    }

    fun giveReward(activity: FragmentActivity, reward: Double){
        // Scoping to the activity returns the same MoneyViewModel instance that other presenters
        // get for that activity, so all of them see one balance.
        val viewModel = ViewModelProviders.of(activity).get(MoneyViewModel::class.java)
        viewModel.changeMoney(reward)
    }

    fun itemClicked(it: CasinoMenuItem){
        // The entry type name is sent as a JSON attribute, for example {"type":"clicker"}.
        YandexMetrica.reportEvent("Casino_menu_click", "{\"type\":\"${it.type.name}\"}")
        when(it.type){
            CasinoMenuItemType.rewardedVideo -> view?.showRewardedVideo()
            CasinoMenuItemType.dailyReward -> TODO()
            CasinoMenuItemType.clicker -> EventBus.getDefault().post(ClickerTrigger())
            // An install entry without a url does nothing when tapped.
            CasinoMenuItemType.installApp -> it.url?.let { url -> view?.openInstallApp(url) }
            CasinoMenuItemType.rateApp -> view?.openRateApp()
            else -> {}
        }
    }

    fun load(activity: FragmentActivity){
        val menuList = mutableListOf<CasinoMenuItem>()

        // The list is assigned before it is filled, but it is the same mutable list, so
        // casinoMenuList ends up holding every entry added below.
        casinoMenuList = menuList
        // The reward is formatted to two decimals in the default locale, for example 0.5 becomes
        // 0.50.
        menuList += CasinoMenuItem(
            CasinoMenuItemType.rewardedVideo,
            activity.getString(R.string.rewardedVideoName),
            activity.getString(R.string.clickerRewardMoney, String.format("%.2f", Config.rewardedVideoReward)),
            R.drawable.rewarded_video
        )

        val appsToInstall = AdPreferences.getAppsToInstall(activity)

        // The install entry is added only when at least one app is offered, and it uses only the
        // first one.
        if (appsToInstall.isNotEmpty()){
            menuList += CasinoMenuItem(
                CasinoMenuItemType.installApp,
                activity.getString(R.string.install_app),
                activity.getString(
                    R.string.priceDollars,
                    String.format("%.2f", Config.installAppReward)
                ),
                R.drawable.download,
                null,
                appsToInstall.first()
            )
        }

        EventBus.getDefault().post(NavigationActiveEvent(NavigationButton.casino))
        view?.showItems(menuList)
    }

}
