/*
 * Call listener that ignores both the response and the failure, for calls whose outcome needs no
 * handling.
 */
package app.drariro;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.CoreException;

import app.connect.CallListener;
import app.connect.LinkCall;
import app.connect.LinkResponse;

public final class EmptyCallback implements CallListener {

    @Override
    public final void onResponse(@NonNull LinkCall call, @NonNull LinkResponse response) {
    }

    @Override
    public final void onFailure(@NonNull CoreException exception) {
    }

}
