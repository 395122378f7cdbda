/*
 * Holds one Key/Value pair of strings with plain accessors, and toString quotes both values,
 * printing null for one that is unset.
 */
package com.obrevo.entities;

import java.io.Serializable;

public class BaseDefaultEntity implements Serializable {
    public String Key;
    public String Value;

    @Override
    public String toString() {
        return "BaseDefaultEntity{" +
                "Key='" + Key + '\'' +
                ", Value='" + Value + '\'' +
                '}';
    }

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setValue(String value) {
        Value = value;
    }
}
