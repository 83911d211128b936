/*
 * Shows the publish-success screen for supply and demand posts with a QR code built from the new
 * post's id. newInstance puts the id under the same key TradePostSuccActivity uses. initView sets
 * the title bar, renders the code with ZXing into the image view and wires the leave button.
 * onClick sends that button to the host's back handling.
 */
package com.lormetec.app.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lormetec.app.R;
import com.lormetec.app.activity.TradePostSuccActivity;

/**
 * 供求信息发布成功：显示新发布信息的二维码（同 TradePostSuccActivity）
 */
public class TradePostSuccFragment extends BaseFragment {

    public static TradePostSuccFragment newInstance(String productId) {
        TradePostSuccFragment fragment = new TradePostSuccFragment();
        Bundle bundle = new Bundle();
        // The same extra key as TradePostSuccActivity, so both read the id the same way.
        bundle.putString(TradePostSuccActivity.NEWS_ID, productId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_trade_postsucc);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("发布成功");
        showTitleLeft();
        showTitleRight();
        ImageView mIvQRCode = (ImageView) findViewById(R.id.trade_public_succ_qrcode);
        mIvQRCode.setImageBitmap(generateQRCode("http://wap.trade.example/supplyImg/"
                + getArguments().getString(TradePostSuccActivity.NEWS_ID, "")));
        findViewById(R.id.trade_release_succ_leave).setOnClickListener(this);
    }

    /**
     * Black and white 512 x 512 QR code of data, or null when encoding fails.
     */
    private Bitmap generateQRCode(String data) {
        Bitmap bmp = null;
        try {
            // ZXing returns a module matrix scaled to 512 by 512 here, so width and height are
            // read from it.
            BitMatrix result = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 512, 512);
            int width = result.getWidth();
            int height = result.getHeight();
            // RGB_565 is enough for black and white and takes half the memory of ARGB_8888.
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // One setPixel per pixel, 262144 calls for 512 by 512.
                    bmp.setPixel(x, y, result.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            // On an encoding failure the method returns null and the image view gets no bitmap.
            e.printStackTrace();
        }
        return bmp;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.trade_release_succ_leave) {
            // 离开：退回发布前的界面
            getActivity().onBackPressed();
        } else {
            // Clicks on any other view go to the base fragment's handling.
            super.onClick(v);
        }
    }
}
