package testcase;

/**
 * One test of a test class, as TestClassInfo lists them.
 */
public interface TestEntry {
}
