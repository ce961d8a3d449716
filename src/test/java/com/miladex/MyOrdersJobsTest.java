/*
 * Exercises the points, course-order and crowdfunding-order screens end to end under Robolectric.
 * Each test logs in where needed, starts a screen, taps views and asserts on texts, toasts,
 * dialogs and the next started intent. The helpers chain into flows: fromMyTab and openRow return
 * the intent a tap starts, open checks its target and starts it, and page waits on a pager
 * fragment's list until it has rows. Within one test, state carries across screens: a cancel,
 * exchange or comment made on one screen is expected to show on a list or balance started
 * afterwards. Lifecycle controllers pause and resume list screens to mimic a return from details.
 */
package com.miladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.activity.MainActivity;
import com.miladex.activity.MyAllIntroduceActivity;
import com.miladex.activity.MyInteragralActivity;
import com.miladex.activity.MyIntergralGoodsDetailsActivity;
import com.miladex.activity.MyIntergralGoodsOrderActivity;
import com.miladex.activity.MyIntergralGoodsOrderChooseCityActivity;
import com.miladex.activity.MyIntergralGoodsOrderDetailsActivity;
import com.miladex.activity.MyOrderCourseActivity;
import com.miladex.activity.MyOrderCourseCommentActivity;
import com.miladex.activity.MyOrderCourseDetailsActivity;
import com.miladex.activity.MyOrderCrowdActivity;
import com.miladex.activity.MyOrderCrowdCommentActivity;
import com.miladex.activity.MyOrderCrowdDetailsActivity;
import com.miladex.activity.MyOrderIntergralActivity;
import com.miladex.app.QDCourseApplication;
import com.miladex.view.CustomDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Several tests assert a starting balance of 10480 points and fixed order lists, so each test
 * relies on starting from the same data rather than on what an earlier test changed.
 */
public class MyOrdersJobsTest extends AppTest {

	/**
	 * Tab buttons in pager order: the index into this array is also the page index that list and
	 * page look up, so TABS[2] (rb_comment) goes with page 2.
	 */
	private static final int[] TABS = { R.id.rb_nopay, R.id.rb_useful, R.id.rb_comment, R.id.rb_compelet, R.id.rb_over };

	/** Opens the My tab of the main screen, taps the entry and returns what it starts. */
	private static Intent fromMyTab(int entry) {
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.rb_my);
		click(main, entry);
		// This is null if the tap started nothing; open then fails on getComponent, so a wrong
		// entry id ends in an exception rather than a failed assertion.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Starts the screen the app asked for, once it is seen to be this one. */
	private static <T extends Activity> T open(Class<T> type, Intent next) {
		// Comparing class names makes a tap that opened another screen fail here with a readable
		// message. Passing next on keeps its extras, such as sid, o_id or re_num, for the started
		// screen.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** The list on a pager page, or null while the page has no view. */
	private static ListView list(FragmentActivity activity, int index) {
		// FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
		// id>:<position>, so index must be the page's position in order_pager. A page not created
		// yet has no fragment and yields null.
		Fragment f = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.order_pager + ":" + index);
		return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lvOrderList);
	}

	/** The list on a pager page once the page has loaded rows. */
	private static ListView page(FragmentActivity activity, int index) {
		// Each check calls list() again because the fragment and its view can appear or be
		// replaced between checks. The wait ends only with at least one row, so tabs expected to
		// be empty use list() instead of page().
		waitFor(() -> list(activity, index) != null && list(activity, index).getAdapter() != null
				&& list(activity, index).getAdapter().getCount() > 0);
		return list(activity, index);
	}

	/** Shows the tab and returns the text of its rows' view id, one per row. */
	private static String rows(FragmentActivity activity, int tab, int id) {
		// The tab is clicked before waiting so that its page gets created. Rows are joined with a
		// bare comma in adapter order, e.g. two course names give "A,B".
		click(activity, TABS[tab]);
		ListView list = page(activity, tab);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(i == 0 ? "" : ",").append(text(list.getAdapter().getView(i, null, list), id));
		return b.toString();
	}

	/** Taps a row of the page and returns what it starts. */
	private static Intent openRow(FragmentActivity activity, int index, int row) {
		ListView list = page(activity, index);
		// The view is null and the id 0, so this relies on the item click listener working from
		// the position alone.
		list.performItemClick(null, row, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void loaded(Activity a, int id) {
		// An empty text is taken to mean the screen's data has not arrived yet.
		waitFor(() -> !text(a, id).isEmpty());
	}

	/** Opens the exchange dialog, picks the option (0: none) and confirms. */
	private static AlertDialog exchange(MyInteragralActivity points, int option) {
		click(points, R.id.tvRedpickExchange);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Option 0 skips the choice, so the confirm runs with nothing picked, which the screen
		// answers with its choose-an-option toast.
		if (option != 0)
			dialog.findViewById(option).performClick();
		dialog.findViewById(R.id.tvSignUp).performClick();
		// The dialog is returned so that a caller can pick another option on it after a refusal,
		// as exchangeRefusedWithTooFewPoints does. After a success it is expected to be dismissed.
		return dialog;
	}

	/** The store's row of the good, then its details (M17). */
	private static MyIntergralGoodsDetailsActivity goods(int row) {
		MyInteragralActivity points = start(MyInteragralActivity.class, null);
		// Once rb_store is clicked, the store is page 1; page 0 is the points history.
		click(points, R.id.rb_store);
		MyIntergralGoodsDetailsActivity goods = open(MyIntergralGoodsDetailsActivity.class, openRow(points, 1, row));
		loaded(goods, R.id.ivGoodsTitle);
		return goods;
	}

	private static MyIntergralGoodsOrderActivity orderGoods(int row) {
		MyIntergralGoodsDetailsActivity goods = goods(row);
		// Confirming closes the details, which must be finishing before the order form is opened
		// from the intent they started.
		click(goods, R.id.isConversionYes);
		assertTrue(goods.isFinishing());
		return open(MyIntergralGoodsOrderActivity.class, shadowOf(goods).getNextStartedActivity());
	}

	/** Picks the entry of the list dialog the view opens. */
	private static void pick(Activity a, int id, String item) {
		click(a, id);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The item is located by its exact text among the dialog's items, and that index drives
		// the click as a user tap would.
		dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(item));
	}

	private static void chooseAddress(MyIntergralGoodsOrderActivity order, String street) {
		click(order, R.id.tvAdress);
		// The picker is started for a result, so its intent comes from
		// getNextStartedActivityForResult, and the same request is needed again to route the
		// reply.
		Intent request = shadowOf(order).getNextStartedActivityForResult().intent;
		MyIntergralGoodsOrderChooseCityActivity city = open(MyIntergralGoodsOrderChooseCityActivity.class, request);
		pick(city, R.id.tvProvince, "广东省");
		pick(city, R.id.tvCity, "广州市");
		pick(city, R.id.tvArea, "天河区");
		type(city, R.id.edtStreet, street);
		click(city, R.id.tvSure);
		assertTrue(city.isFinishing());
		// The two screens were started separately here, so receiveResult hands the picker's result
		// code and data back to the order screen by hand.
		shadowOf(order).receiveResult(request, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
	}

	/** Opens the list's first unpaid order, cancels it there and comes back to the list. */
	private static void cancelFirstUnpaid(ActivityController<? extends FragmentActivity> list,
			Class<? extends Activity> type) {
		Activity details = open(type, openRow(list.get(), 0, 0));
		// The list is paused and stopped while details are in front, then restarted and resumed at
		// the end, as on a real return. Callers then expect the unpaid page to have lost the
		// cancelled row.
		list.pause().stop();
		loaded(details, R.id.tvCouseTitle);
		// An unpaid order's details show llPayStatus, while a usable order's hide it
		// (courseOrdersByStatusWithDetails), so this checks that row 0 of page 0 is really unpaid.
		assertTrue(shown(details, R.id.llPayStatus));
		click(details, R.id.tvCancleOrder);
		// The details close by themselves once the cancel completes, so the wait is on finishing,
		// and the toast is then read directly.
		waitFor(details::isFinishing);
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
		list.restart().start().resume();
	}

	private static void comment(Activity form, int stars, String text) {
		((RatingBar) form.findViewById(R.id.rbCommentStar)).setRating(stars);
		type(form, R.id.edtCommentText, text);
		click(form, R.id.btnDoComment);
	}

	// M14
	@Test
	public void pointsBalanceAndHistory() {
		login();
		MyInteragralActivity points = open(MyInteragralActivity.class, fromMyTab(R.id.llMyIntegral));
		// 10480 is the starting balance that the other points tests subtract from.
		assertEquals("10480", text(points, R.id.tvIntergralNum));
		ListView history = page(points, 0);
		// History is newest first. The top row is the 1500-point notebook set exchange, which
		// matches order JF201600000002 in pointsOrdersAndDetails.
		assertEquals(7, history.getAdapter().getCount());
		View newest = history.getAdapter().getView(0, null, history);
		assertEquals("兑换商品《精装笔记本套装》", text(newest, R.id.tvIntergralTitle));
		assertEquals("-1500", text(newest, R.id.tvIntergralItemNum));
	}

	// M15
	@Test
	public void pointsRulesPage() throws Exception {
		login();
		MyInteragralActivity points = start(MyInteragralActivity.class, null);
		click(points, R.id.tvToGoal);
		MyAllIntroduceActivity rules = open(MyAllIntroduceActivity.class, shadowOf(points).getNextStartedActivity());
		assertEquals("积分介绍", text(rules, R.id.tvSchNewChoFavTitle));
		// webPage fetches the URL the web view last loaded, so this checks the page's content and
		// not only its address.
		assertTrue(webPage(rules).contains("积分规则"));
	}

	private static String webPage(MyAllIntroduceActivity rules) throws Exception {
		String url = shadowOf((WebView) rules.findViewById(R.id.myWebView)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// stream as one token. An empty page would make next() throw NoSuchElementException.
			return s.useDelimiter("\\A").next();
		}
	}

	// M15: the red-packet and voucher rules pages (urlTag 1 and 2, sent by the red packets screen).
	@Test
	public void redPacketAndVoucherRulesPages() throws Exception {
		// The urlTag extra alone picks the title and page: 1 for red packets and 2 for vouchers.
		MyAllIntroduceActivity redPackets = start(MyAllIntroduceActivity.class, new Intent().putExtra("urlTag", 1));
		assertEquals("红包介绍", text(redPackets, R.id.tvSchNewChoFavTitle));
		assertTrue(webPage(redPackets).contains("红包说明"));
		MyAllIntroduceActivity vouchers = start(MyAllIntroduceActivity.class, new Intent().putExtra("urlTag", 2));
		assertEquals("消费券介绍", text(vouchers, R.id.tvSchNewChoFavTitle));
		assertTrue(webPage(vouchers).contains("消费券说明"));
	}

	// M16
	@Test
	public void exchangePointsForVouchers() {
		login();
		MyInteragralActivity points = start(MyInteragralActivity.class, null);
		// The 50 option costs 5000 points, 100 per voucher, so 10480 - 5000 = 5480, and the
		// voucher count goes from 70 to 120.
		AlertDialog dialog = exchange(points, R.id.radio50);
		waitForToast("兑换成功！");
		assertFalse(dialog.isShowing());
		assertEquals("5480", text(points, R.id.tvIntergralNum));
		assertEquals(70 + 50, QDCourseApplication.getUserVourcherl());
		// With no option picked, nothing is spent and the balance stays 5480.
		exchange(points, 0);
		waitForToast("请选择兑换项！");
		assertEquals("5480", text(points, R.id.tvIntergralNum));
		// A fresh screen loads the history again, and its newest row records the -5000 exchange.
		MyInteragralActivity later = start(MyInteragralActivity.class, null);
		ListView history = page(later, 0);
		View newest = history.getAdapter().getView(0, null, history);
		assertEquals("兑换消费券", text(newest, R.id.tvIntergralTitle));
		assertEquals("-5000", text(newest, R.id.tvIntergralItemNum));
	}

	// M16, M17: more than the balance; too few points left to offer an exchange or a good.
	@Test
	public void exchangeRefusedWithTooFewPoints() {
		login();
		MyInteragralActivity points = start(MyInteragralActivity.class, null);
		// 1000 vouchers at 100 points each would cost 100000, more than 10480, so this is refused
		// and the same dialog is reused next.
		AlertDialog dialog = exchange(points, R.id.radio1000);
		waitForToast("积分不够！");
		assertEquals("10480", text(points, R.id.tvIntergralNum));
		dialog.findViewById(R.id.radio100).performClick();
		dialog.findViewById(R.id.tvSignUp).performClick();
		waitForToast("兑换成功！");
		// The 100 option costs 10000, so 10480 - 10000 = 480.
		assertEquals("480", text(points, R.id.tvIntergralNum));
		// With 480 points no voucher exchange is affordable, so the button refuses at once with
		// its own toast.
		click(points, R.id.tvRedpickExchange);
		waitForToast("剩余积分不足以兑换消费券！");
		// The first good costs 2000, above the remaining 480, so its details show the refusal view
		// instead of the exchange button.
		MyIntergralGoodsDetailsActivity goods = goods(0);
		assertTrue(shown(goods, R.id.isConversionNo));
		assertFalse(shown(goods, R.id.isConversionYes));
	}

	// M17
	@Test
	public void pointsStoreAndGoodsDetails() {
		login();
		MyInteragralActivity points = start(MyInteragralActivity.class, null);
		click(points, R.id.rb_store);
		// The store has four goods, and row 0 passes sid "1" to its details.
		assertEquals(4, page(points, 1).getAdapter().getCount());
		Intent next = openRow(points, 1, 0);
		assertEquals("1", next.getStringExtra("sid"));
		MyIntergralGoodsDetailsActivity goods = open(MyIntergralGoodsDetailsActivity.class, next);
		loaded(goods, R.id.ivGoodsTitle);
		assertEquals("品牌保温杯", text(goods, R.id.ivGoodsTitle));
		assertEquals("2000", text(goods, R.id.tvGoodsPrice));
		assertEquals("【品牌】：象印", text(goods, R.id.tv_brand));
		// 10480 covers the 2000 price, so the exchange button is shown.
		assertTrue(shown(goods, R.id.isConversionYes));
	}

	// M18
	@Test
	public void exchangePointsForGoods() {
		login();
		MyIntergralGoodsOrderActivity order = orderGoods(0);
		// The bound phone is prefilled from the logged-in account, while the name and contact
		// phone are typed.
		assertEquals(PHONE, text(order, R.id.tvBindPhone));
		assertEquals("品牌保温杯", text(order, R.id.tvStoreTitle));
		type(order, R.id.edtName, "张三");
		type(order, R.id.edtPhone, "13912345678");
		chooseAddress(order, "体育西路1号");
		// The address view shows province, city, area and street joined with no separators.
		assertEquals("广东省广州市天河区体育西路1号", text(order, R.id.tvAdress));
		click(order, R.id.tvExchangeNow);
		// The success dialog appears only after the exchange completes, so the wait checks the
		// type of the latest dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("兑换成功", ((TextView) done.findViewById(R.id.title)).getText().toString());
		// 10480 - 2000 = 8480.
		assertEquals(8480, QDCourseApplication.getUserIntergral());
		done.findViewById(R.id.positiveButton).performClick();
		assertTrue(order.isFinishing());
		// The new order is expected as row 0 of the points orders.
		MyOrderIntergralActivity orders = start(MyOrderIntergralActivity.class, null);
		MyIntergralGoodsOrderDetailsActivity details = open(MyIntergralGoodsOrderDetailsActivity.class,
				openRow(orders, 0, 0));
		loaded(details, R.id.tvOrderNum);
		assertEquals("张三", text(details, R.id.tvName));
		assertEquals("广东省广州市天河区体育西路1号", text(details, R.id.tvAdress));
		assertEquals("2000", text(details, R.id.tvPrice));
	}

	// M18: the order form's and the address picker's checks.
	@Test
	public void goodsOrderChecks() {
		login();
		MyIntergralGoodsOrderActivity order = orderGoods(1);
		// The checks run in a fixed order, and each click reports only the first that fails: name,
		// empty phone, phone format (12345 fails, 13912345678 passes), then address.
		click(order, R.id.tvExchangeNow);
		waitForToast("姓名不能为空！");
		type(order, R.id.edtName, "张三");
		click(order, R.id.tvExchangeNow);
		waitForToast("电话号码不能为空！");
		type(order, R.id.edtPhone, "12345");
		click(order, R.id.tvExchangeNow);
		waitForToast("请输入正确的电话号码！");
		type(order, R.id.edtPhone, "13912345678");
		click(order, R.id.tvExchangeNow);
		waitForToast("请选择收货地址！");
		click(order, R.id.tvAdress);
		MyIntergralGoodsOrderChooseCityActivity city = open(MyIntergralGoodsOrderChooseCityActivity.class,
				shadowOf(order).getNextStartedActivityForResult().intent);
		// M18: a street alone is no address.
		type(city, R.id.edtStreet, "体育西路1号");
		// Read without waiting, since the picker checks its fields on the click itself. It asks
		// for the area first even though province and city are empty too.
		click(city, R.id.tvSure);
		assertEquals("请选择区县！", ShadowToast.getTextOfLatestToast());
		// The street is cleared so that a later confirm reaches the street check.
		type(city, R.id.edtStreet, "");
		// The city and area pickers refuse until the level above them is chosen.
		click(city, R.id.tvCity);
		waitForToast("请先选择省份！");
		pick(city, R.id.tvProvince, "广东省");
		click(city, R.id.tvArea);
		waitForToast("请先选择城市！");
		pick(city, R.id.tvCity, "深圳市");
		pick(city, R.id.tvArea, "南山区");
		click(city, R.id.tvSure);
		// With province, city and area picked, the empty street is what gets refused.
		waitForToast("请填入详细地址！");
		// M18: another province drops the city and area of the first.
		pick(city, R.id.tvProvince, "北京市");
		// Both views are expected empty, so their concatenation is empty too, and the area is
		// missing again.
		assertEquals("", text(city, R.id.tvCity) + text(city, R.id.tvArea));
		type(city, R.id.edtStreet, "长安街1号");
		click(city, R.id.tvSure);
		assertEquals("请选择区县！", ShadowToast.getTextOfLatestToast());
		// The picker never returned, so no order was placed and the balance is still 10480.
		assertFalse(city.isFinishing());
		assertEquals(10480, QDCourseApplication.getUserIntergral());
	}

	// M19
	@Test
	public void pointsOrdersAndDetails() {
		login();
		MyOrderIntergralActivity orders = open(MyOrderIntergralActivity.class, fromMyTab(R.id.tvMyIntegralOrder));
		assertEquals("积分订单", text(orders, R.id.tvSchNewChoFavTitle));
		// There are two points orders. The top one carries o_id "2", the 1500-point notebook set
		// from the history.
		assertEquals(2, page(orders, 0).getAdapter().getCount());
		Intent next = openRow(orders, 0, 0);
		assertEquals("2", next.getStringExtra("o_id"));
		MyIntergralGoodsOrderDetailsActivity details = open(MyIntergralGoodsOrderDetailsActivity.class, next);
		loaded(details, R.id.tvOrderNum);
		assertEquals("JF201600000002", text(details, R.id.tvOrderNum));
		assertEquals("精装笔记本套装", text(details, R.id.tvStoreTitle));
		assertEquals("广东省广州市天河区五山街道五山路23号", text(details, R.id.tvAdress));
		assertEquals("1500", text(details, R.id.tvPrice));
	}

	// M19: an order the server does not know.
	@Test
	public void unknownPointsOrder() {
		login();
		// o_id 99 matches no order, and the screen reports this only by toast.
		start(MyIntergralGoodsOrderDetailsActivity.class, new Intent().putExtra("o_id", "99"));
		waitForToast("订单信息有误！");
	}

	// M20
	@Test
	public void courseOrdersByStatusWithDetails() {
		login();
		MyOrderCourseActivity orders = open(MyOrderCourseActivity.class, fromMyTab(R.id.tvMyCourseOrder));
		// Each rows call switches tab and reads names in adapter order. Pages 2 and 3 list the
		// same two courses.
		assertEquals("雅思7分冲刺班,少儿英语启蒙", rows(orders, 0, R.id.tvCourseName));
		assertEquals("UI设计实战班,成人钢琴入门", rows(orders, 1, R.id.tvCourseName));
		assertEquals("少儿拉丁舞,初中物理同步辅导", rows(orders, 2, R.id.tvCourseName));
		assertEquals("少儿拉丁舞,初中物理同步辅导", rows(orders, 3, R.id.tvCourseName));
		assertEquals("素描基础班,会计从业资格考证", rows(orders, 4, R.id.tvCourseName));
		click(orders, R.id.rb_useful);
		// The last rows call left tab 4 selected, so page 1 is selected again before its first row
		// is tapped.
		Intent next = openRow(orders, 1, 0);
		assertEquals("201600031676", next.getStringExtra("re_num"));
		MyOrderCourseDetailsActivity details = open(MyOrderCourseDetailsActivity.class, next);
		loaded(details, R.id.tvCouseTitle);
		assertEquals("UI设计实战班", text(details, R.id.tvCouseTitle));
		assertEquals("72046193", text(details, R.id.tvConsumptionValues));
		assertEquals("201600031676", text(details, R.id.tvOrderNum));
		assertEquals("¥5800.00", text(details, R.id.tvCoursePrice2));
		// A usable order hides the pay block.
		assertFalse(shown(details, R.id.llPayStatus));
	}

	// M21
	@Test
	public void cancelUnpaidCourseOrder() {
		login();
		// A controller is used instead of start so that cancelFirstUnpaid can drive the list's
		// lifecycle around the details screen.
		ActivityController<MyOrderCourseActivity> list = Robolectric.buildActivity(MyOrderCourseActivity.class).setup();
		cancelFirstUnpaid(list, MyOrderCourseDetailsActivity.class);
		// Two unpaid orders minus the cancelled one leave one row.
		waitFor(() -> page(list.get(), 0).getAdapter().getCount() == 1);
		assertEquals("少儿英语启蒙", rows(list.get(), 0, R.id.tvCourseName));
		// The cancelled order now heads page 4 of a fresh list, before the two orders already
		// there.
		assertEquals("雅思7分冲刺班,素描基础班,会计从业资格考证",
				rows(start(MyOrderCourseActivity.class, null), 4, R.id.tvCourseName));
		cancelFirstUnpaid(list, MyOrderCourseDetailsActivity.class);
		// After the second cancel the unpaid page is empty and says so by toast. list() is used
		// because page() would wait for a row.
		waitForToast("暂无信息！");
		assertEquals(0, list(list.get(), 0).getCount());
	}

	// M21: a second cancel of the same order, from a screen opened before the first.
	@Test
	public void cancelledOrderCannotBeCancelledAgain() {
		login();
		Intent extras = new Intent().putExtra("re_id", "2").putExtra("re_num", "201600015838");
		// Both screens get the same order. second loads while the order is still unpaid, then
		// first cancels it, so second's cancel hits an order that can no longer be cancelled, and
		// second stays open.
		MyOrderCourseDetailsActivity first = start(MyOrderCourseDetailsActivity.class, extras);
		MyOrderCourseDetailsActivity second = start(MyOrderCourseDetailsActivity.class, extras);
		loaded(second, R.id.tvCouseTitle);
		click(first, R.id.tvCancleOrder);
		waitForToast("取消成功！");
		click(second, R.id.tvCancleOrder);
		waitForToast("不能取消的订单！");
		assertFalse(second.isFinishing());
	}

	// M22
	@Test
	public void commentOnCourseOrder() {
		login();
		MyOrderCourseActivity orders = start(MyOrderCourseActivity.class, null);
		click(orders, R.id.rb_comment);
		MyOrderCourseDetailsActivity details = open(MyOrderCourseDetailsActivity.class, openRow(orders, 2, 0));
		loaded(details, R.id.tvCouseTitle);
		click(details, R.id.llCommentDefault);
		Intent next = shadowOf(details).getNextStartedActivity();
		// The comment form receives the course id and order number from the details screen.
		assertEquals("11", next.getStringExtra("courseId"));
		assertEquals("201600063352", next.getStringExtra("re_num"));
		MyOrderCourseCommentActivity form = open(MyOrderCourseCommentActivity.class, next);
		click(form, R.id.rbOrdinary);
		// The padded text passes, while commentChecks shows that a text of spaces alone is
		// refused.
		comment(form, 4, "  节奏有点快  ");
		waitForToast("评论成功！");
		assertTrue(form.isFinishing());
		MyOrderCourseActivity later = start(MyOrderCourseActivity.class, null);
		// After the comment, the order leaves page 2 and appears first on page 3, ahead of the two
		// orders already listed.
		assertEquals("初中物理同步辅导", rows(later, 2, R.id.tvCourseName));
		assertEquals("少儿拉丁舞,少儿拉丁舞,初中物理同步辅导", rows(later, 3, R.id.tvCourseName));
	}

	// M22, M25: a comment needs stars (course orders) and text; a second comment on the same order fails.
	@Test
	public void commentChecks() {
		login();
		Intent extras = new Intent().putExtra("schoolId", "1").putExtra("courseId", "10").putExtra("re_id", "7")
				.putExtra("re_num", "201600055433");
		MyOrderCourseCommentActivity form = start(MyOrderCourseCommentActivity.class, extras);
		// stale opens the same order before form comments, so its later submit is a second comment
		// on an order that already has one.
		MyOrderCourseCommentActivity stale = start(MyOrderCourseCommentActivity.class, extras);
		// Stars are checked before text: 0 stars fails first, and with 5 stars a text of spaces
		// alone fails.
		comment(form, 0, "很好");
		waitForToast("请选择评论星级！");
		comment(form, 5, "   ");
		waitForToast("评论内容不能为空！");
		assertFalse(form.isFinishing());
		comment(form, 5, "很好");
		waitForToast("评论成功！");
		comment(stale, 3, "一般");
		waitForToast("评论失败！");
		assertFalse(stale.isFinishing());
		MyOrderCrowdCommentActivity crowd = start(MyOrderCrowdCommentActivity.class, new Intent()
				.putExtra("schoolId", "2").putExtra("courseId", "3").putExtra("re_id", "18").putExtra("re_num", "201600142542"));
		comment(crowd, 5, "");
		// Read without waiting: the crowd form refuses empty text on the click itself, even with 5
		// stars given.
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(crowd.isFinishing());
	}

	// M23
	@Test
	public void crowdOrdersByStatusWithDetails() {
		login();
		MyOrderCrowdActivity orders = open(MyOrderCrowdActivity.class, fromMyTab(R.id.tvMyCrowdOrder));
		assertEquals("众筹订单", text(orders, R.id.tvSchNewChoFavTitle));
		assertEquals("暑期英语夏令营众筹,油画大师课众筹", rows(orders, 0, R.id.tvCourseName));
		assertEquals("机器人编程工作坊众筹,暑期英语夏令营众筹", rows(orders, 1, R.id.tvCourseName));
		// Pages 2 and 3 show the same two orders, as with course orders.
		assertEquals("日本游学体验营,日本游学体验营", rows(orders, 2, R.id.tvCourseName));
		assertEquals("日本游学体验营,日本游学体验营", rows(orders, 3, R.id.tvCourseName));
		assertEquals("油画大师课众筹,AI算法研修众筹", rows(orders, 4, R.id.tvCourseName));
		click(orders, R.id.rb_nopay);
		// rb_nopay selects page 0 again after the rows calls ended on tab 4. Its first row carries
		// re_id "11".
		Intent next = openRow(orders, 0, 0);
		assertEquals("11", next.getStringExtra("re_id"));
		MyOrderCrowdDetailsActivity details = open(MyOrderCrowdDetailsActivity.class, next);
		loaded(details, R.id.tvCouseTitle);
		assertEquals("暑期英语夏令营众筹", text(details, R.id.tvCouseTitle));
		assertEquals("¥3600.00", text(details, R.id.tvCoursePrice2));
		assertTrue(shown(details, R.id.llPayStatus));
	}

	// M24
	@Test
	public void cancelUnpaidCrowdOrder() {
		login();
		ActivityController<MyOrderCrowdActivity> list = Robolectric.buildActivity(MyOrderCrowdActivity.class).setup();
		// Of the two unpaid crowd orders, the first is cancelled and the second remains.
		cancelFirstUnpaid(list, MyOrderCrowdDetailsActivity.class);
		waitFor(() -> page(list.get(), 0).getAdapter().getCount() == 1);
		assertEquals("油画大师课众筹", rows(list.get(), 0, R.id.tvCourseName));
	}

	// M23, M24: with no unpaid crowdfunding order left, the unpaid tab says so and survives a return from details.
	@Test
	public void noUnpaidCrowdOrdersLeft() {
		login();
		// Both unpaid crowd orders, given by re_id and order number, are cancelled straight from
		// their details before the list is built.
		for (String[] o : new String[][] { { "11", "201600087109" }, { "12", "201600095028" } }) {
			MyOrderCrowdDetailsActivity details = start(MyOrderCrowdDetailsActivity.class,
					new Intent().putExtra("re_id", o[0]).putExtra("re_num", o[1]));
			click(details, R.id.tvCancleOrder);
			waitFor(details::isFinishing);
		}
		ActivityController<MyOrderCrowdActivity> list = Robolectric.buildActivity(MyOrderCrowdActivity.class).setup();
		// The unpaid page shows the empty-list toast as soon as the list opens.
		waitForToast("暂无信息！");
		click(list.get(), R.id.rb_useful);
		// Opening details from page 1 and returning runs the list's lifecycle again.
		open(MyOrderCrowdDetailsActivity.class, openRow(list.get(), 1, 0));
		list.pause().stop();
		list.restart().start().resume();
		click(list.get(), R.id.rb_nopay);
		// After the return, page 0 still has an adapter, now with zero rows. list() is used since
		// page() waits for a row.
		assertEquals(0, list(list.get(), 0).getAdapter().getCount());
	}

	// M25
	@Test
	public void commentOnCrowdOrder() {
		login();
		MyOrderCrowdActivity orders = start(MyOrderCrowdActivity.class, null);
		click(orders, R.id.rb_comment);
		MyOrderCrowdDetailsActivity details = open(MyOrderCrowdDetailsActivity.class, openRow(orders, 2, 0));
		loaded(details, R.id.tvCouseTitle);
		click(details, R.id.llCommentDefault);
		Intent next = shadowOf(details).getNextStartedActivity();
		// Row 0 of the crowd comment page belongs to course 3.
		assertEquals("3", next.getStringExtra("courseId"));
		MyOrderCrowdCommentActivity form = open(MyOrderCrowdCommentActivity.class, next);
		comment(form, 5, "行程很充实");
		waitForToast("评论成功！");
		assertTrue(form.isFinishing());
		MyOrderCrowdActivity later = start(MyOrderCrowdActivity.class, null);
		// The commented order moves from page 2 to page 3, which then lists three rows.
		assertEquals("日本游学体验营", rows(later, 2, R.id.tvCourseName));
		assertEquals("日本游学体验营,日本游学体验营,日本游学体验营", rows(later, 3, R.id.tvCourseName));
	}
}
