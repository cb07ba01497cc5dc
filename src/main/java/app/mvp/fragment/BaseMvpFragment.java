/*
 * Base for Mosby MVP fragments that keeps one presenter per view across configuration changes and
 * back-stack trips. Most lifecycle callbacks are forwarded to a lazily created
 * FragmentMvpDelegate, but view creation, state saving, start and view destruction work directly
 * on that delegate's fields. onViewCreated finds the presenter in PresenterManager by activity and
 * viewId, or creates one, then attaches this fragment as its view and sets viewCreated. onStart
 * requires that flag. onDestroyView clears the flag, detaches the view and drops the stored
 * presenter when it is not retained, while onSaveInstanceState writes viewId so a recreated
 * fragment can find its presenter again.
 */
package app.mvp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import com.hannesdorfmann.mosby3.PresenterManager;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Base class for fragments that use a Mosby presenter. Lifecycle calls are forwarded to a
 * {@link FragmentMvpDelegate}.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment
    implements MvpDelegateCallback<V, P>, MvpView {

  /**
   * Set through setPresenter from onViewCreated, so it is null until the first onViewCreated has
   * run.
   */
  public P presenter;
  /**
   * Built only inside getMvpDelegate, so code should read it through that method rather than this
   * field, which may still be null.
   */
  public FragmentMvpDelegate delegate;

  /**
   * Returns the lifecycle delegate, created on first use.
   */
  public FragmentMvpDelegate getMvpDelegate() {
    if (delegate == null) {
      // This fragment is passed as both of the first two arguments. Creating the delegate lazily
      // lets whichever lifecycle method runs first build it.
      delegate = new FragmentMvpDelegate<>(this, this, true, true);
    }

    return delegate;
  }

  @CallSuper @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getMvpDelegate().onActivityCreated(savedInstanceState);
  }

  @CallSuper @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    getMvpDelegate().onAttach(activity);
  }

  @CallSuper @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getMvpDelegate().onCreate(savedInstanceState);
  }

  /**
   * Reuses the presenter kept in PresenterManager under the saved (or, back from the back stack,
   * the current) view id, keyed by the activity, or creates a new one.
   */
  @CallSuper @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    FragmentMvpDelegate mvpDelegate = getMvpDelegate();
    MvpPresenter createdPresenter;
    // The saved id is only read when there is saved state and keepOnConfigChange is set.
    if (savedInstanceState != null && mvpDelegate.keepOnConfigChange) {
      // This is the same key that onSaveInstanceState writes, so a fragment rebuilt after rotation
      // gets back the id its presenter was stored under.
      mvpDelegate.viewId = savedInstanceState.getString("com.hannesdorfmann.mosby3.fragment.mvp.id");
      if (FragmentMvpDelegate.debug) {
        Log.d("FragmentMvpVSDelegate",
            "MosbyView ID = " + mvpDelegate.viewId + " for MvpView: " + mvpDelegate.callback.getMvpView());
      }
      // A saved id with no stored presenter, as after the process was killed, falls through to the
      // else branch, where a new presenter is created.
      if (mvpDelegate.viewId != null
          && (createdPresenter = (MvpPresenter) PresenterManager.getPresenter(mvpDelegate.getActivity(), mvpDelegate.viewId)) != null) {
        if (FragmentMvpDelegate.debug) {
          Log.d("FragmentMvpVSDelegate",
              "Reused presenter " + createdPresenter + " for view " + mvpDelegate.callback.getMvpView());
        }
      } else {
        createdPresenter = mvpDelegate.createPresenter();
        if (FragmentMvpDelegate.debug) {
          Log.d("FragmentMvpVSDelegate",
              "No presenter found although view Id was here: " + mvpDelegate.viewId
                  + ". Most likely this was caused by a process death. New Presenter created"
                  + createdPresenter + " for view " + mvpDelegate.getMvpView());
        }
      }
    } else if (mvpDelegate.viewId == null
        || (createdPresenter = (MvpPresenter) PresenterManager.getPresenter(mvpDelegate.getActivity(), mvpDelegate.viewId)) == null) {
      // A view recreated from the back stack has no saved state but keeps the presenter retained
      // under its view id; only a fragment without one gets a new presenter.
      createdPresenter = mvpDelegate.createPresenter();
      if (FragmentMvpDelegate.debug) {
        Log.d("FragmentMvpVSDelegate", "New presenter " + createdPresenter + " for view " + mvpDelegate.getMvpView());
      }
    }
    // Every branch assigns createdPresenter, so this only triggers when createPresenter itself
    // returns null.
    if (createdPresenter == null) {
      throw new IllegalStateException("Oops, Presenter is null. This seems to be a Mosby internal bug. Please report this issue here: https://github.com/sockeqwe/mosby/issues");
    }
    // The presenter is handed to the callback, which is this fragment, before the view is attached
    // to it.
    mvpDelegate.callback.setPresenter(createdPresenter);
    mvpDelegate.getPresenter().attachView(mvpDelegate.getMvpView());
    if (FragmentMvpDelegate.debug) {
      Log.d("FragmentMvpVSDelegate",
          "View" + mvpDelegate.getMvpView() + " attached to Presenter " + createdPresenter);
    }
    // onStart throws unless this flag is set, and onDestroyView clears it again.
    mvpDelegate.viewCreated = true;
  }

  @CallSuper @Override public void onSaveInstanceState(Bundle outState) {
    FragmentMvpDelegate mvpDelegate = getMvpDelegate();
    // The id is saved when either keep flag is set, but onViewCreated only reads it back when
    // keepOnConfigChange is set.
    if ((mvpDelegate.keepOnConfigChange || mvpDelegate.keepOnBackStack) && outState != null) {
      outState.putString("com.hannesdorfmann.mosby3.fragment.mvp.id", mvpDelegate.viewId);
      if (FragmentMvpDelegate.debug) {
        Log.d("FragmentMvpVSDelegate", "Saving MosbyViewId into Bundle. ViewId: " + mvpDelegate.viewId);
      }
    }
  }

  @CallSuper @Override public void onStart() {
    super.onStart();
    FragmentMvpDelegate mvpDelegate = getMvpDelegate();
    if (!mvpDelegate.viewCreated) {
      throw new IllegalStateException("It seems that you are using "
          + mvpDelegate.callback.getClass().getCanonicalName()
          + " as headless (UI less) fragment (because onViewCreated() has not been called or maybe delegation misses that part). Having a Presenter without a View (UI) doesn't make sense. Simply use an usual fragment instead of an MvpFragment if you want to use a UI less Fragment");
    }
  }

  @CallSuper @Override public void onDestroyView() {
    boolean retain = true;
    super.onDestroyView();
    FragmentMvpDelegate mvpDelegate = getMvpDelegate();
    mvpDelegate.viewCreated = false;
    Activity activity = mvpDelegate.getActivity();
    Activity hostActivity = mvpDelegate.getActivity();
    // The retain decision works as follows. On rotation the presenter is kept only when
    // keepOnConfigChange is set, and when the activity finishes it is dropped. With
    // keepOnBackStack, a fragment still on the back stack keeps it, and one with nesting 0 keeps
    // it only if it is not being removed. Otherwise it is kept only if it is not being removed.
    if (hostActivity.isChangingConfigurations()) {
      retain = mvpDelegate.keepOnConfigChange;
    } else if (hostActivity.isFinishing()) {
      retain = false;
    } else if (mvpDelegate.keepOnBackStack) {
      Fragment fragment = mvpDelegate.fragment;
      StringWriter writer = new StringWriter();
      // Writes the fragment's dump into a string only so that its back-stack nesting can be read
      // from the text.
      fragment.dump("", null, new PrintWriter(writer), null);
      // a fragment that is not on the back stack reports a nesting of 0 in its dump
      if (writer.toString().contains("mBackStackNesting=0")) {
        retain = !mvpDelegate.fragment.isRemoving();
      }
    } else {
      retain = !mvpDelegate.fragment.isRemoving();
    }
    MvpPresenter currentPresenter = mvpDelegate.callback.getPresenter();
    if (currentPresenter == null) {
      throw new NullPointerException("Presenter returned from getPresenter() is null");
    }
    // detachView receives the retain decision, so the presenter is told whether it outlives this
    // view.
    currentPresenter.detachView(retain);
    // A presenter that is not retained is removed from PresenterManager, so the next onViewCreated
    // with this id creates a fresh one instead of reusing it.
    if (!retain) {
      String viewId = mvpDelegate.viewId;
      if (viewId != null) {
        PresenterManager.remove(activity, viewId);
      }
    }
    if (FragmentMvpDelegate.debug) {
      Log.d("FragmentMvpVSDelegate",
          "detached MvpView from Presenter. MvpView " + mvpDelegate.callback.getMvpView()
              + "   Presenter: " + currentPresenter);
      Log.d("FragmentMvpVSDelegate", "Retaining presenter instance: " + Boolean.toString(retain) + " " + currentPresenter);
    }
  }

  /**
   * The remaining callbacks call the Fragment super method first and then only pass through to the
   * delegate.
   */
  @CallSuper @Override public void onStop() {
    super.onStop();
    getMvpDelegate().onStop();
  }

  @CallSuper @Override public void onResume() {
    super.onResume();
    getMvpDelegate().onResume();
  }

  @CallSuper @Override public void onPause() {
    super.onPause();
    getMvpDelegate().onPause();
  }

  @CallSuper @Override public void onDetach() {
    super.onDetach();
    getMvpDelegate().onDetach();
  }

  @CallSuper @Override public void onDestroy() {
    super.onDestroy();
    getMvpDelegate().onDestroy();
  }

  @SuppressWarnings("unchecked") @Override public P getPresenter() {
    return presenter;
  }

  @Override
  public void setPresenter(P presenter) {
    this.presenter = presenter;
  }

  /**
   * Returns this fragment cast to V without a check, so a subclass is expected to implement its
   * view interface V.
   */
  @SuppressWarnings("unchecked") @Override public V getMvpView() {
    return (V) this;
  }
}
