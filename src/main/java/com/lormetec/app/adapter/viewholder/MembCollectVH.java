/*
 * Shows one favorited goods item and handles two taps on it. Tapping the cancel text removes the
 * favorite through the API on an IO thread and handles the result on the main thread with a toast.
 * On success it also posts a CollectDeleteEvent on the default EventBus so a subscribing screen
 * can refresh. Tapping the row opens BaseWebViewActivity on the item's page with a fixed title.
 */
package com.lormetec.app.adapter.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.lormetec.app.R;
import com.lormetec.app.activity.BaseWebViewActivity;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.event.CollectDeleteEvent;
import com.lormetec.app.model.BaseModel.CollectItem;
import com.lormetec.app.model.BaseModel.CollectSuccessStatus;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MembCollectVH extends BaseViewHolder<CollectItem> {
    ImageView mIvGood;
    TextView mTvName;
    TextView mTvCancelCollect;
    TextView mTvPrice;
    TextView mTvBuyNow;
    LinearLayout mLlContainer;
    /**
     * Holds the progress dialog that showProgress creates; each call replaces the previous
     * reference.
     */
    SweetAlertDialog progressDialog;
    public MembCollectVH(View itemView) {
        super(itemView);

        mIvGood = (ImageView) itemView.findViewById(R.id.iv_good);
        mTvName = (TextView) itemView.findViewById(R.id.tv_title);
        mTvCancelCollect = (TextView) itemView.findViewById(R.id.tv_cancel_collect);
        mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        mTvBuyNow = (TextView) itemView.findViewById(R.id.tv_buy_now);
        mLlContainer = (LinearLayout) itemView.findViewById(R.id.ll_collect_container);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_member_collect;
    }

    @Override
    public void onBindViewHolder(View view, CollectItem obj) {
        mTvName.setText(obj.getGoods_name());
        mTvPrice.setText("￥"+obj.getGoods_price());
        // Glide loads the default image id as given, with no placeholder or error image set.
        Glide.with(mContext).load(obj.getImage_default_id()).into(mIvGood);

        // Copied to a final local so both click listeners below capture the id of the item bound
        // now.
        final int itemId = obj.getItem_id();
        // Listeners are replaced on every bind. While the delete request runs, the cancel text is
        // unclickable, which blocks repeated requests for the same tap sequence. It becomes
        // clickable again in onCompleted.
        mTvCancelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消收藏
               mTvCancelCollect.setClickable(false);
                ApiFactory.getXynSingleton().memberItemsDel(itemId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new MyObserver<CollectSuccessStatus>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                mTvCancelCollect.setClickable(true);
                            }

                            @Override
                            public void onSuccess(CollectSuccessStatus response) {
                                super.onSuccess(response);
                                MyToast.showMsg(mContext,"删除成功");
                                // The event carries 0, and receivers of CollectDeleteEvent decide
                                // what to reload.
                                EventBus.getDefault().post(new CollectDeleteEvent(0));
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                super.onFail(code, msg);

                                // The message returned with the failure is shown as-is in the
                                // toast.
                                MyToast.showMsg(mContext,msg);
                            }
                        });
            }
        });

        mLlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到商品详情
                Intent intent=new Intent(mContext,BaseWebViewActivity.class);
                // The page address is built by appending the item id as a query parameter. The web
                // activity reads it under the "url" key and reads the title under "TITLE_NAME".
                intent.putExtra("url","http://shop.example/wap/item.html?item_id="+itemId);
                intent.putExtra("TITLE_NAME","商品详情");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Creates and shows a spinner-style SweetAlertDialog titled 删除中 on the row's Context.
     */
    private void showProgress() {
        progressDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("删除中");
        progressDialog.show();
    }
}
