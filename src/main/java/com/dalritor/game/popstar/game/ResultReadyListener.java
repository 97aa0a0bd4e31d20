package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;

class ResultReadyListener implements h {
    final ResultAnimListener outer;

    ResultReadyListener(ResultAnimListener listener) {
        this.outer = listener;
    }

    /**
     * Turns on particle drawing in MenuScreen.draw once the final button slide completes.
     */
    @Override
    public void a(a_2 action) {
        this.outer.outer.effectsVisible = true;
    }
}
