/*
 * Builds the whole menu again on every show, because StageScreen.show empties the stage first.
 * show loads the particle effect, places the background, three buttons, title and best-score
 * label, and starts the title slide whose ResultAnimListener chains the rest. draw adds particles
 * over the stage only once effectsVisible is set. The best score comes from the game's preferences
 * and is read again each time the menu shows.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.d.a.b.b;
import com.badlogic.gdx.d.a.b.c;
import com.badlogic.gdx.graphics.g2d.ad;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.t;
import com.badlogic.gdx.utils.a;
import com.dalritor.game.framework.StageScreen;
import com.dalritor.game.framework.GameBase;
import com.dalritor.game.vector.VectorFactory;
import com.dalritor.game.widget.SpriteActor;
import com.dalritor.game.widget.SpriteButton;
import com.dalritor.game.scale.ScreenScale;
import com.dalritor.game.popstar.PopStarGame;
import com.dalritor.game.popstar.assets.Assets;

/**
 * Menu screen: the title slides in, then the buttons and sound icon, and only then are particles
 * drawn.
 */
public class MenuScreen extends StageScreen {
    h particleEffect;
    a particles;
    SpriteActor soundOffActor;
    SpriteActor soundOnActor;
    int bestScore = 0;
    boolean effectsVisible = false;

    public MenuScreen(GameBase game) {
        super(game);
    }

    @Override
    public boolean keyDown(int keyCode) {
        // ret stays true for the handled keys; for any other key it takes what the base screen
        // returns, which is false from GameScreen.
        boolean ret = true;
        switch (keyCode) {
            // back / escape key
            case 4:
            // Both codes request a rating prompt, and ret stays true, so super never receives
            // these keys.
            case 131:
                ((PopStarGame) this.game).requestRate();
                break;
            default:
                ret = super.keyDown(keyCode);
                break;
        }
        return ret;
    }

    @Override
    protected void show() {
        // super.show must run first, because it clears the stage and anything added before it
        // would be lost.
        super.show();
        com.badlogic.gdx.g.a.b().a(true);
        this.effectsVisible = false;
        // A fresh effect is built on every show, loaded from data/particle.p with images from the
        // menu atlas.
        this.particleEffect = new h();
        this.particleEffect.a(com.badlogic.gdx.g.e.b("data/particle.p"), Assets.getInstance().menuAtlas);
        // The position is scaled by ScreenScale, e.g. at scale 1.5 it becomes x 360, y 870.
        this.particleEffect.a(240.0f * ScreenScale.scaleX, 580.0f * ScreenScale.scaleY);
        // keep only the first emitter of the effect
        this.particles = new a(this.particleEffect.a());
        this.particleEffect.a().c();
        this.particleEffect.a().a((com.badlogic.gdx.graphics.g2d.i) this.particles.a(0));
        this.stage.addScaled(new SpriteActor(new ad(Assets.getInstance().background)));
        this.soundOnActor = new SpriteActor(new ad(Assets.getInstance().soundOnButton));
        // Sound icons scale with ScreenScale, but x is centered on the unscaled 480 width.
        this.soundOnActor.k = ScreenScale.scaleX;
        this.soundOnActor.l = ScreenScale.scaleY;
        this.soundOnActor.e_3 = (480.0f - this.soundOnActor.g_3) / 2.0f;
        this.soundOnActor.f = 50.0f * ScreenScale.scaleY;
        this.soundOffActor = new SpriteActor(new ad(Assets.getInstance().soundOffButton));
        this.soundOffActor.k = ScreenScale.scaleX;
        this.soundOffActor.l = ScreenScale.scaleY;
        this.soundOffActor.e_3 = (480.0f - this.soundOnActor.g_3) / 2.0f;
        this.soundOffActor.f = 50.0f * ScreenScale.scaleY;
        // The listeners are crossed: the icon that shows sound on gets SoundOffListener, so a tap
        // turns sound off. MenuTest.soundIconToggles checks this by watching the icons swap on the
        // stage. Neither icon is added to the stage in show.
        this.soundOnActor.setListener(new SoundOffListener(this));
        this.soundOffActor.setListener(new SoundOnListener(this));
        SpriteButton newGameButton = new SpriteButton(new ad(Assets.getInstance().newGameButton), new ad(Assets.getInstance().newGameClickButton));
        newGameButton.e_3 = (480.0f - newGameButton.g_3) / 2.0f;
        // Buttons start at y 800; ResultAnimListener later slides them to 130, 230 and 330.
        newGameButton.f = 800.0f;
        this.stage.addScaled(newGameButton);
        SpriteButton continueButton = new SpriteButton(new ad(Assets.getInstance().continueButton), new ad(Assets.getInstance().continueClickButton));
        continueButton.e_3 = (480.0f - continueButton.g_3) / 2.0f;
        continueButton.f = 800.0f;
        this.stage.addScaled(continueButton);
        SpriteButton moreButton = new SpriteButton(new ad(Assets.getInstance().moreButton), new ad(Assets.getInstance().moreClickButton));
        moreButton.e_3 = (480.0f - moreButton.g_3) / 2.0f;
        moreButton.f = 800.0f;
        this.stage.addScaled(moreButton);
        SpriteActor titleActor = new SpriteActor(new ad(Assets.getInstance().titleSprite));
        // The title starts off screen at x -500; the end of its slide starts the button slides and
        // shows the sound icon.
        titleActor.e_3 = -500.0f;
        titleActor.f = 800.0f;
        this.stage.addScaled(titleActor);
        // The target x centres the title in the 480 width, e.g. a 400 wide title ends at x 40, y
        // 480, after 0.4. The listener receives the buttons in the reverse of the order they were
        // added.
        titleActor.a(VectorFactory.createScaled((480.0f - titleActor.g_3) / 2.0f, 480.0f, 0.4f).a(new ResultAnimListener(this, moreButton, continueButton, newGameButton)));
        newGameButton.setListener(new NewGameClickListener(this));
        continueButton.setListener(new ContinueLevelListener(this));
        moreButton.setListener(new MenuClickListener(this));
        // A missing key reads 0, so a first run shows BEST SCORE: 0.
        this.bestScore = ((PopStarGame) this.game).getPrefs().getInt("BEST_SCORE", 0);
        b bestScoreLabel = null;
        // Font by scale: below 1 uses era18, exactly 1 uses era24, above 1 uses era30, e.g. scale
        // 1.5 gets era30.
        if (ScreenScale.scaleX >= 1.0f) {
            if (ScreenScale.scaleX != 1.0f) {
                bestScoreLabel = new b("BEST SCORE: " + this.bestScore, new c(Assets.getInstance().era30Font, com.badlogic.gdx.graphics.b.b));
            } else {
                bestScoreLabel = new b("BEST SCORE: " + this.bestScore, new c(Assets.getInstance().era24Font, com.badlogic.gdx.graphics.b.b));
            }
        } else {
            bestScoreLabel = new b("BEST SCORE: " + this.bestScore, new c(Assets.getInstance().era18Font, com.badlogic.gdx.graphics.b.b));
        }
        // Starts at x -400 and moves to center over 1.2, e.g. scale 1 and width 200 give x 140 at
        // y 430.
        bestScoreLabel.e_3 = -400.0f;
        bestScoreLabel.f = 420.0f * ScreenScale.scaleY;
        // Unlike the other actors, the label goes in through stage.a instead of addScaled, and its
        // coordinates are multiplied by ScreenScale here.
        this.stage.a(bestScoreLabel);
        bestScoreLabel.a(VectorFactory.create((480.0f * ScreenScale.scaleX - bestScoreLabel.g_3) / 2.0f, 430.0f * ScreenScale.scaleY, 1.2f));
        ((PopStarGame) this.game).requestExit();
    }

    @Override
    protected void draw() {
        super.draw();
        // show resets this flag, and ResultReadyListener sets it after the last button slide, so
        // no particles appear before the menu settles.
        if (this.effectsVisible) {
            t batch = getBatch();
            // g.b.e() is the same value GameBase.render passes to update, so the particles advance
            // in step with the stage actions.
            float delta = com.badlogic.gdx.g.b.e();
            batch.b();
            // This second batch pass comes after super.draw has drawn and ended the stage pass, so
            // particles appear over the buttons.
            this.particleEffect.a(batch, delta);
            batch.c();
        }
    }
}
