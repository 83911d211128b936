/*
 * Shows one delivery address row and forwards its edit and delete taps to the adapter's
 * ClickListener. The constructor looks up the row's views once. All filling happens in
 * onBindViewHolderWithLisen, so callers must use that method with the position, item and listener,
 * because the plain onBindViewHolder does nothing. The default-address checkbox mirrors the item's
 * def_addr flag.
 */
package com.lormetec.app.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.adapter.IBaseAdapter;
import com.lormetec.app.model.BaseModel.Address;

public class AddressListVH extends BaseViewHolder<Address> {
    TextView mTvReciveName;
    LinearLayout mLLItem;
    TextView mTvTel;
    TextView mTvArea;
    TextView mTvUpdate;
    TextView mTvDelete;
    CheckBox mCb;

    public AddressListVH(View itemView) {
        super(itemView);

        mTvReciveName = (TextView) itemView.findViewById(R.id.tv_recv_name);
        mTvArea = (TextView) itemView.findViewById(R.id.tv_recv_address);
        mTvTel = (TextView) itemView.findViewById(R.id.tv_recv_tel);
        mTvUpdate = (TextView) itemView.findViewById(R.id.tv_update);
        mTvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        mCb = (CheckBox) itemView.findViewById(R.id.cb);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_address;
    }

    /**
     * Left empty, so a row bound only through this method keeps whatever text and listeners it had
     * before.
     */
    @Override
    public void onBindViewHolder(View view, Address obj) {
    }

    @Override
    public void onBindViewHolderWithLisen(View view, final int position, final Address item, final IBaseAdapter.ClickListener lisener) {
        super.onBindViewHolderWithLisen(view, position, item, lisener);

        mTvReciveName.setText("收货人: " + item.getName());
        mTvTel.setText("" + item.getMobile());
        mTvArea.setText(item.getArea());

        // A def_addr of "0" clears the box and any other value ticks it; a null def_addr throws
        // here.
        if (item.getDef_addr().equals("0")) {
            mCb.setChecked(false);
        } else {
            mCb.setChecked(true);
        }

        // Listeners are replaced on every bind, so a recycled row reports the position and item it
        // was last bound to. The listener passed in must not be null by the time the row is
        // tapped.
        mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("mTvUpdate.setOnClickListener");
                lisener.iUpdate(position, item);
            }
        });
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lisener.iDelete(position, item);
            }
        });
    }
}
