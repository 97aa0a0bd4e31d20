/*
 * Attached in Star.layout; when called, passes null to the star's finishCallback, skipping it if
 * none is set.
 */
package com.dalritor.game.popstar.block;

import com.badlogic.gdx.d.a.a_2;
import com.badlogic.gdx.d.a.h;

class CompleteListener implements h {
    final Star star;

    CompleteListener(Star star) {
        this.star = star;
    }

    @Override
    public void a(a_2 action) {
        if (star.finishCallback != null) {
            star.finishCallback.onComplete(null);
        }
    }

}
