/*
 * Pins how PostResultModel turns a JSON reply into a result code and a toast. The six texts t0 to
 * t5 make the latest toast show which index was chosen. A success with msg n picks tn, and a
 * failure with msg -1 or -2 picks t4 or t5.
 */
package com.miladex.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The reply codes that every form's result toast rests on. */
@RunWith(RobolectricTestRunner.class)
public class PostResultModelTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private int str(String reply) {
		return PostResultModel.getPostResutlStr(context, reply, "t0", "t1", "t2", "t3", "t4", "t5");
	}

	@Test
	public void getPostResutlStrMapsSuccessAndFailureCodes() {
		// On success the code is the msg value and the toast is the text at that index, so 1 gives
		// t1.
		assertEquals(1, str("{\"success\":true,\"msg\":1}"));
		assertEquals("t1", ShadowToast.getTextOfLatestToast());
		assertEquals(2, str("{\"success\":true,\"msg\":2}"));
		assertEquals("t2", ShadowToast.getTextOfLatestToast());
		// A failure with -1 shows t4 and one with -2 shows t5, which is index 3 minus the code.
		assertEquals(-1, str("{\"success\":false,\"msg\":-1}"));
		assertEquals("t4", ShadowToast.getTextOfLatestToast());
		assertEquals(-2, str("{\"success\":false,\"msg\":-2}"));
		assertEquals("t5", ShadowToast.getTextOfLatestToast());
		// A failing reply with a non-negative msg picks the text at that index, so 3 gives t3 and
		// 0 gives t0.
		assertEquals(3, str("{\"success\":false,\"msg\":3}"));
		assertEquals("t3", ShadowToast.getTextOfLatestToast());
		assertEquals(0, str("{\"success\":false,\"msg\":0}"));
		assertEquals("t0", ShadowToast.getTextOfLatestToast());
		// M27, M28: a reply that lacks msg or does not parse is read on its own, not with the codes before it
		assertEquals(1, str("{\"success\":true,\"msg\":1}"));
		// A reply that is not JSON gives 0 and t0, even right after a success with code 1.
		assertEquals(0, str("<html>"));
		assertEquals("t0", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, str("{\"success\":false,\"msg\":-1}"));
		// A reply that lacks msg also gives 0 and t0, regardless of the -1 that came before it.
		assertEquals(0, str("{\"success\":false}"));
		assertEquals("t0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getPostResutlShowsFirstToastOnSuccessAndMinusKOtherwise() {
		// A success returns msg and shows the first text.
		assertEquals(5, PostResultModel.getPostResutl(context, "{\"success\":true,\"msg\":5}", "ok", "a", "b", "c", "d", "e"));
		assertEquals("ok", ShadowToast.getTextOfLatestToast());
		// A failure with -k shows the k-th of the five later texts, so -3 gives "c" and -5 gives
		// "e".
		PostResultModel.getPostResutl(context, "{\"success\":false,\"msg\":-3}", "ok", "a", "b", "c", "d", "e");
		assertEquals("c", ShadowToast.getTextOfLatestToast());
		PostResultModel.getPostResutl(context, "{\"success\":false,\"msg\":-5}", "ok", "a", "b", "c", "d", "e");
		assertEquals("e", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getPostResutlArrayReturnsCodeAndOrderNumber() {
		// On success the array holds the code as a string and the order number from renum.
		assertArrayEquals(new String[] { "1", "R100" }, PostResultModel.getPostResutlArray(context,
				"{\"success\":true,\"msg\":1,\"renum\":\"R100\"}", "ok", "a", "b", "c", "d", "e"));
		PostResultModel.getPostResutlArray(context, "{\"success\":false,\"msg\":-2}", "ok", "a", "b", "c", "d", "e");
		// A failure with -2 shows the second failure text.
		assertEquals("b", ShadowToast.getTextOfLatestToast());
	}
}
