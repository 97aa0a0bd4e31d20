/*
 * When an action ends, passes levelUpBanner to the stage's b, advances ScoreTable.startLevel and
 * saves it with the current score to prefs, then calls show again on the same screen.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.popstar.PopStarGame;
import com.dalritor.game.popstar.scoring.ScoreTable;

class LevelClearListener implements h {
    final WinExitListener outer;

    LevelClearListener(WinExitListener listener) {
        this.outer = listener;
    }

    @Override
    public void a(a_2 action) {
        this.outer.owner.parent.owner.stage.b(this.outer.owner.parent.owner.levelUpBanner);
        // Incremented before saving, so level 3 stores 4 as CURRENT_LEVEL.
        ++ScoreTable.startLevel;
        ((PopStarGame)this.outer.owner.parent.owner.game).getPrefs().putInt("CURRENT_LEVEL", ScoreTable.startLevel);
        ((PopStarGame)this.outer.owner.parent.owner.game).getPrefs().putInt("CURRENT_SCORE", this.outer.owner.parent.owner.score);
        this.outer.owner.parent.owner.show();
    }
}
