/*
 * Confirmation screen shown after a posting is published. It renders a QR code built from a fixed
 * address plus the posting id from the intent, and offers a button that closes the screen.
 * initView builds the QR image and registers the activity as the button's click listener, and
 * onClick finishes the activity when that button is pressed.
 */
package com.lormetec.app.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lormetec.app.R;

/**
 * 供求信息发布成功
 *
 */
public class TradePostSuccActivity extends BaseActivity {
    @Bind(R.id.trade_release_succ_leave)
    Button mBtnLeave;

    /**
     * Key of the intent extra holding the published posting's id; if the extra is absent, only the
     * fixed address prefix is encoded.
     */
    public static final String NEWS_ID = "NEWS_ID";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_trade_postsucc);
    }

    @Override
    public void setToolBar() {
        super.setToolBar();
        ab.setTitle("发布成功");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("发布成功");
    }

    @Override
    protected void initView() {
        super.initView();
        initQRCodeView();
        mBtnLeave.setOnClickListener(this);
    }

    private void initQRCodeView() {
        ImageView mIvQRCode = (ImageView) findViewById(R.id.trade_public_succ_qrcode);
        Bitmap bitmap = generateQRCode("http://wap.trade.example/supplyImg/" + (getIntent().hasExtra(NEWS_ID) ?
                getIntent().getStringExtra(NEWS_ID) : ""));
        mIvQRCode.setImageBitmap(bitmap);
    }

    private Bitmap generateQRCode(String data){
        BitMatrix result = null;
        Bitmap bmp = null;
        try {
            QRCodeWriter writer= new QRCodeWriter();
            // Encodes the text into a 512 by 512 bit matrix in which each true cell is a dark
            // module.
            result = writer.encode(data, BarcodeFormat.QR_CODE, 512, 512);

            int width = result.getWidth();
            int height = result.getHeight();

            // RGB_565 uses two bytes per pixel, which is enough for pure black and white.
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Pixels are set one at a time, about 512 × 512 = 262,144 setPixel calls on
                    // the calling thread.
                    bmp.setPixel(x, y, result.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // If encoding throws, bmp is still null and null is returned.
        return bmp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trade_release_succ_leave:
                finish();
                break;
        }
    }

    /**
     * Left empty because this screen makes no network request, so a retry has nothing to repeat.
     */
    @Override
    public void onNetErrorClick() {

    }
}
