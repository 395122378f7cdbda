package drariro.callback;

import androidx.annotation.NonNull;

import com.mi.drariro.sdk.data.LoginStatus;

public interface LoginStatusListener {
    void onLoginStatusChanged(@NonNull LoginStatus loginStatus);
}
