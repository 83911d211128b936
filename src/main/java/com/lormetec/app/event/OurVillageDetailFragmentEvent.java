/*
 * Carries one news id string in a public field that can be reassigned.
 */
package com.lormetec.app.event;

public class OurVillageDetailFragmentEvent {
    public String newsId;
    public OurVillageDetailFragmentEvent(String newsId) {
        this.newsId = newsId;
    }
}
