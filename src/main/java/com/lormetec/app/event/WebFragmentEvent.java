/*
 * Carries one URL string, fixed at construction; it may be null.
 */
package com.lormetec.app.event;

/**
 * WebFragment
 */
public class WebFragmentEvent {

    public final String mUrl;

    public WebFragmentEvent(String url){
        mUrl = url;
    }

}
