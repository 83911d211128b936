/*
 * Wraps the region list of a server answer, read from the JSON key list.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.City;

import java.util.ArrayList;

public class CityBase {
    ArrayList<City> list;

    public ArrayList<City> getList() {
        return list;
    }
}
