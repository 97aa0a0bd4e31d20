/*
 * A LinkedHashMap that checks its owning BoundedCache after every insert to decide whether to drop
 * the eldest entry.
 */
package com.dalritor.game.popstarlib.util;

import java.util.LinkedHashMap;
import java.util.Map;

class EvictingMap extends LinkedHashMap {

    final BoundedCache owner;

    EvictingMap(BoundedCache owner, int capacity, float loadFactor, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
        this.owner = owner;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        // Returning true removes the eldest entry. With a reserve of 0 the pool is never touched.
        if (size() > owner.maxSize) {
            if (owner.getReserve() > 0) {
                if (owner.pool.size() < owner.getReserve())
                    owner.pool.add(eldest.getValue());
            }
            return true;
        }
        return false;
    }
}
