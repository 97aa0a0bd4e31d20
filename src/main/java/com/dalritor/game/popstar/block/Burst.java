/*
 * Sprays 26 particle sprites from one grid cell in the colors of a popped star, then tracks when
 * every one has crossed the bounds Particle checks. The constructor picks three image sizes for
 * the color and builds each Particle, and each Particle registers its own SpriteActor on the
 * shared board. The caller calls update once per frame: each call steps every particle and
 * recomputes done, which isDone reports.
 */
package com.dalritor.game.popstar.block;

import com.badlogic.gdx.graphics.g2d.y;
import com.badlogic.gdx.math.ag;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.game.GemColor;
import com.dalritor.game.widget.ScaledActor;
import com.dalritor.game.widget.SpriteActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Burst {
    /**
     * Shared with every Particle, which passes its sprite to addScaled here and later to board.b;
     * it must be assigned before any Particle is constructed, which is why the constructor sets it
     * first.
     */
    ScaledActor board;
    /**
     * Latched: once true, update stops stepping particles.
     */
    boolean done = false;
    int row, column;

    /**
     * Three sprite sizes for the burst color; only the five colors in the switch below set them.
     */
    y mediumRegion;
    y smallRegion;
    y tinyRegion;

    /**
     * Raw list holding only Particle instances; update casts each element back.
     */
    List particles = new ArrayList();

    public Burst(GemColor color, int row, int column, ScaledActor board) {
        this.board = board;
        this.row = row;
        this.column = column;

        // A null color throws NullPointerException here, as with any switch on an enum.
        switch (color) {
            case RED:
                mediumRegion = Assets.getInstance().redMedium;
                smallRegion = Assets.getInstance().redSmall;
                tinyRegion = Assets.getInstance().redTiny;
                break;
            case BLUE:
                mediumRegion = Assets.getInstance().blueMedium;
                smallRegion = Assets.getInstance().blueSmall;
                tinyRegion = Assets.getInstance().blueTiny;
                break;
            case GREEN:
                mediumRegion = Assets.getInstance().greenMedium;
                smallRegion = Assets.getInstance().greenSmall;
                tinyRegion = Assets.getInstance().greenTiny;
                break;
            case PINK:
                mediumRegion = Assets.getInstance().pinkMedium;
                smallRegion = Assets.getInstance().pinkSmall;
                tinyRegion = Assets.getInstance().pinkTiny;
                break;
            case YELLOW:
                mediumRegion = Assets.getInstance().yellowMedium;
                smallRegion = Assets.getInstance().yellowSmall;
                tinyRegion = Assets.getInstance().yellowTiny;
                break;
        }

        // Every particle starts at x = column·48 + 20 and y = row·50. For row 2, column 3 that is
        // (164, 100). The fourth argument is the y at which a particle switches to state 1, from
        // 20 to 65 above the start. Particles mostly come in pairs that share that limit and
        // mirror the first acceleration component, which keeps the spray symmetric.
        SpriteActor sprite = new SpriteActor(tinyRegion);
        // Each Particle receives its own SpriteActor and its own zero ag for velocity, so no
        // sprite or velocity object is shared between particles.
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 60, new ag(), new ag(-200, -900), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 60, new ag(), new ag(200, -900), sprite));
        sprite = new SpriteActor(smallRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 50, new ag(), new ag(-190, -850), sprite));
        sprite = new SpriteActor(smallRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 50, new ag(), new ag(190, -850), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 45, new ag(), new ag(-180, -800), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 45, new ag(), new ag(180, -800), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 40, new ag(), new ag(-160, -780), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 40, new ag(), new ag(160, -780), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 35, new ag(), new ag(-200, -800), sprite));
        sprite = new SpriteActor(smallRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 35, new ag(), new ag(200, -800), sprite));
        sprite = new SpriteActor(mediumRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 30, new ag(), new ag(-120, -800), sprite));
        sprite = new SpriteActor(smallRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 30, new ag(), new ag(120, -800), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 25, new ag(), new ag(-100, -800), sprite));
        sprite = new SpriteActor(smallRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 25, new ag(), new ag(100, -800), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 65, new ag(), new ag(-80, -900), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 65, new ag(), new ag(80, -900), sprite));
        sprite = new SpriteActor(mediumRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 55, new ag(), new ag(-70, -800), sprite));
        sprite = new SpriteActor(mediumRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 55, new ag(), new ag(70, -800), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 50, new ag(), new ag(-50, -800), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 50, new ag(), new ag(50, -800), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 40, new ag(), new ag(-40, -700), sprite));
        sprite = new SpriteActor(mediumRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 40, new ag(), new ag(40, -700), sprite));
        sprite = new SpriteActor(tinyRegion);
        // This pair lists the positive component first, the reverse of the pairs above; list order
        // changes only the order in which update steps them.
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 30, new ag(), new ag(30, -600), sprite));
        sprite = new SpriteActor(smallRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 30, new ag(), new ag(-30, -600), sprite));
        sprite = new SpriteActor(mediumRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 20, new ag(), new ag(30, -800), sprite));
        sprite = new SpriteActor(tinyRegion);
        particles.add(new Particle(this, column * 48 + 20, row * 50,
                row * 50 + 20, new ag(), new ag(-30, -800), sprite));
    }

    /**
     * Steps every particle, including ones already finished, and sets done only when all 26 report
     * finished in the same pass. Example: with 25 finished and one still inside the bounds, done
     * stays false and all 26 are stepped again next frame.
     */
    public void update(float delta) {
        if (!done) {
            // Local flag shadowing the field: it starts true and any unfinished particle clears
            // it, so the field is written once after the loop.
            boolean done = true;
            for (Iterator iter = particles.iterator(); iter.hasNext(); ) {
                Particle particle = (Particle) iter.next();
                particle.update(delta);
                if (!particle.finished) {
                    done = false;
                }
            }
            this.done = done;
        }
    }

    /**
     * Becomes true only inside update, so a burst that is never updated never reports done.
     */
    public boolean isDone() {
        return done;
    }

}
