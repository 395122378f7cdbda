/*
 * Gives access to a non-null ViewGroup that serves as the layout.
 */
package app.ui3;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface LayoutHolder {
    @NonNull
    ViewGroup getLayout();
}
