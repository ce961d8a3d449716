/*
 * Drives the course screens of the Find tab end to end: the course list, course details, sign-up,
 * payment with vouchers and red packets, favourites, comments, schedule, map, bus lines and
 * sharing. Robolectric only records the activities a screen starts, so each test reads the
 * recorded intent with next() and starts the target screen itself with start(), carrying the flow
 * from screen to screen. Server replies arrive asynchronously, so every read of loaded data
 * follows a waitFor on a view that only fills once the reply is bound. Order-changing tests call
 * login() first, and count unpaid orders before and after the step under test.
 */
package com.miladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.activity.FindChooseDiscountRedpickActivity;
import com.miladex.activity.FindCourseAllCommentActivity;
import com.miladex.activity.FindCourseDetailsActivity;
import com.miladex.activity.FindCourseLocationActivity;
import com.miladex.activity.FindCoursePayActivity;
import com.miladex.activity.FindCoursePlanActivity;
import com.miladex.activity.FindCourseRouteListActivity;
import com.miladex.activity.FindCourseSummitActivity;
import com.miladex.activity.FindSchoolDetalisActivity;
import com.miladex.activity.MainActivity;
import com.miladex.activity.MyLoginActivity;
import com.miladex.activity.MyOrderCourseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import pay.PayProvider;

public class FindCourseJobsTest extends AppTest {

	/**
	 * Unlike the inherited next(activity, type), this checks no class and returns null when
	 * nothing was started. Each call takes the intent off the shadow's queue, so two calls in a
	 * row see two separate starts.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Lays the list out and taps its row. */
	private static void tapRow(ListView list, int position) {
		// A list has no child views until it is measured and laid out. The 2000-pixel height gives
		// room for every row the tests tap, so getChildAt(position) matches the adapter position
		// only while the first visible row is row 0.
		int exactly = View.MeasureSpec.EXACTLY;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly));
		list.layout(0, 0, 480, 2000);
		// The id passed is the position itself, which is what the screens' item listeners receive
		// as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/**
	 * Opens a course's details and waits for the title, which stays empty until the server's reply
	 * has been bound; every other field is read only after this.
	 */
	private static FindCourseDetailsActivity details(String courseId) {
		FindCourseDetailsActivity details = start(FindCourseDetailsActivity.class,
				new Intent().putExtra("courseId", courseId));
		waitFor(() -> text(details, R.id.tvCourseTitle).length() > 0);
		return details;
	}

	/** F3 → F4 for a logged-in user: the pay screen's intent. */
	private static Intent book(String courseId) {
		FindCourseDetailsActivity details = details(courseId);
		click(details, R.id.tvSignUp);
		FindCourseSummitActivity summit = start(FindCourseSummitActivity.class, next(details));
		// The summit screen loads the order's course itself, so its title is the signal that
		// tvGoToPay has something to submit.
		waitFor(() -> text(summit, R.id.tvCouseTitle).length() > 0);
		click(summit, R.id.tvGoToPay);
		// The summit screen finishes once the server has created the order, and only then has it
		// started the pay screen whose intent is returned.
		waitFor(summit::isFinishing);
		return next(summit);
	}

	/**
	 * Waits for at least one row, so it times out rather than returning 0 when the user has no
	 * unpaid orders.
	 */
	private static int unpaidOrders() {
		MyOrderCourseActivity orders = start(MyOrderCourseActivity.class, null);
		ListView list = orders.findViewById(R.id.lvOrderList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list.getAdapter().getCount();
	}

	// F3: a row of the Find tab's course list opens the course's details from the server.
	@Test
	public void courseListRowOpensDetails() {
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.rb_find);
		ListView list = main.findViewById(R.id.lvOrderList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		tapRow(list, 0);
		Intent intent = next(main);
		// Row 0 of the Find tab's course list is course 3 in the seed data, not course 1.
		assertEquals("3", intent.getStringExtra("courseId"));
		FindCourseDetailsActivity details = start(FindCourseDetailsActivity.class, intent);
		waitFor(() -> text(details, R.id.tvCourseTitle).length() > 0);
		assertEquals("课程详情", text(details, R.id.tvSchNewChoFavTitle));
		assertEquals("少儿英语启蒙", text(details, R.id.tvCourseTitle));
		assertEquals("1280.00", text(details, R.id.tvNowPrice));
		assertEquals("原价¥1600.00", text(details, R.id.tvOrgPrice));
		assertEquals("Emma", text(details, R.id.tvTearcher));
		assertEquals("1/2", text(details, R.id.ivCourseImgArr));
		// The course's dates are only checked for their yyyy.MM.dd-yyyy.MM.dd shape, not for
		// particular days.
		assertTrue(text(details, R.id.tvCourseTime).matches("\\d{4}\\.\\d{2}\\.\\d{2}-\\d{4}\\.\\d{2}\\.\\d{2}"));
		assertEquals("（已报名0人，20人起开班）", text(details, R.id.tvOpenCourseLimit));
		assertEquals("天河博学教育", text(details, R.id.tvSchoolTitle));
		assertEquals("广州天河区石牌街道天河路100号", text(details, R.id.tvCourseAdress));
		assertEquals("2", text(details, R.id.tvCourseCmtNumber));
		assertEquals(2, ((ListView) details.findViewById(R.id.lvCommentList)).getAdapter().getCount());
		assertTrue(shown(details, R.id.tvSignUp));
		assertFalse(shown(details, R.id.tvStopSignUp));
	}

	// F3: a course whose sign-up has closed offers the closed button instead of sign-up.
	@Test
	public void closedCourseHidesSignUp() {
		FindCourseDetailsActivity details = details("10");
		assertFalse(shown(details, R.id.tvSignUp));
		assertTrue(shown(details, R.id.tvStopSignUp));
		assertFalse(shown(details, R.id.llResidueView));
	}

	// F4: signing up submits the order and opens the pay screen with it; it is then unpaid.
	@Test
	public void signUpCreatesOrderAndOpensPayScreen() {
		login();
		// Counted before signing up, so the new order shows as exactly one more row at the end.
		int unpaid = unpaidOrders();
		FindCourseDetailsActivity details = details("1");
		click(details, R.id.tvSignUp);
		Intent intent = next(details);
		assertEquals(FindCourseSummitActivity.class.getName(), intent.getComponent().getClassName());
		FindCourseSummitActivity summit = start(FindCourseSummitActivity.class, intent);
		waitFor(() -> text(summit, R.id.tvCouseTitle).length() > 0);
		assertEquals("提交订单", text(summit, R.id.tvSchNewChoFavTitle));
		assertEquals("¥2980.00", text(summit, R.id.tvNewPrice));
		assertEquals("广州天河区石牌街道天河路100号", text(summit, R.id.tvCourseAdss));
		assertEquals(PHONE, text(summit, R.id.tvPhoneNum));
		click(summit, R.id.tvGoToPay);
		waitFor(summit::isFinishing);
		Intent pay = next(summit);
		assertEquals(FindCoursePayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("雅思7分冲刺班", pay.getStringExtra("re_title"));
		// The price travels to the pay screen as the string "2980.00", not as a number.
		assertEquals("2980.00", pay.getStringExtra("re_price"));
		assertTrue(pay.getStringExtra("re_num").length() > 0);
		assertTrue(pay.getStringExtra("re_id").length() > 0);
		assertEquals(unpaid + 1, unpaidOrders());
	}

	// F4, F6: logged out, signing up and favouriting lead to the login screen and send nothing.
	@Test
	public void loggedOutSignUpAndFavouriteOpenLogin() {
		FindCourseDetailsActivity details = details("1");
		// Logged out, nothing reaches the server, so there is no reply to wait for and the next
		// intent can be read at once.
		click(details, R.id.tvSignUp);
		assertEquals(MyLoginActivity.class.getName(), next(details).getComponent().getClassName());
		click(details, R.id.tvCollect);
		assertEquals(MyLoginActivity.class.getName(), next(details).getComponent().getClassName());
		// The favourite button stays in its un-favourited state, because the logged-out tap
		// changed nothing.
		assertTrue(shown(details, R.id.tvCollect));
	}

	// F5: pay an order with a voucher and a red packet; paid, it leaves the unpaid orders.
	@Test
	public void payWithVoucherAndRedPacket() {
		login();
		// Built from course 1's booking, priced ¥2980.00.
		FindCoursePayActivity pay = start(FindCoursePayActivity.class, book("1"));
		// Counted after booking, so the new unpaid order is included and paying must remove
		// exactly one row.
		int unpaid = unpaidOrders();
		assertEquals("雅思7分冲刺班", text(pay, R.id.tv_CourseTitle));
		assertEquals("¥2980.00", text(pay, R.id.tv_OrderPrice));
		click(pay, R.id.tv_Choose_Discount_Redpick);
		// The chooser is started for a result, so it appears in the for-result queue, together
		// with the request code that receiveResult needs.
		ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
		FindChooseDiscountRedpickActivity choose = start(FindChooseDiscountRedpickActivity.class, request.intent);
		ListView vouchers = choose.findViewById(R.id.lvVourcher), packets = choose.findViewById(R.id.lvRedpick);
		// Both adapters must exist before their row counts are read, since the two lists are
		// filled by separate replies.
		waitFor(() -> vouchers.getAdapter() != null && packets.getAdapter() != null);
		assertEquals(2, vouchers.getAdapter().getCount());
		assertEquals(3, packets.getAdapter().getCount());
		tapRow(vouchers, 0);
		// Voucher row 0 is worth 50 and packet row 2 is worth 20.
		tapRow(packets, 2);
		click(choose, R.id.tvSureUse);
		assertTrue(choose.isFinishing());
		// Hands the chooser's result code and intent to the pay screen's result handler, as
		// returning from the chooser would.
		shadowOf(pay).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals("-¥50", text(pay, R.id.tv_DiscountPrice));
		assertEquals("-¥20", text(pay, R.id.tv_RedpickPrice));
		// 2980 - 50 - 20 = 2910, so both deductions come off the order price.
		assertEquals("¥2910.00", text(pay, R.id.tv_DiscountAfterPrice));
		// Makes the payment provider report success; startBackend turns this off again before
		// every test.
		PayProvider.setPaidForTest(true);
		click(pay, R.id.tvGoToPay);
		waitForToast("支付成功！");
		// On a reported payment the pay screen finishes itself after the success toast.
		assertTrue(pay.isFinishing());
		assertEquals(unpaid - 1, unpaidOrders());
	}

	// F5: the chooser returns only what stays chosen; a second tap on a row un-chooses it.
	@Test
	public void untappedChoiceLeavesFullPrice() {
		login();
		// Course 3 costs ¥1280.00.
		FindCoursePayActivity pay = start(FindCoursePayActivity.class, book("3"));
		click(pay, R.id.tv_Choose_Discount_Redpick);
		ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
		FindChooseDiscountRedpickActivity choose = start(FindChooseDiscountRedpickActivity.class, request.intent);
		ListView vouchers = choose.findViewById(R.id.lvVourcher), packets = choose.findViewById(R.id.lvRedpick);
		waitFor(() -> vouchers.getAdapter() != null && packets.getAdapter() != null);
		tapRow(vouchers, 1);
		// A second tap on the same voucher row clears that choice, so no voucher is returned.
		tapRow(vouchers, 1);
		tapRow(packets, 0);
		// Among the packets only the last tap stands: row 1 replaces row 0.
		tapRow(packets, 1);
		click(choose, R.id.tvSureUse);
		shadowOf(pay).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals("未使用", text(pay, R.id.tv_DiscountPrice));
		assertEquals("-¥5", text(pay, R.id.tv_RedpickPrice));
		// With no voucher and only packet row 1 chosen, 1280 - 5 = 1275.
		assertEquals("¥1275.00", text(pay, R.id.tv_DiscountAfterPrice));
	}

	// F5: a choice scrolled out of sight, then another row chosen: only the new row is checked and
	// returned.
	@Test
	public void newChoiceAfterScrollingReplacesOld() {
		login();
		// Started without an intent, since only the chooser's own result intent is checked here.
		FindChooseDiscountRedpickActivity choose = start(FindChooseDiscountRedpickActivity.class, null);
		ListView vouchers = choose.findViewById(R.id.lvVourcher), packets = choose.findViewById(R.id.lvRedpick);
		waitFor(() -> vouchers.getAdapter() != null && packets.getAdapter() != null);
		int exactly = View.MeasureSpec.EXACTLY;
		// Rows to bring into view in turn: tap row 1, tap row 0, then show row 1 again without
		// tapping.
		int[] rows = {1, 0, 1};
		for (ListView list : new ListView[] {vouchers, packets}) {
			// One row high: tap row 1, scroll to row 0 and tap it, scroll back to row 1.
			for (int step = 0; step < rows.length; step++) {
				list.setSelection(rows[step]);
				// One pixel high, the list holds a single child, so getChildAt(0) is whichever row
				// setSelection brought into view and its view is recycled between rows.
				list.measure(View.MeasureSpec.makeMeasureSpec(480, exactly), View.MeasureSpec.makeMeasureSpec(1, exactly));
				list.layout(0, 0, 480, 1);
				if (step < 2) {
					// Only the first two steps tap; the third just brings row 1's recycled view
					// back for the check below.
					list.performItemClick(list.getChildAt(0), rows[step], rows[step]);
				}
			}
			// Row 1 is back in view but no longer chosen, so its radio button must be unchecked.
			assertFalse(((RadioButton) list.getChildAt(0).findViewById(R.id.rbBank)).isChecked());
		}
		click(choose, R.id.tvSureUse);
		// Both lists return row 0's amounts, 50 and 10, the rows tapped last.
		assertEquals(50, shadowOf(choose).getResultIntent().getIntExtra("VourcherMoney", 0));
		assertEquals(10, shadowOf(choose).getResultIntent().getIntExtra("RedpickMoney", 0));
	}

	// F5: while the payment provider reports unpaid, the order stays unpaid and the screen stays.
	@Test
	public void unpaidPaymentKeepsOrderUnpaid() {
		login();
		FindCoursePayActivity pay = start(FindCoursePayActivity.class, book("1"));
		int unpaid = unpaidOrders();
		click(pay, R.id.tvGoToPay);
		// No waitFor: the unpaid toast is shown during the click, which already idles the main
		// looper.
		assertTrue(ShadowToast.showedToast("支付未完成！"));
		assertFalse(pay.isFinishing());
		// The order stays among the unpaid ones, so the count matches the one taken before paying.
		assertEquals(unpaid, unpaidOrders());
	}

	// F6: un-favourite and favourite a course; a reopened details screen shows the server's state.
	@Test
	public void favouriteToggles() {
		login();
		FindCourseDetailsActivity details = details("1");
		// For the seed user, course 1 starts as a favourite.
		assertTrue(shown(details, R.id.tvCollected));
		assertFalse(shown(details, R.id.tvCollect));
		click(details, R.id.tvCollected);
		// The button swaps only after the server has confirmed the change, so the test waits for
		// it.
		waitFor(() -> shown(details, R.id.tvCollect));
		assertFalse(shown(details, R.id.tvCollected));
		// A fresh details screen loads its favourite state from the server, so this shows the
		// change was stored there and not only on screen.
		FindCourseDetailsActivity again = details("1");
		assertTrue(shown(again, R.id.tvCollect));
		click(again, R.id.tvCollect);
		waitFor(() -> shown(again, R.id.tvCollected));
		assertTrue(shown(details("1"), R.id.tvCollected));
	}

	// F7: all comments of a course with the good-comment share.
	@Test
	public void allComments() {
		FindCourseDetailsActivity details = details("1");
		click(details, R.id.tvAllComment);
		FindCourseAllCommentActivity comments = start(FindCourseAllCommentActivity.class, next(details));
		ListView list = comments.findViewById(R.id.lvCommentList);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("课程评论", text(comments, R.id.tvSchNewChoFavTitle));
		// 3 comments, 2 of them good: 2 / 3 is 66.7%, shown as 67%.
		assertEquals("共3个评论", text(comments, R.id.tvCmtNum));
		assertEquals("67%", text(comments, R.id.tvGoodCmtPecent));
		assertEquals("2人", text(comments, R.id.tvIsZan));
		assertEquals(3, list.getAdapter().getCount());
		// Builds row 0's view directly from the adapter, with no layout needed.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("阿芳", ((TextView) row.findViewById(R.id.tvCmtTitle)).getText().toString());
		assertEquals("老师讲得很细致，口语进步明显！", ((TextView) row.findViewById(R.id.tvCmtContent)).getText().toString());
		// F7: the 中评 row's view, reused for a 好评 comment as scrolling does, keeps no 中评 icon.
		TextView level = (TextView) list.getAdapter().getView(0, list.getAdapter().getView(2, null, list), list)
				.findViewById(R.id.tvCmtLevel);
		// getView(2, null) makes the view of row 2, a 中评 comment; passing it as the reused view
		// for row 0 must reset the level to 好评.
		assertEquals("好评", level.getText().toString());
		// Index 0 of the compound drawables is the left icon, which a 好评 row must not keep.
		assertNull(level.getCompoundDrawables()[0]);
	}

	// F9: the schedule page of the course is loaded from the URL the details gave.
	@Test
	public void schedule() {
		FindCourseDetailsActivity details = details("1");
		click(details, R.id.tvCourseSche);
		Intent intent = next(details);
		// The schedule URL is passed exactly as the course details supplied it.
		assertEquals("http://edu-app.example/index.php/api/anpai?kid=1", intent.getStringExtra("URL"));
		FindCoursePlanActivity plan = start(FindCoursePlanActivity.class, intent);
		assertEquals("课程安排", text(plan, R.id.tvSchNewChoFavTitle));
		assertEquals(intent.getStringExtra("URL"),
				shadowOf((android.webkit.WebView) plan.findViewById(R.id.myWebView)).getLastLoadedUrl());
	}

	// F10: the course's school on the map, then its bus lines with the geocoded point.
	@Test
	public void mapAndBusLines() {
		FindCourseDetailsActivity details = details("1");
		click(details, R.id.llAdress);
		// The map screen is started with the intent the address row recorded.
		FindCourseLocationActivity map = start(FindCourseLocationActivity.class, next(details));
		assertEquals("天河博学教育", text(map, R.id.tvSchoolName));
		assertEquals("广州天河区石牌街道天河路100号", text(map, R.id.tvSchoolAddress));
		click(map, R.id.tvBusLines);
		Intent intent = next(map);
		assertEquals(FindCourseRouteListActivity.class.getName(), intent.getComponent().getClassName());
		// Tolerance 1e-6 on the geocoded point handed to the bus-line screen.
		assertEquals(23.1376, intent.getDoubleExtra("courseLat", 0), 1e-6);
		assertEquals(113.3289, intent.getDoubleExtra("courseLng", 0), 1e-6);
		assertEquals("天河博学教育", intent.getStringExtra("courseTitle"));
		assertEquals("广州", intent.getStringExtra("courseCity"));
		FindCourseRouteListActivity route = start(FindCourseRouteListActivity.class, intent);
		assertEquals("广州天河区石牌街道天河路100号", text(route, R.id.edtTo));
		ListView lines = route.findViewById(R.id.lvRouteListInfo);
		// The route screen first shows exactly one line before any search.
		waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
		// Kept so the wait below can tell when a search has replaced the first list.
		Object opening = lines.getAdapter().getItem(0);
		click(route, R.id.tvSearch);
		// An empty start field is refused with a toast during the click, before any request.
		assertTrue(ShadowToast.showedToast("请输入起点！"));
		type(route, R.id.edtFrom, "五山路");
		click(route, R.id.tvSearch);
		waitFor(() -> !lines.getAdapter().getItem(0).equals(opening));
		// Each line entry prints as exactly two text lines.
		assertEquals(2, lines.getAdapter().getItem(0).toString().split("\n").length);
		type(route, R.id.edtFrom, "火星");
		click(route, R.id.tvSearch);
		// A start point the geocoder cannot find yields the not-found toast.
		assertTrue(ShadowToast.showedToast("抱歉，未找到结果"));
	}

	// F11: sharing a course, and a school, hands its name to Android's share chooser.
	@Test
	public void shareCourseAndSchool() {
		FindCourseDetailsActivity details = details("1");
		click(details, R.id.tvShare);
		Intent chooser = next(details);
		// Sharing wraps an ACTION_SEND intent in Android's chooser intent.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text starts with the course's title.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("雅思7分冲刺班"));
		click(details, R.id.llSchoolLayout);
		FindSchoolDetalisActivity school = start(FindSchoolDetalisActivity.class, next(details));
		waitFor(() -> text(school, R.id.tvSchoolTitle).length() > 0);
		click(school, R.id.ivShare);
		// The school screen's share goes through the chooser too, and its text starts with the
		// school's name.
		send = next(school).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("天河博学教育"));
	}
}
