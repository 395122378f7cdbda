/*
 * Describes a test class, the test entries it holds and its parent.
 */
package app.spec;

import testcase.TestEntry;

public interface TestClassInfo {
    TestEntry[] getTests();

    Class<?> getTestClass();

    TestClassInfo getParent();
}
