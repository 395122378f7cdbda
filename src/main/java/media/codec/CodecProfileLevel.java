package media.codec;

/**
 * Ordering uses profile only, highest first. Level is ignored, so two entries with the same
 * profile compare as equal.
 */
public final class CodecProfileLevel implements Comparable {

    public int level;
    public int profile;

    @Override // java.lang.Comparable
    public int compareTo(Object otherObj) {
        // Other minus this gives descending order, so profile 8 sorts before profile 2.
        return ((CodecProfileLevel) otherObj).profile - this.profile;
    }

    public CodecProfileLevel(int profile, int level) {
        this.profile = profile;
        this.level = level;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CodecProfileLevel{profile=").append(this.profile);
        sb.append(", level=").append(this.level);
        sb.append('}');
        return sb.toString();
    }
}
