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

	/**
	 * Every widget instance gets the same three click targets: launch the app, open MoreActivity
	 * and open SplashActivity.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for( int i = 0; i < appWidgetIds.length; i++ ){

			//----------启动应用---------------------------
			String packName = context.getPackageName();
			// Requires a launcher activity in this package; getLaunchIntentForPackage returns null
			// otherwise.
			Intent intent2 = context.getPackageManager().getLaunchIntentForPackage(packName);
			// CLEAR_TOP with SINGLE_TOP reuses a running launch activity instead of stacking a new
			// copy on top.
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pi = PendingIntent.getActivity(context, 0,intent2,PendingIntent.FLAG_UPDATE_CURRENT);
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
			views.setOnClickPendingIntent(R.id.widget_btn_btn, pi);

			//----------跳推荐列表---------------------------
			Intent intent3 = new Intent(context,MoreActivity.class);
			intent3.putExtra("widget", true);
			// Request code 0 is shared, but the intents name different components, so the
			// PendingIntents stay distinct.
			PendingIntent pi3 = PendingIntent.getActivity(context, 0,intent3,0);
			views.setOnClickPendingIntent(R.id.hot_btn, pi3);

			//----------启动闪屏页---------------------------
			Intent intent4 = new Intent(context,SplashActivity.class);
			intent4.putExtra("widget", true);
			// The index is a random value from 0 to 9.
			intent4.putExtra("index", new Random().nextInt(10));
			PendingIntent pi4 = PendingIntent.getActivity(context, 0,intent4,PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.android_btn, pi4);

			appWidgetManager.updateAppWidget(appWidgetIds[i], views);
		}
	}

}
