/*
 * Builds the app header (a title, a money balance and a plus button) and forwards clicks and the
 * initial load to a HeaderPresenter, which calls back into plusButtonVisibility, setHeaderText and
 * showMoney. Config.enableEconomic gates the plus button and balance both at inflation and on
 * later visibility updates, so the presenter cannot show them while that flag is off.
 */
package ru.zenberix.standoff2case.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.base.MvpFragment
import ru.zenberix.standoff2case.base.presenter.HeaderPresenter

class HeaderFragment : MvpFragment<HeaderFragment, HeaderPresenter<HeaderFragment>>(), HeaderPresenter.View {
    override fun createPresenter() = HeaderPresenter<HeaderFragment>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val header = inflater.inflate(R.layout.header_fragment, container, false)

        // Clicks go straight to the presenter; the fragment keeps no state of its own.
        header.findViewById<ImageView>(R.id.plusButton).apply {
            setOnClickListener {
                presenter.plusButtonClicked()
            }
        }
        header.findViewById<ImageView>(R.id.plusButton).apply {
            visibility = if (Config.enableEconomic)
                View.VISIBLE
            else
                View.GONE
        }
        header.findViewById<TextView>(R.id.moneyBalance).apply {
            visibility = if (!Config.enableEconomic)
                View.GONE
            else
                View.VISIBLE
        }
        return header
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only once the view exists, because every callback finds its views through
        // view and does nothing while it is null.
        activity?.let { presenter.load(it) }
    }

    override fun plusButtonVisibility(visible: Boolean) {
        view?.findViewById<ImageView>(R.id.plusButton)?.apply {
            // Both conditions must hold: visible=true with enableEconomic=false still gives GONE.
            visibility = if (visible && Config.enableEconomic)
                View.VISIBLE
            else
                View.GONE
        }
    }

    override fun setHeaderText(title: String) {
        view?.findViewById<TextView>(R.id.headerTitle)?.text = title
    }

    override fun showMoney(money: Double) {
        view?.findViewById<TextView>(R.id.moneyBalance)?.apply {
            // For 12.5 the formatted argument is "12.50" (default locale), which is inserted into
            // the priceDollars string.
            text = getString(R.string.priceDollars, "%.2f".format(money))
        }
    }
}
