/*
 * Step of the menu intro run when an action on a MenuScreen actor ends. It puts the sound icon
 * matching ScoreTable.soundEnabled on the stage, then gives the more, continue and new game
 * buttons centered VectorFactory.createScaled actions.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.vector.VectorFactory;
import com.dalritor.game.widget.SpriteButton;
import com.dalritor.game.popstar.scoring.ScoreTable;

class ResultAnimListener implements h {
    final MenuScreen outer;
    private final SpriteButton moreButton;
    private final SpriteButton continueButton;
    private final SpriteButton newGameButton;

    ResultAnimListener(MenuScreen screen, SpriteButton moreButton, SpriteButton continueButton, SpriteButton newGameButton) {
        this.outer = screen;
        this.moreButton = moreButton;
        this.continueButton = continueButton;
        this.newGameButton = newGameButton;
    }

    /**
     * Runs after the title slide: it adds the icon that matches ScoreTable.soundEnabled, then
     * slides the three buttons into place.
     */
    @Override
    public void a(a_2 action) {
        if(!ScoreTable.soundEnabled) {
            this.outer.stage.a(this.outer.soundOffActor);
        } else {
            this.outer.stage.a(this.outer.soundOnActor);
        }

        // Each x centers on 480, e.g. a g_3 of 160 gives 160; the y values stack the buttons 100
        // apart at 130, 230 and 330.
        this.moreButton.a(VectorFactory.createScaled((480.0F - this.moreButton.g_3) / 2.0F, 130.0F, 0.2F));
        this.continueButton.a(VectorFactory.createScaled((480.0F - this.continueButton.g_3) / 2.0F, 230.0F, 0.4F));
        // Only this action carries a listener, ResultReadyListener, which turns on effectsVisible.
        this.newGameButton.a(VectorFactory.createScaled((480.0F - this.newGameButton.g_3) / 2.0F, 330.0F, 0.5F).a(new ResultReadyListener(this)));
    }
}
