/*
 * Concrete callbacks that also keep visibleClasses in step with activity creation and destruction.
 */
package app.downgrade;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityDowngradeCallbacks extends DowngradeLifecycleCallbacks
{
  @Override
  public final void onActivityDestroyed(@NonNull Activity activity)
  {
    Class activityClass = activity.getClass();
    DowngradeManager.visibleClasses.remove(activityClass);
  }

  @Override
  public final void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle saveState)
  {
    // Adding the class before onCreate lets a crash during creation match the activity through the
    // visible-class check.
    super.onActivityPreCreated(activity, saveState);
    DowngradeManager.addVisibleClass(activity.getClass());
  }
}
