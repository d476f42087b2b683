/*
 * Declares the HTTP endpoints of the app's backend as a Retrofit service, so that each method maps
 * to one request and returns an RxJava 1 Observable of the parsed reply. Retrofit builds the
 * implementation from the annotations, and relative paths such as app/user/goLogin resolve against
 * the base URL of the Retrofit instance that creates it. Most calls are form-encoded POSTs whose
 * fields come from a caller-built Map, with the reply wrapped in BaseResult of a model type. Some
 * paths are declared more than once with different reply types: app/union/unionCardAction2, for
 * example, is read either as BaseResult of String or as a bare String.
 */
package com.norlalio.wkpay.net;

import com.norlalio.wkpay.model.AppVerInfo;
import com.norlalio.wkpay.model.Area;
import com.norlalio.wkpay.model.AuthenticationInfo;
import com.norlalio.wkpay.model.AutoClearMoneyDetails;
import com.norlalio.wkpay.model.Bank;
import com.norlalio.wkpay.model.BankInfoBean;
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
import com.norlalio.wkpay.model.WithdrawalRecord;
import com.norlalio.wkpay.model.WithdrawalRecordBean;
import com.norlalio.wkpay.model.WxBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Each Observable is cold: no request is sent until it is subscribed to, and each further
 * subscription sends the request again, so subscribing twice to a payment call posts it twice. The
 * FieldMap methods need FormUrlEncoded, and Retrofit rejects a map with a null key or null value
 * with an IllegalArgumentException. The String array in verificationIdNo repeats the field once
 * per element, so two paths send imgfile=a&imgfile=b. checkAppUp with partnerId 3 requests
 * app/version/getAPP?partnerId=3. An absolute URL passed to activatePayCode replaces the base URL.
 * The ResponseBody return types skip conversion and hand back the raw body.
 */
public interface WKPay {

    /**
     * 新注册
     */
    @FormUrlEncoded
    @POST("app/user/goRegister")
    Observable<BaseResult<UserBean>> register(
            @FieldMap Map<String, Object> param
    );

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("app/user/goSendMsg")
    Observable<BaseResult<VerificationCode>> sendVerificationCode(
            @FieldMap Map<String, Object> param
    );

    /**
     * 审核登声明单
     */
    @FormUrlEncoded
    @POST("app/user/goCardQualifications")
    Observable<BaseResult<ImgData>> submitCardQualifications(
            @FieldMap Map<String, Object> param
    );

    /**
     * 获取省级城市
     */
    @FormUrlEncoded
    @POST("app/address/getProvince")
    Observable<BaseResult<List<Province>>> getProvince(
            @FieldMap Map<String, Object> param
    );

    /**
     * 根据省级城市查找子集城市
     */
    @FormUrlEncoded
    @POST("app/address/getCity")
    Observable<BaseResult<List<City>>> getcity(
            @FieldMap Map<String, Object> param
    );

    /**
     * 認證信息
     */
    @FormUrlEncoded
    @POST("app/user/getAuthentication")
    Observable<BaseResult<AuthenticationInfo>> getAuthentication(
            @FieldMap Map<String, Object> param
    );

    /**
     * 添加绑定银行卡
     */
    @FormUrlEncoded
    @POST("app/bank/getBankSave")
    Observable<BaseResult<String>> addbank(
            @FieldMap Map<String, Object> param
    );


    /**
     * APP检测更新
     */
    @GET("app/version/getAPP")
    Observable<BaseResult<AppVerInfo>> checkAppUp(
            @Query("partnerId") int partnerId
    );


    /**
     * 已绑定银行卡列表
     */
    @FormUrlEncoded
    @POST("app/bank/getBank")
    Observable<BaseResult<List<MyBankInfo>>> getMyBindBankLis(
            @FieldMap Map<String, Object> param
    );

    /**
     * 已绑定信用卡列表
     */
    @FormUrlEncoded
    @POST("app/bank/getCreditCardList")
    Observable<BaseResult<List<CreditInfo>>> getCreditlist(
            @FieldMap Map<String, Object> param
    );


    /**
     * @param param
     * @return 解除绑定信用卡
     */
    @FormUrlEncoded
    @POST("app/bank/goBankDel")
    Observable<BaseResult<String>> unBindBank(
            @FieldMap Map<String, Object> param
    );


    /**
     * 验证原支付密码
     */
    @FormUrlEncoded
    @POST("app/user/goPayPawssOriginal")
    Observable<BaseResult> verificationPaypass(
            @FieldMap Map<String, Object> param
    );

    /**
     * 修改登录密码
     */
    @FormUrlEncoded
    @POST("app/user/goUpate")
    Observable<BaseResult<String>> modifationLoginPass(
            @FieldMap Map<String, Object> param
    );

    /**
     * 忘记登录密码
     */
    @FormUrlEncoded
    @POST("app/user/goUpate")
    Observable<BaseResult<String>> forgetloginpass(
            @FieldMap Map<String, Object> param
    );

    /**
     * 修改支付密码
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/user/goPayPawss")
    Observable<BaseResult<String>> upMyTellPhone(
            @FieldMap Map<String, Object> param
    );

    /**
     * 忘记支付密码
     */
    @FormUrlEncoded
    @POST("app/bank/getBankBack")
    Observable<BaseResult<String>> findPayPass(
            @FieldMap Map<String, Object> param
    );

    /**
     * 验证身份证号码
     */
    @FormUrlEncoded
    @POST("app/user/goCard")
    Observable<BaseResult<ImgData>> verificationIdNo(
            @FieldMap Map<String, Object> param,
            @Field("imgfile") String[] files
    );

    /**
     * 首页
     */
    @FormUrlEncoded
    @POST("app/bank/doInitBankInfo")
    Observable<BaseResult<BankNoRes>> doInitBankInfo(
            @FieldMap Map<String, Object> param
    );


    /**
     * 查询账单
     */
    @FormUrlEncoded
    @POST("app/deal/getDeal")
    Observable<BaseResult<Data2<List<BillBean>>>> getDeal(
            @FieldMap Map<String, Object> param
    );


    /**
     * 查询某月下的账单
     */
    @FormUrlEncoded
    @POST("app/deal/getDealDay")
    Observable<BaseResult<DayCountBillData>> getDealDay(
            @FieldMap Map<String, Object> param
    );

    /**
     * 根据月份和哪种服务筛选交易账单
     */
    @FormUrlEncoded
    @POST("app/deal/getDealMonth")
    Observable<BaseResult<MonthCountData>> getDealMonth(
            @FieldMap Map<String, Object> param
    );

    /**
     * 获取筛选交易类型
     */
    @FormUrlEncoded
    @POST("app/deal/getDealScreen")
    Observable<BaseResult<Data3>> getDealScreen(
            @FieldMap Map<String, Object> param
    );


    /**
     * 获取筛选后的账单列表
     */
    @FormUrlEncoded
    @POST("app/deal/getDealScreenNum")
    Observable<BaseResult<Data<List<BillDetailBean>>>> getDealScreenNum(
            @FieldMap Map<String, Object> param
    );

    /**
     * 获取账单详情
     */
    @FormUrlEncoded
    @POST("app/deal/getDealDetails")
    Observable<BaseResult<BillDetailBean>> getDealDetails(
            @FieldMap Map<String, Object> param
    );

    /**
     * 修改登录手机号码
     */
    @FormUrlEncoded
    @POST("app/user/gophone")
    Observable<BaseResult<String>> modiFationTellPhone(
            @FieldMap Map<String, Object> param
    );

    /**
     * 上传头像
     */
    @FormUrlEncoded
    @POST("app/user/goHead")
    Observable<BaseResult<String>> goHead(
            @FieldMap Map<String, Object> param
    );


    /**
     * 反馈意见
     */
    @FormUrlEncoded
    @POST("app/feedback/goFeedbackSave")
    Observable<BaseResult<String>> feedbackSave(
            @FieldMap Map<String, Object> param
    );

    /**
     * theCashRate
     */
    @FormUrlEncoded
    @POST("app/wallet/getAccount")
    Observable<BaseResult<Rate>> handlincharge(
            @FieldMap Map<String, Object> param
    );


    /**
     * getSettlement
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/cashaccount/getCash")
    Observable<BaseResult<Data<List<MoneyRecord>>>> getSettlement(
            @FieldMap Map<String, Object> param
    );

    /**
     * 获取用户基本信息
     */
    @FormUrlEncoded
    @POST("app/user/getUserId")
    Observable<BaseResult<UserBean>> getUserInfo(
            @FieldMap Map<String, Object> param
    );

    /**
     * 管理银行卡
     */
    @FormUrlEncoded
    @POST("app/wallet/getBankSave")
    Observable<BaseResult<List<BankInfoBean>>> getbindBankList(
            @FieldMap Map<String, Object> param
    );

    /**
     * 管理银行卡 详情
     */
    @FormUrlEncoded
    @POST("app/wallet/getBankId")
    Observable<BaseResult<BankInfoBean>> getbindBankInfo(
            @FieldMap Map<String, Object> param
    );

    /**
     * 管理银行卡
     */
    @FormUrlEncoded
    @POST("app/wallet/goBankDel")
    Observable<BaseResult<String>> unwrapBank(
            @FieldMap Map<String, Object> param
    );

    /**
     * 获取开户银行
     */
    @FormUrlEncoded
    @POST("app/address/getOpenAccountBank")
    Observable<BaseResult<List<NewBank>>> newgetBank(
            @FieldMap Map<String, Object> param
    );

    /**
     * 获取开户支行
     */
    @Deprecated
    @POST("app/address/getBranchBank")
    Observable<BaseResult<List<Branch>>> getBranch();


    /**
     * 获得地区
     */
    @FormUrlEncoded
    @POST("app/address/getArea")
    Observable<BaseResult<List<Area>>> getArea(
            @FieldMap Map<String, Object> param
    );


    /**
     * 申请结算
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/cashaccount/goCashDetails")
    Observable<BaseResult<AutoClearMoneyDetails>> autoClearMoney(
            @FieldMap Map<String, Object> param
    );

    /**
     * 获取可用结算时间
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/user/getCashTime")
    Observable<List<CashInfo>> getCashTime(
            @FieldMap Map<String, Object> param
    );


    /**
     * 查询该收银商户配置的支付方式
     */
    @FormUrlEncoded
    @POST("app/deal/getMyReadyPay")
    Observable<BaseResult<List<Channel>>> getMyReadyPay(
            @FieldMap Map<String, Object> param
    );

    /**
     * 进入设置密码页面
     */
    @FormUrlEncoded
    @POST("app/user/getSavePay")
    Observable<BaseResult> setPayPass(
            @FieldMap Map<String, Object> param
    );

    /**
     * 扫描（被扫）进入收银码并于收银商户交易下单
     */
    @FormUrlEncoded
    @POST("app/dealpay/BSToPay")
    Observable<BaseResult<ER_CodeBean>> scanCodePay(
            @FieldMap Map<String, Object> param
    );


    /**
     * 查询历史
     */
    @FormUrlEncoded
    @POST("app/wallet/getCash")
    Observable<BaseResult<Data<List<WithdrawalRecord>>>> withdrawalRecord(
            @FieldMap Map<String, Object> param
    );

    /**
     * 查看提现详情
     */
    @FormUrlEncoded
    @POST("app/wallet/getCashUserId")
    Observable<BaseResult<WithdrawalDetails>> withdrawalRecorddetails(
            @FieldMap Map<String, Object> param
    );

    /**
     * 提现记录
     */
    @FormUrlEncoded
    @POST("app/wallet/getCash")
    Observable<BaseResult<Data<List<WithdrawalRecordBean>>>> getCash(
            @FieldMap Map<String, Object> param
    );

    /**
     * 提现详情
     */
    @FormUrlEncoded
    @POST("app/wallet/getCashUserId")
    Observable<BaseResult<WithdrawalDetails>> getCashUserId(
            @FieldMap Map<String, Object> param
    );

    /**
     * 我的推广资格
     */
    @FormUrlEncoded
    @POST("app/paymentRate/getDistributionUserID")
    Observable<BaseResult<Data<List<PromotionofRecord>>>> getDistributionUserID(
            @FieldMap Map<String, Object> param
    );

    /**
     * 我的一级推广记录
     */
    @FormUrlEncoded
    @POST("app/paymentRate/getDisOne")
    Observable<BaseResult<Data<List<EarningsRecord>>>> getDisOne(
            @FieldMap Map<String, Object> param
    );

    /**
     * 我的二级推广记录
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/paymentRate/getDisTwo")
    Observable<BaseResult<Data<List<EarningsRecord>>>> getDisTwo(
            @FieldMap Map<String, Object> param
    );

    /**
     * 我的三级推广记录
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/paymentRate/getDisThree")
    Observable<BaseResult<Data<List<EarningsRecord>>>> getDisThree(
            @FieldMap Map<String, Object> param
    );

    /**
     * 收益记录
     */
    @FormUrlEncoded
    @POST("app/profit/getProfitUser")
    Observable<BaseResult<Data<List<GroupInComeBean>>>> getProfitUser(
            @FieldMap Map<String, Object> param
    );

    /**
     * 概况
     */
    @FormUrlEncoded
    @POST("app/profit/doGetProfit")
    Observable<BaseResult<GeneraliIndexBean>> getProfit(
            @FieldMap Map<String, Object> param
    );

    /**
     * 费率
     */
    @FormUrlEncoded
    @POST("app/paymentRate/getRate")
    Observable<BaseResult<List<RateFun>>> getRate(
            @FieldMap Map<String, Object> param
    );


    /**
     * 我的手机费率
     */
    @FormUrlEncoded
    @POST("app/paymentRate/getRateUser")
    Observable<BaseResult<List<RateStore>>> getRateUser(
            @FieldMap Map<String, Object> param
    );

    /**
     * 费率设置
     */
    @FormUrlEncoded
    @POST("app/paymentRate/goPayRate")
    Observable<BaseResult> goPayRate(
            @FieldMap Map<String, Object> param
    );


    /**
     * 友盟推送消息列表
     */
    @FormUrlEncoded
    @POST("app/user/getPushMessage")
    Observable<BaseResult<List<Message>>> getPushMessage(
            @FieldMap Map<String, Object> param
    );

    /**
     * 调取数据字典
     */
    @FormUrlEncoded
    @POST("app/banking/getBanking")
    Observable<BaseResult<List<Bank>>> getBanking(
            @FieldMap Map<String, Object> param
    );

    /**
     * “银联”刷卡支付
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/union/unionCardAction2")
    Observable<BaseResult<String>> unionCardAction(
            @FieldMap Map<String, Object> param
    );

    /**
     * “银联”刷卡支付
     */
    @FormUrlEncoded
    @POST("app/union/unionCardAction2")
    Observable<String> unionCardActionString(
            @FieldMap Map<String, Object> param
    );

    /**
     * 第一次提醒支付宝限额
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/union/unionOpen")
    Observable<ResponseBody> unionOpen(
            @FieldMap Map<String, Object> param
    );

    /**
     * 第一次提醒支付宝限额
     */
    @FormUrlEncoded
    @POST("app/union/unionOpen")
    Observable<String> unionOpenString(
            @FieldMap Map<String, Object> param
    );

    /**
     * 信用卡订单查询
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/union/unionOrderQuery")
    Observable<BaseResult> unionOrderQuery(
            @FieldMap Map<String, Object> param
    );

    /**
     * “银联”信用卡订单做正式扣款
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/union/unionUpdateOpen")
    Observable<ResponseBody> unionUpdateOpen(
            @FieldMap Map<String, Object> param
    );

    /**
     * “银联”信用卡订单做正式扣款
     */
    @FormUrlEncoded
    @POST("app/union/unionUpdateOpen")
    Observable<String> unionUpdateOpenString(
            @FieldMap Map<String, Object> param
    );

    /**
     * 发送“银联”支付短信验证码
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/union/unionPaySms")
    Observable<BaseResult<UnionOrder>> unionPaySms(
            @FieldMap Map<String, Object> param
    );

    /**
     * 用户输入短信验证码做支付
     */
    @FormUrlEncoded
    @POST("app/union/unionPayConsume")
    Observable<BaseResult> unionPayConsume(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/user/goCreateImg
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/user/goCreateImg")
    Observable<BaseResult<CodePay>> getDeskCode(
            @FieldMap Map<String, Object> param
    );

    /**
     * 创建或查看店铺
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/shop/doCreateOrViewShop")
    Observable<BaseResult<ShopInfo>> doCreateOrViewShop(
            @FieldMap Map<String, Object> param
    );

    /**
     * 升级码
     */
    @FormUrlEncoded
    @POST("app/upgrade/getUpgradeCode")
    Observable<BaseResult<Er_PayInfo>> upgrade(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/banner/getBanner
     * 首页banner
     */
    @FormUrlEncoded
    @POST("app/banner/getBanner")
    Observable<BaseResult<List<Banner>>> getBanner(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/user/isCertificationAgain
     * 是否可以升级码
     */
    @FormUrlEncoded
    @POST("app/user/isCertificationAgain")
    Observable<BaseResult<UserState>> checkCertificationAgain(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/dealpay/getDealPay_state
     * 查询订单状态
     */
    @FormUrlEncoded
    @POST("app/dealpay/getDealPay_state")
    Observable<BaseResult<ER_CodeBean>> checkOrderState(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/upgrade/doGetUpgradeRecordList
     * 升级码记录
     */
    @FormUrlEncoded
    @POST("app/upgrade/doGetUpgradeRecordList")
    Observable<BaseResult<List<UpgradeRecord>>> doGetUpgradeRecordList(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/upgrade/doGetUnterestsUsersList
     * 权益用户列表
     */
    @FormUrlEncoded
    @POST("app/upgrade/doGetUnterestsUsersList")
    Observable<BaseResult<List<EquityUesrInfo>>> doGetUnterestsUsersList(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/dealpay/goDealPay
     * 获取收款码
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/dealpay/goDealPay")
    Observable<BaseResult<CodePay>> getPayCode(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/dealpay/ZSToPay
     * 进入二维码支付
     */
    @FormUrlEncoded
    @POST("app/dealpay/ZSToPay")
    Observable<BaseResult<ER_CodeBean>> codeScanPay(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/user/goCreateImgUser
     * 分享注册
     */
    @FormUrlEncoded
    @POST("app/user/goCreateImgUser")
    Observable<BaseResult<ShareRegister>> shareRegister(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/banner/android_authVervion
     */
    @FormUrlEncoded
    @POST("app/banner/android_authVervion")
    Observable<BaseResult> menushow(
            @FieldMap Map<String, Object> param
    );


    /**
     * app/user/goPayPawss
     */
    @FormUrlEncoded
    @POST("app/user/goPayPawss")
    Observable<BaseResult> updatePayPass(
            @FieldMap Map<String, Object> param
    );

    /**
     * app.user.goUpate
     */
    @FormUrlEncoded
    @POST("app/user/goUpate")
    Observable<BaseResult<String>> upLoginPass(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/union/clearUnionBank
     * 清算
     */
    @FormUrlEncoded
    @POST("app/union/clearUnionBank")
    Observable<BaseResult> clearUnionBank(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/user/goLogin
     * 登录验证
     */
    @FormUrlEncoded
    @POST("app/user/goLogin")
    Observable<BaseResult<UserBean>> login(
            @FieldMap Map<String, Object> param
    );

    /**
     * app.bank.doUnboundBank
     */
    @FormUrlEncoded
    @POST("app/bank/doUnboundBank")
    Observable<BaseResult> doUnboundBank(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/user/goRetrieve
     * 找回密码
     */
    @FormUrlEncoded
    @POST("app/user/goRetrieve")
    Observable<BaseResult<String>> goRetrieve(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/user/goValidPhone
     * 验证手机号码是否存在
     */
    @FormUrlEncoded
    @POST("app/user/goValidPhone")
    Observable<BaseResult<String>> validUser(
            @FieldMap Map<String, Object> param
    );

    /**
     * app/user/goPayPawss
     * 修改支付密码
     */
    @FormUrlEncoded
    @POST("app/user/goPayPawss")
    Observable<BaseResult<String>> upPayPass(
            @FieldMap Map<String, Object> param
    );

    /**
     *
     * 设置默认银行
     */
    @FormUrlEncoded
    @POST("app/bank/doSetDefaultBankCard")
    Observable<BaseResult> setDefaultBankCard(
            @FieldMap Map<String, Object> param
    );

    /**
     *
     * 支付界面
     */
    @FormUrlEncoded
    @POST("app/dealpay/appToPay")
    Observable<BaseResult<WxBean>> appPayGetOrder(
            @FieldMap Map<String, Object> param
    );

    /**
     * 验证成交金额
     */
    @FormUrlEncoded
    @POST("app/dealpay/checkMoney")
    Observable<BaseResult> checkMoney(
            @FieldMap Map<String, Object> param
    );

    /**
     * 激活收款码
     */
    @GET
    Observable<BaseResultMode> activatePayCode(
            @Url String url
    );

    /**
     * 提现确认
     */
    @FormUrlEncoded
    @POST("app/wallet/goCash")
    Observable<BaseResult> confirmwithdrawal(
            @FieldMap Map<String, Object> param
    );

}
