/*
 * Reads the region database through CityDataHelper in the order a cascading picker does: provinces
 * first, then the cities under a chosen province code, then the districts under a chosen city
 * code. Each name is joined to its code so that one contains check tests both at once. A city from
 * a neighbouring province is asserted absent, which shows that the lookup filters on the parent
 * code.
 */
package com.lormetec.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.lormetec.app.customview.widget.model.CityModel;
import com.lormetec.app.customview.widget.model.DistrictModel;
import com.lormetec.app.customview.widget.model.ProvinceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityDataHelperTest {

    /** The database that AppController copied from res/raw/province at start-up. */
    @Test
    public void wheelsReadProvincesThenCitiesThenDistrictsByParentCode() {
        CityDataHelper helper = CityDataHelper.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.openDataBase();
        List<String> provinces = new ArrayList<>();
        for (ProvinceModel p : helper.getProvice(db)) {
            provinces.add(p.NAME + p.CODE);
        }
        assertTrue(provinces.toString(), provinces.contains("辽宁省210000"));

        List<String> cities = new ArrayList<>();
        for (CityModel c : helper.getCityByParentId(db, "210000")) {
            cities.add(c.NAME + c.CODE);
        }
        assertTrue(cities.toString(), cities.contains("沈阳市210100") && cities.contains("大连市210200"));
        assertTrue(cities.toString(), !cities.contains("长春市220100"));

        List<DistrictModel> districts = helper.getDistrictById(db, "210100");
        List<String> names = new ArrayList<>();
        for (DistrictModel d : districts) {
            names.add(d.NAME);
            // Every returned district must carry the requested city code, so the check is on the
            // filter and not just on the expected names.
            assertEquals("210100", d.CITY_CODE);
        }
        assertTrue(names.toString(), names.contains("和平区"));

        // A code with no children gives an empty list that the callers can clear and refill.
        List<CityModel> none = helper.getCityByParentId(db, "999999");
        assertEquals(0, none.size());
        none.clear();
        // The test opened the database itself, so it also closes it.
        db.close();
    }
}
