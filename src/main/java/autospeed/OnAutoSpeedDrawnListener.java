/*
 * Callback that carries the layout whose drawing has completed.
 */
package autospeed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface OnAutoSpeedDrawnListener {

    void onAutoSpeedDrawn(@NonNull ViewGroup layout);

}
