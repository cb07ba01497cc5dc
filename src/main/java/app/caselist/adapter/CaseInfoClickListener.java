/*
 * Handles taps on a case row's info button. It builds a drop-rates dialog for the stored case,
 * using the button's context and an inflater from that same context, and shows it at once.
 */
package app.caselist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.billing.DropRatesDialogFactory;
import app.cases.model.Case;

public final class CaseInfoClickListener implements View.OnClickListener {
   public final CaseAdapter.ViewHolder holder;
   public final Case caseItem;

   @Override
   public final void onClick(View it) {
      // The context is taken from the button at click time, so the dialog belongs to the screen
      // that currently hosts the list.
      Context context = this.holder.infoButton.getContext();
      Case caseItem = this.caseItem;
      LayoutInflater inflater = LayoutInflater.from(this.holder.infoButton.getContext());
      DropRatesDialogFactory.createDropRatesDialog(context, caseItem, inflater).show();
   }

   public CaseInfoClickListener(CaseAdapter.ViewHolder holder, Case caseItem) {
      this.holder = holder;
      this.caseItem = caseItem;
   }
}
