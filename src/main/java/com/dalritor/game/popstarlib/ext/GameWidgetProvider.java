/*
 * For every widget id, builds one RemoteViews from the widget layout with three click targets: the
 * app's launch activity, MoreActivity and SplashActivity. The last two intents carry a "widget"
 * extra, and the splash intent also carries a random "index" from 0 to 9. Each views object is
 * then pushed to its widget.
 */
package com.dalritor.game.popstarlib.ext;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dalritor.game.popstar.R;
import com.dalritor.game.popstarlib.component.MoreActivity;
import com.dalritor.game.popstarlib.component.SplashActivity;

import java.util.Random;

//--------------for widget---------------
public class GameWidgetProvider extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for( int i = 0; i < appWidgetIds.length; i++ ){

			//----------启动应用---------------------------
			String packName = context.getPackageName();
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packName);
			// CLEAR_TOP with SINGLE_TOP brings back an existing instance of the launch activity
			// instead of stacking a new one on it.
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent launchPending = PendingIntent.getActivity(context, 0,launchIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
			views.setOnClickPendingIntent(R.id.widget_btn_btn, launchPending);

			//----------跳推荐列表---------------------------
			Intent moreIntent = new Intent(context,MoreActivity.class);
			moreIntent.putExtra("widget", true);
			// All three PendingIntents use request code 0 but target different components, so each
			// button keeps its own target. With flags 0, an existing matching PendingIntent keeps
			// its old extras.
			PendingIntent morePending = PendingIntent.getActivity(context, 0,moreIntent,0);
			views.setOnClickPendingIntent(R.id.hot_btn, morePending);

			//----------启动闪屏页---------------------------
			Intent splashIntent = new Intent(context,SplashActivity.class);
			splashIntent.putExtra("widget", true);
			splashIntent.putExtra("index", new Random().nextInt(10));
			// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
			// each update refreshes the random index.
			PendingIntent splashPending = PendingIntent.getActivity(context, 0,splashIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.android_btn, splashPending);

			appWidgetManager.updateAppWidget(appWidgetIds[i], views);
		}
	}

}
