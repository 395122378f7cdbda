package media.codec;

/**
 * Plain mutable counters. toString reports only encodeTime, encodeIndex and averageEncodeTime, not
 * startTime or lastEncodeTime.
 */
public final class EncodeStats {
    public long encodeTime = 0;
    public long encodeIndex = 0;
    public long averageEncodeTime = 0;
    public long startTime = 0;
    public long lastEncodeTime = 0;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        sb.append("encodeTime=").append(this.encodeTime);
        sb.append(", encodeIndex=").append(this.encodeIndex);
        sb.append(", averageEncodeTime=").append(this.averageEncodeTime);
        sb.append('}');
        return sb.toString();
    }
}
