package com.lormetec.app.model.HttpModel;

/**
 * Answer of sign-up (code "201" on success); callers read no member.
 */
public class Sign {
}
