/*
 * Callback receiving either a parsed result of type T or the VolleyError.
 */
package com.miladex.volly;

import com.android.volley.VolleyError;

public interface RequestJsonListener<T> {

	public void requestSuccess(T result);
	
	public void requestError(VolleyError error);
	
}
