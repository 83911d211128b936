/*
 * Lets the user bind a new phone number, guarded by a picture captcha that is drawn and checked
 * locally through the VerificationCode singleton. Both buttons run the same captcha checks against
 * the typed text. The SMS button then asks the server to send a code to the phone, and the bind
 * button submits the phone with that SMS code. Each request runs on an IO thread and reports back
 * on the main thread as a toast. Its Subscription is registered with the base activity through
 * addSubscription.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.model.BaseModel.SmsCode;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.T;
import com.lormetec.app.util.VerificationCode;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindNewMobileActivity extends BaseActivity {

    /**
     * Phone input; trimmed before it is sent in both requests.
     */
    @Bind(R.id.et_tel)
    EditText mEtTel;
    /**
     * Captcha input; it is compared untrimmed with String.equals, so case and stray spaces make it
     * fail, but it is sent trimmed.
     */
    @Bind(R.id.et_vercode)
    EditText mEtVercode;
    /**
     * Shows the captcha bitmap; tapping it calls getImageCode.
     */
    @Bind(R.id.iv_code)
    ImageView mIvVercode;
    @Bind(R.id.et_smscode)
    EditText mEtSmsCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new_mobile);

    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("绑定新手机");
        // Sets the captcha bitmap once here, and getPicCode below sets it again from the same
        // singleton.
        mIvVercode.setImageBitmap(VerificationCode.getInstance().getBitmap());
        hideRightBtn();
        getPicCode();
    }

    @Override
    public void onNetErrorClick() {

    }

    /**
     * 刷新获取图片验证码
     */
    private void getPicCode() {
        // The url is only written to the log; the image itself comes from VerificationCode, not
        // from the network.
        String url = "http://shop.example/wap/vcode.html?key=topm_bind";
        Logger.d("getPicCode" + url);
        mIvVercode.setImageBitmap(VerificationCode.getInstance().getBitmap());
    }

    /**
     * Replaces the shown bitmap with the singleton's current one, so later checks compare against
     * whatever getCode returns at that moment.
     */
    @OnClick(R.id.iv_code)
    public void getImageCode() {
        Logger.d("getImageCode");
        mIvVercode.setImageBitmap(VerificationCode.getInstance().getBitmap());
    }

    /**
     * Checks run in order and only the first failing check shows its toast, e.g. an empty phone
     * field with an empty captcha reports only the phone. A phone of only spaces passes isEmpty
     * but is sent as an empty string after trim.
     */
    @OnClick(R.id.tv_send_sms_code)
    public void onSendSmsCode() {
        if (TextUtils.isEmpty(mEtTel.getText())) {
            MyToast.showMsg(this, "请填写手机号");
        } else if (TextUtils.isEmpty(mEtVercode.getText())) {
            MyToast.showMsg(this, "请先填写图片验证码");
        } else if (!mEtVercode.getText().toString().equals(VerificationCode.getInstance().getCode())) {
            MyToast.showMsg(this, "图片验证码不正确");
        } else {
            // subscribeOn puts the request on the IO scheduler whatever its position in the chain,
            // and observeOn delivers the callbacks on the main thread, where the toasts must run.
            Subscription subscription = ApiFactory.getXynSingleton()
                    .memberSendVcode(mEtTel.getText().toString().trim(), "reset", mEtVercode.getText().toString().trim(), "topm_bind")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<SmsCode>() {

                        @Override
                        public void onSuccess(SmsCode response) {
                            super.onSuccess(response);
                            T.showShort(mContext, "发送成功");
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            super.onFail(code, msg);
                            // Shows the server's failure message as is.
                            T.showShort(mContext, msg);
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * 绑定
     */
    @OnClick(R.id.tv_bind)
    public void onBind() {
        if (TextUtils.isEmpty(mEtTel.getText())) {
            MyToast.showMsg(this, "请填写手机号");
        } else if (TextUtils.isEmpty(mEtVercode.getText())) {
            MyToast.showMsg(this, "请先填写图片验证码");
        } else if (!mEtVercode.getText().toString().equals(VerificationCode.getInstance().getCode())) {
            MyToast.showMsg(this, "图片验证码不正确");
        } else if (TextUtils.isEmpty(mEtSmsCode.getText().toString())){
            MyToast.showMsg(this, "短信验证码不能为空");
        } else {
            Subscription subscription = ApiFactory.getXynSingleton()
                    .memberBindPhone(mEtTel.getText().toString().trim(), "reset", "mobile", mEtSmsCode.getText().toString().trim())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<SmsCode>() {

                        @Override
                        public void onSuccess(SmsCode response) {
                            super.onSuccess(response);
                            T.showShort(mContext, "成功");
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            super.onFail(code, msg);
                            T.showShort(mContext, msg);
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * Glide request listener that only logs. Inside it, T and R are its own type parameters and
     * hide the app's T and R classes.
     */
    public class LoggingListener<T, R> implements RequestListener<T, R> {
        @Override
        public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
            Log.d("GLIDE", String.format(Locale.ROOT,
                    "onException(%s, %s, %s, %s)", e, model, target, isFirstResource), e);
            // Returning false leaves Glide to handle the failure in its usual way.
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
            Log.d("GLIDE", String.format(Locale.ROOT,
                    "onResourceReady(%s, %s, %s, %s, %s)", resource, model, target, isFromMemoryCache, isFirstResource));
            // Returning false lets Glide still deliver the resource to the target.
            return false;
        }
    }
}
