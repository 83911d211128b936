/*
 * Carries one URL string in a public field that can be reassigned.
 */
package com.lormetec.app.event;

public class NewsWebViewEvent {
    public String url;
    public NewsWebViewEvent(String url) {
        this.url = url;
    }
}
