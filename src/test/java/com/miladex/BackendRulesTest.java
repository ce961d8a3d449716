package com.miladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.android.volley.VolleyError;
import com.miladex.bean.MyOrderCourseBean;
import com.miladex.bean.MyUserInfoBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.DateUtils;
import com.miladex.utils.MD5Utils;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The backend's rules that the jobs rest on, asked through the app's own request classes. */
public class BackendRulesTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private Object reply;

	private static RequestParams params(String token, String... kv) {
		RequestParams p = new RequestParams();
		p.put("token", token);
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		return p;
	}

	private String post(String url, RequestParams params) {
		reply = null;
		IRequest.post(context, url, params, new RequestListener() {
			public void requestSuccess(String result) {
				reply = result;
			}

			public void requestError(VolleyError error) {
				reply = error;
			}
		});
		waitFor(() -> reply != null);
		return (String) reply;
	}

	@SuppressWarnings("unchecked")
	private <T> T post(String url, Class<T> type, String... kv) {
		reply = null;
		IRequest.post(context, url, type, params(UrlConfig.getCEncryKeyStr(), kv), new RequestJsonListener<T>() {
			public void requestSuccess(T result) {
				reply = result;
			}

			public void requestError(VolleyError error) {
				reply = error;
			}
		});
		waitFor(() -> reply != null);
		return (T) reply;
	}

	@Test
	public void loginRefusesWrongPasswordAndUnknownUser() {
		MyUserInfoBean r = post(UrlConfig.getMyLogin(), MyUserInfoBean.class, "username", PHONE, "password", "654321");
		assertFalse(r.success);
		assertEquals(3, r.msg);
		r = post(UrlConfig.getMyLogin(), MyUserInfoBean.class, "username", "13000000000", "password", PASSWORD);
		assertFalse(r.success);
		assertEquals(0, r.msg);
	}

	@Test
	public void tokenWithoutKeyIsRefused() {
		assertEquals("{\"success\":false,\"msg\":-1}",
				post(UrlConfig.getMyInfo(), params(MD5Utils.GetMD5Code(DateUtils.getCurrentDate()), "userid", "1")));
	}

	@Test
	public void submittedCourseOrderIsUnpaidUntilCancelled() throws Exception {
		String token = UrlConfig.getCEncryKeyStr();
		String renum = new JSONObject(post(UrlConfig.getFindCourseDoSummit(), params(token, "kc_id", "2", "userid", "1")))
				.getJSONObject("data").getString("re_num");
		MyOrderCourseBean.MyOrderCourseItem row = unpaid(renum);
		assertEquals(0, row.re_status);
		assertEquals("日语N2全程班", row.kc_title);
		assertEquals("{\"success\":true,\"msg\":1}", post(UrlConfig.getMyOrderCourseCancle(), params(token, "renum", renum)));
		assertNull(unpaid(renum));
	}

	private MyOrderCourseBean.MyOrderCourseItem unpaid(String renum) {
		MyOrderCourseBean list = post(UrlConfig.getMyOrderCourse(), MyOrderCourseBean.class, "userid", "1", "status", "0");
		for (MyOrderCourseBean.MyOrderCourseItem row : list.data) {
			if (row.re_num.equals(renum)) {
				return row;
			}
		}
		return null;
	}
}
