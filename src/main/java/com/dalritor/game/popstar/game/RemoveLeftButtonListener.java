/*
 * When the left button's action ends, hands that button to the GameScreen stage's b, reached
 * through PanelHideListener's outer.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.widget.SpriteButton;

class RemoveLeftButtonListener implements h {
    final PanelHideListener outer;
    private final SpriteButton leftButton;

    RemoveLeftButtonListener(PanelHideListener listener, SpriteButton button) {
        this.outer = listener;
        this.leftButton = button;
    }

    @Override
    public void a(a_2 action) {
        this.outer.outer.stage.b(this.leftButton);
    }
}
