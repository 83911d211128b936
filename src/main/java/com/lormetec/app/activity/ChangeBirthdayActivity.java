/*
 * Edits the user's birthday. It shows the stored value and accepts any non-empty text as the new
 * one. It then re-sends the whole profile through changeInfo, with every other field read back
 * from preferences, so that only the birthday changes. On success it stores the birthday that the
 * server returned and closes the screen. On failure it shows the server's message and stays open
 * for another try.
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

public class ChangeBirthdayActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    /**
     * Despite its name, shows the currently stored birthday.
     */
    @Bind(R.id.tv_oldname)
    TextView tvOldname;
    /**
     * New birthday input; only emptiness is checked, not format.
     */
    @Bind(R.id.et_new_name)
    EditText etNewName;

    @Override
    public void onNetErrorClick() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_birthday);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("修改生日");
        String birthday = PreferencesUtils.getPreferences(mContext,"BIRTHDAY");
        tvOldname.setText(birthday);
    }

    @OnClick(R.id.tv_save)
    public void toSaveInfo(){
        String new_birthday = etNewName.getText().toString().trim();
        // Text of only spaces is rejected, because it was trimmed above.
        if (TextUtils.isEmpty(new_birthday)){
            T.showShort(mContext,"请输入生日");
            return;
        }

        submit(new_birthday);
    }



    /**
     * 提交
     */
    private void submit(String new_birthday) {
        // These preference keys must match the ones other screens write, or stale or missing
        // values are sent back to the server.
        String username = PreferencesUtils.getPreferences(mContext,"USER_NAME");
        String nickname = PreferencesUtils.getPreferences(mContext,"NICK_NAME");
        String sex = PreferencesUtils.getPreferences(mContext,"USER_SEX");
        sex = CommonFunction.getSexCode(sex);
        String address = PreferencesUtils.getPreferences(mContext,"USER_ADDRESS");
        String address_code = PreferencesUtils.getPreferences(mContext,"USER_AREA_CODER");

        // The argument order is username, nickname, sex, birthday, address, area code; the new
        // value goes in fourth place.
        Subscription subscription = ApiFactory.getXynSingleton().changeInfo(username,nickname, sex, new_birthday ,address,address_code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ChangePerson>() {

                    @Override
                    public void onSuccess(ChangePerson response) {
                        super.onSuccess(response);
                        T.showShort(mContext, "修改成功");
                        // Saves the birthday from the response, not the typed text, so the stored
                        // value matches the server's; getUser() must not be null here.
                        PreferencesUtils.setPreferences(mContext,"BIRTHDAY",response.getUser().getBirthday());

                        // finish runs only on success.
                        finish();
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
