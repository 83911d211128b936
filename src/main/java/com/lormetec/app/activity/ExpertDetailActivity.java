/*
 * Loads one expert's profile using the id passed in the launching intent and fills the detail
 * views. initData starts the request, and the network-error retry repeats the same call. The
 * observer moves the page into the success, network-error or fail state. On success
 * dealExpertDetail writes the name, avatar, title and unit directly and renders the longer text
 * fields as HTML.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.Expert;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpertDetailActivity extends BaseActivity {
    /**
     * Intent extra key for the expert id. If the extra is absent, an empty id is sent.
     */
    public static String EXPERT_ID = "uid";

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.civ_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_work_place)
    TextView tvWorkPlace;
    @Bind(R.id.tv_product)
    TextView tvProduct;
    @Bind(R.id.tv_paper)
    TextView tvPaper;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.tv_prize)
    TextView tvPrize;
    @Bind(R.id.tv_goodat)
    TextView tvGoodAt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_detail);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("专家详情");
    }

    @Override
    protected void initData() {
        super.initData();
        requestExpertDetail();
    }

    @Override
    public void onNetErrorClick() {
        requestExpertDetail();
    }

    private void requestExpertDetail() {
        // The request runs on IO and its callbacks arrive on the main thread, so the views can be
        // updated directly in onSuccess.
        Subscription initSubscription = ApiFactory.getXynSingleton().expertDetail(getIntent().hasExtra(EXPERT_ID) ? getIntent().getStringExtra(EXPERT_ID) : "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Expert>() {
                    @Override
                    public void onSuccess(Expert response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        dealExpertDetail(response);
                    }

                    // onError covers transport failures and leads to the net-error state, whose
                    // retry goes through onNetErrorClick. onFail below covers a failure reported
                    // by the server.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onStateNetError();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        onStateFail();
                    }
                });
        addSubscription(initSubscription);
    }

    private void dealExpertDetail(Expert expert) {
        tvName.setText(expert.getName());
        // Shows no_pic if the avatar URL cannot be loaded.
        Glide.with(this).load(expert.getLogo()).error(R.drawable.no_pic).into(ivAvatar);
        tvLevel.setText(expert.getTitle());
        tvWorkPlace.setText(expert.getUnit());
        // Rendered as HTML like the fields below, then trimmed: "<p>Award</p> " shows as "Award",
        // with its entities decoded.
        tvProduct.setText(Html.fromHtml(expert.getFruition()).toString().trim());
        // The remaining long fields are rendered with Html.fromHtml, so basic tags show as
        // formatting.
        tvPaper.setText(Html.fromHtml(expert.getPaper()));
        tvProject.setText(Html.fromHtml(expert.getProject()));
        tvPrize.setText(Html.fromHtml(expert.getPrize()));
        tvGoodAt.setText(Html.fromHtml(expert.getGoodat()));
    }
}
