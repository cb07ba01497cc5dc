/*
 * Forwards a tap on a case row to the handler given to CaseAdapter, passing the case captured at
 * bind time and the holder's root view.
 */
package app.caselist.adapter;

import android.view.View;

import app.cases.model.Case;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CaseItemClickListener implements View.OnClickListener {
   public final CaseAdapter adapter;
   public final Case caseItem;
   public final CaseAdapter.ViewHolder holder;

   @Override
   public final void onClick(View it) {
      Function2<Case, View, Unit> handler = this.adapter.clickHandler;
      Case caseItem = this.caseItem;
      // itemView is the whole row, the same view this listener is set on, so the handler receives
      // the view that was tapped.
      View itemView = this.holder.itemView;
      handler.invoke(caseItem, itemView);
   }

   public CaseItemClickListener(CaseAdapter adapter, Case caseItem, CaseAdapter.ViewHolder holder) {
      this.adapter = adapter;
      this.caseItem = caseItem;
      this.holder = holder;
   }
}
