/*
 * A size-limited map whose get and put lock the inner map. Once a put takes it past maxSize,
 * EvictingMap drops the least recently accessed entry.
 */
package com.dalritor.game.popstarlib.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BoundedCache {
    int maxSize;
    List pool;
    private final int reserve = 0;
    private LinkedHashMap map;

    public BoundedCache(int size) {
        init(size, reserve);
    }

    private void init(int size, int poolSize) {
        this.maxSize = size;

        if (poolSize > 0)
            pool = new ArrayList(poolSize);



        // The capacity is sized so maxSize entries fit without a rehash; for example, 60 gives 81.
        // Access order makes each get count as a use for eviction.
        map = new EvictingMap(this, (int) Math.ceil(size / 0.75f) + 1, 0.75f,
                true);
    }

    public int getReserve() {
        return reserve;
    }

    public Object get(Object key) {
        synchronized (map) {
            return map.get(key);
        }
    }

    public void put(Object key, Object value) {
        synchronized (map) {
            map.put(key, value);
        }
    }
}
