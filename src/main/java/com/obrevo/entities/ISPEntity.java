/*
 * Holds six strings describing one provider entry, with plain accessors and a toString that prints
 * every field in quotes, showing null for any unset field.
 */
package com.obrevo.entities;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the set or types of fields changes the derived
 * version and breaks older serialized data.
 */
public class ISPEntity implements Serializable {
    public String type;
    public String other;
    public String region;
    public String city;
    public String tag;
    public String selectType;

    @Override
    public String toString() {
        return "ISPEntity{" +
                "type='" + type + '\'' +
                ", other='" + other + '\'' +
                ", region='" + region + '\'' +
                ", city='" + city + '\'' +
                ", tag='" + tag + '\'' +
                ", selectType='" + selectType + '\'' +
                '}';
    }

    /**
     * Accessors are ordered alphabetically rather than by field order, and none of them trims or
     * validates.
     */
    public String getCity() {
        return city;
    }

    public String getOther() {
        return other;
    }

    public String getRegion() {
        return region;
    }

    public String getSelectType() {
        return selectType;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }
}
