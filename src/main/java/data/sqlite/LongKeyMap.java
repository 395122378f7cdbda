/*
 * Hash map from primitive long keys to values, built on an array of singly linked bucket chains.
 * put scans the key's chain to replace a value or else prepends a new node, and it doubles the
 * array once size passes threshold. get and remove walk the same chain chosen by index, so all
 * three depend on capacity matching buckets.length.
 */
package data.sqlite;

public final class LongKeyMap<T> {

    public int size, capacity, threshold;
    public Node<T>[] buckets;

    public LongKeyMap() {
        this.capacity = 16;
        // 21 is 16 * 4 / 3 rounded down, the same rule resize uses, so chains hold about 1.33
        // nodes on average before the table grows.
        this.threshold = 21;
        //noinspection unchecked
        this.buckets = new Node[16];
    }

    public static final class Node<T> {
        public final long key;
        public T value;
        public Node<T> next;

        public Node(long key, T value, Node<T> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }

    public T put(final long key, final T value) {
        final int index = index(key, capacity);
        final Node<T> head = buckets[index];

        Node<T> node = head;
        while (node != null) {
            if (node.key == key) {
                final T old = node.value;
                node.value = value;
                return old;
            }
            node = node.next;
        }

        buckets[index] = new Node<T>(key, value, head);

        // Growth example: the 22nd distinct key makes size 22, which exceeds 21, so capacity
        // becomes 32 and threshold 42; replacing an existing key returns earlier and is never
        // counted.
        if (++size > threshold) {
            resize(capacity * 2);
        }

        return null;
    }

    public void resize(int newCapacity) {
        //noinspection unchecked
        final Node<T>[] newBuckets = new Node[newCapacity];
        // Existing nodes are relinked rather than copied, each prepended to its new chain, so
        // order within a chain may reverse.
        for (Node<T> node : buckets) {
            while (node != null) {
                final int index = index(node.key, newCapacity);
                final Node<T> next = node.next;
                node.next = newBuckets[index];
                newBuckets[index] = node;
                node = next;
            }
        }
        buckets = newBuckets;
        capacity = newCapacity;
        threshold = newCapacity * 4 / 3;
    }

    public T get(final long key) {
        for (Node<T> node = buckets[index(key, capacity)]; node != null; node = node.next) {
            if (node.key == key) {
                return node.value;
            }
        }
        return null;
    }

    public T remove(final long key) {
        final int index = index(key, capacity);
        Node<T> node = buckets[index];
        Node<T> last = null;
        while (node != null) {
            final Node<T> next = node.next;
            if (node.key == key) {
                if (last == null) {
                    buckets[index] = next;
                } else {
                    last.next = next;
                }
                // size goes down but the bucket array is never shrunk.
                size--;
                return node.value;
            }
            last = node;
            node = next;
        }
        return null;
    }

    private int index(long key, int capacity) {
        // Folds the high 32 bits onto the low ones and clears the sign bit so that % yields 0 to
        // capacity-1; for example, key 0x100000002 becomes 0x100000003, casts to int 3, and lands
        // in bucket 3 of 16.
        return (((int) (key ^ key >>> 32)) & 0x7FFFFFFF) % capacity;
    }

}
