/*
 * Holds the presenter plumbing for a fragment. createPresenter asks the callback for a presenter.
 * If either keep flag is set, it stores the presenter in PresenterManager under a fresh random
 * UUID kept in viewId. getPresenter and getMvpView read through the callback and turn a null
 * result into an immediate NullPointerException with a message. The lifecycle hooks are empty.
 */
package app.mvp.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hannesdorfmann.mosby3.PresenterManager;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;

import java.util.UUID;

/**
 * State that {@link BaseMvpFragment} keeps for its presenter: the view id under which the presenter
 * is stored in PresenterManager and the flags that decide whether it outlives the view.
 */
public class FragmentMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

  public static boolean debug = false;

  public final Fragment fragment;
  public final MvpDelegateCallback<V, P> callback;
  /**
   * If either flag is true, createPresenter registers the presenter in PresenterManager. With both
   * false, viewId is never set.
   */
  public final boolean keepOnConfigChange;
  public final boolean keepOnBackStack;
  public String viewId;
  public boolean viewCreated;

  public FragmentMvpDelegate(Fragment fragment, MvpDelegateCallback<V, P> callback,
      boolean keepOnConfigChange, boolean keepOnBackStack) {
    this.fragment = fragment;
    this.callback = callback;
    this.keepOnConfigChange = keepOnConfigChange;
    this.keepOnBackStack = keepOnBackStack;
  }

  /**
   * Throws instead of returning null. The null-presenter message in createPresenter also calls
   * this, so a detached fragment reports the missing activity instead.
   */
  public Activity getActivity() {
    Activity activity = fragment.getActivity();
    if (activity == null) {
      throw new NullPointerException("Activity returned by Fragment.getActivity() is null. Fragment is " + fragment);
    }
    return activity;
  }

  /**
   * Asks the fragment for a new presenter; a kept presenter is stored under a new view id so that
   * onViewCreated finds it again after a configuration change.
   */
  public P createPresenter() {
    P presenter = callback.createPresenter();
    if (presenter == null) {
      throw new NullPointerException("Presenter returned from createPresenter() is null. Activity is " + getActivity());
    }
    if (keepOnConfigChange || keepOnBackStack) {
      // Each call gets a new UUID, so each created presenter has its own key. The previous key is
      // overwritten in viewId.
      viewId = UUID.randomUUID().toString();
      // Registration needs the current activity, so this throws if the fragment is not attached.
      PresenterManager.putPresenter(getActivity(), viewId, presenter);
    }
    return presenter;
  }

  public P getPresenter() {
    P presenter = callback.getPresenter();
    if (presenter == null) {
      throw new NullPointerException("Presenter returned from getPresenter() is null");
    }
    return presenter;
  }

  public V getMvpView() {
    V view = callback.getMvpView();
    if (view == null) {
      throw new NullPointerException("View returned from getMvpView() is null");
    }
    return view;
  }

  // The presenter is created, attached and detached with the view (BaseMvpFragment); the other
  // lifecycle steps have nothing to do.
  public void onActivityCreated(Bundle savedInstanceState) {}

  public void onAttach(Activity activity) {}

  public void onCreate(Bundle savedInstanceState) {}

  public void onResume() {}

  public void onPause() {}

  public void onStop() {}

  public void onDetach() {}

  public void onDestroy() {}
}
