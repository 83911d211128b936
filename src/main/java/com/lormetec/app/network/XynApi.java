/*
 * Declares the app's HTTP endpoints as a Retrofit service for a content and market backend and for
 * a separate mall host with accounts, addresses, coupons, orders and payment. Retrofit builds the
 * implementation at runtime and turns each annotated method into a request whose path, query and
 * form fields come from the annotations and arguments. Each method returns an RxJava Observable
 * that emits the parsed body, usually wrapped in MyResult. Some methods share a URL and differ
 * only in their fields or in the type the body is parsed into.
 */
package com.lormetec.app.network;

import com.lormetec.app.model.BaseModel.Address;
import com.lormetec.app.model.BaseModel.CollectSuccessStatus;
import com.lormetec.app.model.BaseModel.Coupon;
import com.lormetec.app.model.BaseModel.Expert;
import com.lormetec.app.model.BaseModel.LocalWebSite;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.BaseModel.ScreenNumber;
import com.lormetec.app.model.BaseModel.SmsCode;
import com.lormetec.app.model.HttpModel.AddressList;
import com.lormetec.app.model.HttpModel.AfterSale;
import com.lormetec.app.model.HttpModel.ChangePerson;
import com.lormetec.app.model.HttpModel.CityBase;
import com.lormetec.app.model.HttpModel.ExpertList;
import com.lormetec.app.model.HttpModel.ExtensionList;
import com.lormetec.app.model.HttpModel.HotLineIndex;
import com.lormetec.app.model.HttpModel.Login;
import com.lormetec.app.model.HttpModel.Me;
import com.lormetec.app.model.HttpModel.MemberPoint;
import com.lormetec.app.model.HttpModel.MyCollectList;
import com.lormetec.app.model.HttpModel.NewsCats;
import com.lormetec.app.model.HttpModel.NewsDetail;
import com.lormetec.app.model.HttpModel.NewsList;
import com.lormetec.app.model.HttpModel.NewsListImg;
import com.lormetec.app.model.HttpModel.OffPoverty;
import com.lormetec.app.model.HttpModel.OrderDetailResult;
import com.lormetec.app.model.HttpModel.OrderList;
import com.lormetec.app.model.HttpModel.PostSuccess;
import com.lormetec.app.model.HttpModel.RadioNews;
import com.lormetec.app.model.HttpModel.ServerList;
import com.lormetec.app.model.HttpModel.Sign;
import com.lormetec.app.model.HttpModel.Sms;
import com.lormetec.app.model.HttpModel.SmsModel;
import com.lormetec.app.model.HttpModel.SupplyCategory;
import com.lormetec.app.model.HttpModel.SupplyList;
import com.lormetec.app.model.HttpModel.TrackInfo;
import com.lormetec.app.model.HttpModel.TradeCancel;
import com.lormetec.app.model.HttpModel.TradeDetail;
import com.lormetec.app.model.HttpModel.UserInit;
import com.lormetec.app.model.HttpModel.Version;
import com.lormetec.app.model.HttpModel.Weather;
import com.lormetec.app.model.HttpModel.payment;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface XynApi {

    //天气
    @GET("http://wthrcdn.etouch.cn/weather_mini")
    Observable<Weather> getWeather(@Query("city") String location);

    //获取更新接口
    @GET("users?act=GetVersion")
    Observable<Version> getVersion(@Query("Gid") String Gid);

    //供求信息分类
    @GET("/markets?act=SupplyGid")
    Observable<MyResult<SupplyCategory>> supplyCategory();

    // 验证码
    @GET("smss?act=Supply")
    Observable<MyResult<String>> sms(@Query("mobile") String mobile);

    // 短信验证码（解析为 SmsModel）
    @GET("smss?act=Supply")
    Observable<MyResult<SmsModel>> getSms(@Query("mobile") String mobile);

    //供求信息
    @GET("/markets?act=SuppList")
    Observable<MyResult<SupplyList>> supplyList(@Query("per_page") int perPage, @Query("current_page") int currentPage, @Query("action") String action, @Query("city") String city, @Query("gid") String gid);

     //供求信息的查找
    @GET("markets?act=SupplyKey")
    Observable<MyResult<SupplyList>> supplyKey(@Query("per_page") int perPage, @Query("current_page") int currentPage, @Query("action") String action, @Query("key") String key, @Query("city") String city, @Query("nGid") String nGid);

    // 供求信息详情
    @GET("/markets?act=SupplyView")
    Observable<MyResult<TradeDetail>> supplyDetail(@Query("SuppId") String suppId);

    // 用户初始化
    @GET("users?act=int")
    Observable<MyResult<UserInit>> userInit(@Query("GtvNum") String GtvNum);

    // 专家服务
    @GET("markets?act=ExpList")
    Observable<MyResult<ExpertList>> expertList();

    // 专家详情
    @GET("markets?act=ExpView")
    Observable<MyResult<Expert>> expertDetail(@Query("ExId") String ExId);

    // 视频
    @FormUrlEncoded
    @POST("users_post?act=GtvVideo")
    Observable<JSONObject> gtvVideo(@Field("account") String mobile, @Field("videoid") int videoid, @Field("gid") String gid);

    // 农事服务
    @GET("markets?act=ServerList")
    Observable<MyResult<ServerList>> serverList(@Query("per_page") int per_page, @Query("current_page") int current_page);

    // 下载文件
    @GET
    @Streaming
    Observable<ResponseBody> downloadFileWithFixedUrl(@Url String url);

    // 新闻分类
    @GET("/articles?act=NewsCats")
    Observable<MyResult<NewsCats>> newsCats(@Query("CatEn") String catEn);

    // 新闻详情
    @GET("/articles?act=NewsView")
    Observable<MyResult<NewsDetail>> newsDetail(@Query("NewsId") String newsId);

    // 文章列表
    @GET("articles?act=NewsList")
    Observable<MyResult<NewsList>> newsList(@Query("CatEn") String catEn, @Query("per_page") int per_page, @Query("current_page") int current_page);

    // 脱贫致富
    @GET("articles?act=NewsFarmer&CatEn=tpzf")
    Observable<MyResult<OffPoverty>> offPovertyIndex();
    // 市场初始化
    @GET("markets?act=int")
    Observable<MyResult<String>> marketInit();

    // 广播类
    @GET("users?act=radioNews")
    Observable<MyResult<RadioNews>> radioNews(@Query("num") int num, @Query("caten") int caten);

    // 消息列表
    @GET("/articles?act=NewsListImg")
    Observable<MyResult<NewsListImg>> newsListImg(@Query("per_page") int per_page, @Query("current_page") int current_page, @Query("cat") String cat,@Query("CatEn") String CatEn,@Query("city") String city);

    // pkc
    @GET("articles?act=NewsFps")
    Observable<MyResult<NewsList>> pkcList(@Query("CatEn") String CatEn, @Query("num") int num,@Query("city") String city);

    // 本地网站
    @GET("ads?act=getOther")
    Observable<MyResult<LocalWebSite>> localWebSite(@Query("city") String city);

    // 按城市获取热线首页
    @GET("markets?act=intCity")
    Observable<MyResult<HotLineIndex>> hotlineIndex(@Query("city") String city);

    // 忘记密码
    @FormUrlEncoded
    @POST("http://mall.example/mobile/memberSendVcodeNew.html?")
    Observable<MyResult<Login>> resetPwdCode(@Field("type") String type,@Field("key") String key,@Field("account") String account);

    // 重置密码
    @FormUrlEncoded
    @POST("http://mall.example/mobile/memberFindPwdNew.html?")
    Observable<MyResult<Login>> resetPwd(@Field("type") String type,@Field("key") String key,@Field("account") String account,@Field("vcode") String vcode,@Field("password") String password,@Field("pwd_confirm") String pwd_confirm);

    // 获取城市代码
    @GET("/areas?act=Base")
    Observable<MyResult<CityBase>> cityBase();

/*==========================================商城(http)==============================================*/
    // 检查登录状态
    @GET("http://mall.example/wap/app-check_login.html")
    Observable<MyResult<Login>> islogin();

    // 注册
    @FormUrlEncoded
    @POST("http://mall.example/wap/app-signup.html")
    Observable<MyResult<Sign>> sign(@Field("key") String key,@Field("account") String account,@Field("password") String password,
                                       @Field("pwd_confirm") String pwd_confirm,@Field("vcode") String vcode,@Field("license") String license);

    // 登录
    @FormUrlEncoded
    @POST("http://mall.example/wap/app-signin.html")
    Observable<MyResult<Login>> login(@Field("key") String key,@Field("account") String account,
                                        @Field("password") String password);
    /**
     * Posts to the same sign-in URL as login with the same key, account and password fields. It
     * also sends the code in a "verifycode" field, even though the Java parameter is named vcode.
     */
    @FormUrlEncoded
    @POST("http://mall.example/wap/app-signin.html")
    Observable<MyResult<Login>> loginWithVerCode(@Field("key") String key, @Field("account") String account,
                                      @Field("password") String password, @Field("verifycode") String vcode);
    // 获取验证码
    @GET("http://mall.example/wap/app-vcode.html")
    Observable<MyResult<Sms>> getsmscode(@Query("account") String account);

    // 用户中心
    @POST("http://mall.example/mobile/memberIndex.html?")
    Observable<MyResult<Me>> getPersonInfo();

    // 个人积分
    @FormUrlEncoded
    @POST("http://mall.example/mobile/memberPoint.html")
    Observable<MyResult<MemberPoint>> memberPoint(@Field("pages") int pages,@Field("limit") int limit);

    // 优惠券列表
    @FormUrlEncoded
    @POST("http://mall.example/mobile/memberCouponList.html")
    Observable<MyResult<ArrayList<Coupon>>> couponlist(@Field("pagenum") int pagenum,@Field("pagesize") int pagesize, @Field("status") String status, @Field("version") String version);

    // 收藏
    @FormUrlEncoded
    @POST("http://mall.example/mobile/memberItemsCollect.html")
    Observable<MyResult<MyCollectList>> memberItemsCollect(@Field("pages") int pages,@Field("limit") int limit);

    // 推荐码
    @FormUrlEncoded
    @POST("http://mall.example/mobile/memberRecommend.html")
    Observable<MyResult<ScreenNumber>> memberRecommend(@Field("screenNumber") String screenNumber);

    // 推广列表
    @FormUrlEncoded
    @POST("http://mall.example/mobile/spreadList.html")
    Observable<MyResult<ExtensionList>> extensionlist(@Field("pages") int pages,@Field("limit") String limit);
    // 更改个人信息内容
    @FormUrlEncoded
    @POST("http://mall.example/mobile/memberSaveInfoSet.html")
    Observable<MyResult<ChangePerson>> changeInfo(@Field("username") String username, @Field("name") String name, @Field("sex") String sex, @Field("birthday") String birthday, @Field("addr") String addr, @Field("area") String area);

    // 发送验证码
    @GET("http://mall.example/mobile/memberSendVcode.html")
    Observable<MyResult<SmsCode>> memberSendVcode(@Query("uname") String uname,@Query("type") String type,@Query("imagevcode") String imagevcode,@Query("imagevcodekey") String imagevcodekey);

    // 绑定手机
    @GET("http://mall.example/mobile/memberSaveSetInfo.html")
    Observable<MyResult<SmsCode>> memberBindPhone(@Query("uname") String uname,@Query("type") String type,@Query("verifyType") String verifyType,@Query("vcode") String vcode);

    //修改密码
    @FormUrlEncoded
    @POST("http://mall.example/mobile/memberSaveModifyPwd.html")
    Observable<MyResult<String>> memberSaveModifyPwd(@Field("old_password") String old_password,@Field("new_password") String new_password,@Field("confirm_password") String confirm_password);

    // 地址列表
    @POST("http://mall.example/mobile/memberAddress.html?")
    Observable<MyResult<AddressList>> memberAddress();

    // 删除地址
    @FormUrlEncoded
    @POST("http://mall.example/mobile/memberDelAddr.html")
    Observable<MyResult<Address>> memberDelAddr(@Field("addr_id") int addr_id);

    // 保存地址
    @FormUrlEncoded
    @POST("http://mall.example/mobile/memberSaveAddress.html")
    Observable<MyResult<Address>> memberSaveAddress(@Field("addr_id") String addr_id,@Field("name") String name,@Field("mobile") String mobile,@Field("zip") String zip,@Field("area") String area,@Field("addr") String addr,@Field("def_addr")int def_addr);

    /*===============电商订单相关===============*/
    // 订单列表
    @FormUrlEncoded
    @POST("http://mall.example/mobile/tradeIndex.html")
    Observable<MyResult<OrderList>> getOrderList(@Field("pages") int pages, @Field("limit") int limit, @Field("s") String s,@Field("item_title") String item_title);

    // 收藏删除
    @FormUrlEncoded
    @POST("http://mall.example/mobile/memberItemsDel.html")
    Observable<MyResult<CollectSuccessStatus>> memberItemsDel(@Field("item_id") int item_id);

    // 订单（取消订单原因）
    @FormUrlEncoded
    @POST("http://mall.example/mobile/tradeCancelReason.html")
    Observable<MyResult<TradeCancel>> getOrderCancelReason(@Field("tid") String tid);

    // 订单信息
    @FormUrlEncoded
    @POST("http://mall.example/mobile/tradeDetail.html")
    Observable<MyResult<OrderDetailResult>> getOrderDetail(@Field("tid") String tid);

    // 售后提交
    @FormUrlEncoded
    @POST("http://mall.example/mobile/tradeAftersales.html")
    Observable<MyResult<AfterSale>> tradeAftersales(@Field("tid") String tid,@Field("oid") String oid,@Field("type") String type,@Field("reason") String reason,@Field("description") String description);

    // 订单确认收货
    @FormUrlEncoded
    @POST("http://mall.example/mobile/tradeConfirm.html")
    Observable<MyResult<String>> tradeConfirm(@Field("tid") String tid);

    // 物流详情
    @FormUrlEncoded
    @POST("http://mall.example/mobile/tradeTrack.html")
    Observable<MyResult<TrackInfo>> getLogDetail(@Field("logi_no") String logiNo,@Field("corp_code") String corp_code);

    // 订单支付
    @FormUrlEncoded
    @POST("http://mall.example/mobile/tradePay.html")
    Observable<MyResult<payment>> payOrder(@Field("tid") String tid);

    // 信息发布
    @FormUrlEncoded
    @POST("marketsPost")
    Observable<MyResult<PostSuccess>> publish(@Field("account") String account,@Field("userid")String userid, @Field("title") String title, @Field("price") String price,@Field("txt")String txt, @Field("gid")String gid,@Field("nGid") String nGid,@Field("city") String city,@Field("name") String name,@Field("tel") String tel,@Field("code") String code,@Field("tday") String tday,@Field("image") String image);

}
