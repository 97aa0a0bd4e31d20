/*
 * Binder that holds a reference to the GameService it was created by.
 */
package com.dalritor.game.popstarlib.core;

import android.os.Binder;

/**
 * 服务绑定的类
 */
public class GameServiceBinder extends Binder {

	final GameService service;

	public GameServiceBinder(GameService service) {
		this.service = service;
	}

}
