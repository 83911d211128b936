/*
 * Builds the form for publishing a supply or buy listing, checks it, and sends it to the server
 * with an optional photo. When the views are set up, the city and category lists are loaded in the
 * background; the selection dialogs later read those same lists. Taking a photo or picking one
 * from the gallery both end with a compressed copy written to one file path, which postInfo turns
 * into Base64 for upload. The SMS button starts a 150-second countdown driven by a Timer posting
 * to a Handler, and checkPostInfo only calls postInfo once every field passes and the typed code
 * equals the one the SMS request returned.
 */
package com.lormetec.app.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;
import com.lormetec.app.adapter.RcvCityAdapter;
import com.lormetec.app.adapter.TradeCateAdapter;
import com.lormetec.app.adapter.TradeSubCateAdapter;
import com.lormetec.app.customview.CustomDialog;
import com.lormetec.app.customview.RecyclerItemClickListener;
import com.lormetec.app.model.BaseModel.City;
import com.lormetec.app.model.BaseModel.TradeCategory;
import com.lormetec.app.model.HttpModel.CityBase;
import com.lormetec.app.model.HttpModel.PostSuccess;
import com.lormetec.app.model.HttpModel.SmsModel;
import com.lormetec.app.model.HttpModel.SupplyCategory;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.CommonFunction;
import com.lormetec.app.util.ImageController;
import com.lormetec.app.util.MD5Util;
import com.lormetec.app.util.PreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradePostActivity extends BaseActivity implements OnCheckedChangeListener {

    /**
     * Request code for the gallery picker, matched again in onActivityResult.
     */
    private static final int CHOOSE_PHOTO = 1;
    private static final int TAKE_PHOTO = 2;
    /**
     * Passed to requestPermissions as the request code and checked in onRequestPermissionsResult,
     * so both uses must stay equal.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 230;
    public static final String IMAGE_UNSPECIFIED = "image/*";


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
    ImageView mIvUpload;



    /**
     * Folder for photos; photoName is built inside it once per activity instance.
     */
    private String photoPath;//相机目录
    private String photoName;//相机名称
    /**
     * Code returned by the SMS request; stays null until that request succeeds, and checkPostInfo
     * then rejects every typed code.
     */
    private String mVerCode;//验证码
    private String mAccount;//账号

    /**
     * Non-null only after a photo was decoded; postInfo uses it to decide whether to attach an
     * image.
     */
    private Bitmap mCurPostBitmap;//当前导入图片

    private String mUserId;//用户Id
    private String mCityId;//城市id
    /**
     * Starts at "0" to match the rb_supply case in onCheckedChanged, so a post sent without
     * touching the radio group carries "0".
     */
    private String mGid = "0";//供求Id
    /**
     * Empty or null means no sub category is chosen; picking a new main category resets it to
     * empty.
     */
    private String mNGid;//二级分类id

    private ArrayList<City> mCityList;
    private ArrayList<TradeCategory> mCateList;
    /**
     * Written on each main category pick but not read by the rest of this class.
     */
    private int mSelectMainCatePosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The lists are created first so the network callbacks and the dialog adapters always get
        // a non-null list, even before any data arrives.
        mCityList = new ArrayList<>();
        mCateList = new ArrayList<>();
        super.onCreate(savedInstanceState);
        photoPath = ImageController.getImageStorePath();//照片路径
        // The file name is the MD5 of the current time, computed once here, so the camera output,
        // the gallery copy and the upload in postInfo all use the same path.
        photoName = photoPath + MD5Util.getMD5String(System.currentTimeMillis() + "");//照片名称
        setContentView(R.layout.fragment_trade_post);
        mAccount = PreferencesUtils.getPreferences(this, "Account");
        mUserId = PreferencesUtils.getPreferences(this, "UserId");
    }

    @Override
    public void setToolBar() {
        super.setToolBar();
        ab.setTitle("供求发布");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("供求发布");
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
        mIvUpload = (ImageView) findViewById(R.id.iv_upload);

        mIvUpload.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mTvInfoMainCate.setOnClickListener(this);
        mTvInfoSubCate.setOnClickListener(this);
        mTvValidity.setOnClickListener(this);
        mBtnGetVerCode.setOnClickListener(this);
        mRgPostCate.setOnCheckedChangeListener(this);
        mBtnPost.setOnClickListener(this);

        // Both requests run in the background; until they succeed, the city and category dialogs
        // show empty lists.
        requestCityList();
        requestCateInfo();
    }

    private void requestCityList() {
        // Work runs on the io scheduler and the result is delivered on the main thread, so the
        // list can be changed without locking; addSubscription hands the subscription to the base
        // activity.
        Subscription initSubscription = ApiFactory.getXynSingleton().cityBase()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<CityBase>() {
                    @Override
                    public void onSuccess(CityBase response) {
                        super.onSuccess(response);
                        // Clearing before addAll keeps duplicates out if the list is ever loaded
                        // again.
                        mCityList.clear();
                        mCityList.addAll(response.getList());
                    }
                });
        addSubscription(initSubscription);
    }

    private void requestCateInfo() {
        Subscription initSubscription = ApiFactory.getXynSingleton().supplyCategory()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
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


    //检验权限
    @TargetApi(23)
    private void getPermission(int type) {
        // Both camera and storage access are needed, because the camera writes its picture to a
        // file in external storage; if either is missing, both are requested together.
        if (
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

            // The request code comes from the caller, which passes MY_PERMISSIONS_REQUEST_CAMERA,
            // so the answer arrives in the matching case of onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
        } else {
            showDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDialog();
                } else {

                    Toast.makeText(this, "请打开相机权限", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    //选择拍照或相册的底部对话框
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.photo_choose_dialog, null);
        Button pcd_but_changeimg = (Button) view.findViewById(R.id.pcd_but_changeimg);
        Button pcd_but_photograph = (Button) view.findViewById(R.id.pcd_but_photograph);
        Button pcd_but_off = (Button) view.findViewById(R.id.pcd_but_off);

        // Builds the choice dialog from a custom layout with three buttons: gallery, camera and
        // cancel.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full screen height, with a full-width window, pushes the dialog to the
        // bottom edge so it looks like a bottom sheet; the window animation style controls how it
        // slides in.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        pcd_but_photograph.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //调用摄像头的action
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Any old file at photoName is deleted first, so the result decoded later is
                    // the new picture and not one left from an earlier capture.
                    File photo = new File(photoName);
                    //设置照片名称
                    if (photo.exists()) {
                        photo.delete();
                    }
                    // The camera app writes straight to this file Uri, which is why
                    // onActivityResult reads photoName and not the returned Intent.
                    Uri imageUri = Uri.fromFile(photo);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, TAKE_PHOTO);
                } catch (Exception e) {
                    Toast.makeText(TradePostActivity.this, "请将该软件 拍照 权限开通!", Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });

        pcd_but_changeimg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(TradePostActivity.IMAGE_UNSPECIFIED);
                // Wrapping the request in a chooser lets the user pick which app supplies the
                // image; the chosen content Uri comes back in data.getData().
                Intent wrapperIntent = Intent.createChooser(intent, null);
                startActivityForResult(wrapperIntent, CHOOSE_PHOTO);

                dialog.cancel();
            }
        });
        pcd_but_off.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    //活动返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //通过返回的Code和requestCode进行判断
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera returns a result other than RESULT_OK and leaves the
        // current preview and bitmap as they were.
        if (resultCode == RESULT_OK) {
            //选择照片时按下确定，按下后判断是否有data的数据
            if (requestCode == CHOOSE_PHOTO) {
                if (data == null) {
                    return;
                }
                try {
                    // The picked image is decoded at reduced size and then written into photoName,
                    // so gallery and camera photos both end up at the path postInfo uploads.
                    mCurPostBitmap = ImageController.decodeSampledBitmapFromStream(this, data.getData());
                    ImageController.compressBmpToFile(mCurPostBitmap, new File(photoName));
                    mIvUpload.setImageBitmap(mCurPostBitmap);
                } catch (Exception e) {
                    // A decode or write failure is only logged, so no preview appears and the
                    // earlier bitmap, if any, is kept.
                    e.printStackTrace();
                }
            }
            //选择拍摄的照片时
            if (requestCode == TAKE_PHOTO) {
                try {
                    new File(photoName);
                    // Reads the file the camera wrote through EXTRA_OUTPUT, then compresses it
                    // back over the same path to shrink the upload.
                    mCurPostBitmap = ImageController.decodeSampledBitmapFromFile(photoName);
                    ImageController.compressBmpToFile(mCurPostBitmap, new File(photoName));
                    mIvUpload.setImageBitmap(mCurPostBitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void postInfo() {
        String image = null;

        if (mCurPostBitmap != null) {
            // The Base64 comes from the file at photoName, not from the in-memory bitmap, so it
            // depends on the compress step in onActivityResult having run.
            image = ImageController.imgToBase64(photoName);//照片转Base64
        }

        // Argument order must match the publish API: account, user id, title, price, description,
        // supply or buy flag, sub category, city, contact, phone, typed code, validity text,
        // image; image stays null when no photo was chosen.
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
                        mTvValidity.getText().toString(),
                        image
                )
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<PostSuccess>() {
                    @Override
                    public void onSuccess(PostSuccess response) {
                        super.onSuccess(response);
                        //发布成功跳转
                        finish();
                        Intent sIntent = new Intent(TradePostActivity.this, TradePostSuccActivity.class);
                        sIntent.putExtra(TradePostSuccActivity.NEWS_ID, response.getProductId());
                        showActivity(TradePostActivity.this, sIntent);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the form stays open with its contents, so the user can
                        // correct them and send again.
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText("错误提示");
                        sweetAlertDialog.setContentText("发布失败");
                        sweetAlertDialog.show();
                    }
                });
        addSubscription(initSubscription);
    }

    Dialog mCityDialog;

    private void showCityDialog() {
        View view = View.inflate(this, R.layout.common_rcv, null);

        RecyclerView mRcvCity = (RecyclerView) view.findViewById(R.id.common_rcv);
        mRcvCity.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and the click handler share mCityList, so a clicked position maps straight
        // to the same City entry.
        RcvCityAdapter adapter = new RcvCityAdapter(this, mCityList);
        mRcvCity.setAdapter(adapter);


        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("所在城市");
        builder.setWidthWeight(2, 3);
        builder.setContentView(view);
        builder.setCloseBtn(true);
        mCityDialog = builder.create();
        mCityDialog.show();

        mRcvCity.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Example: tapping row 2 shows that city's region name and stores its city
                        // id, which checkPostInfo needs to be non-empty.
                        mTvCity.setText(mCityList.get(position).getRegionName());
                        mCityId = mCityList.get(position).getCityId();
                        mCityDialog.dismiss();
                    }
                }
        ));
    }

    Dialog mMainCateDialog;

    private void showMainCateDialog() {
        View view = View.inflate(this, R.layout.common_rcv, null);

        RecyclerView mRcvMainCate = (RecyclerView) view.findViewById(R.id.common_rcv);
        mRcvMainCate.setLayoutManager(new LinearLayoutManager(this));
        // Rows come from the loaded category list, and each row's position indexes mCateList.
        TradeCateAdapter adapter = new TradeCateAdapter(this, mCateList);
        mRcvMainCate.setAdapter(adapter);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("信息类别");
        builder.setContentView(view);
        builder.setWidthWeight(2, 3);
        builder.setCloseBtn(true);
        mMainCateDialog = builder.create();
        mMainCateDialog.show();

        mRcvMainCate.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        mMainCateDialog.dismiss();
                        mSelectMainCatePosition = position;
                        TradeCategory category = mCateList.get(position);
                        // The main category text shown here is later read by showSubInfoDialog to
                        // filter the sub categories, and it disables the "please choose" check in
                        // onClick.
                        mTvInfoMainCate.setText(category.getParent());
                        mTvInfoSubCate.setText("");
                        // Resetting the sub category forces a new pick, so a sub category from
                        // another main category can't be sent.
                        mNGid = "";

                    }
                }
        ));
    }

    Dialog mSubCateDialog;

    private void showSubInfoDialog() {
        View view = View.inflate(this, R.layout.common_rcv, null);

        RecyclerView mRcvSubCate = (RecyclerView) view.findViewById(R.id.common_rcv);
        mRcvSubCate.setLayoutManager(new LinearLayoutManager(this));
        TradeSubCateAdapter adapter = new TradeSubCateAdapter(this, mCateList);
        // The adapter gets the whole category list plus the chosen parent name, so it picks out
        // the sub entries under that parent.
        adapter.setParent(mTvInfoMainCate.getText().toString());
        mRcvSubCate.setAdapter(adapter);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("信息类别");
        builder.setContentView(view);
        builder.setWidthWeight(2, 3);
        builder.setCloseBtn(true);
        mSubCateDialog = builder.create();
        mSubCateDialog.show();

        mRcvSubCate.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // The sub category id and name are read from tags that the adapter stored
                        // on the row's tv_city_name view, not from the position, because the
                        // filtered rows don't line up with mCateList indexes.
                        mNGid = view.findViewById(R.id.tv_city_name).getTag(R.id.tag_id).toString();
                        mTvInfoSubCate.setText(view.findViewById(R.id.tv_city_name).getTag(R.id.tag_name).toString());
                        mSubCateDialog.dismiss();

                    }
                }
        ));
    }

    /**
     * The chosen string itself, not an index, is what postInfo sends as the validity value.
     */
    private String[] validityOptions = {"一个月内", "三个月内", "半年内"};

    private void showValidityDialog() {
        View view = View.inflate(this, R.layout.common_lv, null);
        ListView listview = (ListView) view.findViewById(R.id.common_lv);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.common_lv_item1, R.id.tv_item, validityOptions);
        listview.setAdapter(adapter);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("有效期");
        builder.setContentView(view);
        builder.setCloseBtn(true);
        builder.setContentWidth(320);
        final Dialog mValidityDialog = builder.create();
        mValidityDialog.show();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same array the adapter shows, so the text matches the
                // tapped row.
                mTvValidity.setText(validityOptions[position]);
                mValidityDialog.dismiss();
            }
        });
    }


    private void requestSms() {
        // The phone number is read when the button is pressed; a later edit to the field does not
        // change the code already stored.
        Subscription initSubscription = ApiFactory.getXynSingleton().getSms(mEtTel.getText().toString())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<SmsModel>() {
                    @Override
                    public void onSuccess(SmsModel response) {
                        super.onSuccess(response);
                        // Keeps the server's code for the local comparison in checkPostInfo; a
                        // newer request overwrites it.
                        mVerCode = response.getVercode();

                    }
                });
        addSubscription(initSubscription);
    }

    @Override
    public void onNetErrorClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_upload:
                //获取权限
                getPermission(MY_PERMISSIONS_REQUEST_CAMERA);
                break;
            case R.id.tv_info_main_cate:
                showMainCateDialog();
                break;

            case R.id.tv_info_sub_cate:
                // The sub category dialog stays closed until a main category has replaced the
                // placeholder text.
                if (!mTvInfoMainCate.getText().equals("请选择")) {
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
                // An invalid number shows an error and sends no request; a valid one sends the SMS
                // and starts the countdown that disables the button.
                if (!CommonFunction.isMobile(mEtTel.getText().toString())) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("请输入正确的手机号！");
                    builder.setTitle("错误提示");
                    builder.setCloseBtn(true);
                    builder.setContentWidth(320);
                    Dialog errorDialog = builder.create();
                    errorDialog.show();
                } else {
                    requestSms();
                    startSmsTimer();
                }
                break;
            case R.id.btn_post:
                checkPostInfo();
                break;
        }
    }


    /**
     * Seconds left in the resend countdown; startSmsTimer resets it to 150 each time.
     */
    private int time = 150;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * The Handler runs on the main thread, so Timer ticks from a background thread reach the
     * button views through messages.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgCode = msg.what;
            // Message 10001 carries the seconds left in arg1; the third argument given at the send
            // point is not read here.
            if (msgCode == 10001) {
                mBtnGetVerCode.setText("请等待 " + msg.arg1 + "秒后再次发送");
            }
            if (msgCode == 10002) {
                // Message 10002 ends the countdown: the timer is stopped first so no further ticks
                // arrive, then the button is enabled again.
                clearTimer();
                mBtnGetVerCode.setClickable(true);
                mBtnGetVerCode.setText("获取验证码");
                if (mBtnGetVerCode != null) {
                    mBtnGetVerCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.village_checked_radius));
                }
            }
        }
    };

    private void startSmsTimer() {
        time = 150;
        mBtnGetVerCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_checked_radius));
        mBtnGetVerCode.setClickable(false);
        timer = new Timer();
        timerTask = new mTask();
        // Ticks start at once and repeat every second. Traced: first tick sets time to 149 and
        // shows 149; the 150th tick shows 0; the 151st, about 150 seconds in, sends 10002 to reset
        // the button.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Runs on the Timer thread and only changes the counter and posts messages, leaving every view
     * change to the Handler.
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

    private void checkPostInfo() {
        // Every failed rule adds its own line, so the user sees all errors at once and not only
        // the first.
        StringBuffer sb = new StringBuffer();
        Boolean hasError = false;
        if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
            sb.append("标题必须填写！\n");
            hasError = true;
        }
        if (TextUtils.isEmpty(mEtDescibe.getText().toString())) {
            sb.append("描述必须填写！\n");
            hasError = true;
        } else if (mEtDescibe.getText().toString().length() < 15) {
            sb.append("描述应为15到400字！\n");
            hasError = true;
        } else if (mEtDescibe.getText().toString().length() > 400) {
            sb.append("描述应为15到400字！\n");
            hasError = true;
        }
        // The sub category id, not the main one, is what is checked, so a main category alone is
        // not enough.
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
        } else if (!CommonFunction.isMobile(mEtTel.getText().toString())) {
            sb.append("请输入正确的手机号！\n");
            hasError = true;
        }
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

        if (hasError) {
            // This builder is set up but never shown; the SweetAlertDialog below is what displays
            // the errors.
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage(sb.toString());
            builder.setTitle("错误提示");
            builder.setCloseBtn(true);
            builder.setContentWidth(320);

            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("错误提示");
            dialog.setContentText(sb.toString());
            dialog.show();
        } else {
            postInfo();
        }
    }

    /**
     * Safe to call when no countdown is running, because each field is checked for null; called
     * from both the Handler and onDestroy.
     */
    private void clearTimer() {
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
    public void onPause() {

        // Hides the keyboard using the button's window token before the activity is paused.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && mBtnGetVerCode != null) {

            imm.hideSoftInputFromWindow(mBtnGetVerCode.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        super.onPause();
        MobclickAgent.onPageEnd("TradePost");
    }


    @Override
    public void onDestroy() {

        // Stopping the timer before teardown keeps its thread from posting countdown messages to
        // views that are gone.
        clearTimer();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The two radio ids map to the flag sent to publish: rb_supply gives "0" and rb_buy gives
        // "1"; any other id leaves mGid unchanged.
        switch (checkedId) {
            case R.id.rb_supply:
                mGid = "0";
                break;
            case R.id.rb_buy:
                mGid = "1";
                break;
        }

    }
}
