/*
 * A JSONArray that estimates its serialized length: 2 for the brackets, plus each SizedJson
 * element's size added by put, plus one comma between elements.
 */
package app.report4;

import org.json.JSONArray;

public final class TrackedJsonArray extends JSONArray implements SizedJson {
    public int encodedSize = 2;

    @Override // org.json.JSONArray
    public final JSONArray put(Object value) {
        if (value instanceof SizedJson) {
            this.encodedSize = ((SizedJson) value).getEncodedSize() + this.encodedSize;
        }
        return super.put(value);
    }

    @Override // app.report4.SizedJson
    public final int getEncodedSize() {
        // With SizedJson elements of sizes 5 and 7: 2+5+7, plus one comma, gives 15. Other element
        // types add nothing but still count toward the commas.
        return (length() - 1) + this.encodedSize;
    }
}
