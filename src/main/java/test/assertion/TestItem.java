/*
 * Test node type that carries no state or behavior of its own.
 */
package test.assertion;

import testing.Reportable;
import testing.Testable;

public final class TestItem implements TestNode, Testable, Reportable {
}
