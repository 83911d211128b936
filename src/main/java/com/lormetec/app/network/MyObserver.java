package com.lormetec.app.network;

import com.lormetec.app.model.BaseModel.MyResult;
import com.orhanobut.logger.Logger;

import rx.Observer;

/**
 * Routes a reply by its code: Constants.SUCCESS goes to onSuccess with the data, any other code to
 * onFail; transport and parse errors reach onError. The base methods show nothing.
 */
public class MyObserver<T> implements Observer<MyResult<T>> {

    @Override
    public void onNext(MyResult<T> t) {
        if (Constants.SUCCESS.equals(t.getCode())) {
            onSuccess(t.getData());
        } else {
            onFail(t.getCode(), t.getMsg() != null ? t.getMsg() : t.getMessage());
        }
    }

    public void onSuccess(T response) {
    }

    public void onFail(String code, String msg) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e, "request failed");
    }

    @Override
    public void onCompleted() {
    }
}
