/*
 * Passes each received JSON object to BaseGameContext.notifyOnlineConfigChanged, which sends it on
 * to registered ConfigListener activities.
 */
package com.dalritor.game.popstarlib;

import org.json.JSONObject;

class OnlineConfigReceiver implements com.umeng.a.d{
	final  BaseGameContext context;
	OnlineConfigReceiver(BaseGameContext context) {
		 this.context = context;
	}

	@Override
	public void a(JSONObject json) {
		context.notifyOnlineConfigChanged(json);
	}

}
