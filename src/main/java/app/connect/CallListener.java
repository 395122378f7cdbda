/*
 * Result callback for a call: a response arrives together with its call, and a failure comes only
 * with its CoreException.
 */
package app.connect;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.CoreException;

/** 回调接口 */
public interface CallListener {

  void onResponse(@NonNull LinkCall link, @NonNull LinkResponse response);

  void onFailure(@NonNull CoreException e);
}
