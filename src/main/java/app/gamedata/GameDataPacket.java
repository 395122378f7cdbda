package app.gamedata;

import java.io.Serializable;

/**
 * Data sent to the game and kept until the game acknowledges it, to send again after a reconnect.
 */
public class GameDataPacket implements Serializable {

    public byte[] data;
    public int length;
    public long addTime;
    public int index;
    public String key;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "GameDataPacket{" +
                "data=" + data +
                ", length=" + length +
                ", addTime=" + addTime +
                ", index=" + index +
                ", key='" + key + '\'' +
                '}';
    }
}
