/*
 * Last step of the GameScreen intro chain, reached through four outer links: it hands the level,
 * target title and target score labels to stage.b, then calls createGrid.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;

class HideMenuListener implements h {
    final DelayedHideListener outer;

    HideMenuListener(DelayedHideListener listener) {
        this.outer = listener;
    }

    @Override
    public void a(a_2 action) {
        this.outer.outer.outer.outer.stage.b(this.outer.outer.outer.outer.levelLabel);
        this.outer.outer.outer.outer.stage.b(this.outer.outer.outer.outer.targetTitleLabel);
        this.outer.outer.outer.outer.stage.b(this.outer.outer.outer.outer.targetScoreLabel);
        this.outer.outer.outer.outer.createGrid();
    }
}
