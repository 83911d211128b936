/*
 * Holds one supply or demand post from the server, with getters only. Price and createtime stay as
 * text.
 */
package com.lormetec.app.model.BaseModel;

/**
 * A supply or demand post. ImgUrl holds one URL or several joined by "|".
 */
public class Trade {
    private String id;
    private String title;
    private String txt;
    private String price;
    private String name;
    private String tel;
    private String createtime;
    private String CityName;
    private String NameGid;
    /**
     * Split this value with split("\\|"), because a bare "|" regex matches the empty string and
     * splits at every character. A single URL has no "|" and gives one element.
     */
    private String ImgUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTxt() {
        return txt;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCityName() {
        return CityName;
    }

    public String getNameGid() {
        return NameGid;
    }

    public String getImgUrl() {
        return ImgUrl;
    }
}
