/*
 * Collects bursts: each onComplete result is cast to Burst and appended to the owning GameScreen's
 * effects.
 */
package com.dalritor.game.popstar.game;

import com.dalritor.game.popstar.block.Burst;
import com.dalritor.game.popstar.block.Callback;

class ItemRegisterCallback implements Callback {
    final GameScreen parent;

    ItemRegisterCallback(GameScreen parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Object result) {

        // A result of any other type throws ClassCastException.
        parent.effects.add((Burst) result);
    }
}
