/*
 * Creates two widgets with Robolectric's ShadowAppWidgetManager, which calls GameWidgetProvider's
 * update with the new ids. It then clicks each widget's three buttons and checks which activity
 * each click starts and which extras it carries.
 */
package com.dalritor.game.popstarlib.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.dalritor.game.popstar.PopStarActivity;
import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.component.MoreActivity;
import com.dalritor.game.popstarlib.component.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class GameWidgetProviderTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * getNextStartedActivity removes the start it returns from Robolectric's record, so each click
	 * is checked right after it is performed, and the intent is returned for further checks on its
	 * extras.
	 */
	Intent click(View widget, int button, Class<?> target) {
		widget.findViewById(button).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(target.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void updateGivesEachWidgetItsGameMoreAndSplashButtons() {
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
		// createWidgets calls the provider's onUpdate with the new ids.
		for (int id : manager.createWidgets(GameWidgetProvider.class, R.layout.widget, 2)) {
			View widget = manager.getViewFor(id);
			click(widget, R.id.widget_btn_btn, PopStarActivity.class);
			assertTrue(click(widget, R.id.hot_btn, MoreActivity.class).getBooleanExtra("widget", false));
			Intent splash = click(widget, R.id.android_btn, SplashActivity.class);
			assertTrue(splash.getBooleanExtra("widget", false));
			int index = splash.getIntExtra("index", -1);
			// The default -1 makes a missing index fail; a present one must lie in 0 to 9.
			assertTrue(index >= 0 && index <= 9);
		}
	}
}
