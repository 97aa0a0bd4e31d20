/*
 * Runs a loopback HTTP server for the app-list tests on a port the system picks. Its handler runs
 * on the server's own threads: it logs each request's client port and path and answers from files.
 * Tests point AdItems at base through item(). Because results reach the app through the main
 * Looper, tests poll with waitFor; stop releases the port.
 */
package com.dalritor.game.popstarlib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalritor.game.popstarlib.ad.AdItem;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Loopback HTTP server for the app-list tests: serves the bodies put in files (404 otherwise) and
 * records the paths asked for. Creating one also resets the shell (Shell.reset).
 */
public class AppListServer {
	/**
	 * Concurrent and synchronized collections are used because the handler touches them on server
	 * threads while the test thread reads them.
	 */
	public final Map<String, byte[]> files = new ConcurrentHashMap<>();
	public final List<String> hits = Collections.synchronizedList(new ArrayList<>());
	/** The client's port for each hit, which tells a reused connection from a new one. */
	public final List<Integer> ports = Collections.synchronizedList(new ArrayList<>());
	public final String base;
	private final HttpServer server;

	public AppListServer() throws Exception {
		Shell.reset();
		// Port 0 lets the system choose a free port, which is read back into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			ports.add(ex.getRemoteAddress().getPort());
			hits.add(ex.getRequestURI().getPath());
			byte[] body = files.get(ex.getRequestURI().getPath());
			// A length of -1 sends the 404 with no body; a found file is sent with its exact byte
			// length.
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** An app whose icon is base/pkg.png and banner base/pkg_banner.png. */
	public AdItem item(String pkg) {
		AdItem item = new AdItem();
		item.packageName = pkg;
		item.title = "T" + pkg;
		item.description = "D" + pkg;
		item.imageUrl = base + "/" + pkg + ".png";
		// imagePrefix has no extension, so for "p.a" the icon is base/p.a.png, and the title and
		// description are "Tp.a" and "Dp.a".
		item.imagePrefix = base + "/" + pkg;
		item.marketUrl = "market://details?id=" + pkg;
		return item;
	}

	/** Runs the main Looper until the condition holds; fails after 6 s. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 6000;
		// The first idle runs work already posted before the first check; each pass sleeps 20 ms
		// so server and download threads can progress.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
