/*
 * libGDX game object that runs on every platform and talks to the Android host only through
 * handler messages. create bumps the RUN_TIMES launch counter and sets the screen scale.
 * createAssets and load name what to load, and createScreen maps ids to screens. requestRate reads
 * RUN_TIMES and RATE_IT from the same "STUDIO_POPSTAR" store that the dialog listeners write, and
 * uses them to choose between the rate dialog and the quit screen.
 */
package com.dalritor.game.popstar;

import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.a.f;
import com.badlogic.gdx.b.b;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.w;
import com.badlogic.gdx.graphics.p;
import com.dalritor.game.framework.GameBase;
import com.dalritor.game.framework.GameScreen;
import com.dalritor.game.asset.AssetList;
import com.dalritor.game.pref.PreferenceStore;
import com.dalritor.game.scale.ScreenScale;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.game.MenuScreen;

public class PopStarGame extends GameBase {

    /**
     * Set by PopStarActivity before the view is created. Every request method posts through it.
     */
    protected Handler handler;
    private PreferenceStore prefs;

    @Override
    public void create() {
        super.create();
        prefs = new PreferenceStore("STUDIO_POPSTAR");
        // increase the run count by one
        int runCount = prefs.getInt("RUN_TIMES", 0);
        // Example: a first launch reads the default 0 and stores 1. putInt flushes at once, so the
        // count survives an abrupt kill.
        runCount++;
        prefs.putInt("RUN_TIMES", runCount);

        // 2 takes ScreenScale's branch that divides its two readings by 480 and 800.
        ScreenScale.updateScale(2);

    }

    @Override
    public GameScreen createScreen(int screenId) {
        GameScreen result = null;

        switch (screenId) {
            case 0:
                result = new MenuScreen(this);
                break;

            case 1:
                result = new com.dalritor.game.popstar.game.GameScreen(this);
                break;

        }

        return result;
    }

    @Override
    public void load(f manager) {
        Assets.getInstance().load(manager);
    }

    public void sendAction(int action) {
        // Only posts on Android. Elsewhere the action is dropped.
        if (g.a.c() == com.badlogic.gdx.b_2.Android) {
            Message msg = handler.obtainMessage();
            // Code 6 reaches PopStarActivity.onStatus with the action in arg1.
            msg.what = 6;
            msg.arg1 = action;
            handler.sendMessage(msg);
        }
    }

    @Override
    public AssetList createAssets() {
        AssetList list = new AssetList();

        list.add("graphics/bg.png", p.class);
        list.add("graphics/pauseBg.png", p.class);

        list.add("graphics/menu/menu.pack", w.class);
        list.add("graphics/game/game.pack", w.class);
        list.add("font/feast22.fnt", a_2.class);
        list.add("font/feast32.fnt", a_2.class);
        list.add("font/font.fnt", a_2.class);

        list.add("font/nini24.fnt", a_2.class);
        list.add("font/nini30.fnt", a_2.class);
        list.add("font/nini36.fnt", a_2.class);
        list.add("font/nini42.fnt", a_2.class);

        list.add("font/prim18.fnt", a_2.class);
        list.add("font/prim24.fnt", a_2.class);
        list.add("font/prim30.fnt", a_2.class);

        list.add("font/prim36.fnt", a_2.class);

        list.add("font/hand24.fnt", a_2.class);
        list.add("font/hand30.fnt", a_2.class);
        list.add("font/hand36.fnt", a_2.class);

        list.add("font/am20.fnt", a_2.class);
        list.add("font/am26.fnt", a_2.class);
        list.add("font/am32.fnt", a_2.class);
        list.add("font/era18.fnt", a_2.class);
        list.add("font/era24.fnt", a_2.class);
        list.add("font/era30.fnt", a_2.class);

        list.add("sounds/click.mp3", b.class);
        list.add("sounds/button.mp3", b.class);
        list.add("sounds/destroy.mp3", b.class);
        list.add("sounds/win.mp3", b.class);
        list.add("sounds/gameover.mp3", b.class);
        list.add("sounds/stageClear.wav", b.class);

        return list;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void requestRate() {
        if (g.a.c() == com.badlogic.gdx.b_2.Android) {
            int rated = prefs.getInt("RATE_IT", 0);
            int runTimes = prefs.getInt("RUN_TIMES", 0);
            Message msg = handler.obtainMessage();
            // The quit screen (code 4) is used once rated, or for the first three launches.
            // Otherwise the rate dialog (code 1) opens. Example: RATE_IT 0 and RUN_TIMES 4 opens
            // the dialog. Pressing Exit resets RUN_TIMES to 0, so launches 1 to 3 go to the quit
            // screen again and launch 4 asks again.
            if (rated != 0 || runTimes <= 3) {
                msg.what = 4;
            } else {
                msg.what = 1;
            }
            handler.sendMessage(msg);
        } else {
            // Off Android, g.a.d() is called directly instead of posting a message.
            g.a.d();
        }

    }

    public PreferenceStore getPrefs() {
        return prefs;
    }

    public void requestAd() {
        // Unlike the other requests, this one has no platform check, so handler must be set on
        // every platform.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    public void requestExit() {
        if (g.a.c() == com.badlogic.gdx.b_2.Android) {
            Message msg = handler.obtainMessage();
            // Code 2 reaches onAdClosed, whose body is empty.
            msg.what = 2;
            handler.sendMessage(msg);

        }
    }
}
