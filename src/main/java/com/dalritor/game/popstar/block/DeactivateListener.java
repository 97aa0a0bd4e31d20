/*
 * Installed by Star on its selected image; unless GameScreen.instance.exitPrompted is set, a call
 * asks GameScreen to remove the selected blocks.
 */
package com.dalritor.game.popstar.block;

import com.badlogic.gdx.d.a.b_2;
import com.dalritor.game.popstar.game.GameScreen;

class DeactivateListener implements com.badlogic.gdx.d.a.b.a {
    final Star star;

    DeactivateListener(Star star) {
        this.star = star;
    }

    @Override
    public void a(b_2 actor, float x, float y) {
        if (!GameScreen.instance.exitPrompted)
            GameScreen.instance.removeSelectedBlocks();
    }

}
