package com.lormetec.app.model.HttpModel;

/**
 * Latest version (not wrapped in MyResult): title is the version code, url the file path under
 * the update host.
 */
public class Version {
    private int title;
    private String url;

    public int getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
