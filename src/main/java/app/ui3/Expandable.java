/*
 * Expandable view contract that adds toggle(boolean), restricted to library and subclass use.
 */
package app.ui3;

import androidx.annotation.RestrictTo;

public interface Expandable extends ExpandableBase {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean toggle(boolean enable);
}
