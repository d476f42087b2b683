// Stand-in for the app's server: its in-memory state; field names are the JSON keys the app's models read.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {
    /** UserBean; transient 字段不下发给客户端(但会存盘) */
    static class User {
        int id, u_authentication, u_superior, u_num, partnerId = 7, shopId;
        String u_account, u_phone, u_name = "", u_head = "", u_wallet = "0.00", u_merchant = "", u_rank = "1", u_pay = "",
                u_card = "", u_type = "", alipay, wechat, unionPayRate, leveName, u_total = "0.00";
        double allProfit, deal_money;
        transient String pwd, payPwd = "", regTime;
        transient double wDeal, wProfit, wUpgrade; // 余额构成: 收款、分润、升级收益
        transient long payGrant; // 验证原支付密码/找回后允许重设支付密码的截止时间
        transient Map<Integer, Integer> level = new HashMap<>(); // 支付方式 -> 费率等级(1起)
        transient Auth auth = new Auth();
        transient boolean agent; // 运营方设的代理商(等级 4)
    }

    /** AuthenticationInfo */
    static class Auth {
        int u_authentication, b_accountId, b_fullnameId, province, city, areaId, merProvinceId, merCityId;
        String u_type = "", b_name = "", b_cardnum = "", examine = "", u_merchant = "", u_merchant_number = "", busAddress = "",
                merAddress = "", merProvinceName = "", merCityName = "", b_card = "", b_phone = "", b_account = "", b_fullname = "",
                provinceName = "", cityName = "", areaName = "", accountAddress = "";
        List<Img> u_qualifications = new ArrayList<>();
    }

    /** ImageInfo / Uqualifications */
    static class Img {
        int id;
        String img = "", c_url = "";
    }

    /** MyBankInfo (结算卡) */
    static class Card {
        int id, u_id, b_type;
        String b_card, b_phone, b_fullname, b_account, img, bnameshort, accountAddress, b_name;
    }

    /** CreditInfo (银联快捷信用卡) */
    static class Credit {
        int sid, u_id, newBankId, creBankId, creState;
        String creBankPhone, creCardNo, creOverDate, creBankName, creCardImg, creCvn2, un_html;
    }

    /** 订单/账单: BillBean + BillDetailBean */
    static class Deal {
        int id, u_id, d_type, d_state, d_pay, d_day, d_daytype;
        String d_ordernum, d_money, d_money_actual, user_fee, d_rate, deal_day = "", deal_time = "", d_time_one, d_time_two = "";
        transient boolean upgrade;
        transient int upType, upLevel;
        transient String sms;
        transient long created;
    }

    /** 提现记录: WithdrawalRecordBean + WithdrawalDetails */
    static class Cash {
        int id, u_id, c_state;
        String time_YM, time_M, time_YMD, time_MD, c_time, b_card, b_account, b_name, c_money, c_ordernum, c_ordertime,
                c_overtime, c_money_actual, c_money_fee, money_deal, money_profit, money_rate;
        List<Step> schedule = new ArrayList<>();
    }

    static class Step {
        String process, time;
        int sate;
    }

    /** Message */
    static class Msg {
        long id;
        int u_id, redTag;
        String p_titile, p_content, p_time;
        transient boolean sent;
    }

    /** ShopInfo */
    static class Shop {
        int id, u_id, partnerId = 7, shopState = 1;
        String shopName, shopAddress, shopPhone, shopTitlePhoto, shopIndoorPhoto, createDt, updateDt;
    }

    /** 分润: earner 从 payer 的交易中按层级 level 获得 amount */
    static class Profit {
        int earner, payer, level, type;
        double amount;
        String day;
    }

    /** 升级收益 */
    static class Up {
        int earner, payer;
        double profit;
        String content, u_time;
    }

    static class Feedback {
        int u_id;
        String text, time;
    }

    int seq;
    List<User> users = new ArrayList<>();
    List<Card> cards = new ArrayList<>();
    List<Credit> credits = new ArrayList<>();
    List<Deal> deals = new ArrayList<>();
    List<Cash> cashes = new ArrayList<>();
    List<Msg> msgs = new ArrayList<>();
    List<Shop> shops = new ArrayList<>();
    List<Profit> profits = new ArrayList<>();
    List<Up> ups = new ArrayList<>();
    List<Feedback> feedbacks = new ArrayList<>();
    Map<String, String> images = new HashMap<>(); // 路径 -> Base64
    Map<String, Integer> stickers = new HashMap<>(); // 收款码编号 -> 激活的用户
    Map<String, String> sms = new HashMap<>(); // 手机号 -> 最近发送的验证码

    // 存盘时连 transient 字段一起保存
    private static final Gson ALL = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
    private static final String FILE = System.getProperty("wkpay.state_file");

    static Store load() throws IOException {
        File f = FILE == null ? null : new File(FILE);
        return f != null && f.exists() ? ALL.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Store.class) : new Store();
    }

    void save() throws IOException {
        if (FILE != null) Files.write(new File(FILE).toPath(), ALL.toJson(this).getBytes(StandardCharsets.UTF_8));
    }
}
