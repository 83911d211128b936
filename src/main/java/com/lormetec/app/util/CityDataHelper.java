/*
 * Reads a read-only SQLite database of provinces, cities and districts into lists of model
 * objects. getInstance records the databases directory from a Context. openDataBase opens
 * DATABASES_DIR + DATABASE_NAME read-only, so getInstance must have run and the file must already
 * be at that path; copyFile can write a stream to such a path. The caller passes the opened
 * database to the three query methods. The levels link by code: a province's CODE selects cities
 * by PROVINCE_CODE, and a city's CODE selects districts by CITY_CODE.
 */
package com.lormetec.app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lormetec.app.customview.widget.model.CityModel;
import com.lormetec.app.customview.widget.model.DistrictModel;
import com.lormetec.app.customview.widget.model.ProvinceModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The province / city / district database shipped as res/raw/province: tables province (ID, NAME,
 * CODE), city (ID, NAME, CODE, PROVINCE_CODE) and district (ID, NAME, CODE, CITY_CODE).
 */
public class CityDataHelper {
    /**
     * Also the file name inside DATABASES_DIR, so openDataBase reads the file at DATABASES_DIR +
     * "province".
     */
    public static final String DATABASE_NAME = "province";
    /** The app's databases directory, ending with a separator; set from the context by getInstance. */
    public static String DATABASES_DIR;
    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static CityDataHelper instance;

    public static CityDataHelper getInstance(Context context) {
        // Runs on every call, not only the first, so the static directory always comes from the
        // latest context passed in.
        DATABASES_DIR = context.getDatabasePath(DATABASE_NAME).getParent() + File.separator;
        if (instance == null) {
            instance = new CityDataHelper();
        }
        return instance;
    }

    /** Writes the stream to dir/name, replacing what is there, and closes the stream. */
    public void copyFile(InputStream in, String name, String dir) {
        File file = new File(dir, name);
        // Creates any missing directories on the path first, so the FileOutputStream below can
        // create the file.
        file.getParentFile().mkdirs();
        // Both resources are closed on success and on failure, including the stream the caller
        // passed in.
        try (InputStream is = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the n bytes it read.
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // An I/O error is printed, and the method then returns normally.
            e.printStackTrace();
        }
    }

    public SQLiteDatabase openDataBase() {
        return SQLiteDatabase.openDatabase(DATABASES_DIR + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
    }

    public List<ProvinceModel> getProvice(SQLiteDatabase db) {
        List<ProvinceModel> list = new ArrayList<>();
        // The province query has no filter; rows come back in ID order.
        Cursor c = db.rawQuery("SELECT ID, NAME, CODE FROM province ORDER BY ID", null);
        while (c.moveToNext()) {
            ProvinceModel m = new ProvinceModel();
            m.ID = c.getString(0);
            m.NAME = c.getString(1);
            m.CODE = c.getString(2);
            list.add(m);
        }
        c.close();
        return list;
    }

    public List<CityModel> getCityByParentId(SQLiteDatabase db, String provinceCode) {
        List<CityModel> list = new ArrayList<>();
        // Pass a province's CODE, not its ID: the bound ? parameter is compared with
        // PROVINCE_CODE. A code with no cities gives an empty list.
        Cursor c = db.rawQuery("SELECT ID, NAME, CODE, PROVINCE_CODE FROM city WHERE PROVINCE_CODE = ? ORDER BY ID",
                new String[]{provinceCode});
        while (c.moveToNext()) {
            CityModel m = new CityModel();
            m.ID = c.getString(0);
            m.NAME = c.getString(1);
            m.CODE = c.getString(2);
            m.PROVINCE_CODE = c.getString(3);
            list.add(m);
        }
        c.close();
        return list;
    }

    public List<DistrictModel> getDistrictById(SQLiteDatabase db, String cityCode) {
        List<DistrictModel> list = new ArrayList<>();
        // Pass a city's CODE, since the bound value is compared with CITY_CODE; the rows come back
        // in ID order.
        Cursor c = db.rawQuery("SELECT ID, NAME, CODE, CITY_CODE FROM district WHERE CITY_CODE = ? ORDER BY ID",
                new String[]{cityCode});
        while (c.moveToNext()) {
            DistrictModel m = new DistrictModel();
            m.ID = c.getString(0);
            m.NAME = c.getString(1);
            m.CODE = c.getString(2);
            m.CITY_CODE = c.getString(3);
            list.add(m);
        }
        c.close();
        return list;
    }
}
