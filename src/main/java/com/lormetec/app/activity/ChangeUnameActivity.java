/*
 * Shows the cached username and lets the user submit a new one through the same profile-change
 * call used for other fields. Save trims the typed text and rejects empty input with a toast.
 * Otherwise it sends the new username plus the other cached profile values. On success it caches
 * the username the server returns under USER_NAME and closes the screen.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lormetec.app.R;
import com.lormetec.app.model.HttpModel.ChangePerson;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.CommonFunction;
import com.lormetec.app.util.PreferencesUtils;
import com.lormetec.app.util.T;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeUnameActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tv_oldname)
    TextView tvOldname;
    @Bind(R.id.et_new_name)
    EditText etNewName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_username);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("修改用户名");
        // The old value comes from the preference cache only and is not fetched from the server.
        String username = PreferencesUtils.getPreferences(mContext, "USER_NAME");
        tvOldname.setText(username);
    }

    @OnClick({R.id.tv_save})
    public void toSaveInfo() {
        // Trimming means input made only of spaces counts as empty.
        String newName = etNewName.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            T.showShort(mContext, "请输入新的用户名");
            return;
        }
        submit(newName);
    }

    private void submit(String newUsername) {
        // The endpoint takes the whole profile, so every other field is reread from preferences
        // and resent unchanged, except the sex, which is cached as its label and sent as its code.
        String nickname = PreferencesUtils.getPreferences(mContext, "NICK_NAME");
        String sex = PreferencesUtils.getPreferences(mContext, "USER_SEX");
        sex = CommonFunction.getSexCode(sex);
        String birthday = PreferencesUtils.getPreferences(mContext, "BIRTHDAY");
        String address = PreferencesUtils.getPreferences(mContext, "USER_ADDRESS");
        String area = PreferencesUtils.getPreferences(mContext, "USER_AREA_CODER");
        Subscription initSubscription = ApiFactory.getXynSingleton().changeInfo(newUsername, nickname, sex, birthday, address, area)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ChangePerson>() {
                    @Override
                    public void onSuccess(ChangePerson response) {
                        super.onSuccess(response);
                        T.showShort(mContext, "修改成功");
                        // Caches the username the server reports rather than the typed text, so
                        // the cache follows the server's record.
                        PreferencesUtils.setPreferences(mContext, "USER_NAME", response.getUser().getUsername());
                        finish();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // On failure only the message is shown, and the screen stays open for
                        // another attempt.
                        T.showShort(mContext, msg);
                    }
                });
        addSubscription(initSubscription);
    }

    @Override
    public void onNetErrorClick() {

    }
}
