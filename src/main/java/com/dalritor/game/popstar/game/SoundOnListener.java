/*
 * Menu click that turns sound on: sets ScoreTable.soundEnabled, which the button-sound calls
 * check, and swaps soundOffActor out for soundOnActor via stage.b and stage.a.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.b.a;
import com.badlogic.gdx.d.a.b_2;
import com.dalritor.game.popstar.scoring.ScoreTable;

class SoundOnListener implements a {
    final MenuScreen outer;

    SoundOnListener(MenuScreen screen) {
        this.outer = screen;
    }

    @Override
    public void a(b_2 actor, float x, float y) {
        this.outer.stage.b(this.outer.soundOffActor);
        ScoreTable.soundEnabled = true;
        this.outer.stage.a(this.outer.soundOnActor);
    }
}
