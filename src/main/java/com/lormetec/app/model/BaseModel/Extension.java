package com.lormetec.app.model.BaseModel;

/**
 * One promoted member: mobile and the time of joining.
 */
public class Extension {
    private String mobile;
    private String createtime;

    public String getMobile() {
        return mobile;
    }

    public String getCreatetime() {
        return createtime;
    }
}
