/*
 * Holds one ParamSet, fixed at construction, in a public final field.
 */
package app.params;

import model.ParamSet;

@Deprecated
public final class DataHolder {
    public final ParamSet params;

    public DataHolder(ParamSet params) {
        super();
        this.params = params;
    }
}
