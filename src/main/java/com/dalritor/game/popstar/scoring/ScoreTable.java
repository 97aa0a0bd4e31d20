/*
 * Holds global game settings as mutable static fields: a sound flag, a starting level, and score
 * thresholds that rise strictly from 1000 to 700000. Any class can change them at run time.
 */
package com.dalritor.game.popstar.scoring;

public class ScoreTable {
	public static boolean soundEnabled  = true;
	public static int startLevel  = 1;
	public static Integer[] scoreThresholds =new Integer[]{1000,3000,6000,8000,
		10000,12000,15000,
		17000,20000,24000,28000,32000,36000,
		40000,44000,48000,52000,56000,60000,64000,
		68000,72000,76000,80000,85000,90000,95000,100000,
		105000,110000,115000,120000,126000,132000,138000,144000,
		150000,158000,166000,174000,182000,
		190000,200000,210000,220000,230000,245000,
		260000,280000,300000,320000,350000,
		380000,420000,460000,550000,700000};
}
