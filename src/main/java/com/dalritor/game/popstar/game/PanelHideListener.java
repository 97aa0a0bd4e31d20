/*
 * Click handler that dismisses a panel and its two buttons on GameScreen. It plays the button
 * sound when ScoreTable.soundEnabled is set, clears exitPrompted, then gives each of the three
 * actors a VectorFactory.createScaled action whose listener hands that actor to the screen's
 * stage.b once the action ends.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.b.a;
import com.badlogic.gdx.d.a.b_2;
import com.dalritor.game.vector.VectorFactory;
import com.dalritor.game.widget.SpriteActor;
import com.dalritor.game.widget.SpriteButton;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.scoring.ScoreTable;

class PanelHideListener implements a {
    final GameScreen outer;
    private final SpriteActor panel;
    private final SpriteButton leftButton;
    private final SpriteButton rightButton;

    PanelHideListener(GameScreen screen, SpriteActor panel, SpriteButton leftButton, SpriteButton rightButton) {
        this.outer = screen;
        this.panel = panel;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @Override
    public void a(b_2 actor, float x, float y) {
        // The click plays only while ScoreTable.soundEnabled, the flag the sound icons toggle.
        if(ScoreTable.soundEnabled) {
            Assets.getInstance().sounds.playSound("button");
        }

        // exitPrompted drops at click time, before any of the three actions ends.
        this.outer.exitPrompted = false;
        this.panel.a(VectorFactory.createScaled(0.0F, 0.0F, 0.5F).a(new RemovePanelActorListener(this, this.panel)));
        // x centers on a 480 width: a g_3 of 200 gives (480 - 200) / 2 = 140; y 800 and 0.5F match
        // the right button.
        this.leftButton.a(VectorFactory.createScaled((480.0F - this.leftButton.g_3) / 2.0F, 800.0F, 0.5F).a(new RemoveLeftButtonListener(this, this.leftButton)));
        this.rightButton.a(VectorFactory.createScaled((480.0F - this.rightButton.g_3) / 2.0F, 800.0F, 0.5F).a(new RemoveRightButtonListener(this, this.rightButton)));
    }

}
