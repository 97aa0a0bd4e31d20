// Plain stand-in for the obfuscated engine's loader parameters, written from its callers.
package com.badlogic.gdx.a;

public class c {
}
