/*
 * Calls the CasinoAdapter's clickHandler with the menu item captured at bind time; the tapped view
 * itself is not used.
 */
package app.caselist.adapter;

import android.view.View;

import app.cases.model.CasinoMenuItem;

public final class CasinoClickListener implements View.OnClickListener {
   public final CasinoAdapter adapter;
   public final CasinoMenuItem item;

   @Override
   public final void onClick(View it) {
      this.adapter.clickHandler.invoke(this.item);
   }

   public CasinoClickListener(CasinoAdapter adapter, CasinoMenuItem item) {
      this.adapter = adapter;
      this.item = item;
   }
}
