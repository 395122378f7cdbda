package drariro.callback;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.CoreException;

import app.connect.LinkCall;
import app.connect.LinkResponse;

/**
 * Reports the result of each long-link call; the report registry holds them.
 */
public interface CallResultListener {
    void onResponse(int clientId, @NonNull LinkCall call, @NonNull LinkResponse response);

    void onFailure(int clientId, @NonNull LinkCall call, @NonNull CoreException e);
}
