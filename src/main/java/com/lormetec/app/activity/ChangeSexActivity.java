/*
 * Lets the user pick a sex from a three-item dialog list and submits it to the profile-change
 * endpoint together with the other profile fields cached in preferences. Tapping the sex row
 * builds a dialog whose item click sets both the numeric code mSex and the label shown in tvSex.
 * Tapping save checks that a label is present and then posts the change. On success the sex code
 * returned by the server is mapped back to a label and cached under USER_SEX, and the screen
 * closes.
 */
package com.lormetec.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lormetec.app.R;
import com.lormetec.app.adapter.BaseAdapter;
import com.lormetec.app.adapter.viewholder.CommonStringVH;
import com.lormetec.app.customview.CustomDialog;
import com.lormetec.app.customview.RecyclerItemClickListener;
import com.lormetec.app.model.HttpModel.ChangePerson;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.PreferencesUtils;
import com.lormetec.app.util.T;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeSexActivity extends BaseActivity {
    @Bind(R.id.tv_sex)
    TextView tvSex;

    /**
     * Numeric sex code sent to the server: 1 for the first list item, 0 for the second and 2 for
     * the third. It starts at 1, so saving before any pick sends 1.
     */
    int mSex = 1;
    /**
     * A new dialog is built on each tap of the sex row and assigned here before show, because the
     * item-click listener dismisses it through this field.
     */
    Dialog mSexDialog;
    /**
     * Display labels in list order. A label's position decides the code written to mSex, so
     * reordering the entries changes what is sent.
     */
    ArrayList<String> mSexList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sex);
        // The list must exist before initSexList fills it and before setSex hands it to the
        // adapter.
        mSexList = new ArrayList<>();
        initSexList();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("修改性别");
    }

    @OnClick(R.id.tv_save)
    public void toSaveInfo() {
        // tvSex holds the label picked in the dialog. Trimming means text made only of spaces
        // counts as empty and is rejected with a toast.
        String newSex = tvSex.getText().toString().trim();
        if (TextUtils.isEmpty(newSex)) {
            T.showShort(mContext, "请输入性别");
            return;
        }
        submit(newSex);
    }

    private void submit(String newSex) {
        // changeInfo always takes the whole profile, so the unchanged fields are reread from
        // preferences and resent alongside the sex code.
        String username = PreferencesUtils.getPreferences(mContext, "USER_NAME");
        String nickname = PreferencesUtils.getPreferences(mContext, "NICK_NAME");
        String birthday = PreferencesUtils.getPreferences(mContext, "BIRTHDAY");
        String address = PreferencesUtils.getPreferences(mContext, "USER_ADDRESS");
        String area = PreferencesUtils.getPreferences(mContext, "USER_AREA_CODER");
        // The request runs on the IO scheduler and its callbacks arrive on the main thread, where
        // the toast, the preference write and finish touch the UI.
        Subscription initSubscription = ApiFactory.getXynSingleton().changeInfo(username, nickname, mSex + "", birthday, address, area)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ChangePerson>() {
                    @Override
                    public void onSuccess(ChangePerson response) {
                        super.onSuccess(response);
                        T.showShort(mContext, "修改成功");
                        String sex;
                        // Maps the stored code back to a label: "1" gives the first label, "0" the
                        // second, and any other value the third, so an unexpected code still
                        // yields a label.
                        if (response.getUser().getSex().equals("1")) {
                            sex = "男";
                        } else if (response.getUser().getSex().equals("0")) {
                            sex = "女";
                        } else {
                            sex = "保密";
                        }
                        // The cache holds the display label, not the numeric code.
                        PreferencesUtils.setPreferences(mContext, "USER_SEX", sex);
                        finish();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // On failure only the server message is shown, and the screen stays open
                        // so the user can try again.
                        T.showShort(mContext, msg);
                    }
                });
        addSubscription(initSubscription);
    }

    @OnClick(R.id.ll_sex)
    public void setSex() {
        // Each tap inflates a fresh RecyclerView for the dialog, and every instance is backed by
        // the same mSexList.
        View view = View.inflate(mContext, R.layout.common_rcv, null);
        RecyclerView mRcv = (RecyclerView) view.findViewById(R.id.common_rcv);
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        BaseAdapter<String> mAdapter = new BaseAdapter<>(mSexList, mContext);
        mAdapter.setViewHolder(CommonStringVH.class);
        mRcv.setAdapter(mAdapter);
        mRcv.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: tapping position 1 sets mSex to 0 and shows the second label, "女".
                if (position == 0) {
                    mSex = 1;
                }
                if (position == 1) {
                    mSex = 0;
                }
                if (position == 2) {
                    mSex = 2;
                }
                tvSex.setText(mSexList.get(position));
                mSexDialog.dismiss();
            }
        }));
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(view);
        builder.setTitle("选择性别");
        builder.setWidthWeight(4, 5);
        mSexDialog = builder.create();
        mSexDialog.show();
    }

    @Override
    public void onNetErrorClick() {

    }

    /**
     * The order of these adds fixes the position-to-code mapping used in onItemClick.
     */
    private void initSexList() {
        mSexList.add("男");
        mSexList.add("女");
        mSexList.add("保密");
    }
}
