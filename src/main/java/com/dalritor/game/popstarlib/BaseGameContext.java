/*
 * Application subclass that holds the state the helpers share. That state is a list of promoted
 * apps (AdItem) loaded from data.txt, a cache of items built on demand by package name, and the
 * activities that are currently registered. onCreate creates AppSettings, records whether the
 * store app is installed and whether any package came from the store, stores the app version,
 * registers OnlineConfigReceiver and loads the local list. Config changes from
 * OnlineConfigReceiver or dispatchConfigChanged go to each registered activity that implements
 * ConfigListener. openApp decides how a promoted app is opened: a store link, a download, or a web
 * page.
 */
package com.dalritor.game.popstarlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dalritor.game.popstarlib.ad.AdItem;
import com.dalritor.game.popstarlib.ad.AppListParser;
import com.dalritor.game.popstarlib.core.AdScheduler;
import com.dalritor.game.popstarlib.util.ConfigListener;
import com.dalritor.game.popstarlib.util.Logger;
import com.dalritor.game.popstarlib.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class BaseGameContext extends Application{
	/**
	 * Guarded by synchronizing on the list itself, which works because the field is never
	 * reassigned. setAppList keeps this app's own package out of it.
	 */
	private List appList = new ArrayList();
	/**
	 * Filled by getOrCreateApp and never cleared or synchronized.
	 */
	private Map appCache = new HashMap();
	/**
	 * Holds no duplicates, because registerActivity checks contains first.
	 */
	private List activities = new ArrayList();
	private AppSettings sdkHelper;
	private AdScheduler coreManager;
	public static String playStorePackage = "com.android.vending";
	
	public AdScheduler getCoreManager(){
		if(coreManager==null){
			coreManager = new AdScheduler(this);
		}
		return coreManager;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		sdkHelper =  new AppSettings(getApplicationContext());
		// Two separate flags: the first says whether the store app is installed, the second
		// whether any installed package was installed by it.
		boolean gactive = isPackageInstalled(playStorePackage);
		AppSettings.setGoogleEnable(gactive);
		gactive = isAnyAppFromPlayStore();
		AppSettings.setGoogleActive(gactive);
		PackageInfo pInfo = getInstalledPackageInfo(getPackageName());
		GameConstants.appVersion = pInfo==null?"unkonwn":pInfo.versionName;
		
		com.umeng.a.a.a(new OnlineConfigReceiver(this));
		Log.v("application", "onCreate");
		loadLocalData();
	}
	
	/**
	 * The list keeps whatever it held before if the file is absent or reading it throws.
	 */
	private void loadLocalData() {
		try {
			File fileRoot = getFilesDir();
			File dataFile = new File(fileRoot,"data.txt");
			if (dataFile.exists()) {
				Logger.debug("==data file exists!");
				FileInputStream fis = new FileInputStream(dataFile);
				if (fis != null) {
					// The size from available() decides the buffer for a single read. The bytes
					// are decoded with the platform default charset.
					int length = fis.available();
					byte[] buf = new byte[length];
					fis.read(buf);
					fis.close();
					String content = new String(buf);
					AppListParser parser = new AppListParser(content);
					parser.parse();
					List<AdItem> apps = parser.getApps();
					setAppList(apps);
				}
			} else {
				Logger.debug("==no data file:");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stops at the first package whose installer is the store app. A package whose installer
	 * lookup throws is skipped.
	 */
	public boolean isAnyAppFromPlayStore(){
		boolean found=false;
		List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
		for (int i =0 ;i<packages.size();i++) {
			PackageInfo info = packages.get(i);
			try {
				String installStore = getPackageManager().getInstallerPackageName(info.packageName);
				if (playStorePackage.equals(installStore)) {
					found = true;
					break;
				}
			} catch (Exception e) {
			}

		}
		return found;
	}
	
	/**
	 * The positive button is labelled "No thanks!" and does nothing. The negative "Yes,sure!"
	 * button opens the URL. The dialog cannot be cancelled, and the method returns null if
	 * building it fails, which openApp treats as not shown.
	 */
	protected AlertDialog showDownloadDialog(final Activity activity,final String url) {
		AlertDialog dialog= null;
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("Want to download a FREE app?");
			builder.setPositiveButton("No thanks!", new NoThanksListener(this));
			builder.setNegativeButton("Yes,sure!", new DownloadClickListener(this,url,activity));
			builder.setCancelable(false);
			builder.create();
			dialog = builder.show();
		} catch (Exception e) {
		}
		return dialog;
	}
	
	public AdItem getAppAt(int i) {
		return pickAppAt(i,true);
	}
	
	/**
	 * The index wraps by the list size and must not be negative, because a negative remainder
	 * would index out of range. Example: 5 items and i = 7 start at 2. If that app is installed
	 * and skipInstalled is set, indexes 2,3,4,0,1 are checked and the first one not installed is
	 * returned. If all are installed, the item at 2 is returned anyway. An empty list gives null.
	 */
	public synchronized AdItem pickAppAt(int i,boolean skipInstalled) {
		AdItem app = null;
		synchronized (appList) {
			int k = appList.size();
			if (k > 0) {
				i = i % k;
				app = (AdItem) appList.get(i);
				if(skipInstalled && isPackageInstalled(app.packageName)){
					int end = i + k;
					for(;i<end;i++){
						AdItem candidate = (AdItem) appList.get(i%k);
						if(!isPackageInstalled(candidate.packageName)){
							return candidate;
						}
					}
				}
			}
		}
		return app;
	}
	
	/**
	 * A missing key gets an item whose image and download URLs use the directory Utils.parentPath
	 * gives for the first list item's URLs. Key "x" gets ".../x.png" and ".../x.apk". With an
	 * empty list the URLs are null. The item is cached in either case, so loading a list later
	 * does not refresh it.
	 */
	public AdItem getOrCreateApp(String key) {
		AdItem item = (AdItem) appCache.get(key);
		if (item == null) {
			AdItem topItem = pickAppAt(0,false);
			item = new AdItem();
			if (topItem != null) {
				item.packageName = key;
				item.imageUrl = Utils.parentPath(topItem.imageUrl)+"/"+key+".png";
				item.imagePrefix=Utils.parentPath(topItem.imageUrl)+"/"+key;
				item.description="Hot Free";
				item.title = key;
				item.downloadUrl=Utils.parentPath(topItem.downloadUrl)+"/"+key+".apk";
				item.f=100;
				item.marketUrl="market://details?id="+key;
				item.category ="";
			} else {
				item.packageName = key;
				item.imageUrl=null;
				item.imagePrefix=null;
				item.description="Hot Free";
				item.title = key;
				item.downloadUrl=null;
				item.f=100;
				item.marketUrl="market://details?id="+key;
				item.category ="";
			}
			appCache.put(key, item);
		}
		return item;
	}
	
	/**
	 * Returns the live list itself. The lock is released on return, so callers iterate it
	 * unguarded.
	 */
	public List getAppList() {
		synchronized (appList) {
			return appList;
		}
	}

	public void registerActivity(Activity activity) {
		synchronized(activities){
			if(!activities.contains(activity)){
				activities.add(activity);
			}
			Logger.debug("======"+activity+" register ======="+activities.size());
		}
	}
	
	public void openApp(final Activity activity, AdItem item){
		try{
			if(item==null|| item.marketUrl==null){
				return;
			}
			boolean shown = false;
			Logger.trace("google active:"+AppSettings.isGoogleActive());
			if(AppSettings.isGoogleActive()){
				if(item.marketUrl.startsWith("market://details?id=")||item.marketUrl.startsWith("market://search?q=")){
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(item.marketUrl));
					// Pins the store app so market links do not open a chooser; a missing launch
					// intent throws, and the next try runs.
					try{
						intent.setComponent(getPackageManager().getLaunchIntentForPackage(playStorePackage).getComponent());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
						shown = true;
					}catch(Exception e){}
				}
			}
			if (!shown) {
				if (!TextUtils.isEmpty(item.downloadUrl) && item.downloadUrl.startsWith("http://")) {
					if (AppSettings.isChineseLocale()) {
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(item.downloadUrl));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
						shown = true;
					} else {
						AlertDialog dialog = showDownloadDialog(activity, item.downloadUrl);
						if (dialog != null) {
							shown = true;
						}
					}
				}
			}
			if (!shown) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+item.packageName));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		}catch(Exception e){}
	}

	/**
	 * The list is cleared before apps is read, so a null argument throws and leaves the list
	 * empty.
	 */
	public void setAppList(List apps) {
		synchronized (appList) {
			String packageName = getPackageName();
			appList.clear();
			for (int i = 0; i < apps.size(); i++) {
				AdItem app = (AdItem) apps.get(i);
				if(!packageName.equals(app.packageName)){
					appList.add(app);
				}
			}
		}
	}

	public AdItem findAppByPackage(String packageName) {
		synchronized (appList) {
			if(appList==null||appList.size()<=0)return null;
			for (Iterator iterator = appList.iterator(); iterator.hasNext();) {
				AdItem item = (AdItem) iterator.next();
				if(item.packageName.equals(packageName)){
					return item;
				}
			}
			return null;
		}
	}

	/**
	 * "google" is "active" when the store is active, and otherwise "true" or "false" for whether
	 * the store app is installed. DAY_OF_WEEK runs from 1 to 7, so Sunday maps to index 0 ("Sun")
	 * and Saturday to 6 ("Sat").
	 */
	public Map collectDeviceInfo() {
		Map ret = new HashMap();
		PackageInfo info = getInstalledPackageInfo(getPackageName());
		if (info == null) {
			ret.put("version", "unknown");
		} else {
			ret.put("version", info.versionName);
		}
		ret.put("device", Build.MODEL);
		ret.put("plugin", GameConstants.pluginVersion);
		ret.put("locale", Locale.getDefault().getDisplayName());
		if (AppSettings.isGoogleActive()) {
			ret.put("google", "active");
		} else {
			ret.put("google", String.valueOf(AppSettings.isGoogleEnabled()));
		}
		Calendar calendar = Calendar.getInstance();
		int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		ret.put("day", GameConstants.dayNames[index]);
		ret.put("hour",String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
		return ret;
	}

	/**
	 * Called by OnlineConfigReceiver. The listener callbacks run while the activities lock is
	 * held.
	 */
	void notifyOnlineConfigChanged(JSONObject json) {
		synchronized (activities) {
			for(int i = 0;i < activities.size();i++){
				Activity activity = (Activity)activities.get(i);
				Logger.debug("======"+activity+" onlineConfigureChanged method call======");
				if(activity instanceof ConfigListener){
					((ConfigListener)activity).configureChanged(json);
				}
			}
		}
	}

	public void unregisterActivity(Activity activity) {
		synchronized(activities){
			activities.remove(activity);
			Logger.debug("======"+activity+" unregister ======="+activities.size());
		}
	}
	
	public void dispatchConfigChanged(List updateAppList) {
		synchronized(activities){
			for(int i = 0;i < activities.size();i++){
				Activity activity = (Activity)activities.get(i);
				if(activity instanceof ConfigListener){
					((ConfigListener)activity).configureChanged(updateAppList);
				}
			}
		}
	}

	public AppSettings getSdkHelper() {
		return sdkHelper;
	}

	public boolean isPackageInstalled(String packageName){
		PackageInfo info = getInstalledPackageInfo(packageName);
		return info!=null;
	}
	
	/**
	 * A package that is not installed gives null, and isPackageInstalled relies on that.
	 */
	public PackageInfo getInstalledPackageInfo(String packageName){
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return info;
	}
}
