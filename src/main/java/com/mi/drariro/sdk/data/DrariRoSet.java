package com.mi.drariro.sdk.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DrariRoSet<T> {
    private final ArrayList<T> mDataList;

    public DrariRoSet() {
        mDataList = new ArrayList<>();
    }

    public DrariRoSet(int size) {
        mDataList = new ArrayList<>(size);
    }

    /**
     * Copies the given list, and null gives an empty one.
     */
    public DrariRoSet(List<T> value) {
        if (value != null) {
            mDataList = new ArrayList<>(value);
        } else {
            mDataList = new ArrayList<>();
        }
    }

    /**
     * 添加数据
     *
     * @param data 需要缓存的数据
     */
    public synchronized void add(final T data) {
        // Null elements are dropped, so the list never holds null through add.
        if (data == null) return;
        mDataList.add(data);
    }

    /**
     * 获取index对应的数据
     *
     * @param index Data index
     * @return Data[index]
     */
    public synchronized T get(final int index) {
        // Throws IndexOutOfBoundsException when index is out of range.
        return mDataList.get(index);
    }

    /**
     * 获取所有的Data
     *
     * @return List<T>
     */
    public synchronized List<T> getAll() {
        // Returns the backing list itself, not a copy. Reading or changing it through this
        // reference happens outside this object's lock.
        return mDataList;
    }

    /**
     * 返回此mDataList中首次出现的指定元素的索引,如果此mDataList中不包含元素，则返回-1
     *
     * @param data Element to search for
     * @return the index of the first occurrence of the specified element in this mDataList,
     * or -1 if this mDataList does not contain the element.
     */
    public synchronized int indexOf(final T data) {
        return mDataList.indexOf(data);
    }

    /**
     * @return 如果为空就返回true
     */
    public synchronized boolean isEmpty() {
        return mDataList.isEmpty();
    }

    /**
     * 删除数据
     *
     * @param data Data
     */
    public synchronized void remove(final T data) {
        // Removes only the first equal element, if any.
        mDataList.remove(data);
    }

    /**
     * 返回大小
     *
     * @return Size
     */
    public synchronized int size() {
        return mDataList.size();
    }
}
