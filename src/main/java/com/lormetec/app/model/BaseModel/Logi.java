package com.lormetec.app.model.BaseModel;

/**
 * Logistics record of an order; an empty logi_no means nothing has shipped.
 */
public class Logi {
    private String logi_no;
    private String logi_name;
    private String corp_code;

    public String getLogi_no() {
        return logi_no;
    }

    public String getLogi_name() {
        return logi_name;
    }

    public String getCorp_code() {
        return corp_code;
    }
}
