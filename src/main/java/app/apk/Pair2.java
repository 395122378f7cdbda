/*
 * Immutable two-value holder with null-safe equality and hashing. ApkSigningBlockReader uses it
 * raw, casting first and second at each use.
 */
package app.apk;

public final class Pair2<A, B> {
    public final A first;
    public final B second;

    public Pair2(A a, B b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Pair2.class != o.getClass()) {
            return false;
        }
        Pair2 pair = (Pair2) o;
        A a = this.first;
        if (a == null) {
            if (pair.first != null) {
                return false;
            }
        } else if (!a.equals(pair.first)) {
            return false;
        }
        B b = this.second;
        if (b == null) {
            if (pair.second != null) {
                return false;
            }
        } else if (!b.equals(pair.second)) {
            return false;
        }
        return true;
    }

    /**
     * When both elements are null the result is 31*31 = 961. Element hashes 1 and 2 give
     * (1+31)*31+2 = 994, so swapping the elements changes the result.
     */
    @Override
    public final int hashCode() {
        A a = this.first;
        int hashCode = ((a == null ? 0 : a.hashCode()) + 31) * 31;
        B b = this.second;
        return hashCode + (b != null ? b.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("first = ");
        sb.append(this.first);
        sb.append(" , second = ");
        sb.append(this.second);
        return sb.toString();
    }
}
