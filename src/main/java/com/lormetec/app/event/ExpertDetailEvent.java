/*
 * Carries one expert id string, fixed at construction; it may be null.
 */
package com.lormetec.app.event;

/**
 * 专家详情
 */
public class ExpertDetailEvent {

    public final String mExpertId;


    public ExpertDetailEvent(String expertId){
        mExpertId = expertId;
    }
}
