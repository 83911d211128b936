package com.lormetec.app.model.BaseModel;

/**
 * Local government site of a city: tab name and page URL.
 */
public class LocalWebSite {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
