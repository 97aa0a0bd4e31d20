package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.vector.VectorFactory;
import com.dalritor.game.scale.ScreenScale;

class ShowNewGameButtonListener implements h {
    final ShowMoreButtonListener outer;

    ShowNewGameButtonListener(ShowMoreButtonListener listener) {
        this.outer = listener;
    }

    @Override
    public void a(a_2 action) {
        // Second step of the intro chain: targetScoreLabel is centered 50 units below
        // targetTitleLabel, then DelayedHideListener runs.
        this.outer.outer.targetScoreLabel.a(VectorFactory.create((480 * ScreenScale.scaleX - outer.outer.targetScoreLabel.g_3) / 2.0F, 450.0F * ScreenScale.scaleY, 0.4F).a(new DelayedHideListener(this)));
    }
}
