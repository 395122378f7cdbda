/*
 * Named test node that holds child TestNodes in a Vector, which starts with a capacity of ten.
 */
package test.assertion;

import java.util.Vector;

public final class TestSuiteNode implements TestNode {

    public String name;
    public Vector<TestNode> children = new Vector<>(10);

    public TestSuiteNode(String name1) {
        name = name1;
    }

    @Override
    public String toString() {
        // A null name falls back to Object's default text.
        return name != null ? name : super.toString();
    }
}
