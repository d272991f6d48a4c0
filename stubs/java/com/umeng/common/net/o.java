// Stand-in for the Umeng common SDK's request base (com.umeng.common.net.o).
package com.umeng.common.net;

import org.json.JSONObject;

public abstract class o {

	/** The address the request goes to. */
	protected String b;

	/** The base address its query is appended to. */
	protected String c_3;

	/** The request body. */
	public abstract JSONObject a();

	/** The address with the query. */
	public abstract String b();

	public abstract String c();
}
