/*
 * Tests DBManager's queries on the bundled region database, and the write-then-parse round trips
 * of the district and course-category XML exports. Before each test the database is copied with
 * DBHelper.createDataBases and a fresh DBManager is opened on the copy.
 */
package com.miladex.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The queries on assets/region.db behind the district filter and the address picker. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
	private DBManager manager;

	/**
	 * The copy has to exist before DBManager opens the database, so it runs first in every test.
	 */
	@Before
	public void copyDb() {
		Context context = RuntimeEnvironment.getApplication();
		new DBHelper(context).createDataBases();
		manager = new DBManager(context);
	}

	@Test
	public void searchGivesCityDistrictsWithStreets() {
		List<String> rows = new ArrayList<String>();
		for (HashMap<String, Object> row : manager.search("广州")) {
			// Each id must be a numeric string, because parseInt throws on anything else and fails
			// the test.
			Integer.parseInt((String) row.get("id"));
			rows.add(row.get("area") + "|" + row.get("street"));
		}
		// The city-wide row comes first, then each district with its streets as one comma-joined
		// string, in database order.
		assertEquals(Arrays.asList("全城|全区", "天河区|全区,石牌街道,五山街道,林和街道", "越秀区|全区,北京街道,农林街道",
				"海珠区|全区,赤岗街道,新港街道", "番禺区|全区,市桥街道"), rows);
		// A city with no rows gives null, not an empty list.
		assertNull(manager.search("拉萨"));
		// G1: a name that two or more cities hold gives the districts of every one of them
		rows.clear();
		for (HashMap<String, Object> row : manager.search("市")) {
			rows.add((String) row.get("area"));
		}
		// containsAll allows extra districts in any order, so only their presence across several
		// cities is checked.
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("天河区", "福田区", "海淀区", "浦东新区")));
	}

	// G1, H1, F2: the district and category exports report a whole write, an empty street or class2 included
	@Test
	public void exportsWriteWholeFilesAndReportSuccess() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "export.xml");
		ArrayList<HashMap<String, Object>> areas = manager.search("广州");
		// Blanks one district's streets to check that an empty value survives the export and the
		// parse.
		areas.get(1).put("street", "");
		assertTrue(CityXmlManager.exportCityInfoXML(new FileOutputStream(file), areas));
		List<Map<String, Object>> read = CityXmlManager.parseXml(new FileInputStream(file));
		// The blanked street reads back as an empty string, and the next district is unchanged.
		assertEquals(Arrays.asList("天河区", "", "越秀区", "全区,北京街道,农林街道"),
				Arrays.asList(read.get(1).get("area"), read.get(1).get("street"), read.get(2).get("area"), read.get(2).get("street")));
		ArrayList<HashMap<String, Object>> cats = new ArrayList<HashMap<String, Object>>();
		// Map.of is wrapped in a HashMap to match the list's element type, and the id is given
		// here as an Integer.
		cats.add(new HashMap<String, Object>(Map.of("id", 0, "class1", "其他", "class2", "")));
		cats.add(new HashMap<String, Object>(Map.of("id", 1, "class1", "语言培训", "class2", "不限,英语")));
		assertTrue(CourseXmlManager.exportCourseInfoXML(new FileOutputStream(file), cats));
		read = CourseXmlManager.parseCourseXml(new FileInputStream(file));
		assertEquals(Arrays.asList("", "语言培训", "不限,英语"),
				Arrays.asList(read.get(0).get("class2"), read.get(1).get("class1"), read.get(1).get("class2")));
	}

	@Test
	public void addressPickerLookups() {
		// Both ids and names come back as strings, in database order.
		assertEquals(Arrays.asList(Map.of("id", "1", "name", "广东省"), Map.of("id", "2", "name", "北京市"),
				Map.of("id", "3", "name", "上海市")), manager.searchAllProvince());
		assertEquals(Arrays.asList(Map.of("id", "1", "name", "广州市"), Map.of("id", "2", "name", "深圳市")),
				manager.searchAllCity("1"));
		// Areas are looked up by city id and returned as a plain array of names.
		assertArrayEquals(new String[] { "福田区", "南山区" }, manager.searchAllArea("2"));
	}
}
