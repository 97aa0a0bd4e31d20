/*
 * Starts a fresh run from the menu: after the optional button sound it sets ScoreTable.startLevel
 * to 1, writes CURRENT_LEVEL 1 and CURRENT_SCORE 0 to prefs, then switches to createScreen(1).
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.b.a;
import com.badlogic.gdx.d.a.b_2;
import com.dalritor.game.popstar.PopStarGame;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.scoring.ScoreTable;

class NewGameClickListener implements a {
    final MenuScreen outer;

    NewGameClickListener(MenuScreen screen) {
        this.outer = screen;
    }

    @Override
    public void a(b_2 event, float x, float y) {
        if (ScoreTable.soundEnabled) {
            Assets.getInstance().sounds.playSound("button");
        }
        // Both prefs keys are overwritten, so the earlier saved level and score are gone.
        ScoreTable.startLevel = 1;
        ((PopStarGame) this.outer.game).getPrefs().putInt("CURRENT_LEVEL", 1);
        ((PopStarGame) this.outer.game).getPrefs().putInt("CURRENT_SCORE", 0);
        this.outer.game.setScreen(this.outer.game.createScreen(1));
    }
}
