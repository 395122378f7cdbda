/*
 * Defines one-byte type codes and a family of plain holder classes, one per code, each pairing a
 * decoded value with its entry's total length, crypt flag and offset. Every subclass passes its
 * own matching type code to BaseContainer, so the type field of any instance tells which subclass
 * and value field to read. All fields are public and mutable, and nothing checks lengths or
 * offsets.
 */
package com.mi.drariro.kv;

public class Container {
    /**
     * Codes 0 through 7 are distinct, so a single byte identifies each subclass below; changing a
     * value changes which container a stored code maps to.
     */
    public static final byte TYPE_STRING = 0;
    public static final byte TYPE_BOOLEAN = 1;
    public static final byte TYPE_INT = 2;
    public static final byte TYPE_LONG = 3;
    public static final byte TYPE_FLOAT = 4;
    public static final byte TYPE_DOUBLE = 5;
    public static final byte TYPE_PARCELABLE = 6;
    public static final byte TYPE_ARRAY = 7;

    /**
     * Holds the fields common to every entry; the constructor stores its arguments as given
     * without validation, and each subclass supplies type itself so callers cannot pass a
     * mismatched code.
     */
    public static class BaseContainer {
        public int totalLength;
        public byte type;
        public boolean isCrypt;
        public int offset;

        public BaseContainer(int totalLength, byte type, boolean isCrypt, int offset) {
            this.totalLength = totalLength;
            this.type = type;
            this.isCrypt = isCrypt;
            this.offset = offset;
        }
    }

    public static class BooleanContainer extends BaseContainer {
        public boolean value;

        public BooleanContainer(int totalLength, boolean isCrypt, int offset, boolean value) {
            super(totalLength, TYPE_BOOLEAN, isCrypt, offset);
            this.value = value;
        }
    }

    public static class IntContainer extends BaseContainer {
        public int value;

        public IntContainer(int totalLength, boolean isCrypt, int offset, int value) {
            super(totalLength, TYPE_INT, isCrypt, offset);
            this.value = value;
        }
    }

    public static class LongContainer extends BaseContainer {
        public long value;

        public LongContainer(int totalLength, boolean isCrypt, int offset, long value) {
            super(totalLength, TYPE_LONG, isCrypt, offset);
            this.value = value;
        }
    }

    public static class FloatContainer extends BaseContainer {
        public float value;

        public FloatContainer(int totalLength, boolean isCrypt, int offset, float value) {
            super(totalLength, TYPE_FLOAT, isCrypt, offset);
            this.value = value;
        }
    }

    public static class DoubleContainer extends BaseContainer {
        public double value;

        public DoubleContainer(int totalLength, boolean isCrypt, int offset, double value) {
            super(totalLength, TYPE_DOUBLE, isCrypt, offset);
            this.value = value;
        }
    }

    /**
     * Keeps two byte arrays, value and valueBytes, assigned directly without copying, so both may
     * still be the caller's arrays.
     */
    public static class ArrayContainer extends BaseContainer {
        public byte[] value;
        public byte[] valueBytes;

        public ArrayContainer(int totalLength, boolean isCrypt, int offset,
                       byte[] value, byte[] valueBytes) {
            super(totalLength, TYPE_ARRAY, isCrypt, offset);
            this.value = value;
            this.valueBytes = valueBytes;
        }
    }

    /**
     * Holds the String together with a separate byte array; the constructor stores both unchanged
     * and does not check that they agree.
     */
    public static class StringContainer extends BaseContainer {
        public String value;
        public byte[] valueBytes;

        public StringContainer(int totalLength, boolean isCrypt, int offset,
                        String value, byte[] valueBytes) {
            super(totalLength, TYPE_STRING, isCrypt, offset);
            this.value = value;
            this.valueBytes = valueBytes;
        }
    }

    public static class ParcelableContainer extends BaseContainer {
        public byte[] value;
        public byte[] valueBytes;

        public ParcelableContainer(int totalLength, boolean isCrypt, int offset, byte[] value,
                            byte[] valueBytes) {
            super(totalLength, TYPE_PARCELABLE, isCrypt, offset);
            this.value = value;
            this.valueBytes = valueBytes;
        }
    }
}
