/*
 * It is invoked with an AnkoAsyncContext receiver and reaches the database through the owner's
 * activity, so owner must hold an activity when this runs.
 */
package app.billing;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

import org.jetbrains.anko.AnkoAsyncContext;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ru.zenberix.standoff2case.domain.Item;

import app.item.storage.ItemDao;

/**
 * Reads every stored item and saves them under the save name the caller set just before.
 */
public final class SaveStoredItemsAction extends Lambda implements Function1 {
   public final SnapshotSelectListener owner;

   public SaveStoredItemsAction(SnapshotSelectListener counting) {
      super(1);
      this.owner = counting;
   }

   @Override
   public Object invoke(Object run) {
      // A null receiver is rejected by checkNotNullParameter under the name receiver$0.
      if ((AnkoAsyncContext) run == null) {
         Intrinsics.checkNotNullParameter((AnkoAsyncContext) run, "receiver$0");
         throw null;
      } else {
         // ViewModelProviders scopes ItemViewModel to the activity, so repeated calls reuse one
         // ViewModel and its database.
         ItemDao dao = ViewModelProviders.of(this.owner.activity).get(ItemViewModel.class).database.itemDao();
         List<Item> items = dao.getAll();

         this.owner.activity.saveSnapshot(null, items);

         return Unit.INSTANCE;
      }
   }
}
