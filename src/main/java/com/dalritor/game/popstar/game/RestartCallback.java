/*
 * Ignores the completion result and calls showHud on the owning GameScreen.
 */
package com.dalritor.game.popstar.game;

import com.dalritor.game.popstar.block.Callback;

class RestartCallback implements Callback {
    final GameScreen parent;

    RestartCallback(GameScreen parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Object result) {
        parent.showHud();
    }
}
