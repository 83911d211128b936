package com.lormetec.app.model.BaseModel;

/**
 * Region entry. Screens also build their own entries ("全部地区" with id "0", hotline regions by
 * pinyin).
 */
public class City {
    private String CityId;
    private String RegionName;
    private String Pinyin;

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public void setPinyin(String pinyin) {
        Pinyin = pinyin;
    }
}
