/*
 * Five star colors, matching the plain and Active sprites in Assets.
 */
package com.dalritor.game.popstar.game;

public enum GemColor {
    BLUE,
    GREEN,
    PINK,
    RED,
    YELLOW;
}
