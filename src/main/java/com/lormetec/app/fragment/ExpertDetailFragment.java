/*
 * Shows one expert's profile. newInstance puts the expert id in the arguments under "uid",
 * onCreate reads it back, and initView requests the detail through expertDetail. On success,
 * dealExpertDetail looks up each view and fills it with the name, avatar, title, workplace and
 * four HTML text fields. onResume and onPause report the page to MobclickAgent under the name
 * "ExpertDetail".
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.Expert;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpertDetailFragment extends BaseFragment {
    //Bundle Key
    public static String EXPERT_ID = "uid";

    /**
     * Each newInstance call overwrites this field, so it holds the instance created most recently.
     */
    private static ExpertDetailFragment mExpertDetailFragment;

    /**
     * Set once in onCreate from the arguments and sent as the only request parameter.
     */
    private String mExpertId;

    public static ExpertDetailFragment newInstance(String expertId) {
        mExpertDetailFragment = new ExpertDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXPERT_ID, expertId);
        mExpertDetailFragment.setArguments(bundle);
        return mExpertDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExpertId = getArguments().getString(EXPERT_ID);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.activity_expert_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        requestExpertDetail();
    }

    private void requestExpertDetail() {
        Subscription initSubscription = ApiFactory.getXynSingleton().expertDetail(mExpertId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Expert>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(Expert response) {
                        super.onSuccess(response);
                        dealExpertDetail(response);
                    }
                });
        addSubscription(initSubscription);
    }

    private void dealExpertDetail(Expert expert) {
        // The views are looked up each time a response arrives. They come from the layout that
        // onCreateView sets.
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        CircleImageView ivAvatar = (CircleImageView) findViewById(R.id.civ_avatar);
        TextView tvLevel = (TextView) findViewById(R.id.tv_level);
        TextView tvWorkPlace = (TextView) findViewById(R.id.tv_work_place);
        TextView tvProduct = (TextView) findViewById(R.id.tv_product);
        TextView tvPaper = (TextView) findViewById(R.id.tv_paper);
        TextView tvProject = (TextView) findViewById(R.id.tv_project);
        TextView tvPrize = (TextView) findViewById(R.id.tv_prize);
        TextView tvGoodAt = (TextView) findViewById(R.id.tv_goodat);

        tvName.setText(expert.getName());
        // Glide loads the logo URL into the round avatar and falls back to no_pic if the load
        // fails.
        Glide.with(getActivity())
                .load(expert.getLogo())
                .error(R.drawable.no_pic)
                .into(ivAvatar);
        tvLevel.setText(expert.getTitle());
        tvWorkPlace.setText(expert.getUnit());
        // Strips anything shaped like a tag and the "&nbsp" text, then trims. For
        // "<p>A&nbsp;B</p>" this gives "A;B", because the semicolon is left behind. The text is
        // shown as plain text, unlike the HTML fields below.
        tvProduct.setText(expert.getFruition().replaceAll("<[^>]*>", "").replace("&nbsp", "").trim());
        // These four fields are parsed as HTML, so their tags become formatting instead of being
        // stripped as in the line above.
        tvPaper.setText(Html.fromHtml(expert.getPaper()));
        tvProject.setText(Html.fromHtml(expert.getProject()));
        tvPrize.setText(Html.fromHtml(expert.getPrize()));
        tvGoodAt.setText(Html.fromHtml(expert.getGoodat()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired through resume and pause under the same page name,
        // so each visible span counts as one page view.
        MobclickAgent.onPageStart("ExpertDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExpertDetail");
    }



}
