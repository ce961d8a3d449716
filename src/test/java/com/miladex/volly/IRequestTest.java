/*
 * Sends real form POSTs through IRequest and checks what reaches each listener: a filled bean, the
 * raw reply text, or a VolleyError. Each listener callback writes its result or error into the
 * shared reply field. await blocks until that field is set, then clears it, so a test can make
 * several calls in a row. Because of this, each call must be awaited before the next one is sent.
 */
package com.miladex.volly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.miladex.AppTest;
import com.miladex.bean.MyUserInfoBean;
import com.miladex.config.UrlConfig;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The form POST every screen sends and how its reply or failure comes back. */
public class IRequestTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private Object reply;

	/**
	 * Always puts the token first, then reads the rest as key and value pairs, so an odd count
	 * throws.
	 */
	private static RequestParams params(String... kv) {
		RequestParams p = new RequestParams();
		p.put("token", UrlConfig.getCEncryKeyStr());
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		return p;
	}

	private <T> RequestJsonListener<T> bean() {
		return new RequestJsonListener<T>() {
			public void requestSuccess(T result) {
				reply = result;
			}

			public void requestError(VolleyError error) {
				reply = error;
			}
		};
	}

	private RequestListener raw() {
		return new RequestListener() {
			public void requestSuccess(String result) {
				reply = result;
			}

			public void requestError(VolleyError error) {
				reply = error;
			}
		};
	}

	/**
	 * Clearing reply before returning means the next await waits for a new answer instead of
	 * seeing the old one.
	 */
	private Object await() {
		waitFor(() -> reply != null);
		Object r = reply;
		reply = null;
		return r;
	}

	@Test
	public void formFieldsReachServerAndReplyFillsBean() {
		IRequest.post(context, UrlConfig.getMyLogin(), MyUserInfoBean.class, params("username", PHONE, "password", PASSWORD), bean());
		MyUserInfoBean user = (MyUserInfoBean) await();
		assertTrue(user.success);
		assertEquals("1", user.data.u_id);
		assertEquals("小明", user.data.u_nickname);
		assertEquals(PHONE, user.data.u_phone);
	}

	@Test
	public void rawOverloadHandsOverUtf8ReplyAndSkipsNullFields() {
		// The null userid value checks that fields with no value are left out of the form.
		IRequest.post(context, UrlConfig.getFindScreenChooseSchool(), params("city", "深圳", "userid", null), raw());
		assertEquals("{\"success\":true,\"msg\":1,\"data\":\"福田新知教育,南山科技学院\"}", await());
	}

	@Test
	public void failuresReachRequestError() throws Exception {
		IRequest.post(context, "http://edu-app.example/index.php/api/nosuch", MyUserInfoBean.class, params(), bean());
		// An unknown path reaches requestError with the server's status code.
		assertEquals(404, ((VolleyError) await()).networkResponse.statusCode);
		// findsc's data is a text, the bean's data an object
		IRequest.post(context, UrlConfig.getFindScreenChooseSchool(), MyUserInfoBean.class, params(), bean());
		assertTrue(await() instanceof ParseError);
		// Binding port 0 gets a free port, and closing it leaves nothing listening there. Pointing
		// http.proxyPort at that port makes the connection fail, so the listener gets a
		// NoConnectionError.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		IRequest.post(context, UrlConfig.getMyLogin(), params("username", PHONE, "password", PASSWORD), raw());
		assertTrue(await() instanceof NoConnectionError);
	}
}
