package com.dalritor.game.popstarlib.util;

import java.util.List;

import org.json.JSONObject;

/**
 * Receives either a raw configuration object or a parsed list of app items.
 */
public interface ConfigListener {
    void configureChanged(JSONObject json);

    void configureChanged(List apps);
}
