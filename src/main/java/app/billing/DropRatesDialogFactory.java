/*
 * Builds an alert dialog listing a case's drop-rate tiers but does not show it. It inflates
 * drop_rates_list, gives its RecyclerView a one-column grid, and fills it with the case's itemMap
 * keys sorted by ascending rate. The Ok button cancels the dialog.
 */
package app.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.caselist.adapter.DropRateAdapter;
import app.cases.model.Case;
import kotlin.collections.CollectionsKt;
import ru.zenberix.standoff2case.R;

public final class DropRatesDialogFactory {
    public static final AlertDialog createDropRatesDialog(Context context, Case aCase, LayoutInflater inflater) {
        AlertDialog.Builder dropBuilder = new AlertDialog.Builder(context);
        View dialogView = inflater.inflate(R.layout.drop_rates_list, null);
        RecyclerView layoutTarget = (RecyclerView)dialogView.findViewById(R.id.recyclerView);
        layoutTarget.setLayoutManager(new GridLayoutManager(context, 1));
        // Only the rate keys are listed, not the items under each rate; sortedWith builds a new
        // list, so the case's map is left as it was.
        List dropRates = CollectionsKt.sortedWith(aCase.itemMap.keySet(), new DropRateComparator());
        DropRateAdapter dropRateAdapter = new DropRateAdapter(dropRates);
        RecyclerView adapterTarget = (RecyclerView)dialogView.findViewById(R.id.recyclerView);
        adapterTarget.setAdapter(dropRateAdapter);
        dropBuilder.setView(dialogView);
        CancelClickListener2 cancelListener = CancelClickListener2.INSTANCE;
        dropBuilder.setPositiveButton("Ok", cancelListener);
        final AlertDialog dialog = dropBuilder.create();
        return dialog;
    }
}
