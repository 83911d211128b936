package com.lormetec.app.customview.widget.model;

/**
 * 省级model
 */
public class ProvinceModel {

    /** id */
    public String ID;

    /** 地址名 */
    public String NAME;

    /** 编码 */
    public String CODE;
}
