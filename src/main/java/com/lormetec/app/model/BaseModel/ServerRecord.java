package com.lormetec.app.model.BaseModel;

/**
 * A hotline service record: question, answer text, place, person and date.
 */
public class ServerRecord {
    private String title;
    private String txt;
    private String add1;
    private String name1;
    private String date1;

    public String getTitle() {
        return title;
    }

    public String getTxt() {
        return txt;
    }

    public String getAdd1() {
        return add1;
    }

    public String getName1() {
        return name1;
    }

    public String getDate1() {
        return date1;
    }
}
