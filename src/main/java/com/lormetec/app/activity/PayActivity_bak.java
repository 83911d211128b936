/*
 * Presents six bill-payment tiles. initView sends every tile's clicks to this activity's onClick,
 * which opens StoreActivity with a URL extra chosen by the tile that was tapped.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.lormetec.app.R;

public class PayActivity_bak extends BaseActivity {


    /**
     * Six tile containers, filled in by the view binder when the layout is bound.
     */
    @Bind(R.id.ll_yd)
    LinearLayout mLLYD;
    @Bind(R.id.ll_lt)
    LinearLayout mLLLT;
    @Bind(R.id.ll_dx)
    LinearLayout mLLDX;
    @Bind(R.id.ll_df)
    LinearLayout mLLDF;
    @Bind(R.id.ll_gh)
    LinearLayout mLLGH;
    @Bind(R.id.ll_kd)
    LinearLayout mLLKD;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pay);
    }

    @Override
    protected void initView() {
        super.initView();
        mLLYD.setOnClickListener(this);
        mLLLT.setOnClickListener(this);
        mLLDX.setOnClickListener(this);
        mLLGH.setOnClickListener(this);
        mLLDF.setOnClickListener(this);
        mLLKD.setOnClickListener(this);
    }

    @Override
    public void onNetErrorClick() {

    }

    @Override
    public void onClick(View view) {

        String url="";
        // The first three ids fall through to one shared URL, and the other three each have their
        // own; e.g. tapping ll_gh sends the bill-guhua page.
        switch (view.getId()){
            case R.id.ll_yd:
            case R.id.ll_lt:
            case R.id.ll_dx:
                url="http://shop.mall.example/index.php/wap/bill-list.html";
                break;
            case R.id.ll_df:
                url="http://wap.mall.example/news/dfcz.html";
                break;
            case R.id.ll_gh:
                url="http://shop.mall.example/index.php/wap/bill-guhua.html";
                break;
            case R.id.ll_kd:
                url="http://wap.mall.example/news/kdjf.html";
                break;
        }
        // The chosen address is passed to StoreActivity under the key url.
        Intent intent=new Intent(this,StoreActivity.class);
        intent.putExtra("url",url);
        showActivity(this,intent);
    }
}
