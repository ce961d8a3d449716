/*
 * Queries the copied region database, whose tables are chained by pid: city rows point at a
 * province, area rows at a city and street rows at an area. search matches city names by substring
 * and builds district rows for each match through searchArea, which joins each district's streets
 * through searchStreet. The other public methods each list one level of the chain. Every method
 * gets its database from the one shared DBHelper.
 */
package com.miladex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DBManager {

    private DBHelper dbHelper = null;
    private static final String PROVINCE = "province";
    private static final String CITY = "city";
    private static final String AREA = "area";
    private static final String STREET = "street";
    private static final String RECNO = "RecNo";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String PID = "pid";
    
    public DBManager(Context context){
        dbHelper = new DBHelper(context);
    }

    /**
     * 查询匹配的城市名
     */
    public ArrayList<HashMap<String, Object>> search(String city) {
        // The single entry is passed as one column expression, so SQLite selects both name and id.
        String[] columns = {"name,id"};
        ArrayList<HashMap<String, Object>> allData = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The argument is wrapped in % wildcards, so any city whose name contains it matches.
        // Matches come back in name order, and each adds its own block of district rows.
        Cursor cursor = db.query(CITY, columns, "name like ? ",
                new String[]{"%" + city + "%"}, null, null, "name asc");
        if (cursor.getCount() > 0) {
            allData = new ArrayList<HashMap<String, Object>>();
            while (cursor.moveToNext()) {
                allData.addAll(searchArea(cursor.getString(cursor.getColumnIndex("id"))));
            }
        } else {
            System.out.println("City =null");
            cursor.close();
            db.close();
            // When no city matches, the method returns null rather than an empty list, so callers
            // must check for null.
            return null;
        }
        cursor.close();
        db.close();
        return allData;
    }

    /**
     * 查询某个城市的区、街道
     */
    private ArrayList<HashMap<String, Object>> searchArea(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select pid,id,name from area where pid=?",
                new String[]{id});
        ArrayList<HashMap<String, Object>> allData = new ArrayList<HashMap<String, Object>>();
        // The list always starts with a whole-city row (id "0", area 全城, street 全区) ahead of the
        // real districts.
        HashMap<String, Object> area = new HashMap<String, Object>();
        int number = 0;
        area.put("id", "0");
        area.put("area", "全城");
        area.put("street", "全区");
        allData.add(area);
        while (cursor.moveToNext()) {
            area = new HashMap<String, Object>();
            // number counts districts from 0, so a city with two districts yields rows with ids
            // "0", "0", "1", the first of which is the whole-city row.
            area.put("id", String.valueOf(number));
            area.put("area", cursor.getString(cursor.getColumnIndex("name")));
            area.put("street", searchStreet(cursor.getString(cursor.getColumnIndex("id"))));
            allData.add(area);
            number++;
        }
        cursor.close();
        db.close();
        return allData;
    }

    /**
     * 查询某个区的街道
     */
    private String searchStreet(String id) {
        // Street names are joined after the leading 全区 with commas, so streets A and B give
        // "全区,A,B". A district with no streets gives the string "null" instead.
        StringBuffer streetName = new StringBuffer("全区");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select pid,id,name from street where pid=?",
                new String[]{id});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                streetName.append("," + cursor.getString(cursor.getColumnIndex("name")));
            }
        } else {
            System.out.println("Street =null");
            cursor.close();
            return "null";
        }
        cursor.close();
        db.close();
        return streetName.toString();
    }

    /**
     * 查询所有省份
     */
    public ArrayList<Map<String, Object>> searchAllProvince() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select id,name from province", new String[]{});
        // An empty table returns null instead of a list; both id and name are read as strings.
        if (cursor.getCount() > 0) {
            ArrayList<Map<String, Object>> allData = new ArrayList<Map<String, Object>>();
            while (cursor.moveToNext()) {
                Map<String, Object> name = new HashMap<String, Object>();
                name.put("id", cursor.getString(cursor.getColumnIndex("id")));
                name.put("name", cursor.getString(cursor.getColumnIndex("name")));
                allData.add(name);
            }
            db.close();
            return allData;
        }
        System.out.println("PROVINCE =null");
        return null;
    }

    /**
     * 查询所有城市
     */
    public ArrayList<Map<String, Object>> searchAllCity(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // pid selects the cities of one province. id is already a String, so String.valueOf only
        // turns null into "null".
        Cursor cursor = db.rawQuery("select id,name from city where pid=?", new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0) {
            ArrayList<Map<String, Object>> allData = new ArrayList<Map<String, Object>>();
            while (cursor.moveToNext()) {
                Map<String, Object> name = new HashMap<String, Object>();
                name.put("id", cursor.getString(cursor.getColumnIndex("id")));
                name.put("name", cursor.getString(cursor.getColumnIndex("name")));
                allData.add(name);
            }
            db.close();
            return allData;
        }
        System.out.println("City =null");
        return null;
    }

    /**
     * 查询所有区域
     */
    public String[] searchAllArea(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select name from area where pid=?", new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0) {
            // The array is sized from the row count, and each district name fills one slot in
            // query order; no rows returns null.
            String[] areaName = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                areaName[i] = cursor.getString(cursor.getColumnIndex("name"));
                i++;
            }
            db.close();
            return areaName;
        }
        System.out.println("Area =null");
        return null;
    }
}
