package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.vector.VectorFactory;
import com.dalritor.game.widget.SpriteButton;
import com.dalritor.game.popstar.scoring.ScoreTable;

class ResultAnimListener implements h {
    final MenuScreen outer;
    private final SpriteButton firstActor;
    private final SpriteButton secondActor;
    private final SpriteButton thirdActor;

    ResultAnimListener(MenuScreen screen, SpriteButton first, SpriteButton second, SpriteButton third) {
        this.outer = screen;
        this.firstActor = first;
        this.secondActor = second;
        this.thirdActor = third;
    }

    /**
     * Runs after the title slide: it adds the icon that matches ScoreTable.enabled, then slides
     * the three buttons into place.
     */
    @Override
    public void a(a_2 action) {
        if(!ScoreTable.enabled) {
            this.outer.stage.a(this.outer.soundOffActor);
        } else {
            this.outer.stage.a(this.outer.soundOnActor);
        }

        // Durations of 0.2, 0.4 and 0.5 stagger arrival; only the slowest slide triggers
        // ResultReadyListener.
        this.firstActor.a(VectorFactory.createScaled((480.0F - this.firstActor.g_3) / 2.0F, 130.0F, 0.2F));
        this.secondActor.a(VectorFactory.createScaled((480.0F - this.secondActor.g_3) / 2.0F, 230.0F, 0.4F));
        this.thirdActor.a(VectorFactory.createScaled((480.0F - this.thirdActor.g_3) / 2.0F, 330.0F, 0.5F).a(new ResultReadyListener(this)));
    }
}
