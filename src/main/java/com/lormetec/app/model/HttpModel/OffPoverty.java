/*
 * Holds three lists of News and one list of City, each stored and returned by reference through
 * its own getter and setter.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.City;
import com.lormetec.app.model.BaseModel.News;

import java.util.ArrayList;

public class OffPoverty {

    /**
     * All four lists are null until set, and no setter checks for null or empty input.
     */
    private ArrayList<News> fpzc;
    private ArrayList<News> pkc;
    private ArrayList<News> tscp;
    private ArrayList<City> city;

    public ArrayList<News> getFpzc() {
        return fpzc;
    }

    public void setFpzc(ArrayList<News> fpzc) {
        this.fpzc = fpzc;
    }

    public ArrayList<News> getPkc() {
        return pkc;
    }

    public void setPkc(ArrayList<News> pkc) {
        this.pkc = pkc;
    }

    public ArrayList<News> getTscp() {
        return tscp;
    }

    public void setTscp(ArrayList<News> tscp) {
        this.tscp = tscp;
    }

    public ArrayList<City> getCity() {
        return city;
    }

    public void setCity(ArrayList<City> city) {
        this.city = city;
    }
}
