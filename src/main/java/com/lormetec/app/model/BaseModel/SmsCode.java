package com.lormetec.app.model.BaseModel;

/**
 * Answer of the member SMS and bind-mobile calls; callers read no member.
 */
public class SmsCode {
}
