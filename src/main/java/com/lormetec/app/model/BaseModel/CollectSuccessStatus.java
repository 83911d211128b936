package com.lormetec.app.model.BaseModel;

/**
 * Answer of a favourite delete; callers read no member.
 */
public class CollectSuccessStatus {
}
