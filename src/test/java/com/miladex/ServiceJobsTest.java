/*
 * Drives the customer-service screens end to end under Robolectric: the Service tab of
 * MainActivity, the category and question lists, keyword search with its saved history, the chat
 * record and the two dialers. Most tests open the tab through serviceTab, act on a view, and read
 * the Intent that was fired with next. They then start that activity themselves from the Intent,
 * because under Robolectric a started activity is only recorded and is not created. List contents
 * are read through rows, which forces a layout so that each ListView builds its child rows before
 * they are counted or clicked.
 */
package com.miladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.activity.FindSchoolDetalisActivity;
import com.miladex.activity.MainActivity;
import com.miladex.activity.MyLoginActivity;
import com.miladex.activity.ServiceCallPhoneActivity;
import com.miladex.activity.ServiceChatActivity;
import com.miladex.activity.ServiceClassifyActivity;
import com.miladex.activity.ServiceQuestionActivity;
import com.miladex.activity.ServiceSeachActivity;
import com.miladex.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every step here goes through AppTest's start, click, type and waitFor helpers, so these tests
 * depend on how those helpers behave.
 */
public class ServiceJobsTest extends AppTest {

	/** MainActivity switched to the Service tab, its index loaded. */
	private static MainActivity serviceTab() {
		// A null Intent starts MainActivity as a plain launch, with no extras.
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.rb_service);
		ListView common = main.findViewById(R.id.lv_common);
		// The common list gets its adapter only after the index reply is loaded, and callers read
		// tags and rows only after that.
		waitFor(() -> common.getAdapter() != null);
		return main;
	}

	/** The texts of the list's rows (adapter views, headers and footers included), laid out. */
	private static List<String> rows(ListView list, int textId) {
		// Runs the work posted to the main looper, such as adapter updates, so that the layout
		// below sees the current data.
		shadowOf(Looper.getMainLooper()).idle();
		// ListView creates child views only while it lays out, so without measure and layout
		// getChildCount stays 0. The 4000-pixel height lets every row of these short lists fit,
		// because rows beyond the height would not become children.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<String> r = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// A textId of 0 means the row itself must be the TextView, as with plain header or
			// footer rows. A row that is a ViewGroup is then skipped.
			View tv = textId == 0 ? row : row.findViewById(textId);
			// Hidden texts are dropped, so folded answers, which are not VISIBLE, do not appear.
			// This is how S3 gets an empty list of answers.
			if (tv instanceof TextView && tv.getVisibility() == View.VISIBLE) {
				r.add(((TextView) tv).getText().toString());
			}
		}
		return r;
	}

	/** The activity started next, from an activity or from the application context. */
	private static Intent next(Class<?> type) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// getNextStartedActivity removes the Intent it returns, so each call checks the next
		// launch in order. A launch of another type fails here.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Searches depth first in child order and returns the first TextView whose text equals the
	 * given text exactly, or null when there is none.
	 */
	private static TextView tag(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof ViewGroup) {
				// A nested group is searched fully before its later siblings, so a match deep in
				// an earlier group wins.
				TextView t = tag((ViewGroup) v, text);
				if (t != null) return t;
			} else if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
				return (TextView) v;
			}
		}
		return null;
	}

	// S1: the Service tab shows the server's categories as tags and its popular questions.
	@Test
	public void serviceHomeShowsCategoriesAndCommonQuestions() {
		MainActivity main = serviceTab();
		assertEquals("客服中心", ((TextView) main.findViewById(R.id.tvSchNewChoFavTitle)).getText().toString());
		ViewGroup classify = main.findViewById(R.id.ll_classify);
		// Passing the category as the message names the tag that is missing when the check fails.
		for (String c : new String[] { "课程预订", "支付问题", "退款问题", "账户问题" }) {
			assertTrue(c, tag(classify, c) != null);
		}
		// The rows must match in both order and count, and with textId 0 any visible text header
		// or footer would also have to appear here.
		assertEquals(List.of("如何预订课程？", "支持哪些支付方式？", "红包和消费券可以同时使用吗？", "如何申请退款？", "忘记密码怎么办？"),
				rows(main.findViewById(R.id.lv_common), 0));
	}

	// S2: a category tag opens that category's questions.
	@Test
	public void categoryTagListsItsQuestions() {
		MainActivity main = serviceTab();
		tag(main.findViewById(R.id.ll_classify), "退款问题").performClick();
		// next also checks that the tag launched ServiceClassifyActivity, and the category name
		// travels in the TITLE extra.
		Intent next = next(ServiceClassifyActivity.class);
		assertEquals("退款问题", next.getStringExtra("TITLE"));
		ServiceClassifyActivity classify = start(ServiceClassifyActivity.class, next);
		ListView list = classify.findViewById(R.id.lv_question_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("退款问题", ((TextView) classify.findViewById(R.id.tv_question_title)).getText().toString());
		assertEquals(List.of("如何申请退款？", "退款多久到账？"), rows(list, R.id.tvServiceTitle));
		// The no-data label stays hidden once the category has rows.
		assertEquals(View.GONE, classify.findViewById(R.id.tvNoData).getVisibility());
	}

	// S3: a common question opens "大家都在问" with the whole list, answers folded.
	@Test
	public void commonQuestionOpensWholeList() {
		MainActivity main = serviceTab();
		ListView common = main.findViewById(R.id.lv_common);
		// Lays the list out first so that getChildAt returns a real row to click.
		rows(common, 0);
		common.performItemClick(common.getChildAt(2), 2, 0);
		Intent next = next(ServiceQuestionActivity.class);
		assertEquals("大家都在问", next.getStringExtra("TITLE"));
		ServiceQuestionActivity questions = start(ServiceQuestionActivity.class, next);
		assertEquals("大家都在问", ((TextView) questions.findViewById(R.id.tv_question_title)).getText().toString());
		ListView list = questions.findViewById(R.id.lv_question_list);
		// Whichever row is tapped, the question screen lists the same titles as the tab, in the
		// same order.
		assertEquals(rows(common, 0), rows(list, R.id.tvServiceTitle));
		// No answer text is visible, so every answer starts folded.
		assertEquals(List.of(), rows(list, R.id.tvServiceContent));
	}

	// S4: tapping a question shows its answer only; tapping another folds the first.
	@Test
	public void questionTitleExpandsOnlyItsAnswer() {
		// Starts the category screen directly with a TITLE extra, without going through the tab.
		ServiceClassifyActivity classify = start(ServiceClassifyActivity.class, new Intent().putExtra("TITLE", "支付问题"));
		ListView list = classify.findViewById(R.id.lv_question_list);
		waitFor(() -> list.getAdapter() != null);
		rows(list, 0);
		// Taps the second question's title, which is then the only answer shown.
		list.getChildAt(1).findViewById(R.id.tvServiceTitle).performClick();
		assertEquals(List.of("可以，每笔订单可同时使用一个红包和一张消费券。"), trim(rows(list, R.id.tvServiceContent)));
		list.getChildAt(0).findViewById(R.id.tvServiceTitle).performClick();
		// Tapping the first title shows the first answer and folds the second, so at most one
		// answer is open.
		assertEquals(List.of("目前支持支付宝、微信支付和银联支付。"), trim(rows(list, R.id.tvServiceContent)));
	}

	/**
	 * Trims each text and keeps the order and the count, because answers may carry surrounding
	 * whitespace.
	 */
	private static List<String> trim(List<String> texts) {
		List<String> r = new ArrayList<>();
		for (String t : texts) r.add(t.trim());
		return r;
	}

	// S5: a typed keyword is searched, saved in the history and offered again from it.
	@Test
	public void searchByKeywordSavesHistory() {
		MainActivity main = serviceTab();
		click(main, R.id.edtSearchLeft);
		ServiceSeachActivity search = start(ServiceSeachActivity.class, next(ServiceSeachActivity.class));
		// The keyword is padded with spaces to check that it is trimmed before the search and
		// before it is saved.
		type(search, R.id.edtSearchLeft, " 退款 ");
		click(search, R.id.tvSearchRight);
		ListView result = search.findViewById(R.id.lvResultSearch);
		waitFor(() -> result.getAdapter() != null);
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals(List.of("如何申请退款？", "退款多久到账？"), rows(result, R.id.tvServiceTitle));
		assertEquals("", ((TextView) search.findViewById(R.id.edtSearchLeft)).getText().toString());
		// History is kept as keywords each followed by a comma, so the padded input " 退款 " is
		// stored as "退款,".
		assertEquals("退款,", search.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("history", null));
		// A fresh screen reads the saved history. Its list holds the keyword row followed by the
		// clear footer.
		ServiceSeachActivity again = start(ServiceSeachActivity.class, null);
		ListView history = again.findViewById(R.id.lvHistorySearch);
		assertEquals(List.of("退款", "清除搜索记录!"), rows(history, 0));
		// Types into the first screen again, whose result list is still the one held in result.
		type(search, R.id.edtSearchLeft, "发票");
		click(search, R.id.tvSearchRight);
		waitFor(() -> shown(search, R.id.tvNoData));
		// With no hit, the adapter is taken off the result list rather than left with stale rows.
		assertNull(result.getAdapter());
	}

	// S6: the history footer clears the saved keywords.
	@Test
	public void clearSearchHistory() {
		search("支付");
		ServiceSeachActivity search = start(ServiceSeachActivity.class, null);
		ListView history = search.findViewById(R.id.lvHistorySearch);
		assertEquals(List.of("支付", "清除搜索记录!"), rows(history, 0));
		// The last child is the clear footer.
		history.getChildAt(history.getChildCount() - 1).performClick();
		assertNull(search.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("history", null));
		// The open list still counts two rows after clearing, and only a screen started afterwards
		// shows the empty-history label.
		assertEquals(2, history.getAdapter().getCount());
		assertEquals(List.of("暂无搜索记录!"), rows(start(ServiceSeachActivity.class, null).findViewById(R.id.lvHistorySearch), 0));
	}

	private static ServiceSeachActivity search(String keyword) {
		ServiceSeachActivity search = start(ServiceSeachActivity.class, null);
		type(search, R.id.edtSearchLeft, keyword);
		click(search, R.id.tvSearchRight);
		ListView result = search.findViewById(R.id.lvResultSearch);
		// Waits for either outcome, so the helper also serves keywords with no hit. The keyword is
		// saved to history as in S5.
		waitFor(() -> result.getAdapter() != null || search.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
		return search;
	}

	// S7: a logged-in user opens the chat from the tab, sees the record, sends a message that the server keeps.
	@Test
	public void chatShowsRecordAndSendsMessage() {
		// Logs in first so that the chat entry opens the chat and not the login screen, as the
		// logged-out test shows.
		login();
		MainActivity main = serviceTab();
		click(main, R.id.ll_chat);
		Intent next = next(ServiceChatActivity.class);
		ServiceChatActivity chat = start(ServiceChatActivity.class, next);
		ListView list = chat.findViewById(R.id.lv_Message);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("在线咨询", ((TextView) chat.findViewById(R.id.tvSchNewChoFavTitle)).getText().toString());
		assertEquals(List.of("你好，请问课程可以试听吗？", "您好，大部分课程支持一次免费试听，请在课程详情页联系学校预约。", "好的，谢谢！"),
				rows(list, R.id.tvContent));
		type(chat, R.id.edtSendMsg, "如何申请退款");
		// Reading the time before and after the send brackets the moment it is stamped, so the
		// check still holds if the minute turns during the send.
		String before = shortTime();
		click(chat, R.id.tv_sendMsg);
		// The list holds three messages, and a count of four means the sent message has been
		// added.
		waitFor(() -> list.getAdapter().getCount() == 4);
		String after = shortTime();
		assertEquals("", ((TextView) chat.findViewById(R.id.edtSendMsg)).getText().toString());
		assertEquals("如何申请退款", rows(list, R.id.tvContent).get(3));
		// The last laid-out child is the row of the message just sent.
		View sent = list.getChildAt(list.getChildCount() - 1);
		assertEquals("我", ((TextView) sent.findViewById(R.id.tvName)).getText().toString());
		String time = ((TextView) sent.findViewById(R.id.tvTime)).getText().toString();
		assertTrue(time, time.equals(before) || time.equals(after));

		// Reopening with the same Intent reloads the record, which now has five rows: the three
		// old ones, the sent message and the reply that follows it.
		ServiceChatActivity reopened = start(ServiceChatActivity.class, next);
		ListView record = reopened.findViewById(R.id.lv_Message);
		waitFor(() -> record.getAdapter() != null);
		List<String> texts = rows(record, R.id.tvContent);
		assertEquals(5, texts.size());
		assertEquals("如何申请退款", texts.get(3));
		assertEquals("在“我的订单”中找到待使用的订单，联系客服申请退款。", texts.get(4));
		assertEquals("客服", ((TextView) record.getChildAt(4).findViewById(R.id.tvName)).getText().toString());
	}

	/**
	 * Builds the text the same way the chat row's time is expected to read: the AM/PM part, a
	 * space, then the short time.
	 */
	private static String shortTime() {
		DateUtils now = new DateUtils(System.currentTimeMillis());
		return now.AM_PM() + " " + now.shortTime();
	}

	// S8: the hotline screen shows the number and dials it after the confirm dialog.
	@Test
	public void callServiceHotline() {
		MainActivity main = serviceTab();
		click(main, R.id.ll_callphone);
		ServiceCallPhoneActivity call = start(ServiceCallPhoneActivity.class, next(ServiceCallPhoneActivity.class));
		assertEquals("联系客服", ((TextView) call.findViewById(R.id.tvSchNewChoFavTitle)).getText().toString());
		assertEquals("4008001234", ((TextView) call.findViewById(R.id.tv_phone)).getText().toString());
		// The button opens a confirm dialog rather than dialling at once.
		click(call, R.id.tv_callphone);
		assertDials(call, "即将拨打客服热线：4008001234", "tel:4008001234");
	}

	/**
	 * Confirms the latest dialog and checks its message. It then expects this activity's next
	 * launch to be an ACTION_DIAL Intent carrying the tel URI.
	 */
	private static void assertDials(Activity activity, String message, String uri) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work so that the dial Intent is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(uri, dial.getData().toString());
	}

	// S8: a school's page dials the school's own number.
	@Test
	public void callSchoolFromItsPage() {
		FindSchoolDetalisActivity school = start(FindSchoolDetalisActivity.class,
				new Intent().putExtra("schoolId", "2"));
		TextView phone = school.findViewById(R.id.tvSchoolPhone);
		// Waits for the school's number to load, because the dialog message is built from it.
		waitFor(() -> phone.getText().length() > 0);
		click(school, R.id.llSchoolPhone);
		assertDials(school, "即将拨打学校客服热线：020-38880002", "tel:020-38880002");
	}

	// S7: logged out, the chat entry opens the login; a first message starts an empty record; blank is refused.
	@Test
	public void chatNeedsLoginAndRefusesBlankMessage() {
		MainActivity main = serviceTab();
		click(main, R.id.ll_chat);
		// Logged out, the chat entry launches the login screen instead of the chat.
		next(MyLoginActivity.class);

		MyLoginActivity login = start(MyLoginActivity.class, null);
		type(login, R.id.edtPhone, "13900139000");
		type(login, R.id.edtPwd, "654321");
		click(login, R.id.tvLogin);
		// Login finishes its activity on success, and that is the signal that the session is set.
		waitFor(login::isFinishing);
		ServiceChatActivity chat = start(ServiceChatActivity.class, null);
		// An empty record is reported with a toast.
		waitForToast("暂无聊天信息！");
		// Input made only of spaces counts as blank and is refused.
		type(chat, R.id.edtSendMsg, "   ");
		click(chat, R.id.tv_sendMsg);
		assertEquals("请输入咨询内容！", ShadowToast.getTextOfLatestToast());
		type(chat, R.id.edtSendMsg, "你好");
		click(chat, R.id.tv_sendMsg);
		ListView list = chat.findViewById(R.id.lv_Message);
		// The first sent message is what gives the empty record its adapter.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(List.of("你好"), rows(list, R.id.tvContent));
	}

	// S5: a blank keyword is refused; a hot tag and a history row search at once; no hit shows the label.
	@Test
	public void searchRefusesBlankShowsNoHitAndSearchesHotTagsAndHistoryRows() {
		ServiceSeachActivity search = start(ServiceSeachActivity.class, null);
		type(search, R.id.edtSearchLeft, "  ");
		click(search, R.id.tvSearchRight);
		assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
		// A refused keyword is not written to history.
		assertNull(search.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("history", null));

		ListView history = search.findViewById(R.id.lvHistorySearch);
		// The hot tags are found inside the history list, as TextViews nested in a group row that
		// rows skips. Tapping one searches at once.
		tag(history, "外语").performClick();
		TextView noData = search.findViewById(R.id.tvNoData);
		waitFor(() -> noData.getVisibility() == View.VISIBLE);
		assertNull(((ListView) search.findViewById(R.id.lvResultSearch)).getAdapter());

		search("忘记密码");
		// A fresh screen shows the keyword saved by the search helper.
		search = start(ServiceSeachActivity.class, null);
		history = search.findViewById(R.id.lvHistorySearch);
		rows(history, 0);
		// Child 1 is the row for the saved keyword, and tapping it runs that search again.
		history.performItemClick(history.getChildAt(1), 1, 0);
		ListView result = search.findViewById(R.id.lvResultSearch);
		waitFor(() -> result.getAdapter() != null);
		assertEquals(List.of("忘记密码怎么办？"), rows(result, R.id.tvServiceTitle));
	}
}
