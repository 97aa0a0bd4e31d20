/*
 * The qualifier sets the 480x800 size GameDriver expects. Nothing is asserted; it prints one line
 * per simulated second, which shows the switch from LoadingScreen to MenuScreen.
 */
package com.dalritor.game.popstar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game in its host (README): PopStarActivity under Robolectric, its frames run for a
 * few seconds, then the current screen and the texts it shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Launcher {
	@Test
	public void start() {
		GameDriver driver = new GameDriver();
		for (int second = 1; second <= 4; second++) {
			driver.run(1);
			System.out.println(second + " s: " + driver.screen().getClass().getSimpleName()
					+ " " + driver.texts());
		}
	}
}
