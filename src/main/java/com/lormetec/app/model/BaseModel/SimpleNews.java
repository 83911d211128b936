package com.lormetec.app.model.BaseModel;

/**
 * Radio news entry (RadioNews.news_list); callers read no member.
 */
public class SimpleNews {
}
