// Plain stand-in for the obfuscated engine's particle emitter, written from its callers.
package com.badlogic.gdx.graphics.g2d;

public class i {
}
