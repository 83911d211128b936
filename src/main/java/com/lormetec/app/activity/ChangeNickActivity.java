/*
 * Edits the user's nickname with the same flow as the birthday screen. It shows the stored
 * nickname and rejects blank input. It re-sends the full profile through changeInfo, with all
 * other fields taken from preferences. On success it stores the nickname the server returned and
 * finishes. On failure it shows the server's message and keeps the screen open.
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

public class ChangeNickActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    /**
     * Despite its name, shows the currently stored nickname.
     */
    @Bind(R.id.tv_oldname)
    TextView tvOldname;
    /**
     * New nickname input; only checked for being non-empty after trim.
     */
    @Bind(R.id.et_new_name)
    EditText etNewName;

    @Override
    public void onNetErrorClick() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("修改昵称");
        String nickname = PreferencesUtils.getPreferences(mContext,"NICK_NAME");
        tvOldname.setText(nickname);
    }

    @OnClick(R.id.tv_save)
    public void toSaveInfo(){
        String new_name = etNewName.getText().toString().trim();
        // Text of only spaces is rejected, because it was trimmed above.
        if (TextUtils.isEmpty(new_name)){
            T.showShort(mContext,"请输入新昵称");
            return;
        }

         submit(new_name);
    }



    private void submit(String new_name) {
        // These keys must match what the other profile screens write, since their values are sent
        // back unchanged, except the sex, which is cached as its label and sent as its code.
        String username = PreferencesUtils.getPreferences(mContext,"USER_NAME");
        String sex = PreferencesUtils.getPreferences(mContext,"USER_SEX");
        sex = CommonFunction.getSexCode(sex);
        String birthday = PreferencesUtils.getPreferences(mContext,"BIRTHDAY");
        String address = PreferencesUtils.getPreferences(mContext,"USER_ADDRESS");
        String address_code = PreferencesUtils.getPreferences(mContext,"USER_AREA_CODER");

        // The new nickname goes in second place, after the username; the stored birthday fills the
        // fourth.
        Subscription subscription = ApiFactory.getXynSingleton().changeInfo(username,new_name, sex, birthday ,address,address_code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ChangePerson>() {

                    @Override
                    public void onSuccess(ChangePerson response) {
                        super.onSuccess(response);
                        T.showShort(mContext, "修改成功");
                        // Stores the name from the response, not the typed text; getUser() must
                        // not be null here.
                        PreferencesUtils.setPreferences(mContext,"NICK_NAME",response.getUser().getName());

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
