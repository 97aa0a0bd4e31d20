/*
 * Group that adapts children to ScreenScale as they are added. addScaled copies the current
 * factors into the actor's k and l, and multiplies e_3 and f by them. Example: scaleX 1.5 moves
 * e_3 from 100 to 150. Later scale changes are not reapplied.
 */
package com.dalritor.game.widget;

import com.badlogic.gdx.d.a.b_2;
import com.badlogic.gdx.d.a.e;
import com.dalritor.game.scale.ScreenScale;

public class ScaledActor extends e {

	public ScaledActor(String name) {
		super(name);
	}

	public void addScaled(b_2 actor) {
		actor.k = ScreenScale.scaleX;
		actor.l = ScreenScale.scaleY;
		// adjust the location
		actor.e_3 = actor.e_3 * ScreenScale.scaleX;
		actor.f = actor.f * ScreenScale.scaleY;

		this.a(actor);
	}

}
