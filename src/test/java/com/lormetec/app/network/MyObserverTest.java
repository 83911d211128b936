/*
 * Checks how MyObserver sorts replies by code. Each JSON reply is parsed by Gson into a
 * MyResult<String> and passed to onNext. The anonymous observer records every onSuccess and onFail
 * call in calls, so a single ordered string shows which callback each code reached.
 */
package com.lormetec.app.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lormetec.app.model.BaseModel.MyResult;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MyObserverTest {

    private final List<String> calls = new ArrayList<>();

    private final MyObserver<String> observer = new MyObserver<String>() {
        @Override
        public void onSuccess(String response) {
            calls.add("success " + response);
        }

        @Override
        public void onFail(String code, String msg) {
            calls.add("fail " + code + " " + msg);
        }
    };

    private void reply(String json) {
        // The TypeToken subclass keeps the generic String argument, so data is read as a String
        // and not left as an untyped value.
        MyResult<String> result = new Gson().fromJson(json, new TypeToken<MyResult<String>>() {}.getType());
        observer.onNext(result);
    }

    @Test
    public void routesSuccessCodeToOnSuccessAndEveryOtherCodeToOnFail() {
        reply("{\"code\":\"100\",\"msg\":\"ok\",\"data\":\"d1\"}");
        reply("{\"code\":\"504\",\"msg\":\"密码错误\",\"data\":null}");
        // This reply has message but no msg field, and the expected output shows that text still
        // reaching onFail.
        reply("{\"code\":\"101\",\"message\":\"没有数据\"}");
        // Log-in's own success code is not the default one: callers override onNext for it.
        reply("{\"code\":\"200\",\"msg\":\"登录成功\",\"data\":\"s\"}");
        assertEquals("[success d1, fail 504 密码错误, fail 101 没有数据, fail 200 登录成功]", calls.toString());
    }
}
