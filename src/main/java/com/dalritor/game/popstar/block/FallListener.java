/*
 * Second stage of Star.animateFall for the normal image: keeps its e_3 and targets y (1 +
 * row·48)·scaleY with 0.2, reading row when it runs.
 */
package com.dalritor.game.popstar.block;

import com.badlogic.gdx.d.a.a.d;
import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.scale.ScreenScale;

class FallListener implements h {
    final Star star;

    FallListener(Star star) {
        this.star = star;
    }

    @Override
    public void a(a_2 action) {
        star.normalImage.a(d.a(star.normalImage.e_3,
                (1 + star.row * 48) * ScreenScale.scaleY, 0.2f));
    }

}
