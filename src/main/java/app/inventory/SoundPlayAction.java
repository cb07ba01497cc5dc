package app.inventory;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import org.jetbrains.anko.AnkoAsyncContext;

import android.media.SoundPool;

import app.billing.AppState;

/**
 * One shared instance. It plays the id under key 1 of AppState.getSoundIds() at full volume,
 * priority 0, with no loop. A null receiver ends in an exception.
 */
public final class SoundPlayAction extends Lambda implements Function1 {
  public static final SoundPlayAction instance;

  @Override
  public Object invoke(Object receiver) {
    AnkoAsyncContext context = (AnkoAsyncContext) receiver;

    if (context == null) {
      Intrinsics.checkNotNullParameter(context, "receiver$0");
      throw null;
    } else {
      SoundPool soundPool = AppState.getSoundPool();
      if (soundPool != null) {
        soundPool.play(AppState.getSoundIds().get(1), 1.0F, 1.0F, 0, 0, 1.0F);
      }

      return Unit.INSTANCE;
    }
  }

  public SoundPlayAction() {
    super(1);
  }

  static {
    SoundPlayAction action = new SoundPlayAction();
    instance = action;
  }
}
