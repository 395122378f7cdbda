package com.obrevo.entities;

/**
 * The kind of input method the cloud machine asks for ("imes"): a local one whose text is
 * appended, or one whose text replaces the field's.
 */
public enum CloudImeTypeEnum {
    _null(-1),
    LocalIme_Append(1),
    LocalIme_Replace(2);

    public final int type;

    CloudImeTypeEnum(int type) {
        this.type = type;
    }

    /** The kind with this code; an unknown code gives _null. */
    public static CloudImeTypeEnum create(int type) {
        for (CloudImeTypeEnum value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return _null;
    }
}
