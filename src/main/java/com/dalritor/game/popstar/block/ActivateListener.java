/*
 * Installed by Star on its normal image; unless an exit prompt is up, reports the star's color,
 * row and column to GameScreen.onBlockTapped.
 */
package com.dalritor.game.popstar.block;

import com.badlogic.gdx.d.a.b_2;
import com.dalritor.game.popstar.game.GameScreen;

class ActivateListener implements com.badlogic.gdx.d.a.b.a {
    final Star star;

    ActivateListener(Star star) {
        this.star = star;
    }

    @Override
    public void a(b_2 actor, float x, float y) {
        if (!GameScreen.instance.exitPrompted)
            GameScreen.instance.onBlockTapped(
                    star.color, star.row, star.column);
    }

}
