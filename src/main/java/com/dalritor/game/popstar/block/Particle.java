/*
 * Moves one burst sprite in two phases and flags it finished once it crosses the bounds. Phase 0
 * uses acceleration with its second component negated until position.f passes fallLimit; phase 1
 * then uses it unnegated. Each update copies the scaled position to the sprite.
 */
package com.dalritor.game.popstar.block;

import com.badlogic.gdx.math.ag;
import com.dalritor.game.scale.ScreenScale;
import com.dalritor.game.widget.SpriteActor;

public class Particle {
    final Burst burst;
    boolean finished;
    int state;
    SpriteActor sprite;
    public ag velocity;
    public ag position;
    public ag acceleration;
    float elapsed;
    int fallLimit;

    public Particle(Burst burst, int x, int y, int fallLimit, ag velocity,
                    ag acceleration, SpriteActor sprite) {
        this.burst = burst;
        this.finished = false;
        this.state = 0;
        this.position = new ag(x, y);
        this.velocity = velocity;
        this.sprite = sprite;
        // Written unscaled; the first update replaces these with position times scaleX and scaleY.
        this.sprite.e_3 = x;
        this.sprite.f = y;
        burst.board.addScaled(this.sprite);
        this.acceleration = acceleration;
        this.fallLimit = fallLimit;
    }

    /**
     * In state 0 velocity gains acceleration.f negated, so f = -900 adds 14.4 per 0.016 s frame.
     * Once position.f passes fallLimit, state 1 adds acceleration.f as given.
     */
    public void update(float delta) {
        switch (this.state) {
            case 0:
                velocity.a(acceleration.e * delta, -acceleration.f * delta);
                position.a(velocity.e * delta, velocity.f * delta);
                // Nothing sets state back to 0, and fallLimit is compared with the unscaled
                // position.
                if (position.f > this.fallLimit) {
                    this.state = 1;
                }
                break;
            case 1:
                velocity.a(acceleration.e * delta, acceleration.f * delta);
                position.a(velocity.e * delta, velocity.f * delta);
                break;
        }
        elapsed += delta;
        sprite.e_3 = position.e * ScreenScale.scaleX;
        sprite.f = position.f * ScreenScale.scaleY;
        // Uses scaled coordinates: with scaleX 1.5 the right edge is 720, while the left edge
        // stays -10 and the bottom 0.
        if (sprite.e_3 < -10 || sprite.e_3 > 480 * ScreenScale.scaleX || sprite.f < 0) {
            burst.board.b(this.sprite);
            this.finished = true;
        }
    }

}
