/*
 * Drives the account screen. On view setup it first shows profile figures cached in preferences.
 * It then fetches the person record on an io thread and, back on the main thread, refreshes the
 * text views, order markers and cached preference keys. When that fetch fails with code "105", it
 * logs in again with the stored account and password, saves the new session and fetches again.
 * mLoginTries counts these attempts, and the user is sent to LoginActivity after too many or when
 * no credentials exist. Click handlers open the related screens, and a LogoutEvent on the default
 * EventBus finishes the host activity.
 */
package com.lormetec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetec.app.R;
import com.lormetec.app.activity.AddressListActivity;
import com.lormetec.app.activity.CollectActivity;
import com.lormetec.app.activity.CouponActivity;
import com.lormetec.app.activity.ExtensionActivity;
import com.lormetec.app.activity.LoginActivity;
import com.lormetec.app.activity.OrderListActivity;
import com.lormetec.app.activity.PersonInfoActivity;
import com.lormetec.app.activity.ScoreActivity;
import com.lormetec.app.activity.SecurityCenterActivity;
import com.lormetec.app.activity.SettingActivity;
import com.lormetec.app.activity.UserInfoSupplyActivity;
import com.lormetec.app.event.LogoutEvent;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.HttpModel.Login;
import com.lormetec.app.model.HttpModel.Me;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.Constants;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的主页
 */
public class MyFragment extends BaseFragment {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_grade_name)
    TextView tvGradeName;
    @Bind(R.id.tv_points)
    TextView tvPoints;
    @Bind(R.id.tv_collection)
    TextView tvCollection;
    @Bind(R.id.tv_pre_money)
    TextView tvPreMoney;
    @Bind(R.id.iv_dfk)
    ImageView ivDfk;
    @Bind(R.id.iv_dsh)
    ImageView ivDsh;
    @Bind(R.id.iv_qx)
    ImageView ivQx;
    @Bind(R.id.iv_qbdd)
    ImageView ivQbdd;
    /**
     * Attempt counter shared by requestData's success and failure paths. onCreate sets it to 1, a
     * successful fetch resets it to 0, and each "105" failure raises it.
     */
    private int mLoginTries;
    @Bind(R.id.tv_myinfo)
    TextView tvMyinfo;
    @Bind(R.id.tv_logout)
    TextView tvLogout;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroyView and lets onEvent receive LogoutEvent posts.
        EventBus.getDefault().register(this);
        // Starting at 1, three consecutive "105" failures raise it to 2, 3 and then 4. The first
        // value above 3 routes to LoginActivity instead of another login attempt.
        mLoginTries = 1;

    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_my);

    }

    @Override
    protected void initView() {
        super.initView();
        // requestData only starts the request, and its result arrives later on the main thread.
        // fillData therefore runs first and shows the values the last dealData stored, until the
        // new response overwrites them.
        requestData();
        fillData();
    }

    @Subscribe
    public void onEvent(LogoutEvent logoutEvent) {
        // Finishes the hosting activity whenever a LogoutEvent is posted while this fragment is
        // registered.
        getActivity().finish();
    }

    /**
     * Reads back five of the keys that dealData writes. Before any fetch has stored them, the
     * views show whatever getPreferences returns for absent keys.
     */
    private void fillData() {
        String point = PreferencesUtils.getPreferences(mContext, "USER_POINT");
        String collect = PreferencesUtils.getPreferences(mContext, "USER_COLLECT");
        String money = PreferencesUtils.getPreferences(mContext, "USER_MONEY");
        String grade = PreferencesUtils.getPreferences(mContext, "USER_GRADE");
        String name = PreferencesUtils.getPreferences(mContext, "NICK_NAME");

        tvName.setText(name);
        tvPoints.setText(point);
        tvGradeName.setText(grade);
        tvCollection.setText(collect);
        tvPreMoney.setText(money);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 优惠卷
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.ll_coupon)
    public void mCouponClick() {
        showActivity(new Intent(mContext, CouponActivity.class));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 推广
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.ll_extension)
    public void mExtensionClick() {
        showActivity(new Intent(mContext, ExtensionActivity.class));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取网络数据
    ///////////////////////////////////////////////////////////////////////////
    private void requestData() {
        // subscribeOn(Schedulers.io()) runs the request off the main thread, and
        // observeOn(mainThread) delivers the callbacks on it, which the view updates in dealData
        // need.
        Subscription subscribe = ApiFactory.getXynSingleton().getPersonInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<Me>() {

            @Override
            public void onSuccess(Me response) {
                super.onSuccess(response);
                // A successful fetch clears the counter, so a later run of "105" failures gets a
                // fresh set of attempts.
                mLoginTries = 0;
                dealData(response);
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                // Only code "105" triggers recovery; any other failure code gets nothing beyond
                // super.onFail.
                if (code.equals("105")) {
                    mLoginTries++;
                    String mAccount = PreferencesUtils.getPreferences(mContext, "Account");
                    String mPassword = PreferencesUtils.getPreferences(mContext, "PASSWORD");
                    Boolean mLogin = PreferencesUtils.getBooleanPreferences(mContext, "Login");
                    // && binds tighter than ||. The user goes to login either when there is no
                    // stored account and the Login flag is false, or when the counter has passed
                    // 3. With an empty account but Login true, a login attempt is still made.
                    if (TextUtils.isEmpty(mAccount) && !mLogin || mLoginTries > 3) {
                        showActivity(new Intent(mContext, LoginActivity.class));
                        // The host activity is finished after LoginActivity starts, so this screen
                        // does not stay beneath it.
                        getActivity().finish();
                    } else { // 否则请求登录接口
                        requestToLogin(mAccount, mPassword);
                    }
                }
            }
        });
        addSubscription(subscribe);
    }


    /**
     * Signs in with the "topm_signin" action and the given credentials. On success,
     * dealLoginSuccess saves the session and calls requestData again, which can lead back here
     * until mLoginTries passes 3.
     */
    private void requestToLogin(String mAccount, String mPassword) {
        Subscription subscribe = ApiFactory.getXynSingleton().login("topm_signin", mAccount, mPassword).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Login>() {

                    @Override
                    public void onNext(MyResult<Login> t) {
                        // Success is decided here by comparing the result code with
                        // Constants.LOGIN_SUCC. The payload goes to onSuccess; otherwise the code
                        // and message go to onFail.
                        if (t.getCode().equals(Constants.LOGIN_SUCC)) {
                            this.onSuccess(t.getData());
                        } else {
                            this.onFail(t.getCode(), t.getMsg());
                        }
                    }

                    @Override
                    public void onSuccess(Login response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        dealLoginSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onStateNetError();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // A rejected login opens LoginActivity without finishing the host
                        // activity, unlike the give-up path in requestData.
                        showActivity(new Intent(mContext, LoginActivity.class));
                    }
                });
        addSubscription(subscribe);
    }


    private void dealLoginSuccess(Login response) {
        // The Login flag, account, password and session id are stored before requestData runs
        // again. If the retried fetch also fails with "105", it reads the credentials just saved.
        PreferencesUtils.setBooleanPreferences(mContext, "Login", true);
        PreferencesUtils.setPreferences(mContext, "Account", response.getAccount());
        PreferencesUtils.setPreferences(mContext, "PASSWORD", response.getPassword());
        PreferencesUtils.setPreferences(mContext, "SESSONID", response.getSession_id());
        requestData();
    }

    private void dealData(Me response) {
        Me.UserInfo userInfo = response.userInfo;
        // A missing area, name or username opens UserInfoSupplyActivity. The method still goes on
        // to fill the views and preferences with the values it has.
        if (userInfo.getArea() == null||userInfo.getName()==null||userInfo.getUsername()==null) {
            Intent intentStore = new Intent(getActivity(), UserInfoSupplyActivity.class);
            showActivity(intentStore);
        }
        tvName.setText(userInfo.getName());
        tvPoints.setText(userInfo.getPoint());
        tvGradeName.setText(userInfo.getGrade_name());
        tvCollection.setText(response.getItemcount());
        // The nested deposit value becomes text by concatenation with an empty string; the same
        // text is cached under USER_MONEY below.
        tvPreMoney.setText(response.deposit.deposit.deposit + "");
        // The pay-pending and delivery-pending markers show only for counts above zero. For zero
        // or negative counts they are GONE and take no layout space.
        if (response.getNupay() > 0) {
            ivDfk.setVisibility(View.VISIBLE);
        } else {
            ivDfk.setVisibility(View.GONE);
        }
        if (response.getNudelivery() > 0) {
            ivDsh.setVisibility(View.VISIBLE);
        } else {
            ivDsh.setVisibility(View.GONE);
        }
        // fillData reads several of these keys back on the next view setup, before the fresh fetch
        // completes.
        PreferencesUtils.setPreferences(mContext, "USER_COLLECT", response.getItemcount() + "");//收藏夹
        PreferencesUtils.setPreferences(mContext, "USER_MONEY", response.deposit.deposit.deposit + "");//余额
        PreferencesUtils.setPreferences(mContext, "USER_GRADE", userInfo.getGrade_name());//等级头衔
        PreferencesUtils.setPreferences(mContext, "USER_TEL", userInfo.getMobile());//联系电话
        PreferencesUtils.setPreferences(mContext, "USER_NAME", userInfo.getUsername());//昵称
        PreferencesUtils.setPreferences(mContext, "USER_MAIL", userInfo.getEmail());//邮箱
        PreferencesUtils.setPreferences(mContext, "USER_POINT", userInfo.getPoint() + "");//账户积分
        PreferencesUtils.setPreferences(mContext, "NICK_NAME", userInfo.getName());//真实名字
        PreferencesUtils.setPreferences(mContext, "USER_ADDRESS", userInfo.getAddr());//详细地址
        // The area is split on ":" into names and codes, and "/" becomes ",". For example,
        // "A/B:11/22" stores the area name "A,B" and the code "11,22". A null or empty area leaves
        // both keys as they were.
        if (!TextUtils.isEmpty(userInfo.getArea())) {
            String[] areas = userInfo.getArea().split(":");
            String code = areas[1].replaceAll("/", ",");
            String area = areas[0].replaceAll("/", ",");
            PreferencesUtils.setPreferences(mContext, "USER_AREA_NAME", area);//地区名字
            PreferencesUtils.setPreferences(mContext, "USER_AREA_CODER", code);//地区码
        }
        String sex;
        // Sex code "1" is stored as 男 (male), "0" as 女 (female), and anything else as 保密
        // (undisclosed).
        if (userInfo.getSex().equals("1")) {
            sex = "男";
        } else if (userInfo.getSex().equals("0")) {
            sex = "女";
        } else {
            sex = "保密";
        }
        PreferencesUtils.setPreferences(mContext, "USER_SEX", sex);//性別
        PreferencesUtils.setPreferences(mContext, "BIRTHDAY", userInfo.getBirthday());
    }

    ///////////////////////////////////////////////////////////////////////////
    // 积分界面
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.ll_point)
    public void toPointActivity() {
        showActivity(new Intent(mContext, ScoreActivity.class));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 收藏界面
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.ll_collect)
    public void toCollectActivity() {
        showActivity(new Intent(mContext, CollectActivity.class));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 预存款界面
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.ll_pre_money)
    public void toPreActivity() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // 设置
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.ll_set)
    public void toSetActivity() {
        showActivity(new Intent(mContext, SettingActivity.class));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 我的信息
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.ll_myinfo)
    public void toMyInfoActivity() {
        // Only dealData writes USER_AREA_CODER, and only when the fetched area is non-empty. A
        // user with no stored area is sent to UserInfoSupplyActivity instead.
        if (TextUtils.isEmpty(PreferencesUtils.getPreferences(getActivity(), "USER_AREA_CODER"))) {
            Intent intentStore = new Intent(getActivity(), UserInfoSupplyActivity.class);
            showActivity(intentStore);
        } else
            showActivity(new Intent(mContext, PersonInfoActivity.class));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 收货地址
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.ll_address)
    public void toAddressActivity() {
        showActivity(new Intent(mContext, AddressListActivity.class));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 安全中心
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.ll_safe)
    public void toSafeActivity() {
        showActivity(new Intent(mContext, SecurityCenterActivity.class));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 全部订单，已完成，待收货，未付款
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.ll_order_all)
    public void onOrderAll() {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        // Status 0 asks for all orders. The other order handlers pass OrderFragment's status
        // constants under the same "status" key.
        intent.putExtra("status", 0);
        startActivity(intent);
    }

    @OnClick(R.id.ll_order_finished)
    public void onOrderFinished() {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        intent.putExtra("status", OrderFragment.TRADE_FINISHED);
        startActivity(intent);
    }

    @OnClick(R.id.ll_wait_to_get)
    public void onOrderWaitToGet() {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        intent.putExtra("status", OrderFragment.WAIT_BUYER_CONFIRM_GOODS);
        startActivity(intent);

    }

    @OnClick(R.id.ll_wait_to_pay)
    public void onOrderWaitToPay() {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        intent.putExtra("status", OrderFragment.WAIT_BUYER_PAY);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind nulls the bound view fields once the view is gone, and unregistering
        // stops LogoutEvent delivery to this fragment.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
