/*
 * Shared mutable static values for the library. appVersion is overwritten in
 * BaseGameContext.onCreate, and adGroupId can be replaced by a "gid" from the banner config.
 */
package com.dalritor.game.popstarlib;

public class GameConstants {
	public static int firstCode = 'S';
	public static int secondCode = '3';
	public static int thirdCode = 'U';
	public static int fourthCode = '5';
	public static int fifthCode = '1';
	public static int sixthCode = 'Q';

	public static String pluginVersion = "1.0.4";
	public static String appVersion = "1.0.0";
	public static int quitRequestCode = 100;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday comes first.
	 */
	public static String[] dayNames = { "Sun", "Mon", "Tue", "Wed", "Thur",
			"Fri", "Sat" };
	public static String adGroupId = "YOUR_AD_UNIT_ID";
	public static String leadboltIconSectionId = "YOUR_APP_ID_1";
	public static String leadboltNotificationSectionId = "YOUR_APP_ID_2";
	public static String appWallUrl = "http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID";
}
