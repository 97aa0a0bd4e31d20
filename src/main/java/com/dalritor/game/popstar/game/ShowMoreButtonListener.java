package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.vector.VectorFactory;
import com.dalritor.game.scale.ScreenScale;

class ShowMoreButtonListener implements h {
    final GameScreen outer;

    ShowMoreButtonListener(GameScreen screen) {
        this.outer = screen;
    }

    @Override
    public void a(a_2 action) {
        // Centers targetTitleLabel on the scaled 480 width, e.g. scale 1 and width 200 give x 140,
        // then chains the next step.
        this.outer.targetTitleLabel.a(VectorFactory.create((480 * ScreenScale.scaleX - outer.targetTitleLabel.g_3) / 2.0F, 500.0F * ScreenScale.scaleY, 0.4F).a(new ShowNewGameButtonListener(this)));
    }
}
