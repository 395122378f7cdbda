/*
 * Wraps a single ParamSet that is set once in the constructor and exposed publicly.
 */
package app.params;

import model.ParamSet;

@Deprecated
public final class DataWrapper {
    public final ParamSet params;

    public DataWrapper(ParamSet params) {
        super();
        this.params = params;
    }
}
