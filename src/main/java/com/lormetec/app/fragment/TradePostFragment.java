/*
 * A form screen for publishing a trade listing as either a supply or a buy post. When its views
 * are set up it loads the city list and the category list from the API, and the pick-dialogs read
 * those lists to fill the city id, main category, sub-category id and validity text. The
 * verification-code button asks for an SMS code, keeps the returned code, and starts a Timer whose
 * ticks go through a Handler to update the button as a countdown. The post button checks every
 * field and calls publish only when all checks pass; on success the screen is popped and a
 * PublishSuccEvent is posted on EventBus.
 */
package com.lormetec.app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;
import com.lormetec.app.adapter.RcvCityAdapter;
import com.lormetec.app.adapter.TradeCateAdapter;
import com.lormetec.app.adapter.TradeSubCateAdapter;
import com.lormetec.app.customview.CustomDialog;
import com.lormetec.app.customview.RecyclerItemClickListener;
import com.lormetec.app.event.PublishSuccEvent;
import com.lormetec.app.model.BaseModel.City;
import com.lormetec.app.model.BaseModel.TradeCategory;
import com.lormetec.app.model.HttpModel.CityBase;
import com.lormetec.app.model.HttpModel.PostSuccess;
import com.lormetec.app.model.HttpModel.SmsModel;
import com.lormetec.app.model.HttpModel.SupplyCategory;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.CommonFunction;
import com.lormetec.app.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradePostFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Each newInstance call overwrites this, so it holds the most recently created instance.
     */
    public static TradePostFragment mTradePostFragment;
    RadioGroup mRgPostCate;
    EditText mEtTitle;
    EditText mEtPrice;
    EditText mEtDescibe;
    TextView mTvValidity;
    EditText mEtContacts;
    TextView mTvCity;
    EditText mEtTel;
    EditText mEtVerCode;
    Button mBtnGetVerCode;
    Button mBtnPost;
    TextView mTvInfoMainCate;
    TextView mTvInfoSubCate;
    LinearLayout mLlMain;
    Dialog mCityDialog;
    Dialog mMainCateDialog;
    Dialog mSubCateDialog;
    /**
     * Listing type sent as gid. onCheckedChanged sets "0" for supply and "1" for buy; a form sent
     * without touching the radio group goes out as "0".
     */
    private String mGid = "0";
    /**
     * Sub-category id, copied from a tag on the tapped row in the sub-category dialog. It is null
     * before any choice and "" after a new main category is picked; checkPostInfo rejects both.
     */
    private String mNGid;
    /**
     * Set only from the city dialog; stays null until a city is tapped, which fails checkPostInfo.
     */
    private String mCityId;
    /**
     * Refilled by requestCityList's callback; the city dialog reads it when opened, so it shows
     * nothing until the response has arrived.
     */
    private ArrayList<City> mCityList;
    /**
     * Refilled by requestCateInfo's callback and shared by the main and sub-category dialogs.
     */
    private ArrayList<TradeCategory> mCateList;
    /**
     * Read from preferences in onCreateView and sent unchanged with every publish request.
     */
    private String mAccount;
    private String mUserId;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left in the verification-code countdown; startSmsTimer sets it back to 150 on each
     * start and mTask counts it down.
     */
    private int time = 150;
    private int mSelectMainCatePosition;
    /**
     * Labels for the validity dialog; the chosen label is copied into mTvValidity, whose text is
     * what publish receives.
     */
    private String[] validityItems;
    /**
     * Code returned by the SMS endpoint, compared against the typed code in checkPostInfo; null
     * until that response arrives.
     */
    private String mVerCode;

    public static TradePostFragment newInstance() {
        mTradePostFragment = new TradePostFragment();
        return mTradePostFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_trade_post);
        mAccount = PreferencesUtils.getPreferences(getActivity(), "Account");
        mUserId = PreferencesUtils.getPreferences(getActivity(), "UserId");
        mCityList = new ArrayList<>();
        mCateList = new ArrayList<>();
        validityItems = new String[]{"一个月内", "三个月内", "半年内"};
    }

    @Override
    protected void initView() {
        mRgPostCate = (RadioGroup) findViewById(R.id.rg_post_cate);
        mEtTitle = (EditText) findViewById(R.id.et_post_title);
        mEtPrice = (EditText) findViewById(R.id.et_post_price);
        mEtDescibe = (EditText) findViewById(R.id.et_post_describe);
        mTvValidity = (TextView) findViewById(R.id.tv_post_validity);
        mEtContacts = (EditText) findViewById(R.id.et_post_contacts);
        mTvCity = (TextView) findViewById(R.id.tv_post_city);
        mEtTel = (EditText) findViewById(R.id.et_post_tel);
        mEtVerCode = (EditText) findViewById(R.id.et_post_vercode_input);
        mBtnGetVerCode = (Button) findViewById(R.id.btn_getvercode);
        mBtnPost = (Button) findViewById(R.id.btn_post);
        mTvInfoMainCate = (TextView) findViewById(R.id.tv_info_main_cate);
        mTvInfoSubCate = (TextView) findViewById(R.id.tv_info_sub_cate);
        mLlMain = (LinearLayout) findViewById(R.id.ll_trade_post);
        mTvCity.setOnClickListener(this);
        mTvInfoMainCate.setOnClickListener(this);
        mTvInfoSubCate.setOnClickListener(this);
        mTvValidity.setOnClickListener(this);
        mBtnGetVerCode.setOnClickListener(this);
        mRgPostCate.setOnCheckedChangeListener(this);
        mBtnPost.setOnClickListener(this);
        requestCityList();
        requestCateInfo();
    }

    private void requestCityList() {
        // Runs the request on the io scheduler and delivers the result on the main thread; the
        // subscription is handed to addSubscription.
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .cityBase()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<CityBase>() {
                    @Override
                    public void onSuccess(CityBase response) {
                        super.onSuccess(response);
                        // Clearing before addAll makes a repeated response replace the list
                        // instead of appending a second copy.
                        mCityList.clear();
                        mCityList.addAll(response.getList());
                    }
                });
        addSubscription(initSubscription);
    }

    private void requestCateInfo() {
        // Same pattern as requestCityList, filling the category list that both category dialogs
        // read.
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .supplyCategory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<SupplyCategory>() {
                    @Override
                    public void onSuccess(SupplyCategory response) {
                        super.onSuccess(response);
                        mCateList.clear();
                        mCateList.addAll(response.getList());
                    }
                });
        addSubscription(initSubscription);
    }

    private void postInfo() {
        // Sends the current text of every field together with the ids chosen in the dialogs; the
        // validity text is sent as shown on screen.
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .publish(
                        mAccount,
                        mUserId,
                        mEtTitle.getText().toString(),
                        mEtPrice.getText().toString(),
                        mEtDescibe.getText().toString(),
                        mGid,
                        mNGid,
                        mCityId,
                        mEtContacts.getText().toString(),
                        mEtTel.getText().toString(),
                        mEtVerCode.getText().toString(),
                        mTvValidity.getText().toString(), null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<PostSuccess>() {
                    @Override
                    public void onSuccess(PostSuccess response) {
                        super.onSuccess(response);
                        // The screen is popped first, then the new product id is broadcast so a
                        // listener elsewhere can react to the published item.
                        getFragmentManager().popBackStack();
                        EventBus.getDefault().post(new PublishSuccEvent(response.getProductId()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText("错误提示");
                        sweetAlertDialog.setContentText("发布失败");
                        sweetAlertDialog.show();
                    }
                });
        addSubscription(initSubscription);
    }

    /**
     * Builds a new RecyclerView dialog on every tap; a row tap shows the region name and stores
     * the city id.
     */
    private void showCityDialog() {
        View view = View.inflate(getActivity(), R.layout.common_rcv, null);
        RecyclerView mRcvCity = (RecyclerView) view.findViewById(R.id.common_rcv);
        mRcvCity.setLayoutManager(new LinearLayoutManager(getActivity()));
        RcvCityAdapter adapter = new RcvCityAdapter(getActivity(), mCityList);
        mRcvCity.setAdapter(adapter);
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("所在城市");
        builder.setContentView(view);
        builder.setCloseBtn(true);
        mCityDialog = builder.create();
        mCityDialog.show();
        mRcvCity.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes mCityList directly, so this relies on the adapter
                        // showing the cities in list order.
                        mTvCity.setText(mCityList.get(position).getRegionName());
                        mCityId = mCityList.get(position).getCityId();
                        mCityDialog.dismiss();
                    }
                })
        );
    }

    /**
     * Picking a main category stores its name in mTvInfoMainCate, whose text later filters the
     * sub-category dialog.
     */
    private void showMainCateDialog() {
        View view = View.inflate(getActivity(), R.layout.common_rcv, null);
        RecyclerView mRcvMainCate = (RecyclerView) view.findViewById(R.id.common_rcv);
        mRcvMainCate.setLayoutManager(new LinearLayoutManager(getActivity()));
        TradeCateAdapter adapter = new TradeCateAdapter(getActivity(), mCateList);
        mRcvMainCate.setAdapter(adapter);
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("信息类别");
        builder.setContentView(view);
        builder.setContentWidth(320);
        builder.setCloseBtn(true);
        mMainCateDialog = builder.create();
        mMainCateDialog.show();
        mRcvMainCate.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        mMainCateDialog.dismiss();
                        mSelectMainCatePosition = position;
                        TradeCategory tradeCategory = mCateList.get(position);
                        mTvInfoMainCate.setText(tradeCategory.getParent());
                        // Clearing the sub-category text and setting mNGid to "" stops a
                        // sub-category of the previous main category from being posted;
                        // checkPostInfo then asks for a new choice.
                        mTvInfoSubCate.setText("");
                        mNGid = "";
                    }
                })
        );
    }

    /**
     * The adapter gets the full category list plus the main category name read from the TextView
     * text, so the rows shown depend on that text.
     */
    private void showSubInfoDialog() {
        View view = View.inflate(getActivity(), R.layout.common_rcv, null);
        RecyclerView mRcvSubCate = (RecyclerView) view.findViewById(R.id.common_rcv);
        mRcvSubCate.setLayoutManager(new LinearLayoutManager(getActivity()));
        TradeSubCateAdapter adapter = new TradeSubCateAdapter(getActivity(), mCateList);
        adapter.setParent(mTvInfoMainCate.getText().toString());
        mRcvSubCate.setAdapter(adapter);
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("信息类别");
        builder.setContentView(view);
        builder.setContentWidth(320);
        builder.setCloseBtn(true);
        mSubCateDialog = builder.create();
        mSubCateDialog.show();
        mRcvSubCate.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The id and name come from tags on the row's tv_city_name view rather
                        // than from mCateList.get(position), since the rows shown are picked by
                        // parent name and need not line up with list positions.
                        mNGid = view.findViewById(R.id.tv_city_name).getTag(R.id.tag_id).toString();
                        mTvInfoSubCate.setText(view.findViewById(R.id.tv_city_name).getTag(R.id.tag_name).toString());
                        mSubCateDialog.dismiss();
                    }
                })
        );
    }

    /**
     * The dialog is a final local so the list's click listener can dismiss it; a row tap copies
     * the matching validityItems entry into mTvValidity.
     */
    private void showValidityDialog() {
        View view = View.inflate(getActivity(), R.layout.common_lv, null);
        ListView listview = (ListView) view.findViewById(R.id.common_lv);
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.common_lv_item1, R.id.tv_item, validityItems);
        listview.setAdapter(adapter);
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("有效期");
        builder.setContentView(view);
        builder.setCloseBtn(true);
        builder.setContentWidth(320);
        final Dialog mValidityDialog = builder.create();
        mValidityDialog.show();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvValidity.setText(validityItems[position]);
                mValidityDialog.dismiss();
            }
        });
    }

    private void requestSms() {
        // Sends the typed phone number; onClick validates it before this call.
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .getSms(mEtTel.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<SmsModel>() {
                    @Override
                    public void onSuccess(SmsModel response) {
                        super.onSuccess(response);
                        // Overwrites any earlier code, so only the code from the latest response
                        // is accepted.
                        mVerCode = response.getVercode();
                    }
                });
        addSubscription(initSubscription);
    }

    private void startSmsTimer() {
        // Disables the button and swaps its background, then schedules mTask with no delay and a
        // 1000 ms period. Worked example: the first tick at 0 ms takes time from 150 to 149 and
        // shows 149; after 150 ticks time is 0, and the next tick, about 150 seconds in, sends
        // message 10002.
        time = 150;
        mBtnGetVerCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_checked_radius));
        mBtnGetVerCode.setClickable(false);
        timer = new Timer();
        timerTask = new mTask();
        timer.schedule(timerTask, 0, 1000);
    }

    private void checkPostInfo() {
        // Collects every failed rule into one message instead of stopping at the first, so the
        // user sees all problems in a single dialog.
        StringBuffer sb = new StringBuffer();
        Boolean hasError = false;
        if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
            sb.append("标题必须填写！\n");
            hasError = true;
        }
        if (TextUtils.isEmpty(mEtDescibe.getText().toString())) {
            sb.append("描述必须填写！\n");
            hasError = true;
        } else {
            // Description length must be from 15 to 400 characters inclusive. For example, 14
            // characters fails, 15 and 400 pass, and 401 fails; both failures add the same text.
            if (mEtDescibe.getText().toString().length() < 15) {
                sb.append("描述应为15到400字！\n");
                hasError = true;
            } else {
                if (mEtDescibe.getText().toString().length() > 400) {
                    sb.append("描述应为15到400字！\n");
                    hasError = true;
                }
            }
        }
        // mNGid is empty both before any sub-category choice and right after a main category
        // change.
        if (TextUtils.isEmpty(mNGid)) {
            sb.append("信息类别必须填写！\n");
            hasError = true;
        }
        if (TextUtils.isEmpty(mCityId)) {
            sb.append("所在城市必须填写！\n");
            hasError = true;
        }
        if (TextUtils.isEmpty(mEtContacts.getText().toString())) {
            sb.append("联系人必须填写！\n");
            hasError = true;
        }
        if (TextUtils.isEmpty(mEtTel.getText().toString())) {
            sb.append("手机号必须填写！\n");
            hasError = true;
        } else {
            if (!CommonFunction.isMobile(mEtTel.getText().toString())) {
                sb.append("请输入正确的手机号！\n");
                hasError = true;
            }
        }
        // Typed code is checked in order: empty gives the "required" message, no stored code gives
        // "wrong", and a mismatch with mVerCode also gives "wrong".
        if (TextUtils.isEmpty(mEtVerCode.getText().toString())) {
            sb.append("验证码必须填写！");
            hasError = true;
        } else if (mVerCode == null) {
            hasError = true;
            sb.append("验证码填写错误！");
        } else if (mEtVerCode == null || !mVerCode.equals(mEtVerCode.getText().toString())) {
            hasError = true;
            sb.append("验证码填写错误！");
        }
        // Only a form with no errors reaches postInfo; otherwise the collected messages are shown
        // in one dialog.
        if (hasError) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setMessage(sb.toString());
            builder.setTitle("错误提示");
            builder.setCloseBtn(true);
            builder.setContentWidth(320);
            builder.create().show();
        } else {
            postInfo();
        }
    }

    private void clearTimer() {
        // The null checks let this run when no countdown was ever started, as happens in
        // onDestroy. Both fields are nulled so a later start builds fresh objects.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the views registered in initView.
        switch (v.getId()) {
            case R.id.tv_info_main_cate:
                showMainCateDialog();
                break;
            case R.id.tv_info_sub_cate:
                // While the main category still shows the placeholder "请选择", tapping the
                // sub-category field does nothing, because that text is what the sub-category
                // dialog filters on.
                if (mTvInfoMainCate.getText().equals("请选择")) {
                } else {
                    showSubInfoDialog();
                }
                break;
            case R.id.tv_post_validity:
                showValidityDialog();
                break;
            case R.id.tv_post_city:
                showCityDialog();
                break;
            case R.id.btn_getvercode:
                // The phone number is checked before the SMS request and the countdown start, so a
                // bad number neither sends a request nor locks the button.
                if (!CommonFunction.isMobile(mEtTel.getText().toString())) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    builder.setMessage("请输入正确的手机号！");
                    builder.setTitle("错误提示");
                    builder.setCloseBtn(true);
                    builder.setContentWidth(320);
                    builder.create().show();
                } else {
                    requestSms();
                    startSmsTimer();
                }
                break;
            case R.id.btn_post:
                checkPostInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null && getActivity() != null && mBtnGetVerCode != null) {
            imm.hideSoftInputFromWindow(mBtnGetVerCode.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();
        MobclickAgent.onPageEnd("TradePost");
    }

    @Override
    public void onDestroy() {
        clearTimer();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_supply:
                mGid = "0";
                break;
            case R.id.rb_buy:
                mGid = "1";
                break;
        }
    }

    /**
     * mTask runs on the Timer's own thread, so it only sends messages; this Handler does the
     * button updates on the Looper thread it was created on. Message 10001 carries the seconds
     * left in arg1; message 10002 ends the countdown.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgCode = msg.what;
            if (msgCode == 10001) {
                mBtnGetVerCode.setText("请等待 " + msg.arg1 + "秒后再次发送");
            }
            if (msgCode == 10002) {
                // Cancelling the timer first stops further ticks; then the button is made
                // clickable again and its label and background are restored.
                clearTimer();
                mBtnGetVerCode.setClickable(true);
                mBtnGetVerCode.setText("获取验证码");
                if (mBtnGetVerCode != null) {
                    mBtnGetVerCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.village_checked_radius));
                }
            }
        }
    };

    @Override
    public void onResume() {
        // Starts the analytics page that onPause ends.
        super.onResume();
        MobclickAgent.onPageStart("TradePost");
    }

    /**
     * Runs once a second on the Timer thread: it counts time down and reports each new value, and
     * once time reaches zero it sends the end message, after which the Handler cancels the timer.
     */
    private class mTask extends TimerTask {
        @Override
        public void run() {
            if (time > 0) {
                time--;
                myHandler.obtainMessage(10001, time, 2).sendToTarget();
            } else {
                myHandler.sendEmptyMessage(10002);
            }
        }
    }
}
