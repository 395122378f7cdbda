/*
 * An immutable pair of a type code and optional data, built only through the two factories. A
 * delete always carries null data, while an update stores whatever object it is given. toString
 * shows only the type.
 */
package com.mi.drariro.kv;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Operation {
    /**
     * These codes are also the operation bytes that Transaction writes to and reads from its
     * records.
     */
    public static final int UPDATE = 0;
    public static final int DELETE = 1;
    private final Object data;

    private final int type;

    private Operation(@Nullable Object data, int type) {
        this.data = data;
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return "Operation{" +
                "type=" + type +
                '}';
    }

    public static Operation createDeleteOperation() {
        return new Operation(null, DELETE);
    }

    public static Operation createUpdateOperation(@NonNull Object data) {
        return new Operation(data, UPDATE);
    }

    @Nullable
    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
