/*
 * When an action ends, gives hintLabel an action keeping its e_3 and targeting y 510 times
 * ScreenScale.scaleY with 0.2F; scaleY 1.5 gives 765.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.scale.ScreenScale;

class SlideInListener implements h {
    final GameScreen outer;

    SlideInListener(GameScreen screen) {
        this.outer = screen;
    }

    @Override
    public void a(a_2 action) {
        this.outer.hintLabel.a(com.badlogic.gdx.d.a.a.d.a(this.outer.hintLabel.e_3, 510.0F * ScreenScale.scaleY, 0.2F));
    }
}
