/*
 * Lets a user file an after-sales request for an order item. onCreate reads the trade and order
 * ids from the intent. initView fills the reason spinner with a fixed list and tracks the chosen
 * service type from the radio group, and onRequestSubmit sends type, reason and description to
 * tradeAftersales. The chosen reason lives in the reason field: the spinner listener sets it, and
 * a submit with 其他原因 sends the free text instead. getReason can instead load the reason list for the
 * trade from the server and rebuild the spinner with it.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.OnClick;

import com.lormetec.app.R;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.model.HttpModel.AfterSale;
import com.lormetec.app.model.HttpModel.TradeCancel;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyServiceActivity extends BaseActivity {

    /**
     * Intent extra keys: callers put the trade id under TID and the order id under OID before
     * starting this activity.
     */
    public static String TID = "tid";
    public static String OID = "oid";
    private String mTid;
    @Bind(R.id.rg_type)
    RadioGroup mRgType;
    @Bind(R.id.et_description)
    EditText etDescription;
    @Bind(R.id.ll_other_reason)
    LinearLayout mLlOtherReason;
    @Bind(R.id.et_other_reason)
    EditText mEtOtherReason;
    /**
     * The service type sent to the server. It stays "EXCHANGING_GOODS" until the radio group
     * reports another choice.
     */
    private String mType = "EXCHANGING_GOODS";
    private String description;
    /**
     * Holds the text of the current spinner item.
     */
    private String reason;
    private String mOid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTid = getIntent().getStringExtra(TID);
        mOid = getIntent().getStringExtra(OID);
        setContentView(R.layout.activity_apply_service);
    }

    @Override
    public void initView() {
        super.initView();
        mTvTitle.setText("申请售后");
        hideRightBtn();
        // The last entry, 其他原因, must match the literal checked in initSpinner and onRequestSubmit,
        // since that entry is what reveals the free-text field.
        ArrayList<String> strReason = new ArrayList<>();
        strReason.add("现在不想购买");
        strReason.add("商品价格较贵");
        strReason.add("价格波动");
        strReason.add("商品缺货");
        strReason.add("重复下单");
        strReason.add("订单商品选择有误");
        strReason.add("收货信息填写有误");
        strReason.add("发票信息填写有误");
        strReason.add("无法支付订单");
        strReason.add("其他原因");
        initSpinner(strReason);
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unknown ids fall through and keep the previous mType.
                switch (checkedId) {
                    case R.id.rb_huanhuo:
                        mType = "EXCHANGING_GOODS";
                        break;
                    case R.id.rb_tuikuan:
                        mType = "ONLY_REFUND";
                        break;
                    case R.id.rb_tuihuo:
                        mType = "REFUND_GOODS";
                        break;
                }
            }
        });
    }

    private void getReason() {
        Subscription initSubscription = ApiFactory.getXynSingleton().getOrderCancelReason(mTid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<TradeCancel>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dissmissProgressDialog();
                    }

                    @Override
                    public void onSuccess(TradeCancel response) {
                        super.onSuccess(response);
                        // Replaces the fixed reason list with the user reasons returned for this
                        // trade.
                        initSpinner(response.getReason().getUser());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(initSubscription);
    }

    /**
     * Each call builds a fresh adapter and listener, so a later call fully replaces the list and
     * ties selection to the new resonList.
     */
    private void initSpinner(final ArrayList<String> resonList) {
        Spinner spinner = (Spinner) findViewById(R.id.spin_reason);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, resonList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes resonList directly, because the adapter was built from that same
                // list.
                reason = resonList.get(pos);
                if (reason.equals("其他原因")) {
                    mLlOtherReason.setVisibility(View.VISIBLE);
                } else {
                    mLlOtherReason.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onNetErrorClick() {

    }

    @OnClick(R.id.tv_request)
    public void onRequestSubmit() {
        // When 其他原因 is picked, the typed text is sent instead of the label.
        String reason = this.reason;
        if (reason.equals("其他原因")) {
            reason = mEtOtherReason.getText().toString();
        }
        // Empty typed text, or any empty reason, stops submission with a prompt instead of sending
        // a request.
        if (TextUtils.isEmpty(reason)) {
            MyToast.showMsg(this, "请填写原因");
        } else {
            Subscription initSubscription = ApiFactory.getXynSingleton().tradeAftersales(mTid, mOid, mType,
                    reason, etDescription.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<AfterSale>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            dissmissProgressDialog();
                            // Finishing here closes the screen once the stream ends normally,
                            // after the success toast from onSuccess.
                            finish();
                        }

                        @Override
                        public void onSuccess(AfterSale response) {
                            super.onSuccess(response);
                            MyToast.showMsg(ApplyServiceActivity.this, "提交成功");
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            super.onFail(code, msg);
                            MyToast.showMsg(ApplyServiceActivity.this, msg);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
            addSubscription(initSubscription);
        }
    }
}
