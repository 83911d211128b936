package com.lormetec.app.model.BaseModel;

/**
 * User of the user init call (UserInit.user); callers read no member.
 */
public class User {
}
