/*
 * Single-method hook; Star passes it a Burst or null.
 */
package com.dalritor.game.popstar.block;

public interface Callback {
    /**
     * 回调通知
     */
    void onComplete(Object data);
}
