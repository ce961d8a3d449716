/*
 * Serialises course rows to XML and parses them back in the same shape as the city file: a course
 * root holding item elements, each with an id attribute and class1 and class2 children. Parsing
 * creates a map at each item start tag, fills it from the child texts and adds it to the result at
 * the item end tag.
 */
package com.miladex.db;

import android.text.TextUtils;
import android.util.Xml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class CourseXmlManager {
	private static final String COURSE = "course";
	private static final String ITEM = "item";
	private static final String CLASS1 = "class1";
	private static final String CLASS2 = "class2";
	private static final String ITEM_ID = "id";

	public static boolean exportCourseInfoXML(FileOutputStream out, ArrayList<HashMap<String, Object>> allData) {
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(out, "utf-8");
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, COURSE);

			// Each map needs id, class1 and class2 keys; a missing one throws
			// NullPointerException, which none of the catch blocks handles.
			for (Map<String, Object> course : allData) {
				serializer.startTag(null, ITEM);
				serializer.attribute(null, ITEM_ID, course.get("id").toString());
				serializer.startTag(null, CLASS1);
				serializer.text(course.get("class1").toString());
				serializer.endTag(null, CLASS1);
				serializer.startTag(null, CLASS2);
				// Both branches write text into class2, so an empty value still yields the
				// element, and it reads back through nextText as an empty string.
				if (!TextUtils.isEmpty(course.get("class2").toString()))
					serializer.text(course.get("class2").toString());
				else
					serializer.text("");
				serializer.endTag(null, CLASS2);
				serializer.endTag(null, ITEM);
			}
			serializer.endTag(null, COURSE);
			serializer.endDocument();
			// Closed only after a complete write; on a caught exception the caller gets false and
			// still owns the open stream.
			out.close();
			return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static List<Map<String, Object>> parseCourseXml(InputStream xml) throws Exception {
		System.out.println("course parseXml");
		List<Map<String, Object>> data = null;
		Map<String, Object> course = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(xml, "UTF-8");
		int eventType = parser.getEventType();
		int i = 0;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (ITEM.equals(name)) {
						course = new HashMap<String, Object>();
						// The first attribute is taken as the numeric id, so the map holds an
						// Integer where export used the String form. Bad input throws
						// NumberFormatException to the caller.
						int id = Integer.parseInt(parser.getAttributeValue(0).toString());
						course.put(ITEM_ID, id);
					} else if (CLASS1.equals(name) || CLASS2.equals(name)) {
						// A class1 or class2 tag outside an item would hit a null course map;
						// nextText leaves the parser on the child's end tag, so the loop's next()
						// moves past it.
						course.put(name, parser.nextText());
					}
					break;
				case XmlPullParser.START_DOCUMENT:
					// The parser reports START_DOCUMENT as its first event, so the list exists
					// before any END_TAG adds to it.
					data = new ArrayList<Map<String, Object>>();
					break;
				case XmlPullParser.END_TAG:
					if (ITEM.equals(parser.getName())) {
						data.add(course);
					}
					break;
			}
			eventType = parser.next();
			i++;
		}
		xml.close();
		return data;
	}
}
