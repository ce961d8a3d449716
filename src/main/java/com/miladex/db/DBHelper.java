/*
 * Supplies the region SQLite database by copying a prebuilt file from the app assets into the
 * databases folder and then opening it through SQLiteOpenHelper. createDataBases probes the target
 * with a read-only open and copies only when that open fails. It should run before the helper is
 * opened: opening first creates an empty database with no tables, and the probe then reports it as
 * present. onCreate and onUpgrade do nothing, so the tables come only from the copied file.
 */
package com.miladex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

    private static String DB_PATH = "/data/data/com.belrelia.muye/databases/";
    private static String DB_NAME = "region.db";
    private static String ASSETS_DB_NAME = "region.db";
    private SQLiteDatabase sqLiteDatabase = null;
    private Context context;
    private static final int DB_VERSION = 1;
    private static final int ASSEST_SUFFIX_START = 101;
    private static final int ASSEST_SUFFIX_END = 103;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory,
                    int version) {
        // The cursor factory argument is not passed on; null is always used.
        super(context, name, null, version);
        this.context = context;
    }

    public DBHelper(Context context){
        // The full path is passed as the helper's name, so SQLiteOpenHelper opens the copied file
        // at that location.
        this(context, DB_PATH+DB_NAME, null, DB_VERSION);
    }

    /**
     * 创建数据库
     */
    public void createDataBases() {
        boolean isExist = checkDataBases();
        if (isExist) {
            System.out.println("数据库存在！");
        } else {
            try {
                // Creates the folder on first run, because the copy cannot open an output file in
                // a missing directory.
                File initialDir = new File(DB_PATH);
                if (!initialDir.exists()) {
                    initialDir.mkdirs();
                }
                File dbf = new File(DB_PATH+DB_NAME);
                if (dbf.exists()) {
                    dbf.delete();
                }
                // This creates an empty file first. copyDataBases then overwrites it with the
                // asset bytes. On a failure the partial file is removed and the failure is thrown
                // on, so the caller does not query it and the next call copies again.
                SQLiteDatabase.openOrCreateDatabase (dbf, null);
                copyDataBases();
            } catch (Exception e) {
                System.out.println("数据库创建失败！");
                new File(DB_PATH+DB_NAME).delete();
                throw new IllegalStateException("数据库创建失败！", e);
            }
        }
    }

    /**
     * 检查是否存在数据库
     */
    private boolean checkDataBases() {
        boolean isExist = true;
        SQLiteDatabase checkDB = null;
        String myPath = DB_PATH + DB_NAME;
        try {
            // Any file SQLite cannot open read-only counts as absent and triggers a fresh copy. A
            // successful probe is closed at once.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            System.out.println("数据库不存在！");//数据库不存在
        }
        if (checkDB != null) {
            checkDB.close();
        }
        if (checkDB == null) {
            isExist = false;
        }
        return isExist;
    }

    /**
     * 将assets数据库拷贝到本地
     */
    private void copyDataBases() throws IOException {
        InputStream myInput = context.getAssets().open(ASSETS_DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which ends the loop; each pass writes only the
        // bytes actually read, up to 1024.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * 拷贝大数据库
     */
    private void copyBigDataBases() throws IOException {
        InputStream myInput;
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        // Inclusive suffixes 101 to 103 give region.db.101, region.db.102 and region.db.103,
        // appended in that order into one output file. A missing part throws IOException and
        // leaves the output partly written.
        for(int i = ASSEST_SUFFIX_START; i <= ASSEST_SUFFIX_END; i++) {
            myInput = context.getAssets().open(ASSETS_DB_NAME + "." + i);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myInput.close();
        }
        myOutput.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public synchronized void close() {
        // Closes the separately held database if one was set, then lets SQLiteOpenHelper close the
        // one it opened.
        if(sqLiteDatabase != null){
            sqLiteDatabase.close();
        }
        super.close();
    }
}
