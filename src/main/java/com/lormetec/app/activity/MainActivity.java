/*
 * Acts as the home screen and a router between screens. HomeFragment is added to the main
 * container once the view is built. Every EventBus event handled here either adds a fragment to
 * the container through addViewToContainer or starts a separate activity, and each event carries
 * the id, category or URL its target screen needs. The activity unregisters from EventBus when
 * destroyed. It also holds helpers that check stored credentials and open ExtensionActivity when
 * the server reports no recommender, and one that signs and sends a WeChat pay request.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lormetec.app.AppController;
import com.lormetec.app.R;
import com.lormetec.app.event.AGTrainingEvent;
import com.lormetec.app.event.AgriculturalAffairsEvent;
import com.lormetec.app.event.ExpertListEvent;
import com.lormetec.app.event.HotlineClickEvent;
import com.lormetec.app.event.LiaoningDetailFragmentEvent;
import com.lormetec.app.event.LifeServiceFragmentEvent;
import com.lormetec.app.event.NewsListEvent;
import com.lormetec.app.event.NewsWebViewEvent;
import com.lormetec.app.event.OffPovertyClickEvent;
import com.lormetec.app.event.OurVillageDetailFragmentEvent;
import com.lormetec.app.event.PublishSuccEvent;
import com.lormetec.app.event.SkillTrainEvent;
import com.lormetec.app.event.SkillTrainWebEvent;
import com.lormetec.app.event.TradeDetailEvent;
import com.lormetec.app.event.TradeEvent;
import com.lormetec.app.event.TradePostEvent;
import com.lormetec.app.event.WebFragmentEvent;
import com.lormetec.app.event.XynDynamicClickEvent;
import com.lormetec.app.fragment.AGTrainingFragment;
import com.lormetec.app.fragment.BaseWebFragment;
import com.lormetec.app.fragment.ExpertListFragment;
import com.lormetec.app.fragment.HomeFragment;
import com.lormetec.app.fragment.HotLineDetailFragment;
import com.lormetec.app.fragment.LiaoningDetailFragment;
import com.lormetec.app.fragment.NewYNDynamicFragment;
import com.lormetec.app.fragment.NewsListFragment;
import com.lormetec.app.fragment.SkillTrainWebFragment;
import com.lormetec.app.fragment.TradeDetailFragment;
import com.lormetec.app.fragment.TradeFragment;
import com.lormetec.app.fragment.TradePostFragment;
import com.lormetec.app.fragment.TradePostSuccFragment;
import com.lormetec.app.model.HttpModel.ExtensionList;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.CommonFunction;
import com.lormetec.app.util.PreferencesUtils;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * app首页
 */
public class MainActivity extends BaseActivity {
    AlertDialog updateDialog;
    TextView tvUpdateLast;
    private String updatePath;
    private final int INSTAL_APP_START = 11002;
    private final int INSTAL_APP_WAITTING = 11003;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("Mainactivity_oncreate");
        // From API 24 the VM policy is replaced by one built from an empty builder, so no VM
        // checks stay active for the process. This includes the file URI exposure check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        super.initView();
        HomeFragment homeFragment = HomeFragment.getInstance();
        addIndexToContainer(homeFragment);
        // Only whether the stored session id is empty is logged, so the id itself never reaches
        // the log.
        String sessionid = PreferencesUtils.getPreferences(AppController.getInstance(), "SESSONID");
        Logger.d("sessionid is " + (TextUtils.isEmpty(sessionid) ? "empty" : "set"));
    }

    private void sendWxPayRequest() {

        // The signature is computed last, from the request as filled so far. The nonce is a random
        // UUID with its dashes removed, which leaves 32 hex characters. The timestamp is in whole
        // seconds: 12345678 ms becomes "12345".
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);

        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = "YOUR_PARTNER_ID";
        request.prepayId = "YOUR_PREPAY_ID";
        request.packageValue = "Sign=WXPay";
        request.nonceStr = UUID.randomUUID().toString().replace("-", "");
        request.timeStamp = (System.currentTimeMillis() / 1000)+"";
        request.sign = CommonFunction.getWxSign(request);
        Logger.d("sign is " + request.sign);
        api.sendReq(request);
    }

    public void addIndexToContainer(Fragment fragment) {
        // The fragment is added without addToBackStack, so back navigation never removes it. Its
        // tag is whatever getTag returns at this point.
        FragmentManager fgManager = getSupportFragmentManager();
        FragmentTransaction ft = fgManager.beginTransaction();
        ft.add(R.id.fl, fragment, fragment.getTag());
        ft.commit();
    }

    @Override
    protected void initData() {
        super.initData();
        getPermission();
    }

    @Override
    public void onNetErrorClick() {

    }

    @Subscribe
    public void onEvent(HotlineClickEvent hotlineClickEvent) {
        // Fragment-style targets stay inside this activity's container through addViewToContainer,
        // and the id from the event is handed to the new fragment.
        addViewToContainer(HotLineDetailFragment.newInstance(hotlineClickEvent.mNewsId));
    }

    @Subscribe
    public void onEvent(LifeServiceFragmentEvent lifeServiceFragmentEvent) {
        // Some targets open their own activity through showActivity instead of a fragment.
        Intent intent = new Intent(this, LifeServiceActivity.class);
        showActivity(this, intent);
    }

    @Subscribe
    public void onEvent(LiaoningDetailFragmentEvent liaoningDetailFragmentEvent) {
        addViewToContainer(LiaoningDetailFragment.newInstance(liaoningDetailFragmentEvent.mNewsId, liaoningDetailFragmentEvent.mCategory));
    }

    @Subscribe
    public void onEvent(AgriculturalAffairsEvent agriculturalAffairsEvent) {
        Intent intent = new Intent(this, AgriAffairsActivity.class);
        showActivity(this, intent);
    }

    @Subscribe
    public void onEvent(NewsWebViewEvent newsWebViewEvent) {
        // The web page is opened for a result with request code 1, and its address is passed under
        // the "url" extra.
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("url", newsWebViewEvent.url);
        startActivityForResult(intent, 1);
    }

    @Subscribe
    public void onEvent(WebFragmentEvent webFragmentEvent) {
        addViewToContainer(BaseWebFragment.newInstance(webFragmentEvent.mUrl));
    }

    @Subscribe
    public void onEvent(TradeEvent tradeEvent) {
        addViewToContainer(TradeFragment.getInstance());
    }

    @Subscribe
    public void onEvent(TradeDetailEvent tradeDetailEvent) {
        addViewToContainer(TradeDetailFragment.getInstance(tradeDetailEvent.newsId));
    }

    @Subscribe
    public void onEvent(OffPovertyClickEvent offPovertyClickEvent) {
        Intent intent = new Intent(this, OffPovertyActivity.class);
        showActivity(this, intent);
    }

    @Subscribe
    public void onEvent(XynDynamicClickEvent xynDynamicClickEvent) {
        addViewToContainer(NewYNDynamicFragment.newInstance());
    }

    @Subscribe
    public void onEvent(OurVillageDetailFragmentEvent ourVillageDetailFragmentEvent) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // The news id travels under NewsDetailActivity.NEWS_ID, the key that activity defines for
        // it.
        intent.putExtra(NewsDetailActivity.NEWS_ID, ourVillageDetailFragmentEvent.newsId);
        showActivity(this, intent);
    }

    @Subscribe
    public void onEvent(AGTrainingEvent agTrainingEvent) {
        addViewToContainer(AGTrainingFragment.newInstance());
    }

    @Subscribe
    public void onEvent(SkillTrainEvent skillTrainEvent) {
        Intent intent = new Intent(this, SkillTrainActivity.class);
        showActivity(this, intent);
    }

    @Subscribe
    public void onEvent(ExpertListEvent expertListEvent) {
        addViewToContainer(ExpertListFragment.newInstance());
    }

    @Subscribe
    public void onEvent(TradePostEvent tradePostEvent) {
        addViewToContainer(TradePostFragment.newInstance());
    }

    @Subscribe
    public void onEvent(PublishSuccEvent publishSuccEvent) {
        // The product id from the publish event is passed on to the success screen.
        addViewToContainer(TradePostSuccFragment.newInstance(publishSuccEvent.productId));
    }

    @Subscribe
    public void onEvent(SkillTrainWebEvent skillTrainWebEvent) {
        addViewToContainer(SkillTrainWebFragment.newInstance(skillTrainWebEvent.url));
    }

    @Subscribe
    public void onEvent(NewsListEvent newsListEvent) {
        addViewToContainer(NewsListFragment.newInstance(newsListEvent.mCate));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this activity once it is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void checkIsBind() {
        // The bind check runs only when both a stored account and a stored password exist. If
        // either is empty, nothing is requested.
        String userId = PreferencesUtils.getPreferences(mContext, "Account");
        String password = PreferencesUtils.getPreferences(mContext, "PASSWORD");
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(password)) {
            requestIsBind();
        }
    }


    private void requestIsBind() {
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .extensionlist(1, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ExtensionList>() {

                    @Override
                    public void onSuccess(ExtensionList response) {
                        super.onSuccess(response);
                        // A missing recommend object and an empty recommend id both count as
                        // unbound and open ExtensionActivity. Any other reply does nothing.
                        if (response.getRecommend() == null || TextUtils.isEmpty(response.getRecommend().getRecommend_id())) {
                            showActivity(mContext, new Intent(mContext, ExtensionActivity.class));
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // A failure gets only the base observer's handling, and no screen is
                        // opened.
                        super.onFail(code, msg);
                    }


                });
        addSubscription(initSubscription);
    }
}
