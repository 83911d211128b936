package com.lormetec.app.model.HttpModel;

/**
 * Answer of an after-sales request; callers read no member.
 */
public class AfterSale {
}
