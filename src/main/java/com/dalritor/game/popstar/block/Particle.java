package com.dalritor.game.popstar.block;

import com.badlogic.gdx.math.ag;
import com.dalritor.game.scale.ScreenScale;
import com.dalritor.game.widget.SpriteActor;

/**
 * Moves in board units. The sprite gets the position times ScreenScale on every update.
 */
public class Particle {
    final Burst burst;
    boolean finished;
    int state;
    SpriteActor sprite;
    public ag offset;
    public ag position;
    public ag velocity;
    float elapsed;
    int fallLimit;

    public Particle(Burst burst, int x, int y, int fallLimit, ag offset,
                    ag velocity, SpriteActor sprite) {
        this.burst = burst;
        this.finished = false;
        this.state = 0;

        this.state = 0;
        this.finished = false;
        this.position = new ag(x, y);
        this.offset = offset;
        this.sprite = sprite;
        this.sprite.e_3 = x;
        this.sprite.f = y;
        burst.board.addScaled(this.sprite);
        this.velocity = velocity;
        this.state = 0;
        this.fallLimit = fallLimit;
    }

    /**
     * In state 0 offset gains velocity.f negated, so f = -900 adds 14.4 per 0.016 s frame. Once
     * position.f passes fallLimit, state 1 adds velocity.f as given.
     */
    public void update(float delta) {
        switch (this.state) {
            case 0:
                offset.a(velocity.e * delta, -velocity.f * delta);
                position.a(offset.e * delta, offset.f * delta);
                if (position.f > this.fallLimit) {
                    this.state = 1;
                }
                break;
            case 1:
                offset.a(velocity.e * delta, velocity.f * delta);
                position.a(offset.e * delta, offset.f * delta);
                break;
        }
        elapsed += delta;
        sprite.e_3 = position.e * ScreenScale.scaleX;
        sprite.f = position.f * ScreenScale.scaleY;
        // The bounds are tested on the scaled sprite coordinates. This check is the only way a
        // particle finishes.
        if (sprite.e_3 < -10 || sprite.e_3 > 480 * ScreenScale.scaleX || sprite.f < 0) {
            burst.board.b(this.sprite);
            this.finished = true;
        }
    }

}
