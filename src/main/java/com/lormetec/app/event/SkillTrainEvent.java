/*
 * Carries no data; only the object's type tells receivers what happened.
 */
package com.lormetec.app.event;

/**
 * 跳转到技能培训
 */
public class SkillTrainEvent {

    public SkillTrainEvent() {
        super();
    }
}
