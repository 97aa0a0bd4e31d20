/*
 * When the panel's action ends, hands that panel to the GameScreen stage's b, reached through
 * PanelHideListener's outer.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.widget.SpriteActor;

class RemovePanelActorListener implements h {
    final PanelHideListener outer;
    private final SpriteActor panel;

    RemovePanelActorListener(PanelHideListener listener, SpriteActor panel) {
        this.outer = listener;
        this.panel = panel;
    }

    @Override
    public void a(a_2 action) {
        this.outer.outer.stage.b(this.panel);
    }
}
