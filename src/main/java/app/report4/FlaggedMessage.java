/*
 * Holds one boolean and three strings as a tagged binary message, each paired with a has-flag that
 * records whether it was read or should be written. b reads tags until tag 0 or an unskippable tag
 * and sets each matching field and flag. e passes only flagged fields to the output under field
 * numbers 1 to 4. i sums the sizes of those same flagged fields into cachedSize, which a returns,
 * computing it first only while it is still negative.
 */
package app.report4;

import com.xiaomi.push.c_2;
import com.xiaomi.push.service.h0;

import java.io.IOException;

public final class FlaggedMessage extends h0 {

    // Serialized size cache; negative until computed.
    public int cachedSize = -1;

    public boolean hasFlag;

    public boolean hasFirstString;

    public boolean hasSecondString;

    public boolean hasThirdString;

    public boolean flag;

    public String firstString;

    public String secondString;

    public String thirdString;

    public FlaggedMessage() {
        // These are the values a field keeps when b never sees its tag.
        this.flag = false;
        this.firstString = "";
        this.secondString = "";
        this.thirdString = "";
    }

    @Override // com.xiaomi.push.service.h0
    public final h0 b(ProtoReader reader) throws IOException {
        // Each tag is the field number times eight plus a wire type, as in protobuf, so 8 is field
        // 1 as a varint and 18, 26 and 34 are fields 2, 3 and 4 as length-delimited values.
        while (true) {
            int tag = reader.readTag();
            // Tag 0 ends the loop and returns the message as filled so far.
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.flag = reader.readBool();
                this.hasFlag = true;
            } else if (tag == 18) {
                this.firstString = reader.readString();
                this.hasFirstString = true;
            } else if (tag != 26) {
                if (tag != 34) {
                    // Unknown tags are skipped; when skipField returns false, reading stops and
                    // the partly filled message is returned.
                    if (!reader.skipField(tag)) {
                        return this;
                    }
                } else {
                    this.thirdString = reader.readString();
                    this.hasThirdString = true;
                }
            } else {
                this.secondString = reader.readString();
                this.hasSecondString = true;
            }
        }
    }

    @Override // com.xiaomi.push.service.h0
    public final void e(c_2 output) throws IOException {
        if (this.hasFlag) {
            output.k(1, this.flag);
        }
        if (this.hasFirstString) {
            output.i(2, this.firstString);
        }
        if (this.hasSecondString) {
            output.i(3, this.secondString);
        }
        if (this.hasThirdString) {
            output.i(4, this.thirdString);
        }
    }

    @Override // com.xiaomi.push.service.h0
    public final int i() {
        // Counts only fields whose has-flag is set, the same set e passes to the output, adding
        // the size c_2 gives for each field number and value.
        int size = this.hasFlag ? 0 + c_2.a(1) : 0;
        if (this.hasFirstString) {
            size += c_2.d(2, this.firstString);
        }
        if (this.hasSecondString) {
            size += c_2.d(3, this.secondString);
        }
        if (this.hasThirdString) {
            size += c_2.d(4, this.thirdString);
        }
        // a reuses this value while it is zero or more, so i must run again before later field
        // changes are counted.
        this.cachedSize = size;
        return size;
    }

    @Override // com.xiaomi.push.service.h0
    public final int a() {
        // cachedSize starts at -1, so the first call computes it; a message with no fields set
        // caches 0 and is not computed again.
        if (this.cachedSize < 0) {
            i();
        }
        return this.cachedSize;
    }
}
