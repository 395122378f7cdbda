/*
 * Mutable holder for one boolean flag, false until set, tagged with Marker.
 */
package app.patch2;

import common.Marker;

public final class FlagHolder implements Marker {
    public boolean enabled = false;

    public FlagHolder() {
    }
}
