/*
 * Task for GameService: an action id, its args, and a run time.
 */
package com.dalritor.game.popstarlib.core;

public class ServiceAction {
	public static int VERSION = 1;
	public int actionId;
	public Object[] args;// 任务参数，含义取决于 actionId
	public long runAtMillis;
}
