/*
 * Second stage of Star.animateFall for the selected image: keeps its e_3 and targets y (1 +
 * row·48)·scaleY with 0.15, reading row when it runs.
 */
package com.dalritor.game.popstar.block;

import com.badlogic.gdx.d.a.a.d;
import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;
import com.dalritor.game.scale.ScreenScale;

class SlideListener implements h {
    final Star star;

    SlideListener(Star star) {
        this.star = star;
    }

    @Override
    public void a(a_2 action) {
        star.selectedImage.a(d.a(star.selectedImage.e_3,
                (1 + star.row * 48) * ScreenScale.scaleY, 0.15f));
    }

}
