package data.sqlite;

/**
 * An identity cache of entities by key, guarded by a lock that callers may also hold across
 * several calls (lock2/unlock2 around putWithoutLock).
 */
public interface Cache2 {
    Object get2(Object key);

    void put2(Object key, Object entity);

    void putWithoutLock(Object key, Object entity);

    void remove2(Object key);

    void removeAll(Iterable keys);

    void clear2();

    void lock2();

    void unlock2();

    void trim(int size);
}
