package com.lormetec.app.model.BaseModel;

/**
 * Envelope of every server answer: {"code":"100","msg":..,"message":..,"data":T}. Some callers
 * read msg, others message.
 */
public class MyResult<T> {
    private String code;
    private String msg;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
