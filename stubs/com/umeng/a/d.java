// Stand-in for the Umeng online-config listener interface.
package com.umeng.a;

public interface d {
	void a(org.json.JSONObject json);
}
