/*
 * Sends form-encoded POSTs through a single, lazily created Volley queue. Each reply becomes
 * either a raw String or an object parsed by Gson. Both post overloads wrap the caller's listener
 * in Volley success and error listeners and queue a PostRequest. Volley parses the body off the
 * main thread in parseNetworkResponse, then hands the result to deliverResponse or the error to
 * the error listener.
 */
package com.miladex.volly;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Form POSTs through one Volley queue. Replies are read as UTF-8; callbacks run on the main thread.
 */
public class IRequest {

	private static final int TIMEOUT_MS = 10000;

	private static final Gson gson = new Gson();

	private static RequestQueue requestQueue;

	private static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			// The application context is used so that the long-lived static queue does not keep an
			// activity alive.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	/**
	 * 返回的JSON解析成classOfT
	 */
	public static <T> void post(Context context, String url, Class<T> classOfT,
			RequestParams params, final RequestJsonListener<T> l) {
		// A reply that is not valid JSON for classOfT, or an empty body, reaches requestError as a
		// ParseError.
		getRequestQueue(context).add(new PostRequest<T>(url, classOfT, params,
				new Response.Listener<T>() {
					@Override
					public void onResponse(T result) {
						l.requestSuccess(result);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						l.requestError(error);
					}
				}));
	}

	/**
	 * 返回原始字符串
	 */
	public static void post(Context context, String url, RequestParams params,
			final RequestListener l) {
		getRequestQueue(context).add(new PostRequest<String>(url, String.class, params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						l.requestSuccess(result);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						l.requestError(error);
					}
				}));
	}

	private static class PostRequest<T> extends Request<T> {

		private final Class<T> classOfT;
		private final Map<String, String> params;
		private final Response.Listener<T> listener;

		PostRequest(String url, Class<T> classOfT, RequestParams params,
				Response.Listener<T> listener, Response.ErrorListener errorListener) {
			super(Method.POST, url, errorListener);
			this.classOfT = classOfT;
			// params must not be null. The map is kept, not copied, so put calls made before
			// Volley sends the request still go out.
			this.params = params.getParams();
			this.listener = listener;
			// 不缓存、不重试：POST只发送一次
			setShouldCache(false);
			// With zero retries, a timed-out POST is reported as an error after 10 s instead of
			// being sent a second time.
			setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		}

		@Override
		protected Map<String, String> getParams() {
			// Volley encodes this map as the application/x-www-form-urlencoded body, using its
			// params encoding, which is UTF-8 by default.
			return params;
		}

		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			try {
				// The body is decoded as UTF-8, whatever charset the response header names.
				String body = new String(response.data, "UTF-8");
				// String replies skip Gson. For other types, an empty body makes Gson return null,
				// which the check below turns into a ParseError.
				T result = classOfT == String.class ? classOfT.cast(body)
						: gson.fromJson(body, classOfT);
				if (result == null) {
					return Response.error(new ParseError(response));
				}
				// Cache headers are still parsed, but setShouldCache(false) keeps the entry from
				// being stored.
				return Response.success(result,
						HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException e) {
				return Response.error(new ParseError(e));
			} catch (JsonParseException e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(T response) {
			// Only successes arrive here. Errors go to the ErrorListener passed to the superclass.
			listener.onResponse(response);
		}
	}
}
