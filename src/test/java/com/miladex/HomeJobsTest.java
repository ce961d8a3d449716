package com.miladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.activity.FindCourseDetailsActivity;
import com.miladex.activity.FindCoursePayActivity;
import com.miladex.activity.IndexCrowdActivity;
import com.miladex.activity.IndexCrowdAllCommentActivity;
import com.miladex.activity.IndexCrowdDetailsActivity;
import com.miladex.activity.IndexCrowdSummitActivity;
import com.miladex.activity.IndexNewestChoicenessFavorableActivity;
import com.miladex.activity.MainActivity;
import com.miladex.activity.MyLoginActivity;
import com.miladex.activity.SwitchCityActivity;
import com.miladex.activity.WelcomeActivity;
import com.miladex.adapter.IndexCrowdAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.IndexBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeJobsTest extends AppTest {

	/**
	 * Runs after every test so coordinates set by one test never leak into the next; without them
	 * the home page locates to 广州.
	 */
	@After
	public void locateDefault() {
		System.clearProperty("baidu.location.lat");
		System.clearProperty("baidu.location.lng");
	}

	private static AdapterView<?> list(Activity activity, int id) {
		AdapterView<?> list = activity.findViewById(id);
		// Adapters are attached only once the data has loaded, so callers get a list they can read
		// rows from right away.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static View row(AdapterView<?> list, int position) {
		// A null convert view inflates a fresh row. Tests that check reuse pass an already bound
		// view to getView instead.
		return list.getAdapter().getView(position, null, list);
	}

	/** Whether the course row shows its newest, selected and discounted badges. */
	private static boolean allBadges(View row) {
		for (int id : new int[] { R.id.ivNewest, R.id.ivChoosest, R.id.ivFavorable }) {
			if (row.findViewById(id).getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	/** The activity this one started next, checked to be of the type. */

	private static Intent clickRow(Activity activity, int listId, int position) {
		// Uses the position as the item id. The intent returned is the next started one, taken off
		// the queue, or null if nothing was started.
		AdapterView<?> list = list(activity, listId);
		list.performItemClick(row(list, position), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static MainActivity home() {
		MainActivity main = start(MainActivity.class, null);
		// The home page counts as ready only once the recommended-schools list has an adapter.
		list(main, R.id.gvRecommend);
		return main;
	}

	private static IndexCrowdDetailsActivity crowd(String id) {
		IndexCrowdDetailsActivity details = start(IndexCrowdDetailsActivity.class,
				new Intent().putExtra("courseId", id));
		// An empty title means the details have not arrived yet.
		waitFor(() -> text(details, R.id.tvCourseTitle).length() > 0);
		return details;
	}

	// H1: the home page locates the city and shows its sections, the schools with distances.
	@Test
	public void homeShowsLocatedCitySections() {
		MainActivity main = home();
		assertEquals("广州", text(main, R.id.tvCity));
		AdapterView<?> crowd = list(main, R.id.gvCrowd);
		assertEquals(3, crowd.getAdapter().getCount());
		View first = row(crowd, 0);
		assertEquals("《暑期英语夏令营众筹》", text(first, R.id.tvCrowdTitle));
		assertEquals("众筹中", text(first, R.id.tvCrowdStatus));
		assertEquals("《少儿英语启蒙》", text(row(list(main, R.id.gvNewest), 0), R.id.tvCrowdTitle));
		assertEquals(6, list(main, R.id.gvChoiceness).getAdapter().getCount());
		assertEquals("¥1280.00", text(row(list(main, R.id.gvFavorable), 0), R.id.tvPrfPrice));
		AdapterView<?> schools = list(main, R.id.gvRecommend);
		assertEquals(5, schools.getAdapter().getCount());
		assertTrue(text(row(schools, 0), R.id.tvDistance).matches("\\d+\\.\\dkm"));
		assertFalse(shown(main, R.id.ivCrowd) || shown(main, R.id.ivRecommend));
		assertEquals("1", clickRow(main, R.id.gvCrowd, 0).getStringExtra("courseId"));
	}

	// H2: switching city reloads the home page with the other city's data.
	@Test
	public void switchCityReloadsHome() {
		MainActivity main = home();
		click(main, R.id.tvCity);
		Intent request = next(main, SwitchCityActivity.class);
		SwitchCityActivity cities = start(SwitchCityActivity.class, request);
		AdapterView<?> names = cities.findViewById(R.id.list_view);
		int i = 0;
		// The loop has no upper bound, so the city list must contain 深圳.
		while (!names.getAdapter().getItem(i).equals("深圳")) {
			i++;
		}
		names.performItemClick(null, i, i);
		assertTrue(cities.isFinishing());
		// The result is cancelled and carries no data. The home page must reload from the newly
		// chosen city alone, not from the result.
		shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
		AdapterView<?> crowd = main.findViewById(R.id.gvCrowd);
		// Both checks are needed, since the old city's rows stay in place until the reload
		// replaces them.
		waitFor(() -> crowd.getAdapter().getCount() > 0
				&& text(row(crowd, 0), R.id.tvCrowdTitle).equals("《机器人编程工作坊众筹》"));
		assertEquals("深圳", text(main, R.id.tvCity));
		assertEquals(1, crowd.getAdapter().getCount());
		assertEquals(2, list(main, R.id.gvRecommend).getAdapter().getCount());
	}

	// H3: the search box switches to the Find tab.
	@Test
	public void searchBoxOpensFindTab() {
		MainActivity main = home();
		click(main, R.id.edtGotoSearch);
		assertTrue(((RadioButton) main.findViewById(R.id.rb_find)).isChecked());
		assertFalse(main.findViewById(R.id.tvCity).isShown());
	}

	// H4: the crowdfunding list of the city, a row opens its details.
	@Test
	public void crowdListOpensDetails() {
		MainActivity main = home();
		click(main, R.id.tvCrowd);
		IndexCrowdActivity crowds = start(IndexCrowdActivity.class, next(main, IndexCrowdActivity.class));
		AdapterView<?> rows = list(crowds, R.id.lvFindList);
		assertEquals("众筹课程", text(crowds, R.id.tvSchNewChoFavTitle));
		assertEquals(4, rows.getAdapter().getCount());
		View last = row(rows, 3);
		assertEquals("日本游学体验营", text(last, R.id.tvCrowdTitle));
		assertEquals("已结束", text(last, R.id.tvCrowdStatus));
		// H4: the ended row's view, reused for a running crowd as scrolling does, loses the stopped clock.
		rows.getAdapter().getView(0, last, rows);
		assertEquals("众筹中", text(last, R.id.tvCrowdStatus));
		// Index 0 is the left compound drawable; null means no clock icon is left over from the
		// ended crowd.
		assertNull(((TextView) last.findViewById(R.id.tvRediuasDay)).getCompoundDrawables()[0]);
		Intent details = clickRow(crowds, R.id.lvFindList, 1);
		assertEquals(IndexCrowdDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("2", details.getStringExtra("courseId"));
	}

	// H5: a crowdfunding course's details: course, progress, school and comments.
	@Test
	public void crowdDetailsShowCourseSchoolAndComments() {
		IndexCrowdDetailsActivity details = crowd("1");
		assertEquals("暑期英语夏令营众筹", text(details, R.id.tvCourseTitle));
		assertEquals("¥4800.00", text(details, R.id.tvOrgPrice));
		assertEquals("3600.00", text(details, R.id.tvNowPrice));
		assertEquals("众筹中", text(details, R.id.tvCrowdStatus));
		assertTrue(text(details, R.id.tvOpenCourseLimit).endsWith("15人起开班）"));
		assertEquals("广州天河区石牌街道天河路100号", text(details, R.id.tvCourseAdress));
		assertEquals("天河博学教育", text(details, R.id.tvSchoolTitle));
		assertEquals("2", text(details, R.id.tvCourseAllCmt));
		assertEquals(2, list(details, R.id.lvCommentList).getAdapter().getCount());
		assertTrue(shown(details, R.id.tvSignUp) && shown(details, R.id.tvCollect));
	}

	// H6: signing up submits a crowdfunding order and opens its payment; a place is taken.
	@Test
	public void signUpSubmitsOrderAndOpensPay() {
		login();
		IndexCrowdDetailsActivity details = crowd("2");
		// Read before signing up so the count on a freshly opened page can be compared afterwards.
		int places = Integer.parseInt(text(details, R.id.tvResiduePeople));
		click(details, R.id.tvSignUp);
		Intent intent = next(details, IndexCrowdSummitActivity.class);
		assertEquals("2", intent.getStringExtra("courseId"));
		IndexCrowdSummitActivity summit = start(IndexCrowdSummitActivity.class, intent);
		waitFor(() -> text(summit, R.id.tvCouseTitle).length() > 0);
		assertEquals("¥2200.00", text(summit, R.id.tvCoursePrice));
		assertEquals("广州越秀区北京街道北京路88号", text(summit, R.id.tvCourseAdss));
		assertEquals(PHONE, text(summit, R.id.tvPhoneNum));
		click(summit, R.id.tvGoToPay);
		// The submit page finishes only once the order has gone through, and only then is the pay
		// page started.
		waitFor(summit::isFinishing);
		Intent pay = next(summit, FindCoursePayActivity.class);
		assertEquals("油画大师课众筹", pay.getStringExtra("re_title"));
		assertEquals("2200.00", pay.getStringExtra("re_price"));
		// A new details page is opened so the count comes from reloaded data, not from the open
		// screen.
		assertEquals(String.valueOf(places - 1), text(crowd("2"), R.id.tvResiduePeople));
	}

	// H7: favourite a crowdfunding course, see it kept when reopened, and remove it.
	@Test
	public void favouriteAndUnfavouriteCrowd() {
		login();
		IndexCrowdDetailsActivity details = crowd("6");
		click(details, R.id.tvCollect);
		waitForToast("收藏成功！");
		// A second page proves the favourite was stored, not just toggled on screen.
		IndexCrowdDetailsActivity again = crowd("6");
		assertTrue(shown(again, R.id.tvCollected) && !shown(again, R.id.tvCollect));
		click(again, R.id.tvCollected);
		waitForToast("取消收藏成功！");
		assertTrue(shown(again, R.id.tvCollect) && !shown(again, R.id.tvCollected));
		// A third opening shows the removal was stored as well.
		assertFalse(shown(crowd("6"), R.id.tvCollected));
	}

	// H8: all comments of a crowdfunding course with their statistics.
	@Test
	public void crowdAllComments() {
		IndexCrowdDetailsActivity details = crowd("2");
		click(details, R.id.tvCourseAllCmt);
		IndexCrowdAllCommentActivity all = start(IndexCrowdAllCommentActivity.class,
				next(details, IndexCrowdAllCommentActivity.class));
		AdapterView<?> rows = list(all, R.id.lvCommentList);
		assertEquals("众筹评论", text(all, R.id.tvSchNewChoFavTitle));
		assertEquals("共2个评论", text(all, R.id.tvCmtNum));
		// One 好评 out of two comments gives 50%.
		assertEquals("50%", text(all, R.id.tvGoodCmtPecent));
		assertEquals("1人", text(all, R.id.tvIsZan));
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("大师亲自授课，值得。", text(row(rows, 0), R.id.tvCmtContent));
		// H5, H8: in the details' and the full list, the 中评 row's view reused for the 好评 comment
		// keeps no 中评 icon.
		for (AdapterView<?> list : Arrays.asList(list(details, R.id.lvCommentList), rows)) {
			// Row 1 is the 中评 comment. Its view is rebound to the 好评 at position 0, and the icon
			// must be cleared.
			TextView level = (TextView) list.getAdapter().getView(0, row(list, 1), list).findViewById(R.id.tvCmtLevel);
			assertEquals("好评", level.getText().toString());
			assertNull(level.getCompoundDrawables()[0]);
		}
	}

	// H9: the newest, selected and discounted lists, their rows and back button.
	@Test
	public void themedCourseLists() {
		MainActivity main = home();
		int[] titles = { R.id.tvNewest, R.id.tvChoiceness, R.id.tvFavorable };
		String[] names = { "最新课程", "精选课程", "优惠课程" };
		int[] counts = { 7, 9, 9 };
		for (int i = 0; i < 3; i++) {
			click(main, titles[i]);
			Intent intent = next(main, IndexNewestChoicenessFavorableActivity.class);
			// The extra follows the order of titles, 0 to 2; -1 would mean it was missing.
			assertEquals(i, intent.getIntExtra("NEW_CHO_FAV", -1));
			IndexNewestChoicenessFavorableActivity page = start(IndexNewestChoicenessFavorableActivity.class, intent);
			AdapterView<?> rows = list(page, R.id.lvMsgList);
			assertEquals(names[i], text(page, R.id.tvSchNewChoFavTitle));
			assertEquals(counts[i], rows.getAdapter().getCount());
			assertEquals("《少儿英语启蒙》", text(row(rows, 0), R.id.tvCourseTitle));
			// H9: a row's view that hid a badge, reused for that course (newest, selected and
			// discounted), shows all three badges again.
			int hidden = 1;
			while (allBadges(row(rows, hidden))) {
				hidden++;
			}
			assertTrue(allBadges(rows.getAdapter().getView(0, row(rows, hidden), rows)));
			Intent course = clickRow(page, R.id.lvMsgList, 0);
			assertEquals(FindCourseDetailsActivity.class.getName(), course.getComponent().getClassName());
			// 《少儿英语启蒙》 heads all three lists with the same course id.
			assertEquals("3", course.getStringExtra("courseId"));
			click(page, R.id.ivSchNewChoFavBack);
			assertTrue(page.isFinishing());
		}
	}

	// H1: a crowd card's view that showed an ended crowd, reused for a running one as scrolling does,
	// loses the stopped clock.
	@Test
	public void reusedCrowdCardLosesEndedClock() {
		MainActivity main = home();
		IndexBean bean = new IndexBean();
		// CrowdItem is an inner class, so each item needs an IndexBean instance to create it.
		IndexBean.CrowdItem ended = bean.new CrowdItem(), running = bean.new CrowdItem();
		// A remaining time of "0" marks the crowd as ended; "20" renders as 剩余时间20天.
		ended.sytime = "0";
		running.sytime = "20";
		ended.percent = running.percent = "40";
		AdapterView<?> parent = list(main, R.id.gvCrowd);
		Adapter crowds = new IndexCrowdAdapter(main, Arrays.asList(ended, running));
		// The same card is bound to the ended item first, then reused for the running one.
		View card = crowds.getView(0, null, parent);
		crowds.getView(1, card, parent);
		assertEquals("剩余时间20天", text(card, R.id.tvRediuasDay));
		assertNull(((TextView) card.findViewById(R.id.tvRediuasDay)).getCompoundDrawables()[0]);
	}

	// H1: a city without crowdfunding shows that section's placeholder and a toast.
	@Test
	public void sectionWithoutDataShowsPlaceholder() throws Exception {
		// These coordinates locate to 上海, a city with no crowdfunding data.
		System.setProperty("baidu.location.lat", "31.242");
		System.setProperty("baidu.location.lng", "121.511");
		MainActivity main = home();
		assertEquals("上海", text(main, R.id.tvCity));
		assertTrue(shown(main, R.id.ivCrowd));
		assertTrue(ShadowToast.showedToast("暂无信息！"));
		// Only the empty section shows its placeholder.
		assertFalse(shown(main, R.id.ivNewest));
		assertEquals("《CFA一级备考》", text(row(list(main, R.id.gvNewest), 0), R.id.tvCrowdTitle));
		// H1: the category cache is that of the located city, not of the label's text before it was set.
		File categories = new File(main.getCacheDir(), "coursecategory_info.xml");
		// The cache file is written in the background, so the test waits for it before reading.
		waitFor(categories::exists);
		String xml = new String(Files.readAllBytes(categories.toPath()), StandardCharsets.UTF_8);
		// Holds 上海's categories, without those of 广州.
		assertTrue(xml.contains("职业技能"));
		assertFalse(xml.contains("语言培训"));
	}

	// G1 and H1: a failed reverse geocode falls back to the default city, opens the home page and
	// shows that city's data.
	@Test
	public void failedLocationFallsBackToDefaultCity() {
		// Zero coordinates make the reverse geocode fail.
		System.setProperty("baidu.location.lat", "0");
		System.setProperty("baidu.location.lng", "0");
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		waitFor(welcome::isFinishing);
		assertTrue(ShadowToast.showedToast("定位结果失败！"));
		MainActivity main = start(MainActivity.class, next(welcome, MainActivity.class));
		AdapterView<?> crowd = list(main, R.id.gvCrowd);
		// The fallback city becomes the app's current city.
		assertEquals("广州", QDCourseApplication.getCityCurrent());
		assertEquals("《暑期英语夏令营众筹》", text(row(crowd, 0), R.id.tvCrowdTitle));
	}

	// H5/H6: an ended crowdfunding course offers no sign-up.
	@Test
	public void endedCrowdOffersNoSignUp() {
		IndexCrowdDetailsActivity details = crowd("3");
		assertEquals("已过期", text(details, R.id.tvCrowdStatus));
		assertFalse(shown(details, R.id.tvSignUp));
		assertTrue(shown(details, R.id.tvStopSignUp));
	}

	// H6/H7: signing up and favouriting lead a logged-out user to the login screen.
	@Test
	public void crowdActionsNeedLogin() {
		IndexCrowdDetailsActivity details = crowd("1");
		click(details, R.id.tvSignUp);
		// Each action must open the login screen.
		next(details, MyLoginActivity.class);
		click(details, R.id.tvCollect);
		next(details, MyLoginActivity.class);
		// The favourite button is unchanged because nothing was stored.
		assertTrue(shown(details, R.id.tvCollect));
	}
}
