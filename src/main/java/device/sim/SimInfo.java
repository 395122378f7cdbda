/*
 * Holds four SIM identifiers fixed at construction; toString copies them into a new Bundle under
 * keys named after the fields and returns that Bundle's own string form.
 */
package device.sim;

import android.os.Bundle;

public final class SimInfo {
    public final String iccid;
    public final String imsi;
    public final String mccmnc;
    public final String line1Number;

    public SimInfo(final String iccid, final String imsi, final String mccmnc, final String line1Number) {
        this.iccid = iccid;
        this.imsi = imsi;
        this.mccmnc = mccmnc;
        this.line1Number = line1Number;
    }

    @Override
    public String toString() {
        final Bundle bundle = new Bundle();
        // Null fields are stored as null values, so toString still works when any of them is
        // missing.
        bundle.putString("iccid", iccid);
        bundle.putString("imsi", imsi);
        bundle.putString("mccmnc", mccmnc);
        bundle.putString("line1Number", line1Number);
        return bundle.toString();
    }
}
