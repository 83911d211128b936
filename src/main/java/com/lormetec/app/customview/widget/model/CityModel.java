package com.lormetec.app.customview.widget.model;

/**
 * 地址实体
 */
public class CityModel {

    /** 城市id */
    public String ID;

    /** 城市名 */
    public String NAME;

    /** 城市代码 */
    public String CODE;

    /** 省级代码 */
    public String PROVINCE_CODE;
}
