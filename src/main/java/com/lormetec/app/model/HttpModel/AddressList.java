/*
 * Holds a title, a pair of address counts and a list of Address objects, each behind a plain
 * getter and setter with no checks or copying.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.Address;

import java.util.ArrayList;

public class AddressList {

    private String title;

    /**
     * Null until setUserAddrCount is called, so callers reading the counts must check it first.
     */
    private UserAddrCountBean userAddrCount;

    /**
     * The getter hands out this same list, so changes made through it show up here.
     */
    private ArrayList<Address> userAddrList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UserAddrCountBean getUserAddrCount() {
        return userAddrCount;
    }

    public void setUserAddrCount(UserAddrCountBean userAddrCount) {
        this.userAddrCount = userAddrCount;
    }

    public ArrayList<Address> getUserAddrList() {
        return userAddrList;
    }

    public void setUserAddrList(ArrayList<Address> userAddrList) {
        this.userAddrList = userAddrList;
    }

    /**
     * Two int counts that read 0 when never set.
     */
    public static class UserAddrCountBean {
        private int nowcount;
        private int maxcount;

        public int getNowcount() {
            return nowcount;
        }

        public void setNowcount(int nowcount) {
            this.nowcount = nowcount;
        }

        public int getMaxcount() {
            return maxcount;
        }

        public void setMaxcount(int maxcount) {
            this.maxcount = maxcount;
        }
    }
}
