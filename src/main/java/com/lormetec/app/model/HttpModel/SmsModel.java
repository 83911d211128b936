/*
 * Holds a single vercode String in a package-private field with a getter and setter.
 */
package com.lormetec.app.model.HttpModel;

public class SmsModel {
    String vercode;

    public String getVercode() {
        return vercode;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }
}
