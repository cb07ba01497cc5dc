/*
 * Two-argument callback that runs when a case row is tapped, receiving the Case and its view. A
 * rate-us row clears the show_rate preference, opens the store page for the app's own package and
 * then asks the list presenter to reload cases. Every other row is wrapped in a CaseSelectAction
 * and passed to the fragment's showAdThen, so the selection happens only after any interstitial
 * closes.
 */
package app.inventory;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import app.cases.model.Case;
import app.cases.CaseListPresenter;

public final class CaseClickHandler extends Lambda implements Function2 {

  @Override
  public Object invoke(Object caseItem, Object view) {
    Case item = (Case) caseItem;
    final View itemView = (View) view;

    if (item == null) {
      Intrinsics.checkNotNullParameter(item, "case");
      throw null;
    } else if (itemView == null) {
      Intrinsics.checkNotNullParameter(itemView, "view");
      throw null;
    } else {
      // The rate-us row leads to the store page instead of the case contents
      if (item.rateUs && this.owner.getActivity() != null) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.owner.getActivity());
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "PreferenceManager.getDef\u2026aredPreferences(activity)");
        // commit writes the flag synchronously, before the store page is launched.
        sharedPreferences.edit().putBoolean("show_rate", false).commit();
        Activity activity = this.owner.getActivity();
        if (activity == null) {
          Intrinsics.throwNpe();
          throw null;
        } else {
          String packageName = activity.getPackageName();

          try {
            this.owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
          } catch (ActivityNotFoundException e) {
            this.owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
          }

          // The reload runs after either store launch and is skipped when the presenter is null.
          CaseListPresenter presenter = CaseListFragment.getPresenter(this.owner);
          if(presenter != null) {
            FragmentActivity mainActivity = this.owner.getActivity();
            if (mainActivity != null) {
              Intrinsics.checkNotNullExpressionValue(mainActivity, "activity!!");
              presenter.loadCases(mainActivity);
            } else {
              Intrinsics.throwNpe();
              throw null;
            }
          }
        }
      } else {
        CaseSelectAction action = new CaseSelectAction(this, item);
        this.owner.showAdThen(action);
      }

      return Unit.INSTANCE;
    }
  }

  public CaseClickHandler(CaseListFragment fragment) {
    // Arity 2 tells the Kotlin Lambda base how many arguments invoke takes.
    super(2);
    this.owner = fragment;
  }

  public final CaseListFragment owner;
}
