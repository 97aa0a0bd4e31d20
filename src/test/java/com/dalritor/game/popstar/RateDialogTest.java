/*
 * Runs one scenario for each dialog button. With RUN_TIMES 3 and RATE_IT 0 saved, startup raises
 * the count to 4, so back shows a rating AlertDialog instead of starting QuitActivity. Either
 * answer closes the dialog and finishes the activity: positive opens the market page and stores
 * RATE_IT 1, while negative resets RUN_TIMES to 0. A second start then shows back going straight
 * to QuitActivity.
 */
package com.dalritor.game.popstar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.dalritor.game.popstarlib.component.QuitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RateDialogTest {
	/** BACK on the menu after more than three runs asks for a rating; either answer stops the asking. */
	@Test
	public void backAfterThreeRunsAsksToRateUntilRatedOrExited() {
		for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
			GameDriver driver = GameDriver.menu("RUN_TIMES", 3, "RATE_IT", 0);
			ShadowActivity activity = shadowOf(driver.activity);
			driver.key(4);
			// No activity starts before the dialog is answered.
			assertNull(activity.getNextStartedActivity());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			dialog.getButton(button).performClick();
			driver.run(0.02);
			assertFalse(dialog.isShowing());
			assertTrue(driver.activity.isFinishing());
			if (button == AlertDialog.BUTTON_POSITIVE) {
				assertEquals("market://details?id=com.dalritor.game.popstar",
						activity.getNextStartedActivity().getDataString());
				assertEquals(1, GameDriver.prefs().getInt("RATE_IT", 0));
				assertEquals(4, GameDriver.prefs().getInt("RUN_TIMES", -1));
			} else {
				assertEquals(0, GameDriver.prefs().getInt("RUN_TIMES", -1));
			}
			// After a negative answer, this start counts up from 0 to 1, back below the rating
			// threshold.
			driver = GameDriver.menu();
			if (button == AlertDialog.BUTTON_NEGATIVE)
				assertEquals(1, GameDriver.prefs().getInt("RUN_TIMES", -1));
			driver.key(4);
			assertEquals(QuitActivity.class.getName(),
					shadowOf(driver.activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
