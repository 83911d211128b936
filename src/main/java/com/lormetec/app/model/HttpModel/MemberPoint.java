/*
 * Carries a member's point data: a total count, paging info, a title, a per-user point summary and
 * a list of Point entries. The two nested static classes hold the paging and summary parts. Every
 * value goes in and out through plain setters and getters, with no checks, no copies and no
 * defaults beyond Java's own.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.Point;

import java.util.ArrayList;

public class MemberPoint {

    /**
     * Starts at 0, and nothing ties it to the size of pointdata, so the two can differ.
     */
    private int count;

    /**
     * Null until setPagers is called.
     */
    private PagersBean pagers;
    private String title;

    private UserpointBean userpoint;

    /**
     * Returned as the same list object, so edits made by a caller change this holder's data.
     */
    private ArrayList<Point> pointdata;

    public UserpointBean getUserpoint() {
        return userpoint;
    }

    public void setUserpoint(UserpointBean userpoint) {
        this.userpoint = userpoint;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PagersBean getPagers() {
        return pagers;
    }

    public void setPagers(PagersBean pagers) {
        this.pagers = pagers;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Point> getPointdata() {
        return pointdata;
    }

    public void setPointdata(ArrayList<Point> pointdata) {
        this.pointdata = pointdata;
    }


    /**
     * Paging values: total is an int, while current is kept as a String, so it needs parsing
     * before any comparison or arithmetic with total.
     */
    public static class PagersBean {
        private int total;
        private String current;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }
    }

    /**
     * Point summary for one user; all five values are ints and read 0 when never set.
     */
    public static class UserpointBean {
        private int user_id;
        private int point_count;
        private int expired_point;
        /**
         * Both time fields are plain ints with no conversion here, so their unit is whatever the
         * code that fills them uses.
         */
        private int modified_time;
        private int expired_time;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getPoint_count() {
            return point_count;
        }

        public void setPoint_count(int point_count) {
            this.point_count = point_count;
        }

        public int getExpired_point() {
            return expired_point;
        }

        public void setExpired_point(int expired_point) {
            this.expired_point = expired_point;
        }

        public int getModified_time() {
            return modified_time;
        }

        public void setModified_time(int modified_time) {
            this.modified_time = modified_time;
        }

        public int getExpired_time() {
            return expired_time;
        }

        public void setExpired_time(int expired_time) {
            this.expired_time = expired_time;
        }


    }
}
