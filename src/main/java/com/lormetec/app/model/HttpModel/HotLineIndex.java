/*
 * Groups six lists: three of ProductSell, one of ServerRecord, one of Expert and one of News. Each
 * field has a matching getter and setter that store and return the reference unchanged.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.Expert;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.model.BaseModel.ProductSell;
import com.lormetec.app.model.BaseModel.ServerRecord;

import java.util.ArrayList;

public class HotLineIndex {
    /**
     * Fields are package-private, so classes in this package can read or replace them without
     * going through the accessors.
     */
    ArrayList<ProductSell> cd;
    ArrayList<ProductSell> pf;
    ArrayList<ProductSell> ls;
    /**
     * Stays null until set; an unset list is never turned into an empty one.
     */
    ArrayList<ServerRecord> server;
    ArrayList<Expert> exp;
    ArrayList<News> scfx;

    public ArrayList<ProductSell> getCd() {
        return cd;
    }

    public void setCd(ArrayList<ProductSell> cd) {
        this.cd = cd;
    }

    public ArrayList<ProductSell> getPf() {
        return pf;
    }

    public void setPf(ArrayList<ProductSell> pf) {
        this.pf = pf;
    }

    public ArrayList<ProductSell> getLs() {
        return ls;
    }

    public void setLs(ArrayList<ProductSell> ls) {
        this.ls = ls;
    }

    public ArrayList<ServerRecord> getServer() {
        return server;
    }

    public void setServer(ArrayList<ServerRecord> server) {
        this.server = server;
    }

    public ArrayList<Expert> getExp() {
        return exp;
    }

    public void setExp(ArrayList<Expert> exp) {
        this.exp = exp;
    }

    public ArrayList<News> getScfx() {
        return scfx;
    }

    public void setScfx(ArrayList<News> scfx) {
        this.scfx = scfx;
    }
}
