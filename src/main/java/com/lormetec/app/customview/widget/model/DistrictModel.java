package com.lormetec.app.customview.widget.model;

/**
 * 县级model
 */
public class DistrictModel {

    /** id */
    public String ID;

    /** 地址名 */
    public String NAME;

    /** 邮政编码 */
    public String CODE;

    /**市级代码 */
    public String CITY_CODE;
}
