/*
 * Carries one URL string in a public field that can be reassigned.
 */
package com.lormetec.app.event;

/**
 * 技能培训Web
 */
public class SkillTrainWebEvent {

    public String url;

    public SkillTrainWebEvent(String url) {
        this.url = url;
    }

}
