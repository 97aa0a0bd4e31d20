/*
 * Click handler on GameScreen: plays the button sound only when ScoreTable.soundEnabled is true,
 * then sets the game's screen to createScreen(0) without touching the saved level or score.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.b.a;
import com.badlogic.gdx.d.a.b_2;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.scoring.ScoreTable;

class MenuItemClickListener implements a {
    final GameScreen outer;

    MenuItemClickListener(GameScreen screen) {
        this.outer = screen;
    }

    @Override
    public void a(b_2 event, float x, float y) {
        if (ScoreTable.soundEnabled) {
            Assets.getInstance().sounds.playSound("button");
        }
        this.outer.game.setScreen(this.outer.game.createScreen(0));
    }
}
