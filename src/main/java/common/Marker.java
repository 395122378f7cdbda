package common;

/**
 * A type with no members: classes of the patch layer that only hold state implement it.
 */
public interface Marker {
}
