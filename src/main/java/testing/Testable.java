package testing;

/**
 * Marks a test item that can be run.
 */
public interface Testable {
}
