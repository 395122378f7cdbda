package testing;

/**
 * Marks a test item whose outcome is reported.
 */
public interface Reportable {
}
