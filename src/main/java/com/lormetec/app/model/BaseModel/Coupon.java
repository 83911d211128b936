/*
 * Plain data holder for one coupon: a String status, name, description and time, plus an integer
 * id and two integer money amounts, each read and written through a matching getter and setter
 * with no checks.
 */
package com.lormetec.app.model.BaseModel;

public class Coupon {
   private String status;
    private int cid;
    /**
     * The two money amounts are ints, so they hold whole units only and read as 0 until a setter
     * is called.
     */
    private int limit_money;
    private int deduct_money;
    private String couponcode_name;
    private String couponcode_desc;
    private String time;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getLimit_money() {
        return limit_money;
    }

    public void setLimit_money(int limit_money) {
        this.limit_money = limit_money;
    }

    public int getDeduct_money() {
        return deduct_money;
    }

    public void setDeduct_money(int deduct_money) {
        this.deduct_money = deduct_money;
    }

    public String getCouponcode_name() {
        return couponcode_name;
    }

    public void setCouponcode_name(String couponcode_name) {
        this.couponcode_name = couponcode_name;
    }

    public String getCouponcode_desc() {
        return couponcode_desc;
    }

    public void setCouponcode_desc(String couponcode_desc) {
        this.couponcode_desc = couponcode_desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
