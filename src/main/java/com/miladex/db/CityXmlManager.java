/*
 * Writes district records to an XML file and reads such a file back into maps. Each record becomes
 * an item element under one city root, with an id attribute and area and street children. Parsing
 * starts a map at each item start tag, fills it from the child texts and appends it at the item
 * end tag. The keys id, area and street match the rows built by DBManager's searchArea.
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

public class CityXmlManager {
	private static final String CITY = "city";
	private static final String ITEM = "item";
	private static final String AREA = "area";
	private static final String STREET = "street";
	private static final String ITEM_ID = "id";

	public static boolean exportCityInfoXML(FileOutputStream out, ArrayList<HashMap<String, Object>> allData) {
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(out, "utf-8");
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, CITY);

			// Each map must hold id, area and street; a missing key throws NullPointerException,
			// which none of the catch blocks handles, so it reaches the caller.
			for (Map<String, Object> area : allData) {
				serializer.startTag(null, ITEM);
				serializer.attribute(null, ITEM_ID, area.get("id").toString());
				serializer.startTag(null, AREA);
				serializer.text(area.get("area").toString());
				serializer.endTag(null, AREA);
				serializer.startTag(null, STREET);
				if (!TextUtils.isEmpty(area.get("street").toString()))
					serializer.text(area.get("street").toString());
				else
					serializer.text("");
				serializer.endTag(null, STREET);
				serializer.endTag(null, ITEM);
			}
			serializer.endTag(null, CITY);
			serializer.endDocument();
			// The stream is closed only on the success path; after a caught failure the method
			// returns false and the stream stays open.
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

	public static List<Map<String, Object>> parseXml(InputStream xml) throws Exception {
		List<Map<String, Object>> data = null;
		Map<String, Object> area = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(xml, "UTF-8");
		int eventType = parser.getEventType();
		int i = 0;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (ITEM.equals(name)) {
						area = new HashMap<String, Object>();
						// Only the first attribute is read, as the numeric id, so parsed maps hold
						// an Integer id where exported ones may hold a String; a missing or
						// non-numeric attribute throws out of the method.
						int id = Integer.parseInt(parser.getAttributeValue(0).toString());
						area.put(ITEM_ID, id);
					} else if (AREA.equals(name) || STREET.equals(name)) {
						// nextText leaves the parser on this child's end tag. An area or street
						// tag met before any item start finds the map null and throws.
						area.put(name, parser.nextText());
					}
					break;
				case XmlPullParser.START_DOCUMENT:
					data = new ArrayList<Map<String, Object>>();
					break;
				case XmlPullParser.END_TAG:
					if (ITEM.equals(parser.getName())) {
						data.add(area);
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
