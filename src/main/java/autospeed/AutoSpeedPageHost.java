/*
 * Lets a page expose its timing layout and a drawn callback.
 */
package autospeed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface AutoSpeedPageHost {

    @NonNull
    ViewGroup getAutoSpeedLayout();

    void setOnAutoSpeedDrawnListener(OnAutoSpeedDrawnListener listener);

}
