/*
 * Hook that builds a LinkResponse from a chain context and may throw IOException; the context
 * declares no members.
 */
package app.connect;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface Interceptor2 {
  LinkResponse intercept(@NonNull ChainContext chain) throws IOException;

  interface ChainContext {}
}
