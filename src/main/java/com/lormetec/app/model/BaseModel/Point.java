/*
 * Plain data holder for one point log entry: integer ids, times and point amount plus a String
 * behavior type, behavior and remark, each read and written through a matching getter and setter.
 */
package com.lormetec.app.model.BaseModel;

public class Point {

    private int pointlog_id;
    private int user_id;
    /**
     * Both time fields are int, so they read as 0 until set and hold only values within the int
     * range.
     */
    private int modified_time;
    private int expiration_time;
    private String behavior_type;
    private String behavior;
    /**
     * The point field shares the class name but holds only an int amount, and its setter accepts
     * any int, zero or negative included.
     */
    private int point;
    private String remark;

    public int getPointlog_id() {
        return pointlog_id;
    }

    public void setPointlog_id(int pointlog_id) {
        this.pointlog_id = pointlog_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getModified_time() {
        return modified_time;
    }

    public void setModified_time(int modified_time) {
        this.modified_time = modified_time;
    }

    public String getBehavior_type() {
        return behavior_type;
    }

    public void setBehavior_type(String behavior_type) {
        this.behavior_type = behavior_type;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(int expiration_time) {
        this.expiration_time = expiration_time;
    }
}
