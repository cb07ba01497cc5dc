package app.inventory;

import android.view.View;

import app.billing.GameConfig;
import androidx.fragment.app.FragmentActivity;
import c.e.b.a.a.b_2;

/**
 * Ad callback for OpenCaseFragment. a() sends a back press to the owner's activity if one is
 * returned; e() sets the session flag.
 */
public final class SettingsBackCallback extends b_2 {
  @Override
  public void e() {
    GameConfig.setSessionFlag(true);
  }

  @Override
  public void a() {
    // With no activity returned, nothing happens.
    j activity = this.owner.j();
    if (activity != null) {
      activity.onBackPressed();
    }

  }

  @Override
  public void a(int error) {
  }

  @Override
  public void c() {
  }

  @Override
  public void d() {
  }

  public final OpenCaseFragment owner;

  public SettingsBackCallback(OpenCaseFragment owner, View view) {
    this.owner = owner;
  }

}
