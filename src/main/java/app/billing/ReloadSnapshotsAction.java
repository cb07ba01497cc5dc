package app.billing;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ru.zenberix.standoff2case.domain.Item;

import app.item.storage.ItemDao;

/**
 * Reads every stored item and saves them under the save name the caller set just before.
 */
public final class ReloadSnapshotsAction extends Lambda implements Function1 {
   public final SnapshotSelectListener owner;

   public ReloadSnapshotsAction(SnapshotSelectListener counting) {
      super(1);
      this.owner = counting;
   }

   @Override
   public Object a(Object run) {
      if ((f.b.a.l) run == null) {
         Intrinsics.checkNotNullParameter((f.b.a.l) run, "receiver$0");
         throw null;
      } else {
         ItemDao dao = ((ItemDao) (b.n.E.a(this.owner.activity).a(ItemViewModel.class)).database.itemDao());
         List<Item> items = dao.getAll();

         this.owner.activity.saveSnapshot((c.e.b.a.h.d.e_2) null, items);
         return Unit.INSTANCE;
      }
   }
}
