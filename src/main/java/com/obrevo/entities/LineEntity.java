package com.obrevo.entities;

import java.io.Serializable;

/**
 * One line of a single-line start: the gsIp JSON array holds one element per line, with the
 * line's operator type (such as "BGP") and its address. GameAdapter picks the line to connect to
 * by type and remembers the type of the address in use.
 */
public class LineEntity implements Serializable {

    public String type;
    public String lineIp;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLineIp() {
        return lineIp;
    }

    public void setLineIp(String lineIp) {
        this.lineIp = lineIp;
    }
}
