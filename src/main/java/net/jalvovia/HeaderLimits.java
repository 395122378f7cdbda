/*
 * Holds an immutable pair of limits on header line length and header count, with a default
 * instance, a text form and a clone.
 */
package net.jalvovia;

import androidx.annotation.NonNull;

public final class HeaderLimits implements Cloneable {

  public static final HeaderLimits DEFAULT = new HeaderLimits(-1, -1);

  public final int maxLineLength;

  public final int maxHeaderCount;

  public HeaderLimits(int maxLineLength, int maxHeaderCount) {
    this.maxLineLength = maxLineLength;
    this.maxHeaderCount = maxHeaderCount;
  }

  @NonNull
  @Override
  public String toString() {
    return "[maxLineLength=" + maxLineLength
        + ", maxHeaderCount=" + maxHeaderCount
        + "]";
  }

  @NonNull
  @Override
  public Object clone() throws CloneNotSupportedException {
    // Object.clone copies both int fields directly, which gives a full copy because they are
    // primitives.
    return super.clone();
  }
}
