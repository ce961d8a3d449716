/*
 * Callback receiving either the response as a String or the VolleyError.
 */
package com.miladex.volly;

import com.android.volley.VolleyError;

public interface RequestListener {

	public void requestSuccess(String result);
	
	public void requestError(VolleyError error);
	
}
