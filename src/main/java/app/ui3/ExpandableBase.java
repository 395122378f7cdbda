package app.ui3;

/**
 * A widget that can be expanded and collapsed.
 */
public interface ExpandableBase {
}
