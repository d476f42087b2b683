/*
 * Wraps a Retrofit proxy of the WKPay interface and runs its calls for Android screens. A private
 * constructor builds an OkHttp client with 60-second timeouts, no automatic retry and a logging
 * interceptor. It then builds a Retrofit instance that wraps calls as RxJava Observables and turns
 * response bodies into objects with Gson, or into plain strings for the second instance. Two
 * lazily created singletons come from this class: getInstance for Gson results and
 * getStringInstance for raw text. Every request method passes the caller's Subscriber and
 * parameters to one WKPay call through toSubscribe, which starts the request on an IO thread and
 * delivers results on the main thread, so each method returns at once.
 */
package com.norlalio.wkpay.net;

import com.norlalio.wkpay.model.AppVerInfo;
import com.norlalio.wkpay.model.Area;
import com.norlalio.wkpay.model.AuthenticationInfo;
import com.norlalio.wkpay.model.AutoClearMoneyDetails;
import com.norlalio.wkpay.model.Bank;
import com.norlalio.wkpay.model.BankNoRes;
import com.norlalio.wkpay.model.Banner;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.BaseResultMode;
import com.norlalio.wkpay.model.BillBean;
import com.norlalio.wkpay.model.BillDetailBean;
import com.norlalio.wkpay.model.Branch;
import com.norlalio.wkpay.model.CashInfo;
import com.norlalio.wkpay.model.Channel;
import com.norlalio.wkpay.model.City;
import com.norlalio.wkpay.model.CodePay;
import com.norlalio.wkpay.model.CreditInfo;
import com.norlalio.wkpay.model.Data;
import com.norlalio.wkpay.model.Data2;
import com.norlalio.wkpay.model.Data3;
import com.norlalio.wkpay.model.DayCountBillData;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.model.EarningsRecord;
import com.norlalio.wkpay.model.EquityUesrInfo;
import com.norlalio.wkpay.model.Er_PayInfo;
import com.norlalio.wkpay.model.GeneraliIndexBean;
import com.norlalio.wkpay.model.GroupInComeBean;
import com.norlalio.wkpay.model.ImgData;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.model.MoneyRecord;
import com.norlalio.wkpay.model.MonthCountData;
import com.norlalio.wkpay.model.MyBankInfo;
import com.norlalio.wkpay.model.NewBank;
import com.norlalio.wkpay.model.PromotionofRecord;
import com.norlalio.wkpay.model.Province;
import com.norlalio.wkpay.model.Rate;
import com.norlalio.wkpay.model.RateFun;
import com.norlalio.wkpay.model.RateStore;
import com.norlalio.wkpay.model.ShareRegister;
import com.norlalio.wkpay.model.ShopInfo;
import com.norlalio.wkpay.model.UnionOrder;
import com.norlalio.wkpay.model.UpgradeRecord;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.model.UserState;
import com.norlalio.wkpay.model.VerificationCode;
import com.norlalio.wkpay.model.WithdrawalDetails;
import com.norlalio.wkpay.model.WithdrawalRecordBean;
import com.norlalio.wkpay.model.WxBean;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class HttpMethods {
    /**
     * Read once, when the class is initialized, from the system property wkpay.base_url, with the
     * literal as fallback. Retrofit's baseUrl rejects a URL whose path does not end in '/', so an
     * override must keep the trailing slash; relative paths declared on WKPay resolve against it.
     */
    public static final String BASE_URL = System.getProperty("wkpay.base_url", "https://pay.example/FastPay/");


    //请求超时时间
    private static final int DEFAULT_TIMEOUT = 60;


    /**
     * Retrofit-generated implementation of WKPay that every request method below calls. It is set
     * once in a constructor, so each singleton keeps the converter its constructor chose.
     */
    private WKPay wkpay;


    /**
     * Only used inside the constructors to create wkpay. Its converter factory decides how every
     * response body of this instance becomes a result.
     */
    private Retrofit retrofit;
    /**
     * 构造方法私有
     */
    private HttpMethods() {
        // The boolean constructor below builds the same client and differs only in its converter
        // factory, so a change to timeouts or interceptors here must be repeated there.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout( DEFAULT_TIMEOUT, TimeUnit.SECONDS );
        httpClientBuilder.writeTimeout( DEFAULT_TIMEOUT, TimeUnit.SECONDS );
        httpClientBuilder.readTimeout( DEFAULT_TIMEOUT, TimeUnit.SECONDS );
        // With retries off, a request that fails on the connection reaches onError once instead of
        // being resent by OkHttp, so the client never sends a POST a second time on its own.
        httpClientBuilder.retryOnConnectionFailure(false);
        // Added as an application interceptor, so LogInterceptor sees each call once, after any
        // redirects are followed.
        httpClientBuilder.addInterceptor(new LogInterceptor());

        // Observables from RxJavaCallAdapterFactory.create() run the HTTP call on whatever thread
        // subscribes. That is why toSubscribe moves subscription to Schedulers.io(); on the
        // Android main thread the call would throw NetworkOnMainThreadException.
        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl( BASE_URL )
                .build();

        // Retrofit checks each WKPay method's annotations the first time that method is called, so
        // a malformed declaration fails on that call, not here.
        wkpay=retrofit.create(WKPay.class);
    }


    /**
     * 使用静态内部类实现单例
     */
    private static class SingletonHolder {
        /**
         * The JVM initializes this holder on the first getInstance call, not when HttpMethods
         * loads. Class initialization is thread-safe, so exactly one Gson-backed instance is built
         * without any locking.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * 获取单例
     */
    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }



    /**
     * 返回字符串结果的实例
     */
    private HttpMethods(boolean useString) {
        // Builds the same client as the no-argument constructor. Only the converter differs, so
        // every response of this instance becomes a String whatever type the WKPay method
        // declares.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout( DEFAULT_TIMEOUT, TimeUnit.SECONDS );
        httpClientBuilder.writeTimeout( DEFAULT_TIMEOUT, TimeUnit.SECONDS );
        httpClientBuilder.readTimeout( DEFAULT_TIMEOUT, TimeUnit.SECONDS );
        httpClientBuilder.retryOnConnectionFailure(false);
        httpClientBuilder.addInterceptor(new LogInterceptor());

        // StringConverterFactory answers for every response type, so a WKPay method declaring
        // BaseResult or a list would still hand its subscriber a String. Use this instance with
        // methods whose subscriber takes String, such as unionOpenString, unionUpdateOpenString
        // and unionCardActionString. Retrofit's built-in converter still takes ResponseBody
        // results before this factory is asked.
        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl( BASE_URL )
                .build();

        wkpay=retrofit.create(WKPay.class);
    }


    /**
     * 使用静态内部类实现单例
     */
    private static class StringSingletonHolder {
        /**
         * A separate holder, so the string instance is built only on the first getStringInstance
         * call and never as a side effect of getInstance. The two instances own separate OkHttp
         * clients and therefore separate connection pools.
         */
        private static final HttpMethods STRINGINSTANCE = new HttpMethods(false);
    }

    /**
     * 获取单例
     */
    public static HttpMethods getStringInstance() {
        return StringSingletonHolder.STRINGINSTANCE;
    }



    /**
     * 在io线程执行请求，在主线程回调
     * @param t
     * @param s
     * @param <T>
     */
    private <T> void toSubscribe(Observable<T> t, Subscriber<T> s) {
        // subscribeOn(io) runs the blocking call on an IO thread. unsubscribeOn(io) makes an
        // unsubscribe, which cancels the OkHttp call, happen there too rather than on the caller's
        // thread. observeOn(mainThread) posts onNext, onError and onCompleted to the Android main
        // thread so the subscriber may touch views. Timeouts, IOExceptions and non-2xx responses
        // (as Retrofit's HttpException) arrive at onError. The Subscription is not returned, so
        // callers cancel by unsubscribing the Subscriber itself.
        t.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }



    /**
     * 用来统一处理Http的resultCode,并将HttpResult的Data部分剥离出来返回给subscriber
     *
     * @param <T>   Subscriber真正需要的数据类型，也就是Data部分的数据类型
     */
    private class HttpResultFunc<T> implements Func1<BaseResult<T>, T> {

        @Override
        public T call(BaseResult<T> httpResult) {

            // A non-zero flag counts as failure and the data is dropped: flag 0 with data X
            // returns X, while flag 3 throws ApiException(3). When this runs inside an Observable
            // map, the throw reaches the subscriber's onError instead of onNext.
            if(httpResult.getFlag()!=0){
                throw new ApiException( httpResult.getFlag() );
            }
            // With flag 0, whatever getData returns, null included, is passed on unchanged.
            return httpResult.getData();
        }



    }




    /**
     * 登陆
     * @param subscriber
     * @param map
     */
    public void login(Subscriber<BaseResult<UserBean>> subscriber, Map<String,Object> map){
       // Like the other wrappers, hands the subscriber the whole BaseResult with its flag, so the
       // caller has to check the flag before using the data.
       toSubscribe(wkpay.login(map),subscriber);
    }


    /**
     * 注册
     * @param subscriber
     * @param map
     */
    public void register(Subscriber<BaseResult<UserBean>> subscriber,Map<String,Object>map){
        toSubscribe(wkpay.register(map),subscriber);
    }

    /**
     * 用来检查手机号是否已经注册过
     * @param subscriber
     * @param map
     */
    public void checkPhoneIsExit(Subscriber<BaseResult<String>> subscriber,Map<String,Object>map){
        // Calls WKPay.validUser; the wrapper's name differs from the endpoint method's.
        toSubscribe(wkpay.validUser(map),subscriber);
    }


    /**
     * 获取验证码
     * @param subscriber
     * @param options
     */
    public void sendVerificationcode(Subscriber<BaseResult<VerificationCode>> subscriber, Map<String,Object> options){
        toSubscribe(wkpay.sendVerificationCode(options),subscriber);
    }

    /**
     * 忘记支付密码
     * @param map
     * @param subscriber
     */
    public void upPayPass(Subscriber<BaseResult<String>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.upPayPass(map),subscriber);
    }

    public void upMyTellPhone(Subscriber<BaseResult<String>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.upMyTellPhone(map),subscriber);
    }

    /**
     * 忘记登录密码
     * @param map
     * @param subscriber
     */
    public void upLoginPass(Subscriber<BaseResult<String>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.upLoginPass(map),subscriber);
    }


    /**
     * 发送意见反馈
     * @param map
     * @param subscriber
     */
    public void feedbackSave(Subscriber<BaseResult<String>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.feedbackSave(map),subscriber);
    }


    /**
     * 验证身份证
     * @param map
     * @param nameIdcard
     */
    public void verificationIdNo(Subscriber<BaseResult<ImgData>> subscriber,Map<String, Object> map, String[] nameIdcard) {
        // nameIdcard goes to WKPay as its own argument next to the map; how it is sent depends on
        // the WKPay declaration.
        toSubscribe(wkpay.verificationIdNo(map,nameIdcard),subscriber);
    }



    /**
     * 获取银行信息
     * @param subscriber
     * @param map
     */
    public void getBankList(Subscriber<BaseResult<List<Bank>>> subscriber, Map<String, Object> map) {
        // Calls WKPay.getBanking and yields a list of Bank, while newgetBank below yields NewBank
        // entries from a different endpoint.
        toSubscribe(wkpay.getBanking(map),subscriber);
    }



    /**
     *获取新银行
     * @param subscriber
     * @param map
     */
    public void newgetBank(Subscriber<BaseResult<List<NewBank>>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.newgetBank(map),subscriber);
    }


    /**
     * 获取省份
     * @param subscriber
     * @param map
     */
    public void getProvince(Subscriber<BaseResult<List<Province>>> subscriber,Map<String, Object> map) {
        toSubscribe(wkpay.getProvince(map),subscriber);
    }

    /**
     * 获取城市
     * @param subscriber
     * @param map
     */
    public void getCitys(Subscriber<BaseResult<List<City>>> subscriber, Map<String, Object> map) {
        // Calls WKPay.getcity, the lower-case endpoint method.
        toSubscribe(wkpay.getcity(map),subscriber);
    }

    /**
     * 绑定银行卡
     * @param subscriber
     * @param map
     */
    public void bindBankInFo(Subscriber<BaseResult<String>> subscriber, Map<String, Object> map) {
        // Calls WKPay.addbank; the reply carries only a String in its data part.
        toSubscribe(wkpay.addbank(map),subscriber);
    }

    /**
     * 获取用户信息
     * @param subscriber
     * @param map
     */
    public void getUserInFo(Subscriber<BaseResult<UserBean>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getUserInfo(map),subscriber);
    }

    /**
     * 获取基础认证数据
     * @param subscriber
     * @param map
     */
    public void getAuthentication(Subscriber<BaseResult<AuthenticationInfo>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getAuthentication(map),subscriber);
    }

    /**
     * 提交资质认证
     * @param subscriber
     * @param map
     */
    public void submitCardQualifications(Subscriber<BaseResult<ImgData>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.submitCardQualifications(map),subscriber);
    }

    /**
     * 修改登陆密码
     * @param subscriber
     * @param map
     */
    public void modiFationLoginPass(Subscriber<BaseResult<String>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.modifationLoginPass(map),subscriber);
    }

    /**
     * 修改手机号
     * @param subscriber
     * @param map
     */
    public void modiFationTellPhon(Subscriber<BaseResult<String>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.modiFationTellPhone(map),subscriber);
    }

    /**
     * 获取收益信息
     * @param subscriber
     * @param map
     */
    public void getProfit(Subscriber<BaseResult<GeneraliIndexBean>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getProfit(map),subscriber);
    }

    /**
     * 未认证交易分润扣点
     * @param subscriber
     * @param map
     */
    public void getDistributionUserID(Subscriber<BaseResult<Data<List<PromotionofRecord>>>> subscriber, Map<String, Object> map) {
        // Writes "v" = 1 into the caller's own map before sending, replacing any earlier "v". The
        // map must therefore be mutable: an unmodifiable map throws UnsupportedOperationException,
        // and a null map throws NullPointerException, both on the calling thread before any
        // request starts.
        map.put("v",1);
        toSubscribe(wkpay.getDistributionUserID(map),subscriber);
    }

    /**
     * 用户费率
     * @param subscriber
     * @param map
     */
    public void getRateUser(Subscriber<BaseResult<List<RateStore>>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getRateUser(map),subscriber);
    }

    /**
     * 全部费率
     * @param subscriber
     * @param map
     */
    public void getRate(Subscriber<BaseResult<List<RateFun>>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getRate(map),subscriber);
    }

    /**
     * 忘记登陆密码
     * @param subscriber
     * @param map
     */
    public void fogetloginpass(Subscriber<BaseResult<String>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.forgetloginpass(map),subscriber);
    }

    /**
     * 换取验证码的方式
     * @param subscriber
     * @param map
     */
    public void goRetrieve(Subscriber<BaseResult<String>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.goRetrieve(map),subscriber);
    }

    /**
     * 获取一级用户
     * @param subscriber
     * @param map
     */
    public void getDisOne(Subscriber<BaseResult<Data<List<EarningsRecord>>>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getDisOne(map),subscriber);
    }

    /**
     * 获取二级用户
     * @param subscriber
     * @param map
     */
    public void getDisTwo(Subscriber<BaseResult<Data<List<EarningsRecord>>>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getDisTwo(map),subscriber);
    }

    /**
     * 获取三级用户
     * @param subscriber
     * @param map
     */
    public void getDisThree(Subscriber<BaseResult<Data<List<EarningsRecord>>>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getDisThree(map),subscriber);
    }

    /**
     * 根据一级id获取
     * @param subscriber
     * @param map
     */
    public void getProfitUser(Subscriber<BaseResult<Data<List<GroupInComeBean>>>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getProfitUser(map),subscriber);
    }

    /**
     * 查询提现记录
     * @param subscriber
     * @param map
     */
    public void getCash(Subscriber<BaseResult<Data<List<WithdrawalRecordBean>>>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getCash(map),subscriber);
    }

    /**
     * 查询交易流水
     * @param subscriber
     * @param map
     */
    public void getBili(Subscriber<BaseResult<Data2<List<BillBean>>>> subscriber, Map<String, Object> map) {
        // Calls WKPay.getDeal; unlike the other paged lists here, the result is wrapped in Data2
        // rather than Data.
        toSubscribe(wkpay.getDeal(map),subscriber);
    }

    /**
     * 查询每月交易的天数
     * @param subscriber
     * @param map
     */
    public void getDealMonth(Subscriber<BaseResult<MonthCountData>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getDealMonth(map),subscriber);
    }

    /**
     * 查询每天都是第一记录和交易笔数
     * @param subscriber
     * @param map
     */
    public void getDealDay(Subscriber<BaseResult<DayCountBillData>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getDealDay(map),subscriber);
    }

    /**
     * 查询每月每天的明细记录
     * @param subscriber
     * @param map
     */
    public void getDealDetails(Subscriber<BaseResult<BillDetailBean>> subscriber, Map<String, Object> map) {
        // Returns one BillDetailBean, whereas getDealScreenNum below returns a Data page of them.
        toSubscribe(wkpay.getDealDetails(map),subscriber);
    }

    /**
     * 查询每月每天的明细记录
     * @param subscriber
     * @param map
     */
    public void getDealScreenNum(Subscriber<BaseResult<Data<List<BillDetailBean>>>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getDealScreenNum(map),subscriber);
    }

    /**
     * 下拉筛选
     * @param subscriber
     * @param map
     */
    public void getDealScreen(Subscriber<BaseResult<Data3>> subscriber, Map<String, Object> map) {
        // The result type is Data3 itself, with no list inside the envelope.
        toSubscribe(wkpay.getDealScreen(map),subscriber);
    }

    /**
     * 结算记录
     * @param subscriber
     * @param map
     */
    public void getSettlement(Subscriber<BaseResult<Data<List<MoneyRecord>>>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getSettlement(map),subscriber);
    }

    /**
     * 查看已绑定银行卡号
     * @param subscriber
     * @param map
     */
    public void getMyBindBankList(Subscriber<BaseResult<List<MyBankInfo>>> subscriber, Map<String, Object> map) {
        // Calls WKPay.getMyBindBankLis, spelled without the final 't'.
        toSubscribe(wkpay.getMyBindBankLis(map),subscriber);
    }

    /**
     * 解绑银行卡
     * @param subscriber
     * @param map
     */
    public void unBindBank(Subscriber<BaseResult<String>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.unBindBank(map),subscriber);
    }

    public void gethandlingcharge(Subscriber<BaseResult<Rate>> subscriber, Map<String, Object> map) {
        // Calls WKPay.handlincharge and yields a Rate.
        toSubscribe(wkpay.handlincharge(map),subscriber);
    }


    public void getCashUserId(Subscriber<BaseResult<WithdrawalDetails>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getCashUserId(map),subscriber);
    }

    /**
     * 提现确认
     * @param subscriber
     * @param map
     */
    public void confirmwithdrawal(Subscriber<BaseResult> subscriber, Map<String, Object> map) {
        // Raw BaseResult: Gson has no declared type for the data part, so any data arrives as
        // Gson's generic forms (maps, lists, Doubles, Strings). The same holds for every wrapper
        // below that takes Subscriber<BaseResult>.
        toSubscribe(wkpay.confirmwithdrawal(map),subscriber);
    }

    /**
     * 向前度取接口
     * @param subscriber
     * @param options
     */
    @Deprecated
    public void autoClear(Subscriber<BaseResult<AutoClearMoneyDetails>> subscriber, Map<String, Object> options) {
        // Calls WKPay.autoClearMoney.
        toSubscribe(wkpay.autoClearMoney(options),subscriber);
    }

    /**
     * 获取推文消息人表
     * @param subscriber
     * @param map
     */
    public void getPushMessage(Subscriber<BaseResult<List<Message>>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getPushMessage(map),subscriber);
    }

    /**
     * 上传头像
     * @param subscriber
     * @param map
     */
    public void upHead(Subscriber<BaseResult<String>> subscriber, Map<String, Object> map) {
        // Calls WKPay.goHead.
        toSubscribe(wkpay.goHead(map),subscriber);
    }

    /**
     * 设置支付密码
     * @param subscriber
     * @param map
     */
    public void setPayPass(Subscriber<BaseResult> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.setPayPass(map),subscriber);
    }

    /**
     * 修改支付密码
     * @param subscriber
     * @param map
     */
    public void updatePayPass(Subscriber<BaseResult> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.updatePayPass(map),subscriber);
    }

    /**
     * 验证支付密码是否正确
     * @param subscriber
     * @param map
     */
    public void verificationPayPass(Subscriber<BaseResult> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.verificationPaypass(map),subscriber);
    }

    /**
     * 找回支付密码
     * @param subscriber
     * @param map
     */
    public void findPayPass(Subscriber<BaseResult<String>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.findPayPass(map),subscriber);
    }


    /**
     * 分享注册
     * @param subscriber
     * @param map
     */
    public void shareRegister(Subscriber<BaseResult<ShareRegister>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.shareRegister(map),subscriber);
    }

    /**
     * 获取收款二维码
     * @param subscriber
     * @param map
     */
    public void codePay(Subscriber<BaseResult<CodePay>> subscriber, Map<String, Object> map) {
        // Calls WKPay.getPayCode; getDeskCode below yields the same CodePay type from another
        // endpoint.
        toSubscribe(wkpay.getPayCode(map),subscriber);
    }

    /**
     * 扫码收款
     * @param subscriber
     * @param map
     */
    public void scanCodePay(Subscriber<BaseResult<ER_CodeBean>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.scanCodePay(map),subscriber);
    }


    /**
     * JS扫码支付
     * @param subscriber
     * @param map
     */
    public void codeScanPay(Subscriber<BaseResult<ER_CodeBean>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.codeScanPay(map),subscriber);
    }

    /**
     * APP 下单
     * @param subscriber
     * @param map
     */
    public void appPay(Subscriber<BaseResult<WxBean>> subscriber, Map<String, Object> map) {
        // Calls WKPay.appPayGetOrder and yields a WxBean.
        toSubscribe(wkpay.appPayGetOrder(map),subscriber);
    }

    /**
     * 通用的查询状态
     * @param subscriber
     * @param map
     */
    public void checkOrderState(Subscriber<BaseResult<ER_CodeBean>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.checkOrderState(map),subscriber);
    }

    /**
     * 获取收款台二维码
     * @param subscriber
     * @param map
     */
    public void getDeskCode(Subscriber<BaseResult<CodePay>> subscriber, Map<String, Object> map) {
        toSubscribe(wkpay.getDeskCode(map),subscriber);
    }

    /**
     * 获取首线的banner
     * @param subscriber
     * @param options
     */
    public void getbanner(final ProgressSubscriber<BaseResult<List<Banner>>> subscriber, Map<String, Object> options) {
        // The only wrapper that requires a ProgressSubscriber rather than any Subscriber.
        toSubscribe(wkpay.getBanner(options),subscriber);
    }

    public void goPayRate(final Subscriber<BaseResult> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.goPayRate(options),subscriber);
    }
    public void checkAppUp(final Subscriber<BaseResult<AppVerInfo>> subscriber) {
        // Takes no parameters from the caller; the only value sent is the constant passed to
        // WKPay.checkAppUp here.
        toSubscribe(wkpay.checkAppUp(7),subscriber);
    }

    /**
     * 获取提现时间
     * @param subscriber
     * @param options
     */
    @Deprecated
    public void getCashTime(final Subscriber<List<CashInfo>> subscriber, Map<String, Object> options) {
        // The subscriber receives the list itself, not wrapped in BaseResult, so there is no flag
        // to check.
        toSubscribe(wkpay.getCashTime(options),subscriber);

    }


    public void upgrade(final Subscriber<BaseResult<Er_PayInfo>> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.upgrade(options),subscriber);
    }

    public void menushow(final Subscriber<BaseResult> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.menushow(options),subscriber);
    }
    public void doCreateOrViewShop(final Subscriber<BaseResult<ShopInfo>> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.doCreateOrViewShop(options),subscriber);
    }

    public void doGetUnterestsUsersList(final Subscriber<BaseResult<List<EquityUesrInfo>>> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.doGetUnterestsUsersList(options),subscriber);
    }
    public void doGetUpgradeRecordList(final Subscriber<BaseResult<List<UpgradeRecord>>> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.doGetUpgradeRecordList(options),subscriber);
    }
    public void doUnboundBank(final Subscriber<BaseResult> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.doUnboundBank(options),subscriber);
    }
    public void activatePayCode(final Subscriber<BaseResultMode> subscriber, String payUserID) {
        // Sends a single payUserID string instead of a map, and the result type is BaseResultMode
        // rather than BaseResult.
        toSubscribe(wkpay.activatePayCode(payUserID),subscriber);
    }

    /**
     * 获取发卡总公司
     * @param subscriber
     */
    public void getBranch(final Subscriber<BaseResult<List<Branch>>> subscriber) {
        // The request carries no parameters.
        toSubscribe(wkpay.getBranch(),subscriber);
    }


    /**
     * 根据发卡id查询改机构内部的区域信息
     * @param subscriber
     */
    public void getArea(final Subscriber<BaseResult<List<Area>>> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.getArea(options),subscriber);
    }

    /**
     * 重新检查用户认证状态
     * @param subscriber
     */
    public void checkCertificationAgain(final Subscriber<BaseResult<UserState>> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.checkCertificationAgain(options),subscriber);
    }
    public void getCreditlist(final Subscriber<BaseResult<List<CreditInfo>>> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.getCreditlist(options),subscriber);
    }

    /**
     * 银联开通通道
     * @param subscriber
     * @param options
     */
    @Deprecated
    public void unionOpen(final Subscriber<ResponseBody>subscriber, Map<String, Object> options) {
        // Retrofit's built-in converter passes the ResponseBody through unread, so the subscriber
        // owns it and must close it, for example by calling string(), or the connection is not
        // released. unionOpenString below is the non-deprecated counterpart.
        toSubscribe(wkpay.unionOpen(options),subscriber);
    }
    public void unionOpenString(final Subscriber<String> subscriber, Map<String, Object> options) {
        // Meant for getStringInstance: through the Gson instance, a body becomes a String only
        // when the JSON itself is a string.
        toSubscribe(wkpay.unionOpenString(options),subscriber);
    }

    /**
     * 修改绑定卡支付信息
     * @param subscriber
     * @param options
     */
    @Deprecated
    public void unionUpdateOpen(final Subscriber<ResponseBody> subscriber, Map<String, Object> options) {
        // Same rules as unionOpen: the subscriber must close the ResponseBody it receives.
        toSubscribe(wkpay.unionUpdateOpen(options),subscriber);
    }
    public void unionUpdateOpenString(final Subscriber<String> subscriber, Map<String, Object> options) {
        // Like unionOpenString, this relies on the string instance to yield the body text.
        toSubscribe(wkpay.unionUpdateOpenString(options),subscriber);
    }


    /**
     * 获取短信验证码
     * @param subscriber
     * @param options
     */
    @Deprecated
    public void unionPaySms(final Subscriber<BaseResult<UnionOrder>> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.unionPaySms(options),subscriber);
    }

    /**
     * 消费
     * @param subscriber
     * @param options
     */
    public void unionPayConsume(Subscriber<BaseResult> subscriber, Map<String, Object> options) {
        // Raw BaseResult, so any data arrives in Gson's generic forms.
        toSubscribe(wkpay.unionPayConsume(options),subscriber);
    }

    @Deprecated
    public void unionOrderQuery(Subscriber<BaseResult> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.unionOrderQuery(options),subscriber);
    }
    public void checkMoney(final Subscriber<BaseResult> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.checkMoney(options),subscriber);
    }
    public void setDefaultBank(final Subscriber<BaseResult> subscriber, Map<String, Object> options) {
        // Calls WKPay.setDefaultBankCard.
        toSubscribe(wkpay.setDefaultBankCard(options),subscriber);
    }

    /**
     * 查看认证银行卡号和用户的信息是否匹配
     * @param subscriber
     * @param options
     */
    public void doInitBankInfo(final Subscriber<BaseResult<BankNoRes>> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.doInitBankInfo(options),subscriber);
    }
    public void unBindCreadiCard(final Subscriber<BaseResult> subscriber, Map<String, Object> options) {
        // Calls WKPay.clearUnionBank.
        toSubscribe(wkpay.clearUnionBank(options),subscriber);
    }

    /**
     * 查询通道审核情况
     * @param subscriber
     * @param options
     */
    public void getMyReadyPay(final Subscriber<BaseResult<List<Channel>>> subscriber, Map<String, Object> options) {
        toSubscribe(wkpay.getMyReadyPay(options),subscriber);
    }

    /**
     * 利用原参数获取链接，连接中有参数
     * @param subscriber
     * @param options
     */
    @Deprecated
    public void unionCardAction(final Subscriber<BaseResult<String>>subscriber, Map<String, Object> options) {
        // The link comes inside BaseResult's data part. unionCardActionString below returns the
        // whole body as text instead.
        toSubscribe(wkpay.unionCardAction(options),subscriber);
    }

    public void unionCardActionString(final Subscriber<String> subscriber, Map<String, Object> options) {
        // Call it on getStringInstance so the body reaches the subscriber as the raw response
        // text.
        toSubscribe(wkpay.unionCardActionString(options),subscriber);
    }

}
