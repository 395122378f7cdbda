/*
 * Adapts a JUnit Description to TestNode, and its toString shows the description's text.
 */
package test.assertion;

import org.junit.runner.Description;

public final class DescriptionHolder implements TestNode {

    public final Description description;

    public DescriptionHolder(Description description1) {
        description = description1;
    }

    @Override
    public String toString() {
        return description.toString();
    }
}
