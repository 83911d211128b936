/*
 * Shows the user's name, nickname, sex and birthday, read from stored preferences, and opens a
 * separate editor screen when one of those rows is tapped. initData fills the text views once.
 * Every return from an editor fills them again from preferences, so whatever an editor saved is
 * shown without passing data back through the result intent.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lormetec.app.R;
import com.lormetec.app.util.PreferencesUtils;

public class PersonInfoActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;

    @Override
    public void onNetErrorClick() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        mTvTitle.setText("我的资料");
        hideRightBtn();
    }

    @Override
    protected void initData() {
        super.initData();
        setData();
    }

    /**
     * Preferences are the only source for these four values; this runs both at start and after
     * each editor returns.
     */
    private void setData(){
        String username=PreferencesUtils.getPreferences(mContext,"USER_NAME");
        String nickname=PreferencesUtils.getPreferences(mContext,"NICK_NAME");
        String sex=PreferencesUtils.getPreferences(mContext,"USER_SEX");
        String birthday=PreferencesUtils.getPreferences(mContext,"BIRTHDAY");
        tvUsername.setText(username);
        tvNickname.setText(nickname);
        tvSex.setText(sex);
        tvBirthday.setText(birthday);
    }

    /**
     * Refreshes whatever the requestCode or resultCode, so a cancelled edit just shows the
     * unchanged values again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setData();
    }

    @OnClick(R.id.ll_username)
    public void toSetUsername(){
        // All four editors share request code 1000; they need not be told apart because
        // onActivityResult ignores the code.
        showActivityForResult(mContext,new Intent(mContext,ChangeUnameActivity.class),1000);
    }

    @OnClick(R.id.ll_nickname)
    public void toSetNickName(){
        showActivityForResult(mContext,new Intent(mContext,ChangeNickActivity.class),1000);
    }

    @OnClick(R.id.ll_sex)
    public void toSetSex(){
        showActivityForResult(mContext,new Intent(mContext,ChangeSexActivity.class),1000);
    }

    @OnClick(R.id.ll_birthday)
    public void toSetBirthday(){
        showActivityForResult(mContext,new Intent(mContext,ChangeBirthdayActivity.class),1000);

    }

}
