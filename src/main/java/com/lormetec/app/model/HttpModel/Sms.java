/*
 * Holds a single vcode String, null until setVcode is called.
 */
package com.lormetec.app.model.HttpModel;

public class Sms {

    private String vcode;

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
