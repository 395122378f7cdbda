/*
 * Returns the raw identifier held in DeviceInfo2.rawId.
 */
package app.util2;

import app.patch2.DeviceInfo2;

public final class DefaultValueProvider implements KeyboardWatcher {
    @Override
    public final String getValue() {
        return DeviceInfo2.rawId;
    }
}
