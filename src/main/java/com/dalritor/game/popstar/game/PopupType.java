/*
 * Popup kinds; STAGE_CLEAR, LEVEL_UP and GAME_OVER have matching banner sprites in Assets.
 */
package com.dalritor.game.popstar.game;

public enum PopupType {
    NONE,
    STAGE_CLEAR,
    LEVEL_UP,
    GAME_OVER,
    DESTROY;
}
