/*
 * Base activity lifecycle callbacks that track which activity and fragment classes are on screen,
 * in DowngradeManager.visibleClasses, the set recordCrash uses to blame a crash. Activities are
 * added on resume and removed on pause. For each FragmentActivity, a fragment lifecycle observer
 * is registered at creation and unregistered after destruction. That observer attaches a
 * visibility listener to each BaseFragment so that visible fragments are added, and it drops a
 * fragment's class when the fragment is destroyed. The set holds classes, not instances, so
 * removing one instance's class also hides any other live instance of that class.
 */
package app.downgrade;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.log.TinyGameLog;

import com.xiaomi.tinygame.base.base.BaseFragment;
import com.xiaomi.tinygame.base.base.visibility.FragmentVisibilityListener;
import com.xiaomi.tinygame.environment.EnvironmentManager;

public abstract class DowngradeLifecycleCallbacks
  implements Application.ActivityLifecycleCallbacks
{
  /**
   * Each callbacks instance owns one observer of each kind, shared by every activity and fragment
   * it watches, so unregistering and removing use the same objects that were added.
   */
  public final FragmentVisibilityObserver fragmentVisibilityObserver = new FragmentVisibilityObserver();
  public final FragmentLifecycleObserver fragmentLifecycleObserver = new FragmentLifecycleObserver();

  @Override
  public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle saveState)
  {
    // The true flag registers recursively, so fragments nested in child fragment managers are
    // observed as well.
    if ((activity instanceof FragmentActivity))
      ((FragmentActivity)activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleObserver, true);
  }

  @Override
  public final void onActivityPaused(@NonNull Activity activity)
  {
    DowngradeManager.visibleClasses.remove(activity.getClass());
  }

  @Override
  public final void onActivityPostDestroyed(@NonNull Activity activity)
  {
    Application.ActivityLifecycleCallbacks.super.onActivityPostDestroyed(activity);
    // Unregistering here mirrors the registration in onActivityCreated, so the observer does not
    // stay attached to a destroyed activity's fragment manager.
    if ((activity instanceof FragmentActivity))
      ((FragmentActivity)activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleObserver);
  }

  @Override
  public final void onActivityPostPaused(@NonNull Activity activity)
  {
    Application.ActivityLifecycleCallbacks.super.onActivityPostPaused(activity);
  }

  @Override
  public final void onActivityResumed(@NonNull Activity activity)
  {
    if (EnvironmentManager.INSTANCE.isDebugEnabled())
    {
      StringBuilder sb = new StringBuilder();
      sb.append("current activity visible:");
      sb.append(activity);
      TinyGameLog.debug("DowngradeManager", sb.toString());
    }
    DowngradeManager.addVisibleClass(activity.getClass());
  }

  @Override
  public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle)
  {
  }

  @Override
  public final void onActivityStarted(@NonNull Activity activity)
  {
  }

  @Override
  public final void onActivityStopped(@NonNull Activity activity)
  {
  }

  public final class FragmentVisibilityObserver
    implements FragmentVisibilityListener
  {

    public FragmentVisibilityObserver()
    {
    }

    @Override
    public final void onFragmentInVisible(@NonNull Fragment fragment)
    {
    }

    @Override
    public final void onFragmentVisible(@NonNull Fragment fragment)
    {
      if (EnvironmentManager.INSTANCE.isDebugEnabled())
      {
        StringBuilder sb = new StringBuilder();
        sb.append("current fragment visible:");
        sb.append(fragment);
        TinyGameLog.debug("DowngradeManager", sb.toString());
      }
      DowngradeManager.addVisibleClass(fragment.getClass());
    }
  }

  public final class FragmentLifecycleObserver extends FragmentManager.FragmentLifecycleCallbacks
  {

    public FragmentLifecycleObserver()
    {
    }

    @Override
    public final void onFragmentCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @Nullable Bundle savedInstanceState)
    {
      super.onFragmentCreated(fragmentManager, fragment, savedInstanceState);
      // Only BaseFragment exposes visibility listeners, so other fragments never reach the visible
      // set through this observer.
      if ((fragment instanceof BaseFragment))
        ((BaseFragment)fragment).addFragmentVisibilityListener(fragmentVisibilityObserver);
    }

    @Override
    public final void onFragmentDestroyed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment)
    {
      super.onFragmentDestroyed(fragmentManager, fragment);
      if ((fragment instanceof BaseFragment))
        ((BaseFragment)fragment).removeFragmentVisibilityListener(fragmentVisibilityObserver);
      Class fragmentClass = fragment.getClass();
      // Removal on destroy covers fragments that never reported becoming invisible, since
      // onFragmentInVisible does nothing.
      DowngradeManager.visibleClasses.remove(fragmentClass);
    }
  }
}
