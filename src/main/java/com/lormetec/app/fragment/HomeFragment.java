/*
 * Home screen fragment with nine tiles. Each tap sends an analytics event with its own id string,
 * then either opens an activity or posts an EventBus event for whatever is registered for it. One
 * instance is shared through getInstance. The fragment is registered on the default EventBus from
 * onCreate to onDestroy, and it switches the title bar's right-hand icon and text when login and
 * logout events arrive. initView sets the title and sends every tile's clicks to onClick, which
 * dispatches on the view id.
 */
package com.lormetec.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;
import com.lormetec.app.activity.BaseWebViewActivity;
import com.lormetec.app.activity.HomeActivity;
import com.lormetec.app.activity.HotLineActivity;
import com.lormetec.app.activity.LiaoningActivity;
import com.lormetec.app.activity.TradeActivity;
import com.lormetec.app.event.AgriculturalAffairsEvent;
import com.lormetec.app.event.LifeServiceFragmentEvent;
import com.lormetec.app.event.LoginSuccessEvent;
import com.lormetec.app.event.LogoutEvent;
import com.lormetec.app.event.OffPovertyClickEvent;
import com.lormetec.app.event.SkillTrainEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {

    /**
     * Holds the shared instance. It is set once in getInstance and never cleared in this class.
     */
    private static HomeFragment mHomeFragment;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HomeFragment getInstance() {
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
        }
        return mHomeFragment;
    }

    /**
     * These fields are filled by HomeFragment$$ViewBinder from the fragment_home layout and set to
     * null again in its unbind.
     */
    @Bind(R.id.iv_title_left)
    ImageView mIvLeft;
    @Bind(R.id.title_txt)
    TextView mTvTitle;


    @Bind(R.id.iv_hotline)
    ImageView mLLHotline;
    @Bind(R.id.iv_news)
    ImageView mLLNews;
    @Bind(R.id.iv_offpoverty)
    ImageView mLLOffPoverty;
    @Bind(R.id.iv_trade)
    ImageView mLLTrade;
    @Bind(R.id.iv_store)
    ImageView mLLStore;
    @Bind(R.id.iv_liaoning)
    ImageView mLLLiaoNing;
    @Bind(R.id.iv_service)
    ImageView mLLService;
    @Bind(R.id.iv_pay)
    ImageView mLLPay;
    @Bind(R.id.iv_train)
    ImageView mLLTrain;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any login or logout event is posted, or the title bar will
        // miss it. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * mIvRight and mTvRight are not declared here, so they come from the base class. After login
     * the text is hidden and the icon is shown with the login menu image.
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        mIvRight.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.GONE);
        mIvRight.setImageResource(R.drawable.menu_login);
    }

    /**
     * Logout reverses the login change, but the icon keeps whatever image it last had.
     */
    @Subscribe
    public void onEvent(LogoutEvent logoutEvent) {
        mTvRight.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the fragment while it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Sets the layout that holds every view id the binder and onClick use.
        setContentView(R.layout.fragment_home);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("益农网");
        // The right-hand title items are shown here, and the login and logout handlers switch
        // between them later.
        showTitleRight();
        // All nine tiles share this fragment as their listener, so onClick must branch on
        // view.getId().
        mLLHotline.setOnClickListener(this);
        mLLNews.setOnClickListener(this);
        mLLOffPoverty.setOnClickListener(this);
        mLLTrade.setOnClickListener(this);
        mLLStore.setOnClickListener(this);
        mLLLiaoNing.setOnClickListener(this);
        mLLService.setOnClickListener(this);
        mLLPay.setOnClickListener(this);
        mLLTrain.setOnClickListener(this);
    }



    /**
     * setFlags replaces any flags already on the intent with SINGLE_TOP, so an activity already at
     * the top of the stack is reused instead of stacked again. The fade animation is applied to
     * the host activity, which every caller also passes as aty.
     */
    protected void showActivity(Context aty, Intent it) {
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        aty.startActivity(it);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, and then the tile-specific action runs.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_news:
                // Each tile reports its own fixed id string to the analytics SDK before it acts.
                MobclickAgent.onEvent(mContext, "2");
                // Tiles like this one post an event instead of starting an activity, so the
                // response depends on whatever is registered for that event type.
                EventBus.getDefault().post(new AgriculturalAffairsEvent());
                break;
            case R.id.iv_trade: {
                MobclickAgent.onEvent(mContext, "4");
                Intent tintent = new Intent(getActivity(), TradeActivity.class);
                showActivity(getActivity(), tintent);
            }
            break;
            case R.id.iv_hotline:
                MobclickAgent.onEvent(mContext, "1");
                Intent intentHotline = new Intent(getActivity(), HotLineActivity.class);
                // The hotline screen receives its page address through the "url" extra.
                intentHotline.putExtra("url","http://shop.example/wap");
                showActivity(getActivity(), intentHotline);
                break;
            case R.id.iv_offpoverty:
                MobclickAgent.onEvent(mContext, "3");
                EventBus.getDefault().post(new OffPovertyClickEvent());
                break;
            case R.id.iv_store:{
                MobclickAgent.onEvent(mContext, "5");
                Intent intentStore = new Intent(getActivity(), HomeActivity.class);
                showActivity(getActivity(), intentStore);
            }
                break;
            case R.id.iv_liaoning:{
                MobclickAgent.onEvent(mContext, "6");
                Intent lintent = new Intent(getActivity(), LiaoningActivity.class);
                showActivity(getActivity(), lintent);
        }
            break;
            case R.id.iv_service:
                MobclickAgent.onEvent(mContext, "7");
                EventBus.getDefault().post(new LifeServiceFragmentEvent());
                break;
            case R.id.iv_pay:{
                MobclickAgent.onEvent(mContext, "8");
                // The bill-payment tile reuses the generic web view activity and passes the page
                // title and address as extras.
                Intent pintent = new Intent(getActivity(), BaseWebViewActivity.class);
                pintent.putExtra("TITLE_NAME", "便民缴费");
                pintent.putExtra("url", "http://shop.example/wap/bill-list.html");
                showActivity(getActivity(), pintent);
            }
            break;
            case R.id.iv_train:
                MobclickAgent.onEvent(mContext, "9");
                EventBus.getDefault().post(new SkillTrainEvent());
                break;
            // Clicks from any other view id are ignored here once the base class has seen them.
            default:
                break;
        }
    }

}
