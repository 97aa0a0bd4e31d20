/*
 * Feeds AppListParser a JSON object whose keys are categories, each holding a list of app entries,
 * and checks the AdItems that parse() builds.
 */
package com.dalritor.game.popstarlib.ad;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListParserTest {
	@Test
	public void parsesEveryCategoryIntoItemsWithAPackage() {
		AppListParser parser = new AppListParser("{\"hot\":[{\"icon\":\"http://h/i/a.png\",\"name\":\"A\",\"desc\":\"dA\","
				+ "\"pname\":\"p.a\",\"url\":\"market://details?id=x\"},{\"name\":\"no package\"},{\"url\":\"market://details?id=p.b\",\"dlink\":\"http://h\"}],"
				+ "\"new\":[{\"pname\":\"p.c\",\"dlink\":\"http://d\"},{\"pname\":\"p.d\",\"dlink\":\"http://e\"}]}");
		parser.parse();
		List<AdItem> apps = parser.getApps();
		// Three hot entries and two new ones make 5; the entry with neither pname nor a market
		// link is dropped, which leaves 4.
		assertEquals(4, apps.size());
		AdItem a = apps.get(0);
		// imagePrefix is the icon URL without ".png", and category is the key the entry sat under.
		assertEquals(Arrays.asList("http://h/i/a.png", "http://h/i/a", "A", "dA", "p.a", "market://details?id=x", "hot"),
				Arrays.asList(a.imageUrl, a.imagePrefix, a.title, a.description, a.packageName, a.marketUrl, a.category));
		// Without pname the package comes from the market link.
		assertEquals("p.b", apps.get(1).packageName);
		// A category's first dlink applies to each of its items.
		assertEquals("http://h/p.a.apk", a.downloadUrl);
		assertEquals("http://d/p.d.apk", apps.get(3).downloadUrl);
		assertEquals("new", apps.get(3).category);
	}
}
