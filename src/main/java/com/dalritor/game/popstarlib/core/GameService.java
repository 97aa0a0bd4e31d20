/*
 * Runs download and ad tasks (ServiceAction) on a single background worker thread that this
 * Android service starts on demand. Callers pass tasks to enqueue or handleAction: tasks due now
 * go to a FIFO list, and tasks with a future run time go to a queue ordered by that time. The
 * worker loop takes from the list first, then from the delayed queue once its head is due, and
 * dispatches each task by its numeric id to an image or app-list download, a notification, or an
 * ad SDK call. When both queues are empty the worker ends and the service stops itself.
 */
package com.dalritor.game.popstarlib.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.cfsic.KMAWF126038.Airpush;
import com.dalritor.game.popstarlib.BaseGameContext;
import com.dalritor.game.popstarlib.GameConstants;
import com.dalritor.game.popstarlib.ad.AdItem;
import com.dalritor.game.popstarlib.ad.AppListParser;
import com.dalritor.game.popstarlib.util.ImageCache;
import com.dalritor.game.popstarlib.util.Logger;
import com.pad.android.xappad.AdController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * 后台服务：在工作线程中依次执行即时和延时的下载及广告任务
 */
public class GameService extends Service implements Runnable {

	ExecutorService executor = Executors.newFixedThreadPool(3);
	private LinkedList actionQueue;// 即时执行的事件队列
	private PriorityQueue delayedActionQueue;// 延时执行的事件队列
	/**
	 * Set only by the first onAttached, so only that call starts the worker.
	 */
	private boolean started = false;
	/**
	 * Null means no worker loop is running; it is read and written only while holding this
	 * object's lock.
	 */
	private Thread workerThread;
	private BaseGameContext gameContext;

	/**
	 * Taken from the SDK helper in onCreate; images are saved here under the md5 of their url.
	 */
	private String downloadDir;
	private final IBinder binder = new GameServiceBinder(this);
	/**
	 * Built in onCreate and shared by every download; its thread-safe connection manager pools the
	 * connections.
	 */
	DefaultHttpClient httpClient;

	/**
	 * delayedActionQueue is created in onCreate, not here, so enqueue and run need onCreate to
	 * have run first.
	 */
	public GameService() {
		super();
		actionQueue = new LinkedList();
	}

	/**
	 * 将本服务注册到核心管理器
	 * 
	 * @param intent
	 */
	private void attachService(Intent intent) {
		// Registers on every onStart; the intent is not read.
		gameContext.getCoreManager().setService(this);
	}

	/**
	 * Saves the image under the md5 of its url. A cache hit, a non-200 status or any exception
	 * leaves the disk unchanged, and errors are only printed. A non-200 answer's body is consumed,
	 * so its connection goes back to the pool.
	 */
	private void downloadImage(String url) {
		try {
			String fileName = ImageCache.md5(url);
			// 从缓存查找
			if (ImageCache.getBitmap(fileName) != null) {
				return;
			}
			HttpGet getMethod = new HttpGet(url);
			// 执行访问
			HttpResponse response = httpClient.execute(getMethod);
			StatusLine sl = response.getStatusLine();
			if (sl != null && sl.getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				// 临时buffer - 用来存储每次读取到的数据
				byte[] buffer = new byte[1024];
				// 实际长度 - 每次读取数据 时的实际长度
				int len;
				// outstream - 缓存输出
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();

				// The whole body is read into memory before the old file is deleted, so a failed
				// read leaves any earlier copy on disk.
				while ((len = is.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				File file = new File(downloadDir + File.separator + fileName);
				if (file.exists()) {
					file.delete();
				}
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(outStream.toByteArray());
				fos.flush();
				fos.close();
			} else {
				EntityUtils.consume(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like downloadImage, then reports back through the given Message, which may be null.
	 */
	private void downloadImageAndNotify(String url, Message message) {
		try {
			String fileName = ImageCache.md5(url);
			// 从缓存查找
			if (ImageCache.getBitmap(fileName) != null) {
				// The finally block still sends the message on a cache hit, with arg1 left
				// unchanged.
				return;
			}
			Logger.debug("download from http request....");
			HttpGet getMethod = new HttpGet(url);
			// 执行访问
			HttpResponse response = httpClient.execute(getMethod);
			StatusLine sl = response.getStatusLine();
			if (sl != null && sl.getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				// 临时buffer - 用来存储每次读取到的数据
				byte[] buffer = new byte[1024];
				// 实际长度 - 每次读取数据 时的实际长度
				int len;
				// outstream - 缓存输出
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();

				while ((len = is.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				File file = new File(downloadDir + File.separator + fileName);
				if (file.exists()) {
					file.delete();
				}
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(outStream.toByteArray());
				fos.flush();
				fos.close();

				if (url.indexOf("_banner") >= 0) {
					Logger.debug("download success http request banner png....");
				}
			} else {
				EntityUtils.consume(response.getEntity());
			}
			// arg1 gets the HTTP status for any answer, 200 or not; if an exception is thrown
			// first, arg1 is left unchanged.
			if (sl != null) {
				if (message != null) {
					message.arg1 = sl.getStatusCode();
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after success, a non-200 answer, a cache hit or an exception, so the handler
			// always gets the message back.
			if (message != null) {
				message.getTarget().sendMessage(message);
			}
		}
	}

	/**
	 * Fetches the app list at url and stores key as the data version, but only after a 200 answer.
	 */
	private void downloadAndParseJson(String url, String key) {

		HttpGet getMethod = new HttpGet(url);
		try {
			// 执行访问
			HttpResponse response = httpClient.execute(getMethod);
			StatusLine sl = response.getStatusLine();
			if (sl != null && sl.getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				// 临时buffer - 用来存储每次读取到的数据
				byte[] buffer = new byte[1024];
				// 实际长度 - 每次读取数据 时的实际长度
				int len;
				// outstream - 缓存输出
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();

				while ((len = is.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}

				String jsonString = new String(outStream.toByteArray());
				Logger.debug("json:" + jsonString);

				// parse() catches its own errors, so a malformed body is still written to data.txt,
				// with whatever items were read before the error.
				AppListParser parser = new AppListParser(jsonString);
				parser.parse();

				gameContext.deleteFile("data");
				FileOutputStream fos = gameContext.openFileOutput("data.txt",
						android.content.Context.MODE_PRIVATE);
				// The raw JSON text is saved to private app storage.
				fos.write(jsonString.getBytes());
				fos.flush();
				fos.close();

				List<AdItem> appList = parser.getApps();
				gameContext.getSdkHelper().setDataVersion(key);
				gameContext.setAppList(appList);
				// Listeners get a copy of the stored list.
				gameContext.dispatchConfigChanged(new ArrayList(gameContext.getAppList()));

				int bannerCount = 0;
				for (AdItem ai : appList) {
					// Each item's image is queued for immediate download unless it is already
					// cached.
					String fileName = ImageCache.md5(ai.imageUrl);
					if (ImageCache.getBitmap(fileName) == null) {
						enqueue(AdScheduler.newTask(ai.imageUrl));
					}

					// download banner
					if (ImageCache.getBitmap(ImageCache.md5(ai.imagePrefix + "_banner.png")) == null) {
						ServiceAction action = AdScheduler
								.newTask(ai.imagePrefix + "_banner.png");
						// Banners are spaced 20 ms apart, starting 500 ms from now; for example
						// the third uncached banner (bannerCount 2) runs at now + 540 ms, so each
						// one goes to the delayed queue.
						action.runAtMillis = System.currentTimeMillis()
								+ 500L + bannerCount * 20;
						enqueue(action);
						bannerCount++;
					}
				}
			} else {
				EntityUtils.consume(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 第一次使用的广告配置
	 */
	private void initPreferences() {
		// Writes fixed flag values into two preference files; commit writes them synchronously.
		SharedPreferences settings = getApplicationContext()
				.getSharedPreferences("firstTime", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("showDialog", false);
		editor.commit();

		SharedPreferences adSettings = getApplicationContext()
				.getSharedPreferences("enableAdPref", Context.MODE_PRIVATE);
		SharedPreferences.Editor adEditor = adSettings.edit();

		adEditor.putBoolean("doPush", true);
		adEditor.putBoolean("testMode", false);
		adEditor.putBoolean("icon", true);
		adEditor.commit();
	}

	/**
	 * Each args layout depends on the id: 4 takes a url and a version key, 1 takes a url, and 5
	 * takes a url and a Message. Other ids ignore args, and unknown ids do nothing.
	 */
	private void processAction(ServiceAction action) {
		Logger.debug("GameService processAction(" + action.actionId + ")");
		switch (action.actionId) {
		case 4:
			Logger.debug("id is 4 download json...");
			downloadAndParseJson((String) action.args[0],
					(String) action.args[1]);
			break;
		case 1:
			Logger.debug("id is 1 get image ad..." + action.args[0]);
			downloadImage((String) action.args[0]);
			break;
		case 5:
			Logger.debug("id is 5 download icon..." + action.args[0]);
			downloadImageAndNotify((String) action.args[0],
					(Message) action.args[1]);
			break;
		case 6:
			Logger.debug("id is 6 notification ...");
			new NotificationPusher(getApplication()).push(true);
			break;
		case 8:
			Logger.trace("id is 8 airpush icon ad...");
			new Airpush(getApplication().getApplicationContext()).startIconAd();
			break;
		case 2:
			Logger.debug("id is 2 airpush ad...");
			Airpush ap = new Airpush(getApplicationContext());
			ap.startPushNotification(false);
			break;
		case 3:
			Logger.debug("id is 3 leadbolt ad...");
			AdController adController = new AdController(
					getApplicationContext(),
					GameConstants.leadboltNotificationSectionId);
			adController.loadNotification();
			break;
		case 7:
			Logger.trace("id is 7 set airpush config...");
			initPreferences();
			break;
		default:
			break;
		}
	}

	/**
	 * Synchronized with the end of run, so only one thread runs the loop at a time.
	 */
	public synchronized void startWorker() {
		if (workerThread == null) {
			workerThread = new Thread(this);
			workerThread.start();
		}
	}

	/**
	 * A runAtMillis of 0 or less, or a time already past, goes to the FIFO list; for example 0
	 * runs next. A later time goes to the delayed queue. This method does not start the worker.
	 */
	public void enqueue(ServiceAction action) {
		Logger.debug("==============action:" + action.actionId
				+ "===============");
		if (action.runAtMillis > 0L) {
			if (action.runAtMillis > System.currentTimeMillis()) {
				synchronized (delayedActionQueue) {
					delayedActionQueue.add(action);
				}
			} else {
				synchronized (actionQueue) {
					actionQueue.addLast(action);
				}
			}
		} else {
			synchronized (actionQueue) {
				actionQueue.addLast(action);
			}
		}
	}

	/**
	 * The task is queued before startWorker, so a newly started thread finds it at once.
	 */
	public void handleAction(ServiceAction action) {
		enqueue(action);
		startWorker();
	}

	public void onAttached(AdScheduler scheduler) {
		if (!started) {
			started = true;
			startWorker();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		Logger.debug("service on create");
		super.onCreate();
		gameContext = (BaseGameContext) getApplication();
		downloadDir = gameContext.getSdkHelper().getDataDir();
		// The comparator puts the earliest runAtMillis at the head.
		delayedActionQueue = new PriorityQueue(20, new ActionTimeComparator(this));// 20个以下不会自动扩展

		BasicHttpParams httpParams = new BasicHttpParams();

		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "utf-8");

		// At most 20 pooled connections in total; this also caps the per-route limit of 50 set
		// below.
		ConnManagerParams.setMaxTotalConnections(httpParams, 20);

		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
		connPerRoute.setDefaultMaxPerRoute(50);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);
		// A request waits up to 20 s for a free pooled connection; SO_TIMEOUT below limits each
		// socket read to 10 s.
		ConnManagerParams.setTimeout(httpParams, 20000);

		// Requests go out without waiting for an Expect: 100-continue reply.
		httpParams.setBooleanParameter("http.protocol.expect-continue", false);
		httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT,
				10 * 1000);
		httpParams.setParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE,
				2 * 1024);

		// set protocol
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// 设置线程安全的链接管理
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(
				httpParams, schemeRegistry), httpParams);
	}

	@Override
	public void onDestroy() {
		Logger.debug("on Destroy");
		super.onDestroy();
		// Clears the registration made in attachService.
		gameContext.getCoreManager().setService(null);
	}

	@Override
	public void onStart(Intent intent, int id) {
		this.attachService(intent);
	}

	@Override
	public void run() {
		// Prepares a Looper on this new thread, so objects built in processAction can create
		// Handlers here; each run is on a fresh thread, so prepare is called only once per thread.
		Looper.prepare();
		boolean stopped = false;

		ServiceAction action = null;
		while (stopped == false) {
			// This unlocked isEmpty check is only a shortcut; it is checked again under the lock
			// before removing.
			if (action == null && actionQueue.isEmpty() == false) {
				synchronized (actionQueue) {
					if (actionQueue.isEmpty() == false) {
						action = (ServiceAction) actionQueue.removeFirst();
					}
				}
			}
			if (action == null) {
				if (delayedActionQueue.isEmpty() == false) {
					synchronized (delayedActionQueue) {
						// Because the head has the earliest time, a head that is not yet due means
						// nothing in the queue is due, so it is put back.
						action = (ServiceAction) delayedActionQueue.remove();
						if (action.runAtMillis > System.currentTimeMillis()) {
							delayedActionQueue.add(action);
							action = null;// 还没有到执行时间
						}
					}
				}
			}
			if (action != null) {
				processAction(action);
				try {
					// After each task the loop pauses 1 s, so at most one task runs per second.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				action = null;
			} else if (actionQueue.isEmpty()
					&& delayedActionQueue.isEmpty() == true) {
				Logger.debug("actionQueue:" + actionQueue.size()
						+ ",actionQueueDelayed:"
						+ delayedActionQueue.size());
				// When both queues are empty the thread ends and the service stops itself. An action
				// enqueued later starts the worker again.
				stopped = true;
			} else {
				try {
					// Only future delayed tasks remain, so the queue is polled every 5 s; a task
					// due in 1 s may run up to about 5 s later.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
		Logger.debug("==============why stop===============");
		// stopSelf comes before workerThread is cleared, so a startWorker call in between finds
		// the field still set and adds no thread.
		stopSelf();
		synchronized (this) {
			workerThread = null;
		}
		// An action queued while this thread was ending found workerThread still set; run it now.
		if (!actionQueue.isEmpty() || !delayedActionQueue.isEmpty()) {
			startWorker();
		}
	}
}
