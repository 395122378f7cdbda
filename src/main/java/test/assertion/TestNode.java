package test.assertion;

/**
 * A node of a test tree: a single test, a suite, or a described test.
 */
public interface TestNode {
}
