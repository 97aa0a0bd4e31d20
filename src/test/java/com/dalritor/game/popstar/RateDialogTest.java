package com.dalritor.game.popstar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RateDialogTest {
	@Test
	public void rateItOpensMarketAndExitResetsRunTimes() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("STUDIO_NUMBERS", 0).edit().putInt("RUN_TIMES", 5).commit();
		for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
			GameDriver driver = new GameDriver();
			// requestRate always sends 4, so code 1 is sent as the game would for a rating prompt.
			((PopStarGame) driver.game()).handler.sendEmptyMessage(1);
			driver.run(0.02);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			dialog.getButton(button).performClick();
			driver.run(0.02);
			assertFalse(dialog.isShowing());
			assertTrue(driver.activity.isFinishing());
			if (button == AlertDialog.BUTTON_POSITIVE) {
				assertEquals("market://details?id=com.dalritor.game.popstar",
						shadowOf(driver.activity).getNextStartedActivity().getDataString());
				assertEquals(1, app.getSharedPreferences("STUDIO_POPSTAR", 0).getInt("RATE_IT", 0));
				assertEquals(5, app.getSharedPreferences("STUDIO_NUMBERS", 0).getInt("RUN_TIMES", -1));
			}
		}
		assertEquals(0, app.getSharedPreferences("STUDIO_NUMBERS", 0).getInt("RUN_TIMES", -1));
	}
}
