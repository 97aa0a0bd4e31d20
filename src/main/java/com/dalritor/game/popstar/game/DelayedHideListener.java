/*
 * Third intro step: when the score label's action ends, gives targetScoreLabel another action
 * built from 1.5F and chains HideMenuListener to it.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;

class DelayedHideListener implements h {
    final ShowNewGameButtonListener outer;

    DelayedHideListener(ShowNewGameButtonListener listener) {
        this.outer = listener;
    }

    @Override
    public void a(a_2 action) {
        this.outer.outer.outer.targetScoreLabel.a(com.badlogic.gdx.d.a.a.b.b(1.5F).a(new HideMenuListener(this)));
    }
}
