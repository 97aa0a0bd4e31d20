/*
 * When the right button's action ends, hands that button to the GameScreen stage's b, reached
 * through PanelHideListener's outer.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.widget.SpriteButton;

class RemoveRightButtonListener implements h {
    final PanelHideListener outer;
    private final SpriteButton rightButton;

    RemoveRightButtonListener(PanelHideListener listener, SpriteButton button) {
        this.outer = listener;
        this.rightButton = button;
    }

    @Override
    public void a(a_2 action) {
        this.outer.outer.stage.b(this.rightButton);
    }
}
