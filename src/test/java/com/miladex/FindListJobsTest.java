/*
 * Drives the Find tab's course and school lists, their filter panels and the school screens
 * reached from them. Each list test starts MainActivity through a kept controller, waits for the
 * home page to finish its first load, then opens the Find tab, whose two pager pages are looked up
 * by their pager tag. Filters are applied through the drop-down panels and dialogs, and lists are
 * read by asking each adapter for fresh row views, so no layout is needed. Pause and resume, or
 * recreation through the same controller, model returning to the tab.
 */
package com.miladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belrelia.muye.R;
import com.miladex.activity.FindCourseDetailsActivity;
import com.miladex.activity.FindCourseDetailsSingleActivity;
import com.miladex.activity.FindSchoolAllCommentActivity;
import com.miladex.activity.FindSchoolDetalisActivity;
import com.miladex.activity.MainActivity;
import com.miladex.activity.MyLoginActivity;
import com.miladex.activity.MyTheCollectActivity;
import com.miladex.app.QDCourseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FindListJobsTest extends AppTest {
	private static final String NO_MATCH = "没有符合条件的课程！";
	/**
	 * Set by findTab and kept so tests can pause, resume or recreate the same activity.
	 */
	private ActivityController<MainActivity> host;

	/** Starts the main screen, lets Home locate the city and write its caches, opens the Find tab. */
	private MainActivity findTab() {
		// setup() takes the activity through create, start and resume and makes it visible.
		host = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = host.get();
		// The category cache file appears only once Home has located the city and written its
		// caches, so the Find tab is opened only after that.
		waitFor(() -> new File(main.getCacheDir(), "coursecategory_info.xml").exists());
		click(main, R.id.rb_find);
		return main;
	}

	/** Page 0 (courses) or 1 (schools) of the Find tab, once its first list has arrived. */
	private static Fragment page(MainActivity main, int i, int textId) {
		// FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, which is
		// how page 0 or 1 of the Find pager is found.
		Fragment page = main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.lvFindList + ":" + i);
		// Waits for at least one row with the given text view, so a page whose list stays empty
		// times out here.
		waitFor(() -> !rows(page.getView(), R.id.lvOrderList, textId).isEmpty());
		return page;
	}

	/**
	 * Builds a new view for every position instead of reading laid-out children, so off-screen
	 * rows are included. A list with no adapter yet gives an empty list.
	 */
	private static List<String> rows(View root, int listId, int textId) {
		AbsListView list = (AbsListView) root.findViewById(listId);
		Adapter a = list.getAdapter();
		List<String> r = new ArrayList<>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			r.add(((TextView) a.getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return r;
	}

	/**
	 * A plain waitFor would fail only with "timed out".
	 */
	private static void expectRows(View root, int listId, int textId, String... titles) {
		List<String> want = Arrays.asList(titles);
		try {
			waitFor(() -> rows(root, listId, textId).equals(want));
		} catch (AssertionError e) {
			// On timeout this repeats the check as an equality assert, so the failure shows the
			// wanted and the actual titles.
			assertEquals(want, rows(root, listId, textId));
		}
	}

	/**
	 * Clicks with a freshly built row view; the listener gets position as both position and id.
	 */
	private static void clickRow(View root, int listId, int position) {
		AbsListView list = (AbsListView) root.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The level of the list's first 好评 comment, bound into the 中评 row's view as scrolling does. */
	private static TextView reusedGoodLevel(View root) {
		// Waits until a 中评 comment is listed, since the reuse check needs one.
		AbsListView list = (AbsListView) root.findViewById(R.id.lvCommentList);
		waitFor(() -> rows(root, R.id.lvCommentList, R.id.tvCmtLevel).contains("中评"));
		List<String> levels = rows(root, R.id.lvCommentList, R.id.tvCmtLevel);
		// indexOf gives the first row of each level, so this is the first 中评 comment's view.
		View middle = list.getAdapter().getView(levels.indexOf("中评"), null, list);
		// Binding the first 好评 comment into the 中评 view, as scrolling does, shows whether the
		// adapter resets what the earlier level set.
		return (TextView) list.getAdapter().getView(levels.indexOf("好评"), middle, list).findViewById(R.id.tvCmtLevel);
	}

	/** Opens tab i of the page's filter bar and returns the panel it drops down. */
	private static View openTab(Fragment page, int barId, int i) {
		((ViewGroup) page.getView().findViewById(barId)).getChildAt(i).performClick();
		// Clicking a bar tab shows a popup window; its content view is the panel returned.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps the entry with this text in list 0 (left) or 1 (right) of a two-level panel. */
	private static void pick(View panel, int list, String text) {
		// Children 0 and 1 of a two-level panel are its left and right lists.
		ListView lv = (ListView) ((ViewGroup) panel).getChildAt(list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Entries are matched by equals on the adapter item, so the items must be the shown
			// strings.
			if (text.equals(lv.getAdapter().getItem(i))) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				return;
			}
		}
		// Fails the test when no entry has the text, instead of clicking nothing.
		fail("no " + text);
	}

	private static String tabTitle(Fragment page, int barId, int i) {
		// The tab's ToggleButton shows the chosen entry, or its default title when nothing is
		// chosen.
		return ((ToggleButton) ((ViewGroup) page.getView().findViewById(barId)).getChildAt(i)).getText().toString();
	}

	/** Taps a view of a panel and runs what it posted. */
	private static void tap(View panel, int id) {
		panel.findViewById(id).performClick();
		// With an always-true condition, waitFor idles the main looper once and returns, running
		// what the tap posted.
		waitFor(() -> true);
	}

	/** Waits for a new list dialog other than the one given and taps its item with this text. */
	private static void chooseInDialog(AlertDialog before, String item) {
		// Compared by identity, so with null any showing dialog counts, and with a dialog it waits
		// for a newer one.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Looks up the item's index in the dialog's list; the assert names the missing item on
		// failure.
		int i = Arrays.asList(dialog.getItems()).indexOf(item);
		assertTrue(item, i >= 0);
		dialog.clickOnItem(i);
	}

	private static FindSchoolDetalisActivity schoolDetails(String schoolId) {
		FindSchoolDetalisActivity details = start(FindSchoolDetalisActivity.class,
				new Intent().putExtra("schoolId", schoolId));
		// The title fills only once the school's details have arrived from the server.
		waitFor(() -> ((TextView) details.findViewById(R.id.tvSchoolTitle)).getText().length() > 0);
		return details;
	}

	// F1: the course page lists the city's courses; the category panel narrows it; a row opens the course.
	@Test
	public void courseListFilteredByCategory() {
		MainActivity main = findTab();
		click(main, R.id.rb_detail);
		Fragment courses = page(main, 0, R.id.tvCourseTitle);
		// The default city has 11 courses.
		assertEquals(11, rows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle).size());
		// Judged by these tests, bar tab 0 is district, 1 category, 2 sort and 3 the screen panel.
		View panel = openTab(courses, R.id.etvCourseScreen, 1);
		pick(panel, 0, "语言培训");
		pick(panel, 1, "英语");
		expectRows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle, "少儿英语启蒙", "雅思7分冲刺班");
		assertEquals("英语", tabTitle(courses, R.id.etvCourseScreen, 1));
		clickRow(courses.getView(), R.id.lvOrderList, 1);
		// In the filtered list, row 1 is course 1, matching the order of the titles above.
		assertEquals("1", next(main, FindCourseDetailsActivity.class).getStringExtra("courseId"));
	}

	// F1: the district panel (district, street, "全区") and the sort panel.
	@Test
	public void courseListByDistrictStreetAndSort() {
		MainActivity main = findTab();
		click(main, R.id.rb_detail);
		Fragment courses = page(main, 0, R.id.tvCourseTitle);
		View panel = openTab(courses, R.id.etvCourseScreen, 0);
		pick(panel, 0, "越秀区");
		// "全区" in the right list takes the whole district rather than one street.
		pick(panel, 1, "全区");
		expectRows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle, "素描基础班", "成人钢琴入门");
		panel = openTab(courses, R.id.etvCourseScreen, 0);
		pick(panel, 0, "天河区");
		pick(panel, 1, "石牌街道");
		expectRows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle, "少儿英语启蒙", "雅思7分冲刺班", "初中物理同步辅导");
		panel = openTab(courses, R.id.etvCourseScreen, 2);
		tap(panel, R.id.tvRecently);
		tap(panel, R.id.tvSortSure);
		// Sorting by the recent option puts the physics course first among the Shiqiao street
		// courses.
		expectRows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle, "初中物理同步辅导", "少儿英语启蒙", "雅思7分冲刺班");
	}

	// F1: the screen panel: discount, school (from the server's list), keyword, price, dates; no match keeps the list.
	@Test
	public void courseListByScreenPanel() {
		MainActivity main = findTab();
		click(main, R.id.rb_detail);
		Fragment courses = page(main, 0, R.id.tvCourseTitle);
		View panel = openTab(courses, R.id.etvCourseScreen, 3);
		tap(panel, R.id.tvCut);
		tap(panel, R.id.llChooseSchool);
		// The school list comes from the server, so this waits for its dialog rather than reading
		// it at once.
		chooseInDialog(null, "天河博学教育");
		assertEquals("天河博学教育", ((TextView) panel.findViewById(R.id.tvChooseSchool)).getText().toString());
		tap(panel, R.id.tvScreenSure);
		expectRows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle, "少儿英语启蒙", "雅思7分冲刺班");

		panel = openTab(courses, R.id.etvCourseScreen, 3);
		((TextView) panel.findViewById(R.id.edt_screenCourseName)).setText("雅思");
		tap(panel, R.id.tvScreenSure);
		expectRows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle, "雅思7分冲刺班");

		((TextView) panel.findViewById(R.id.edt_screenCourseName)).setText("");
		// Remembered so chooseInDialog waits for the price dialog, not the school dialog still
		// reported as the latest.
		AlertDialog schoolDialog = ShadowAlertDialog.getLatestAlertDialog();
		tap(panel, R.id.llChoosePrice);
		chooseInDialog(schoolDialog, "1001元-2000元");
		tap(panel, R.id.tvScreenSure);
		// Only the course priced 1280.00 falls in the 1001-2000 range.
		expectRows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle, "少儿英语启蒙");

		tap(panel, R.id.llChooseCourseTime);
		AlertDialog dates = ShadowAlertDialog.getLatestAlertDialog();
		// Start 11 days and end 72 days from today; the expected toast shows that no course lies
		// in that range.
		setDate(dates, R.id.datepickerStart, 11);
		setDate(dates, R.id.datepickerEnd, 72);
		// button1 is the dialog's positive button, which applies the dates.
		tap(dates.getWindow().getDecorView(), android.R.id.button1);
		// Clears earlier toasts so the wait below sees only this search's toast.
		ShadowToast.reset();
		tap(panel, R.id.tvScreenSure);
		waitForToast(NO_MATCH);
		// A search with no match leaves the previous list in place.
		assertEquals(Arrays.asList("少儿英语启蒙"), rows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle));
	}

	private static void setDate(AlertDialog dialog, int pickerId, int daysFromToday) {
		// Calendar.add carries over month and year ends. DatePicker.updateDate takes the same
		// zero-based month that Calendar.MONTH holds.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, daysFromToday);
		((DatePicker) dialog.findViewById(pickerId)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}

	// F2: the tab opens on the school page; the category panel narrows it; a row opens the school.
	@Test
	public void schoolListFilteredByCategory() {
		MainActivity main = findTab();
		// No rb_detail click: the tab opens on page 1, the schools.
		Fragment schools = page(main, 1, R.id.tvSchoolTitle);
		// The default city's five schools, in the order the server sends them.
		assertEquals(Arrays.asList("天河博学教育", "五山外语学校", "越秀艺术培训中心", "海珠职业技能学院", "番禺少儿成长学堂"),
				rows(schools.getView(), R.id.lvOrderList, R.id.tvSchoolTitle));
		View panel = openTab(schools, R.id.etvSchoolScreen, 1);
		pick(panel, 0, "兴趣爱好");
		pick(panel, 1, "钢琴");
		expectRows(schools.getView(), R.id.lvOrderList, R.id.tvSchoolTitle, "越秀艺术培训中心");
		clickRow(schools.getView(), R.id.lvOrderList, 0);
		// That school's id is "3".
		assertEquals("3", next(main, FindSchoolDetalisActivity.class).getStringExtra("schoolId"));
	}

	// F2: star sort, district and street, and a category no school of the city teaches.
	@Test
	public void schoolListSortDistrictAndNoMatch() {
		MainActivity main = findTab();
		Fragment schools = page(main, 1, R.id.tvSchoolTitle);
		View panel = openTab(schools, R.id.etvSchoolScreen, 2);
		tap(panel, R.id.tvGoodCmt);
		tap(panel, R.id.tvSortSure);
		// Sorting by good comments puts this school first; only the top row is checked.
		waitFor(() -> rows(schools.getView(), R.id.lvOrderList, R.id.tvSchoolTitle).get(0).equals("番禺少儿成长学堂"));
		panel = openTab(schools, R.id.etvSchoolScreen, 0);
		pick(panel, 0, "天河区");
		pick(panel, 1, "五山街道");
		// Wushan street, within Tianhe, has only this school.
		expectRows(schools.getView(), R.id.lvOrderList, R.id.tvSchoolTitle, "五山外语学校");
		panel = openTab(schools, R.id.etvSchoolScreen, 1);
		pick(panel, 0, "职业技能");
		pick(panel, 1, "编程");
		// No school of the city teaches this category, so a no-match toast is shown.
		waitForToast(NO_MATCH);
		// The no-match search keeps the district-filtered list.
		assertEquals(Arrays.asList("五山外语学校"), rows(schools.getView(), R.id.lvOrderList, R.id.tvSchoolTitle));
	}

	// F1, F2: back on the tab (e.g. from a course's details) both lists and panels start unfiltered, and so does
	// the next search.
	@Test
	public void filtersStartAfreshOnReturn() {
		MainActivity main = findTab();
		Fragment schools = page(main, 1, R.id.tvSchoolTitle);
		View panel = openTab(schools, R.id.etvSchoolScreen, 1);
		pick(panel, 0, "兴趣爱好");
		pick(panel, 1, "钢琴");
		expectRows(schools.getView(), R.id.lvOrderList, R.id.tvSchoolTitle, "越秀艺术培训中心");
		click(main, R.id.rb_detail);
		Fragment courses = page(main, 0, R.id.tvCourseTitle);
		panel = openTab(courses, R.id.etvCourseScreen, 1);
		pick(panel, 0, "语言培训");
		pick(panel, 1, "英语");
		expectRows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle, "少儿英语启蒙", "雅思7分冲刺班");

		// Pausing and resuming stands for coming back to the tab, which must drop both pages'
		// filters.
		host.pause().resume();
		waitFor(() -> rows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle).size() == 11);
		// The category tab shows its default title again, not the category chosen before.
		assertEquals("分类", tabTitle(courses, R.id.etvCourseScreen, 1));
		panel = openTab(courses, R.id.etvCourseScreen, 2);
		tap(panel, R.id.tvRecently);
		tap(panel, R.id.tvSortSure);
		// A sort after the reset must apply to all 11 courses, not to the earlier filtered set.
		waitFor(() -> rows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle).get(0).equals("初中物理同步辅导"));
		assertEquals(11, rows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle).size());

		// The schools page, filtered before the return, must be back to all five.
		waitFor(() -> rows(schools.getView(), R.id.lvOrderList, R.id.tvSchoolTitle).size() == 5);
		panel = openTab(schools, R.id.etvSchoolScreen, 2);
		tap(panel, R.id.tvGoodCmt);
		tap(panel, R.id.tvSortSure);
		waitFor(() -> rows(schools.getView(), R.id.lvOrderList, R.id.tvSchoolTitle).get(0).equals("番禺少儿成长学堂"));
		assertEquals(5, rows(schools.getView(), R.id.lvOrderList, R.id.tvSchoolTitle).size());
	}

	// F1: with no current city the lists use the default city, and so do the screen panel's schools and a
	// filtered search.
	@Test
	public void courseFiltersUseDefaultCityWithoutCurrentCity() {
		MainActivity main = findTab();
		click(main, R.id.rb_detail);
		Fragment courses = page(main, 0, R.id.tvCourseTitle);
		// Cleared after the first load, so the reload on resume has no current city to use.
		QDCourseApplication.setCityCurrent("");
		host.pause().resume();
		// Still 11 courses, the default city's count.
		waitFor(() -> rows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle).size() == 11);
		View panel = openTab(courses, R.id.etvCourseScreen, 1);
		pick(panel, 0, "语言培训");
		pick(panel, 1, "英语");
		expectRows(courses.getView(), R.id.lvOrderList, R.id.tvCourseTitle, "少儿英语启蒙", "雅思7分冲刺班");
		panel = openTab(courses, R.id.etvCourseScreen, 3);
		tap(panel, R.id.llChooseSchool);
		chooseInDialog(null, "天河博学教育");
		// The school dialog lists all five schools of the default city.
		assertEquals(Arrays.asList("天河博学教育", "五山外语学校", "越秀艺术培训中心", "海珠职业技能学院", "番禺少儿成长学堂"),
				Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
	}

	// F1, F2: after the activity is recreated, back first closes the open filter panel of the Find tab.
	@Test
	public void backClosesFilterPanelAfterRecreate() {
		findTab();
		// recreate() swaps in a new activity instance, so main must be fetched again and the tab
		// reopened.
		host.recreate();
		MainActivity main = host.get();
		click(main, R.id.rb_find);
		Fragment schools = page(main, 1, R.id.tvSchoolTitle);
		openTab(schools, R.id.etvSchoolScreen, 1);
		// The panel just opened is the latest popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Back must close the panel and keep the activity open.
		main.onBackPressed();
		assertFalse(popup.isShowing());
		assertFalse(main.isFinishing());
	}

	// F12: a school's details: its fields, courses (a course opens its details) and latest comments.
	@Test
	public void schoolDetails() {
		FindSchoolDetalisActivity details = schoolDetails("1");
		assertEquals("学校详情", ((TextView) details.findViewById(R.id.tvSchNewChoFavTitle)).getText().toString());
		assertEquals("天河博学教育", ((TextView) details.findViewById(R.id.tvSchoolTitle)).getText().toString());
		// School 1 has three courses and eight comments.
		assertEquals("3", ((TextView) details.findViewById(R.id.tvCourseNum)).getText().toString());
		assertEquals("8", ((TextView) details.findViewById(R.id.tvSchoolDetailsCmtNum)).getText().toString());
		assertEquals("广州天河区石牌街道天河路100号", ((TextView) details.findViewById(R.id.tvSchoolAdss)).getText().toString());
		assertEquals("020-38880001", ((TextView) details.findViewById(R.id.tvSchoolPhone)).getText().toString());
		View root = details.getWindow().getDecorView();
		// The course grid is an AbsListView too, so rows() reads it the same way.
		assertEquals(Arrays.asList("雅思7分冲刺班", "少儿英语启蒙", "初中物理同步辅导"), rows(root, R.id.gvSchoolCourse, R.id.tvCrowdTitle));
		// The details screen shows the 4 latest of the 8 comments.
		assertEquals(4, rows(root, R.id.lvCommentList, R.id.tvCmtContent).size());
		clickRow(root, R.id.gvSchoolCourse, 1);
		// Grid item 1 is 少儿英语启蒙, course "3".
		assertEquals("3", next(details, FindCourseDetailsActivity.class).getStringExtra("courseId"));
	}

	// F8: the school's introduction from its details, and a course's from the course details.
	@Test
	public void introductionOfSchoolAndCourse() {
		FindSchoolDetalisActivity details = schoolDetails("1");
		click(details, R.id.tvSchoolDetails);
		FindCourseDetailsSingleActivity intro = start(FindCourseDetailsSingleActivity.class,
				next(details, FindCourseDetailsSingleActivity.class));
		assertEquals("课程简介", ((TextView) intro.findViewById(R.id.tvSchNewChoFavTitle)).getText().toString());
		assertEquals("天河博学教育课程介绍", ((TextView) intro.findViewById(R.id.tv_question_title)).getText().toString());
		String text = ((TextView) intro.findViewById(R.id.tv_Content)).getText().toString();
		// The introduction arrives as HTML and is shown as plain text, so its tags must not show.
		assertTrue(text, text.contains("师资力量雄厚") && !text.contains("<p>"));

		// Opened directly by course id, the way the course list does.
		FindCourseDetailsActivity course = start(FindCourseDetailsActivity.class, new Intent().putExtra("courseId", "1"));
		waitFor(() -> ((TextView) course.findViewById(R.id.tvCourseTitle)).getText().length() > 0);
		click(course, R.id.tvCourseDetails);
		intro = start(FindCourseDetailsSingleActivity.class, next(course, FindCourseDetailsSingleActivity.class));
		assertEquals("雅思7分冲刺班课程介绍", ((TextView) intro.findViewById(R.id.tv_question_title)).getText().toString());
		// The course's own introduction text.
		assertTrue(((TextView) intro.findViewById(R.id.tv_Content)).getText().toString().contains("王老师主讲"));
	}

	// F13: favouriting a school puts it in my favourite schools; a second tap removes it.
	@Test
	public void favouriteSchoolShowsInMyFavourites() {
		login();
		// School 2 is 五山外语学校.
		FindSchoolDetalisActivity details = schoolDetails("2");
		click(details, R.id.ivCollect);
		// The toast confirms the server accepted the favourite.
		waitForToast("收藏成功！");
		assertTrue(favouriteSchools().contains("五山外语学校"));
		click(details, R.id.ivCollect);
		waitForToast("取消收藏成功！");
		assertFalse(favouriteSchools().contains("五山外语学校"));
	}

	private static List<String> favouriteSchools() {
		// Started separately; tab rb_store shows page 1 of its pager, the favourite schools.
		MyTheCollectActivity mine = start(MyTheCollectActivity.class, null);
		click(mine, R.id.rb_store);
		Fragment page = mine.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.order_pager + ":1");
		// Waits for at least one row, so it times out if the user has no favourite school left.
		waitFor(() -> !rows(page.getView(), R.id.lvOrderList, R.id.tvSchoolTitle).isEmpty());
		return rows(page.getView(), R.id.lvOrderList, R.id.tvSchoolTitle);
	}

	// F13: logged out, the heart leads to the login screen and nothing is sent.
	@Test
	public void favouriteSchoolLoggedOutOpensLogin() {
		FindSchoolDetalisActivity details = schoolDetails("2");
		click(details, R.id.ivCollect);
		// next() with a class asserts that the login screen was the one started.
		next(details, MyLoginActivity.class);
	}

	// F14: all comments of a school with their totals.
	@Test
	public void schoolComments() {
		FindSchoolDetalisActivity details = schoolDetails("1");
		click(details, R.id.tvAllComment);
		FindSchoolAllCommentActivity all = start(FindSchoolAllCommentActivity.class,
				next(details, FindSchoolAllCommentActivity.class));
		assertEquals("学校评论", ((TextView) all.findViewById(R.id.tvSchNewChoFavTitle)).getText().toString());
		TextView total = (TextView) all.findViewById(R.id.tvCmtNum);
		// The total fills once the server has replied.
		waitFor(() -> total.getText().toString().equals("共8个评论"));
		// 7 good of 8 comments is 87.5%, shown as 88%.
		assertEquals("88%", ((TextView) all.findViewById(R.id.tvGoodCmtPecent)).getText().toString());
		assertEquals("7人", ((TextView) all.findViewById(R.id.tvIsZan)).getText().toString());
		View root = all.getWindow().getDecorView();
		assertEquals(8, rows(root, R.id.lvCommentList, R.id.tvCmtContent).size());
		// Each comment names the course it was written on.
		assertTrue(rows(root, R.id.lvCommentList, R.id.tvCmtCourse).contains("暑期英语夏令营众筹"));
	}

	// F12, F14: in the school's latest and all comments, a 中评 row's view reused for a 好评 comment
	// keeps no 中评 icon.
	@Test
	public void reusedCommentRowsShowTheirOwnLevel() {
		// School 3 has both 中评 and 好评 comments, as reusedGoodLevel needs.
		FindSchoolDetalisActivity details = schoolDetails("3");
		TextView level = reusedGoodLevel(details.getWindow().getDecorView());
		assertEquals("好评", level.getText().toString());
		assertNull(level.getCompoundDrawables()[0]);
		click(details, R.id.tvAllComment);
		FindSchoolAllCommentActivity all = start(FindSchoolAllCommentActivity.class,
				next(details, FindSchoolAllCommentActivity.class));
		// The all-comments screen's adapter is checked the same way.
		level = reusedGoodLevel(all.getWindow().getDecorView());
		assertEquals("好评", level.getText().toString());
		assertNull(level.getCompoundDrawables()[0]);
	}
}
