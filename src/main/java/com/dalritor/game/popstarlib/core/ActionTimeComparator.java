/*
 * Orders ServiceAction objects by runAtMillis, earliest first, so the delayed queue's head is the
 * task due soonest; signum keeps large long differences from overflowing the int result.
 */
package com.dalritor.game.popstarlib.core;

import java.util.Comparator;

class ActionTimeComparator implements Comparator {

	final GameService service;

	ActionTimeComparator(GameService service) {
		this.service = service;
	}

	public int compareActions(ServiceAction first, ServiceAction second) {
		return (int) Math.signum(first.runAtMillis - second.runAtMillis);// 注意返回类型
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareActions((ServiceAction) obj1, (ServiceAction) obj2);
	}

}
