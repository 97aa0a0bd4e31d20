/*
 * When an action ends, gives stageBanner an action from com.badlogic.gdx.d.a.a.h.a built with half
 * of each ScreenScale factor and 0.2F, then a createScaled action toward (10, 580), also with
 * 0.2F.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.vector.VectorFactory;
import com.dalritor.game.scale.ScreenScale;

class ShowTitleListener implements h {
    final GameScreen outer;

    ShowTitleListener(GameScreen screen) {
        this.outer = screen;
    }

    @Override
    public void a(a_2 action) {
        this.outer.stageBanner.a(com.badlogic.gdx.d.a.a.h.a(ScreenScale.scaleX * 0.5F, ScreenScale.scaleY * 0.5F, 0.2F));
        this.outer.stageBanner.a(VectorFactory.createScaled(10.0F, 580.0F, 0.2F));
    }
}
