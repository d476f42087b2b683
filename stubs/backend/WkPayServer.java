// Stand-in for the app's server (WKPay backend): every endpoint the jobs call, under /FastPay/, on in-memory state.
package backend;

import backend.Store.Auth;
import backend.Store.Card;
import backend.Store.Cash;
import backend.Store.Credit;
import backend.Store.Deal;
import backend.Store.Img;
import backend.Store.Msg;
import backend.Store.Profit;
import backend.Store.Shop;
import backend.Store.Step;
import backend.Store.Up;
import backend.Store.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class WkPayServer {
    static final String[] SECSER = {"YOUR_SECRET_1", "YOUR_SECRET_2", "YOUR_SECRET_3", "YOUR_SECRET_4"};
    static final String PHONE = "^1[3-9]\\d{9}$";
    static final int PAGE = 10;

    interface H {
        Object h(Req r) throws Exception;
    }

    /** 拒绝: 以 flag 0 + msg 返回 */
    static class Refuse extends RuntimeException {
        Refuse(String m) {
            super(m);
        }
    }

    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static class J extends LinkedHashMap<String, Object> {
        J with(String k, Object v) {
            put(k, v);
            return this;
        }
    }

    /** 请求参数: 查询串 + 表单体, 同名字段可多值 (imgfile[]) */
    static class Req {
        final Map<String, List<String>> q = new HashMap<>();
        String rest;

        Req(HttpExchange x) throws IOException {
            parse(x.getRequestURI().getRawQuery());
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            InputStream in = x.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            parse(new String(b.toByteArray(), StandardCharsets.UTF_8));
        }

        void parse(String s) {
            if (s == null) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                List<String> l = q.get(dec(i < 0 ? kv : kv.substring(0, i)));
                if (l == null) q.put(dec(i < 0 ? kv : kv.substring(0, i)), l = new ArrayList<>());
                l.add(i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }

        String p(String k) {
            List<String> l = q.get(k);
            return l == null ? "" : l.get(0);
        }

        boolean has(String k) {
            return !p(k).trim().isEmpty();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(p(k).trim());
            } catch (Exception e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(p(k).trim().replace(",", ""));
            } catch (Exception e) {
                return -1;
            }
        }

        List<Integer> ints(String k) {
            List<Integer> l = new ArrayList<>();
            for (String s : p(k).split(",")) if (s.trim().matches("\\d+")) l.add(Integer.parseInt(s.trim()));
            return l;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random rnd = new Random();
    final Map<String, H> routes = new HashMap<>();
    final JsonObject data;
    final Store st;
    final HttpServer http;
    public final int port;
    String base; // 本次请求的 http://host/FastPay/
    byte[] apk;

    public static void main(String[] a) throws Exception {
        WkPayServer s = start(Integer.parseInt(System.getProperty("wkpay.port", "8089")));
        System.out.println("WKPay backend ready at " + s.baseUrl());
    }

    /** 进程内启动, port 为 0 时任选空闲端口 */
    public static WkPayServer start(int port) throws IOException {
        return new WkPayServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/FastPay/";
    }

    public void stop() {
        http.stop(0);
    }

    /** 最近发往该手机号的短信验证码(注册、银联快捷) */
    public String smsCode(String phone) {
        return st.sms.get(phone);
    }

    WkPayServer(int p) throws IOException {
        data = new JsonParser().parse(new InputStreamReader(WkPayServer.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        if (System.getProperty("wkpay.app_version") != null) data.getAsJsonObject("version").addProperty("a_num", System.getProperty("wkpay.app_version"));
        st = Store.load();
        routes();
        System.setProperty("sun.net.httpserver.idleInterval", "600"); // 秒: 应用的 OkHttp 空闲连接留 5 分钟且不重试
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), p), 0);
        http.createContext("/FastPay/", this::serve);
        http.start();
        port = http.getAddress().getPort();
    }

    synchronized void serve(HttpExchange x) throws IOException {
        Object out;
        try {
            String host = x.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + port) + "/FastPay/";
            String path = x.getRequestURI().getPath().substring("/FastPay/".length());
            H h = routes.get(path);
            if (h == null && path.indexOf('/') > 0) h = routes.get(path.substring(0, path.indexOf('/')) + "/*");
            if (h == null) {
                x.sendResponseHeaders(404, -1);
                x.close();
                return;
            }
            Req r = new Req(x);
            r.rest = path.substring(path.indexOf('/') + 1);
            if (path.startsWith("app/") && !path.equals("app/version/getAPP")) envelope(r);
            out = h.h(r);
            st.save();
        } catch (Refuse e) {
            out = fail(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = fail("服务器繁忙,请稍后再试");
        }
        Raw raw = out instanceof Raw ? (Raw) out : out instanceof String ? new Raw("text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8))
                : new Raw("application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        x.getResponseHeaders().set("Content-Type", raw.type);
        x.sendResponseHeaders(200, raw.body.length);
        x.getResponseBody().write(raw.body);
        x.close();
    }

    /** 每个请求都带 recnum, rectime, reccode, partnerId=7 (BasePresenter.singMap) */
    void envelope(Req r) {
        int n = r.i("recnum");
        String plain = aes(r.p("reccode"));
        if (r.i("partnerId") != 7) throw no("非法的合作商");
        if (n < 0 || n > 3 || !r.has("rectime") || !("jdoe*" + SECSER[n] + "*" + r.p("rectime")).equals(plain)) throw no("非法请求");
    }

    void on(String path, H h) {
        routes.put(path, h);
    }

    void routes() {
        // ---------- 用户 ----------
        on("app/user/goValidPhone", r -> byAccount(r.p("phone").trim()) == null ? ok("") : fail("该帐号已经存在"));
        on("app/user/goSendMsg", r -> {
            String phone = r.p("phone").trim();
            int type = r.i("type");
            if (!phone.matches(PHONE)) throw no("请输入合法的手机号码");
            if ((type == 1 || type == 3) && byAccount(phone) != null) throw no("该手机号已注册");
            if ((type == 2 || type == 4) && byAccount(phone) == null) throw no("该手机号未注册");
            sms(phone);
            return ok(new J()); // 验证码只发往手机, 由提交它的请求交服务器核对
        });
        on("app/user/goRegister", r -> {
            smsCheck(r.p("u_account").trim(), r.p("code"));
            return ok(view(register(r.p("u_account").trim(), r.p("u_password"), r.p("inviteID").trim())));
        });
        on("app/user/goLogin", r -> {
            User u = byAccount(dec(r.p("u_account")).trim());
            String pw = r.p("u_password");
            if (u == null || !(u.pwd.equals(pw) || u.pwd.equals(dec(pw)))) throw no("用户名或密码错误");
            return ok(view(u)).with("topMes", ref("notices"));
        });
        on("app/user/goRetrieve", r -> {
            User u = byAccount(r.p("u_account").trim());
            if (u == null) throw no("该帐号不存在");
            if (r.p("u_password").isEmpty()) throw no("密码不能为空");
            smsCheck(u.u_account, r.p("code"));
            u.pwd = r.p("u_password");
            return ok("");
        });
        on("app/user/goUpate", r -> {
            User u = user(r);
            if (!u.pwd.equals(r.p("u_password_old"))) throw no("原密码不正确");
            if (r.p("u_password").isEmpty()) throw no("新密码不能为空");
            u.pwd = r.p("u_password");
            return ok("");
        });
        on("app/user/gophone", r -> {
            User u = user(r);
            String phone = r.p("phone").trim();
            if (!phone.matches(PHONE)) throw no("请输入合法的手机号码");
            if (byAccount(phone) != null) throw no("该手机号已被使用");
            smsCheck(phone, r.p("code"));
            u.u_account = u.u_phone = phone;
            return ok("");
        });
        on("app/user/getUserId", r -> ok(view(user(r))));
        on("app/user/getSavePay", r -> {
            User u = user(r);
            if (!u.payPwd.isEmpty()) throw no("支付密码已设置");
            return setPay(u, r.p("pwd"));
        });
        on("app/user/goPayPawssOriginal", r -> {
            User u = user(r);
            if (u.payPwd.isEmpty() || !u.payPwd.equals(r.p("u_pay"))) throw no("支付密码不正确");
            u.payGrant = System.currentTimeMillis() + 600000;
            return ok("");
        });
        on("app/user/goPayPawss", r -> {
            User u = user(r);
            if (!u.payPwd.isEmpty() && u.payGrant < System.currentTimeMillis()) throw no("请先验证原支付密码");
            return setPay(u, r.p("u_pay"));
        });
        on("app/bank/getBankBack", r -> {
            User u = user(r);
            Auth a = u.auth;
            if (a.u_authentication < 3 || !a.b_name.equals(dec(r.p("u_name")).trim()) || !a.b_cardnum.equalsIgnoreCase(r.p("b_cardnum").trim())
                    || !u.u_phone.equals(r.p("u_phone").trim())) throw no("身份信息不匹配");
            smsCheck(u.u_phone, r.p("code"));
            u.payGrant = System.currentTimeMillis() + 600000;
            return ok("");
        });
        on("app/user/goHead", r -> {
            User u = user(r);
            String path = saveImg(r.p("imgfile"));
            if (path.isEmpty()) throw no("头像上传失败");
            u.u_head = base + "upload/" + path;
            return ok(u.u_head).with("msg", "头像上传成功");
        });
        on("app/feedback/goFeedbackSave", r -> {
            Store.Feedback f = new Store.Feedback();
            f.u_id = user(r).id;
            f.text = dec(r.p("bytes")).trim();
            f.time = now();
            if (f.text.isEmpty()) throw no("反馈意见不能为空");
            st.feedbacks.add(f);
            return ok("");
        });
        on("app/user/getPushMessage", r -> {
            User u = user(r);
            List<Msg> l = filter(st.msgs, m -> m.u_id == u.id && !m.sent);
            for (Msg m : l) m.sent = true;
            return ok(l);
        });
        on("app/user/isCertificationAgain", r -> {
            int a = user(r).auth.u_authentication;
            return ok(new J().with("againAuth", a == 0).with("isAgainAuth", a == 0).with("msg", a == 0 ? "您还没有完成实名认证，认证通过后即可开通收款" : ""));
        });
        on("app/user/goCreateImgUser", r -> {
            String link = base + "register?inviteID=" + user(r).u_account;
            return ok(new J().with("httpurl", link).with("imgurl", qrUrl(link)));
        });
        on("app/user/goCreateImg", r -> {
            User u = authed(user(r));
            Shop s = first(st.shops, x -> x.id == u.shopId);
            return ok(new J().with("qrid", u.id).with("qrurl", qrUrl(base + "desk/" + u.id)).with("p_type", "0").with("p_money", "")
                    .with("shopId", "" + u.shopId).with("shopName", s == null ? u.u_merchant : s.shopName)
                    .with("shopAddress", s == null ? "" : s.shopAddress).with("shopTitlePhoto", s == null ? "" : s.shopTitlePhoto));
        });

        // ---------- 认证 ----------
        on("app/user/getAuthentication", r -> ok(user(r).auth));
        on("app/user/goCard", r -> {
            User u = user(r);
            Auth a = u.auth;
            if (a.u_authentication >= 3) throw no("您已通过认证");
            a.b_name = dec(r.p("u_name")).trim();
            a.b_cardnum = r.p("u_card").trim();
            a.u_type = r.p("u_type").trim();
            a.u_qualifications = new ArrayList<>();
            List<String> files = r.q.containsKey("imgfile") ? r.q.get("imgfile") : Collections.<String>emptyList();
            for (String f : files) a.u_qualifications.add(img(a.u_qualifications.size() + 1, f));
            return ok(new J().with("u_name", a.b_name).with("u_card", a.b_cardnum).with("u_type", a.u_type).with("u_qualifications", a.u_qualifications));
        });
        on("app/bank/getBankSave", r -> {
            User u = user(r);
            Auth a = u.auth;
            Card c = new Card();
            c.b_name = dec(r.p("b_name")).trim();
            c.b_card = r.p("b_card").trim();
            c.b_phone = r.p("b_phone").trim();
            c.b_account = dec(r.p("b_account")).trim();
            c.b_fullname = dec(r.p("b_fullname")).trim();
            JsonObject[] pca = place(r.i("b_province"), r.i("b_city"), r.i("areaId"));
            c.accountAddress = name(pca[0], "province") + name(pca[1], "city") + name(pca[2], "area");
            JsonObject bank = first(list("banks"), b -> b.get("sid").getAsInt() == r.i("b_accountId"));
            if (a.u_authentication >= 3) { // 已认证: 添加结算卡
                if (!c.b_card.matches("\\d{16}|\\d{19}")) throw no("请输入正确的银行卡号");
                if (!c.b_name.equals(a.b_name)) throw no("持卡人须与实名认证姓名一致");
                addCard(u, c, bank);
                return ok("银行卡添加成功");
            }
            a.b_card = c.b_card;
            a.b_phone = c.b_phone;
            a.b_account = c.b_account;
            a.b_fullname = c.b_fullname;
            a.b_accountId = r.i("b_accountId");
            a.b_fullnameId = r.i("b_fullnameId");
            a.province = r.i("b_province");
            a.city = r.i("b_city");
            a.areaId = r.i("areaId");
            a.provinceName = name(pca[0], "province");
            a.cityName = name(pca[1], "city");
            a.areaName = name(pca[2], "area");
            a.accountAddress = c.accountAddress;
            if (!c.b_name.equals(a.b_name)) throw no("开户名须与身份证姓名一致");
            if (!r.q.containsKey("b_num")) { // 个人认证的最后一步
                a.u_merchant = dec(r.p("u_merchant")).trim();
                review(u);
            }
            return ok("");
        });
        on("app/user/goCardQualifications", r -> {
            User u = user(r);
            Auth a = u.auth;
            a.u_merchant = dec(r.p("u_merchant")).trim();
            a.merProvinceId = r.i("merProvinceId");
            a.merCityId = r.i("merCityId");
            JsonObject[] pc = place(a.merProvinceId, a.merCityId, 0);
            a.merProvinceName = name(pc[0], "province");
            a.merCityName = name(pc[1], "city");
            a.busAddress = dec(r.p("busAddress")).trim();
            a.merAddress = a.merProvinceName + a.merCityName + a.busAddress;
            a.u_merchant_number = r.p("u_merchant_number").trim();
            while (a.u_qualifications.size() < 3) a.u_qualifications.add(new Img());
            Img lic = img(4, r.p("imgfile"));
            if (a.u_qualifications.size() > 3) a.u_qualifications.set(3, lic);
            else a.u_qualifications.add(lic);
            a.u_type = "2";
            review(u);
            return ok(new J().with("u_name", a.b_name).with("u_card", a.b_cardnum).with("u_type", a.u_type).with("u_merchant", a.u_merchant)
                    .with("u_merchant_number", a.u_merchant_number).with("u_qualifications", a.u_qualifications));
        });

        // ---------- 地区、银行 ----------
        on("app/address/getProvince", r -> ok(strip(list("provinces"), "cities")));
        on("app/address/getCity", r -> {
            JsonObject p = first(list("provinces"), x -> x.get("provinceID").getAsInt() == r.i("provinceId"));
            if (p == null) throw no("省份不存在");
            return ok(strip(p.getAsJsonArray("cities"), "areas"));
        });
        on("app/address/getArea", r -> {
            JsonObject c = place(0, r.i("cityId"), 0)[1];
            if (c == null) throw no("城市不存在");
            return ok(c.getAsJsonArray("areas"));
        });
        on("app/address/getOpenAccountBank", r -> ok(strip(list("banks"), "bins", "short")));
        on("app/bank/doInitBankInfo", r -> {
            String no = r.p("cardNo").replace(" ", "");
            if (!no.matches("\\d{16,19}")) throw no("银行卡号格式不正确");
            for (JsonElement e : list("banks")) {
                JsonObject b = e.getAsJsonObject(), bins = b.getAsJsonObject("bins");
                for (String bin : bins.keySet())
                    if (no.startsWith(bin)) {
                        JsonObject[] pc = place(0, bins.get(bin).getAsInt(), 0);
                        return ok(new J().with("bankName", b.get("bankName").getAsString()).with("provinceName", name(pc[0], "province")).with("cityName", name(pc[1], "city")));
                    }
            }
            throw no("该银行卡暂不支持，请更换一张");
        });
        on("app/bank/getBank", r -> {
            User u = user(r);
            List<Card> l = filter(st.cards, c -> c.u_id == u.id);
            l.sort((x, y) -> y.b_type - x.b_type);
            return ok(l);
        });
        on("app/bank/doSetDefaultBankCard", r -> {
            User u = user(r);
            Card c = first(st.cards, x -> x.u_id == u.id && x.id == r.i("b_id"));
            if (c == null) throw no("银行卡不存在");
            for (Card x : st.cards) if (x.u_id == u.id) x.b_type = 0;
            c.b_type = 1;
            return ok("").with("msg", "默认结算卡设置成功");
        });
        on("app/bank/goBankDel", r -> {
            User u = user(r);
            Card c = first(st.cards, x -> x.u_id == u.id && x.id == r.i("id"));
            if (c == null) throw no("银行卡不存在");
            if (c.b_type == 1) throw no("默认结算银行卡不能删除");
            st.cards.remove(c);
            return ok("解除绑定成功");
        });

        // ---------- 首页 ----------
        on("app/version/getAPP", r -> {
            if (r.i("partnerId") != 7) throw no("非法的合作商");
            JsonObject v = data.getAsJsonObject("version");
            return ok(new J().with("a_num", v.get("a_num").getAsString()).with("a_msg", v.get("a_msg").getAsString())
                    .with("a_size", (apk().length + 1048575) / 1048576).with("a_url", base + "download/wkpay.apk")); // a_size: 整 M, 向上取整
        });
        on("app/banner/getBanner", r -> ok(ref("banners")));
        on("app/banner/android_authVervion", r -> ok("").with("isShow", data.get("financeMenu").getAsInt()));

        // ---------- 收款 ----------
        on("app/deal/getMyReadyPay", r -> {
            User u = byId(r.i("userId"));
            if (u == null) throw no("用户不存在");
            List<JsonObject> l = new ArrayList<>();
            if (u.auth.u_authentication >= 3)
                for (JsonElement e : ref("channels"))
                    if (e.getAsJsonObject().get("pmId").getAsInt() == r.i("pmId")) {
                        JsonObject c = e.getAsJsonObject();
                        c.addProperty("uPayRate", Double.parseDouble(rate(u, r.i("pmId"))));
                        l.add(c);
                    }
            return ok(l);
        });
        on("app/dealpay/checkMoney", r -> {
            channel(authed(user(r)), r.i("cpId"), r.i("tradingType"), r.d("payMoney"));
            return ok("");
        });
        on("app/dealpay/ZSToPay", r -> {
            Deal d = newDeal(authed(user(r)), r.d("priceTotal"), r.i("p_type"), 2, 0);
            return ok(new J().with("dealID", "" + d.id).with("img", qrUrl(base + "pay/" + d.d_ordernum)));
        });
        on("app/dealpay/BSToPay", r -> {
            User u = authed(user(r));
            if (!r.p("authCode").trim().matches("\\d{16,24}")) throw no("付款码无效,请重新扫描");
            Deal d = newDeal(u, r.d("priceTotal"), r.i("p_type"), 1, 0);
            pay(d);
            return ok(new J().with("dealID", "" + d.id).with("img", ""));
        });
        on("app/dealpay/getDealPay_state", r -> {
            User u = user(r);
            Deal d = first(st.deals, x -> x.u_id == u.id && ("" + x.id).equals(r.p("dealID").trim()));
            if (d == null) throw no("订单不存在");
            if (d.d_type != 1) throw no("等待付款");
            return ok(new J().with("dealID", "" + d.id).with("img", ""));
        });
        on("pay/*", r -> { // 付款方打开动态码/升级码/银联网页支付链接即完成付款
            Deal d = first(st.deals, x -> x.d_ordernum.equals(r.rest));
            if (d == null) return html("订单不存在");
            if (d.d_type == 1) return html("该订单已支付");
            pay(d);
            return html("支付成功：已向" + merchant(byId(d.u_id)) + "付款￥" + d.d_money + "，订单号" + d.d_ordernum);
        });
        on("desk/*", r -> deskPay(byId(parseInt(r.rest)), r));
        on("agent/*", r -> { // 运营方把该手机号的用户设为代理商(等级 4)
            User u = byAccount(r.rest);
            if (u == null) return html("用户不存在");
            u.agent = true;
            return html("已将" + u.u_account + "设为代理商");
        });
        on("qrcode/activate", r -> {
            String code = r.p("code").trim();
            Integer owner = st.stickers.get(code);
            if (!r.q.containsKey("user_id")) return deskPay(owner == null ? null : byId(owner), r); // 付款方扫贴纸
            if (!data.getAsJsonArray("stickers").contains(new JsonPrimitive(code))) return new J().with("errcode", 1).with("message", "无效的收款码");
            if (owner != null) return new J().with("errcode", 2).with("message", "该收款码已被激活");
            String uid = aes(r.p("user_id"));
            User u = uid == null ? null : byId(parseInt(uid));
            if (u == null) return new J().with("errcode", 3).with("message", "用户信息有误");
            if (u.auth.u_authentication < 3) return new J().with("errcode", 4).with("message", "请先完成实名认证");
            st.stickers.put(code, u.id);
            return new J().with("errcode", 0).with("code", code).with("message", "激活成功");
        });

        // ---------- 银联快捷 ----------
        on("app/bank/getCreditCardList", r -> {
            User u = user(r);
            return ok(filter(st.credits, c -> c.u_id == u.id)).with("showNotice", data.get("creditNotice").getAsString());
        });
        on("app/union/clearUnionBank", r -> {
            User u = user(r);
            Credit c = first(st.credits, x -> x.u_id == u.id && x.sid == r.i("sid"));
            if (c == null) throw no("银行卡不存在");
            st.credits.remove(c);
            return ok("");
        });
        H open = r -> {
            User u = authed(byId(r.has("u_id") ? r.i("u_id") : r.i("userId")));
            String no = r.p("bankCardNo").replace(" ", "");
            if (!r.p("idCard").trim().equalsIgnoreCase(u.u_card)) throw no("身份证号与实名信息不一致");
            if (!no.matches("\\d{14,19}")) throw no("银行卡号不正确");
            if (!r.p("resPhone").trim().matches("(^1|^0)([0-9]{10,13})")) throw no("请输入正确的手机号码");
            if (!r.p("creCvn2").trim().matches("\\d{3}")) throw no("请输入正确的卡背面3位数字");
            if (!expiryOk(r.p("creOverDate").trim())) throw no("有效期不正确或已过期");
            Credit c = first(st.credits, x -> x.u_id == u.id && x.creCardNo.equals(no));
            if (c == null) {
                st.credits.add(c = new Credit());
                c.sid = ++st.seq;
                c.u_id = u.id;
                c.creCardNo = no;
            }
            c.creBankId = c.newBankId = r.i("bankCardId");
            c.creBankName = dec(r.p("bankName")).trim();
            c.creCardImg = "img/bank" + c.creBankId + ".png";
            c.creBankPhone = r.p("resPhone").trim();
            c.creCvn2 = r.p("creCvn2").trim();
            c.creOverDate = r.p("creOverDate").trim();
            c.creState = 0;
            c.un_html = "<html><body><h3>" + c.creBankName + " 银联快捷支付开通</h3><p>卡号 **** " + no.substring(no.length() - 4)
                    + "</p><p><a href=\"" + base + "mobile/authPay/callback.action?sid=" + c.sid + "\">确认开通</a></p></body></html>";
            return new J().with("flag", 1).with("data", c.un_html);
        };
        on("app/union/unionOpen", open);
        on("app/union/unionUpdateOpen", open);
        on("mobile/authPay/callback.action", r -> {
            Credit c = first(st.credits, x -> x.sid == r.i("sid"));
            if (c == null) return html("银行卡不存在");
            c.creState = 1;
            return html("开通成功，请返回继续收款");
        });
        on("app/union/unionCardAction2", r -> {
            User u = authed(byId(r.i("userId")));
            Credit c = first(st.credits, x -> x.u_id == u.id && x.sid == r.i("cardSid"));
            if (c == null) throw no("银行卡不存在");
            JsonObject ch = channel(u, r.i("cpId"), 3, r.d("payMoney"));
            if (c.creState != 1) return new J().with("flag", 3).with("msg", "该卡尚未开通快捷支付");
            Deal d = newDeal(u, r.d("payMoney"), 3, 0, ch.get("uHandPrice").getAsDouble());
            if (ch.has("mode") && "web".equals(ch.get("mode").getAsString())) return new J().with("flag", 4).with("data", base + "pay/" + d.d_ordernum);
            d.sms = sms(c.creBankPhone);
            return new J().with("flag", 2).with("data", new J().with("orderCode", d.d_ordernum).with("dealId", d.id));
        });
        on("app/union/unionPayConsume", r -> {
            User u = user(r);
            Deal d = first(st.deals, x -> x.u_id == u.id && x.d_ordernum.equals(r.p("orderCode").trim()) && x.sms != null);
            if (d == null) throw no("订单不存在");
            if (d.d_type == 1) throw no("订单已支付");
            if (System.currentTimeMillis() - d.created > 300000) throw no("验证码已过期");
            if (!d.sms.equals(r.p("randomNo").trim())) throw no("验证码不正确");
            pay(d);
            return ok("");
        });

        // ---------- 账单 ----------
        on("app/deal/getDeal", r -> {
            List<Deal> l = bills(user(r), d -> true);
            String today = LocalDate.now().toString();
            return ok(page(l, r.i("page")).with("daymoney", m2(sum(filter(l, d -> d.deal_day.equals(today)), true)))
                    .with("monthmoney", m2(sum(filter(l, d -> d.deal_day.startsWith(today.substring(0, 7))), true))));
        });
        on("app/deal/getDealDay", r -> {
            String day = day(r.p("day"));
            List<Deal> l = bills(user(r), d -> d.deal_day.equals(day));
            return ok(totals(page(l, r.i("page") + 1), l)); // 此接口页码从 0 起 (DayBillPresenter)
        });
        on("app/deal/getDealMonth", r -> {
            String month = month(r.p("month"));
            List<Deal> l = bills(user(r), d -> d.deal_day.startsWith(month));
            Map<String, List<Deal>> days = new TreeMap<>(Collections.reverseOrder());
            for (Deal d : l) {
                if (!days.containsKey(d.deal_day)) days.put(d.deal_day, new ArrayList<Deal>());
                days.get(d.deal_day).add(d);
            }
            List<J> rows = new ArrayList<>();
            for (Map.Entry<String, List<Deal>> e : days.entrySet()) {
                List<Deal> in = filter(e.getValue(), d -> d.d_type == 1), re = filter(e.getValue(), d -> d.d_type == 4);
                rows.add(new J().with("deal_day", e.getKey().substring(5)).with("week", "" + "一二三四五六日".charAt(LocalDate.parse(e.getKey()).getDayOfWeek().getValue() - 1))
                        .with("income", m2(sum(in, true))).with("skMoney", m2(sum(in, false))).with("skNum", "" + in.size()).with("reMoney", m2(sum(re, false))));
            }
            return ok(totals(page(rows, r.i("page")), l));
        });
        on("app/deal/getDealScreen", r -> {
            String from = day(r.p("startTime")), to = day(r.p("endTime"));
            List<Integer> chans = r.ints("d_state"), states = r.ints("d_type");
            List<Deal> l = bills(user(r), d -> (from.isEmpty() || d.deal_day.compareTo(from) >= 0) && (to.isEmpty() || d.deal_day.compareTo(to) <= 0)
                    && (states.isEmpty() || states.contains(d.d_type))
                    && (chans.isEmpty() || chans.stream().anyMatch(c -> c / 10 == d.d_state && (c % 10 == 0 || c % 10 == d.d_pay))));
            return ok(totals(page(l, r.i("page")), l));
        });
        on("app/deal/getDealScreenNum", r -> {
            String no = r.p("d_ordernum").trim().toUpperCase();
            if (no.isEmpty()) throw no("请输入要查询的订单号");
            return ok(page(bills(user(r), d -> d.d_ordernum.toUpperCase().contains(no)), r.i("page")));
        });
        on("app/deal/getDealDetails", r -> {
            User u = user(r);
            Deal d = first(st.deals, x -> x.u_id == u.id && x.id == r.i("deal_id") && !x.upgrade);
            if (d == null) throw no("账单不存在");
            return ok(d);
        });

        // ---------- 钱包、提现 ----------
        on("app/wallet/getAccount", r -> ok(data.get("withdraw")));
        on("app/wallet/goCash", r -> {
            User u = user(r);
            if (!md5(r.p("u_id") + r.p("u_pay") + r.p("c_money") + r.p("b_id") + "YOUR_SIGN_SALT").equalsIgnoreCase(r.p("sign").trim())) throw no("签名错误");
            String pw;
            try {
                pw = new String(Base64.getMimeDecoder().decode(r.p("u_pay").trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                pw = null;
            }
            if (u.payPwd.isEmpty() || !u.payPwd.equals(pw)) throw no("支付密码不正确");
            Card c = first(st.cards, x -> x.u_id == u.id && x.id == r.i("b_id"));
            if (c == null) throw no("请选择正确的提现银行卡");
            JsonObject w = data.getAsJsonObject("withdraw");
            double m = r.d("c_money"), fee = w.get("fee_money").getAsDouble();
            if (m <= w.get("minCashMoney").getAsDouble()) throw no("金额太少了,多攒点再来吧");
            if (m > u.wDeal + u.wProfit + u.wUpgrade + 0.001) throw no("余额不足");
            double td = Math.min(m, u.wDeal), tp = Math.min(m - td, u.wProfit), tu = m - td - tp;
            u.wDeal -= td;
            u.wProfit -= tp;
            u.wUpgrade -= tu;
            Cash k = new Cash();
            st.cashes.add(k);
            k.id = ++st.seq;
            k.u_id = u.id;
            k.c_state = 3;
            LocalDateTime t = LocalDateTime.now();
            k.c_time = k.c_ordertime = k.c_overtime = now();
            k.time_YMD = t.toLocalDate().toString();
            k.time_YM = k.time_YMD.substring(0, 7);
            k.time_M = t.getMonthValue() + "月";
            k.time_MD = k.time_YMD.substring(5);
            k.b_card = c.b_card;
            k.b_account = c.b_account;
            k.b_name = c.b_name;
            k.c_ordernum = "C" + t.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + k.id;
            k.c_money = m2(m);
            k.c_money_fee = m2(fee);
            k.c_money_actual = m2(m - fee);
            k.money_deal = m2(td);
            k.money_profit = m2(tp);
            k.money_rate = m2(tu);
            for (String s : new String[]{"提交提现申请", "平台审核通过", "银行处理中", "提现成功,资金已到账"}) {
                Step p = new Step();
                p.process = s;
                p.time = k.c_time;
                p.sate = 1;
                k.schedule.add(p);
            }
            msg(u, "提现成功", "您申请的提现￥" + k.c_money + "已到账" + c.b_account + "(尾号" + tail(c.b_card) + ")，手续费￥" + k.c_money_fee);
            return ok("").with("id", k.id).with("msg", "提现成功");
        });
        on("app/wallet/getCash", r -> ok(page(cashes(user(r), r, new int[][]{{0, 1}, {3}, {2, 4}}), r.i("page"))));
        on("app/wallet/getCashUserId", r -> ok(cash(user(r), r.i("cashId"))));
        on("app/cashaccount/getCash", r -> {
            List<J> rows = new ArrayList<>();
            for (Cash k : cashes(user(r), r, new int[][]{{0, 1, 2, 4}, {3}}))
                rows.add(new J().with("id", k.id).with("b_account", k.b_account).with("b_card", k.b_card).with("c_money", k.c_money)
                        .with("c_time", k.time_YMD).with("c_state", k.c_state == 3 ? "1" : "0"));
            return ok(page(rows, r.i("page")));
        });
        on("app/cashaccount/goCashDetails", r -> {
            Cash k = cash(user(r), r.i("c_id"));
            return ok(new J().with("id", k.id).with("b_name", k.b_name).with("b_account", k.b_account).with("b_card", k.b_card).with("c_ordernum", k.c_ordernum)
                    .with("c_money", k.c_money).with("money_deal", k.money_deal).with("money_profit", k.money_profit).with("money_rate", k.money_rate)
                    .with("c_state", k.c_state == 3 ? "1" : "0").with("c_time", k.c_time).with("schedule", k.schedule));
        });

        // ---------- 店铺 ----------
        on("app/shop/doCreateOrViewShop", r -> {
            User u = user(r);
            if (r.i("shopId") != 0) {
                Shop s = first(st.shops, x -> x.id == r.i("shopId") && x.u_id == u.id);
                if (s == null) throw no("店铺不存在");
                return ok(s);
            }
            if (u.shopId != 0) throw no("您已创建过店铺");
            Shop s = new Shop();
            s.shopName = r.p("name").trim();
            s.shopAddress = r.p("address").trim();
            s.shopPhone = r.p("phone").trim();
            if (s.shopName.isEmpty() || s.shopAddress.isEmpty() || s.shopPhone.isEmpty()) throw no("请填写完整的店铺信息");
            String t = saveImg(r.p("titlePhoto")), in = saveImg(r.p("indoorPhoto"));
            if (t.isEmpty() || in.isEmpty()) throw no("请上传店铺照片");
            s.shopTitlePhoto = base + "upload/" + t;
            s.shopIndoorPhoto = base + "upload/" + in;
            s.id = u.shopId = ++st.seq;
            s.u_id = u.id;
            s.createDt = s.updateDt = now();
            st.shops.add(s);
            return ok(s).with("msg", "店铺创建成功");
        });

        // ---------- 费率 ----------
        on("app/paymentRate/getRateUser", r -> {
            User u = user(r);
            List<J> l = new ArrayList<>();
            for (int t = 1; t <= 3; t++) // 应用只认 1 支付宝、2 微信、3 银联快捷
                l.add(new J().with("p_type", t).with("p_rate", rate(u, t)).with("p_state", level(u, t)));
            return ok(l);
        });
        on("app/paymentRate/getRate", r -> {
            User u = user(r);
            int t = r.i("p_type"), n = invitees(u).size();
            JsonObject next = levelOf(t, level(u, t) + 1), cur = levelOf(t, level(u, t));
            List<J> l = new ArrayList<>();
            if (next == null) return ok(l);
            double price = next.get("price").getAsDouble(), z = Math.min(n * data.get("inviteDeduct").getAsDouble(), price / 2);
            for (String type : new String[]{"0", "1"})
                l.add(new J().with("type", type).with("x_price", m2(price - z)).with("z_price", m2(z)).with("p_price", m2(price))
                        .with("p_rate", next.get("p_rate").getAsString()).with("x_number", n).with("p_number", next.get("invite").getAsInt())
                        .with("lowId", next.get("id").getAsString()).with("id", cur.get("id").getAsString()));
            return ok(l);
        });
        on("app/paymentRate/goPayRate", r -> {
            User u = user(r);
            int t = 0, n = 0;
            for (String k : data.getAsJsonObject("rateLevels").keySet())
                for (int i = 1; levelOf(parseInt(k), i) != null; i++) if (levelOf(parseInt(k), i).get("id").getAsInt() == r.i("lowId")) { t = parseInt(k); n = i; }
            JsonObject target = levelOf(t, n);
            if (target == null || n != level(u, t) + 1) throw no("费率等级不正确");
            if (invitees(u).size() < target.get("invite").getAsInt()) throw no("邀请人数未达标");
            u.level.put(t, n);
            msg(u, "费率升级成功", "您的" + PAY_NAMES[t] + "交易费率已降至" + target.get("p_rate").getAsString() + "%");
            return ok("");
        });
        on("app/upgrade/getUpgradeCode", r -> {
            User u = user(r);
            int t = r.i("p_type"), pay = r.i("payType");
            JsonObject next = levelOf(t, level(u, t) + 1);
            if (next == null) throw no("您已是最低费率");
            if (pay != 1 && pay != 2) throw no("支付方式不正确");
            double price = next.get("price").getAsDouble() - Math.min(invitees(u).size() * data.get("inviteDeduct").getAsDouble(), next.get("price").getAsDouble() / 2);
            Deal d = newDeal(u, price, pay, 2, 0);
            d.upgrade = true;
            d.upType = t;
            d.upLevel = level(u, t) + 1;
            d.user_fee = "0.00";
            d.d_money_actual = d.d_money;
            return ok(new J().with("payMoney", d.d_money).with("qrurl", qrUrl(base + "pay/" + d.d_ordernum)).with("payType", "" + pay).with("p_type", "" + t));
        });

        // ---------- 推广、收益 ----------
        on("app/paymentRate/getDistributionUserID", r -> {
            List<J> rows = new ArrayList<>();
            for (User x : invitees(user(r))) rows.add(person(x));
            return ok(page(rows, r.i("page")));
        });
        on("app/paymentRate/getDisOne", r -> ok(earnings(user(r), 1, r.i("page"))));
        on("app/paymentRate/getDisTwo", r -> ok(earnings(user(r), 2, r.i("page"))));
        on("app/paymentRate/getDisThree", r -> ok(earnings(user(r), 3, r.i("page"))));
        on("app/profit/doGetProfit", r -> {
            User u = view(user(r));
            String yesterday = LocalDate.now().minusDays(1).toString();
            List<J> levels = new ArrayList<>();
            for (int L = 1; L <= 3; L++) {
                final int lv = L;
                levels.add(new J().with("u_id_duDta", L).with("num", downline(u, L).size())
                        .with("price", m2(st.profits.stream().filter(p -> p.earner == u.id && p.level == lv).mapToDouble(p -> p.amount).sum())));
            }
            return ok(new J().with("canCashPrice", m2(u.wProfit + u.wUpgrade)).with("historyPrice", m2(u.allProfit))
                    .with("yesterdayPrice", m2(st.profits.stream().filter(p -> p.earner == u.id && p.day.equals(yesterday)).mapToDouble(p -> p.amount).sum()))
                    .with("unterests_users", "" + filter(invitees(u), x -> top(x) > 1).size())
                    .with("upgradePrice", m2(st.ups.stream().filter(p -> p.earner == u.id).mapToDouble(p -> p.profit).sum()))
                    .with("u_rank", u.u_rank).with("profitPrice", levels));
        });
        on("app/profit/getProfitUser", r -> {
            boolean more = !r.q.containsKey("x_u_id"); // 翻页时客户端只带下线的 u_id
            int me = r.i("u_id"), x = more ? me : r.i("x_u_id");
            String from = day(r.p("startTime")), to = day(r.p("endTime")), times = day(r.p("times"));
            List<Integer> types = r.ints("u_pay");
            Map<String, Map<Integer, Double>> days = new TreeMap<>(Collections.reverseOrder());
            double total = 0;
            for (Profit p : st.profits)
                if (p.payer == x && (more || p.earner == me) && (from.isEmpty() || p.day.compareTo(from) >= 0) && (to.isEmpty() || p.day.compareTo(to) <= 0)
                        && (types.isEmpty() || types.contains(p.type))) {
                    total += p.amount;
                    if (times.isEmpty() || (more ? p.day.compareTo(times) < 0 : p.day.compareTo(times) <= 0)) {
                        if (!days.containsKey(p.day)) days.put(p.day, new TreeMap<Integer, Double>());
                        Double v = days.get(p.day).get(p.type);
                        days.get(p.day).put(p.type, (v == null ? 0 : v) + p.amount);
                    }
                }
            List<J> groups = new ArrayList<>();
            for (Map.Entry<String, Map<Integer, Double>> e : days.entrySet()) {
                List<J> items = new ArrayList<>();
                double s = 0;
                for (Map.Entry<Integer, Double> t : e.getValue().entrySet()) {
                    items.add(new J().with("u_pay", t.getKey()).with("countPrice", t.getValue()).with("p_date", e.getKey()));
                    s += t.getValue();
                }
                groups.add(new J().with("p_date", e.getKey()).with("countPrice", s).with("dataList", items));
            }
            return ok(page(groups, 1).with("money", m2(total)));
        });
        on("app/upgrade/doGetUnterestsUsersList", r -> {
            List<J> rows = new ArrayList<>();
            for (User x : invitees(user(r)))
                if (top(x) > 1 && x.regTime.compareTo(stamp(r.p("pageTime"))) <= 0) rows.add(person(x).with("content", "已升级为" + rankName(x)));
            return paged(rows, r);
        });
        on("app/upgrade/doGetUpgradeRecordList", r -> {
            User u = user(r);
            List<J> rows = new ArrayList<>();
            for (int i = st.ups.size() - 1; i >= 0; i--) {
                Up p = st.ups.get(i);
                User x = byId(p.payer);
                if (p.earner == u.id && p.u_time.compareTo(stamp(r.p("pageTime"))) <= 0)
                    rows.add(new J().with("u_name", display(x)).with("u_rank", view(x).u_rank).with("rankName", rankName(x)).with("profit", m2(p.profit))
                            .with("content", p.content).with("u_time", p.u_time));
            }
            return paged(rows, r);
        });

        // ---------- 付款方/浏览器页面、文件 ----------
        on("qr/*", r -> new Raw("image/png", Qr.png(r.p("t"))));
        on("img/*", r -> new Raw("image/png", Qr.plain(r.rest.startsWith("banner") ? 720 : 96, r.rest.startsWith("banner") ? 300 : 96, 120 + Math.abs(r.rest.hashCode() % 120))));
        on("upload/*", r -> {
            String b = st.images.get(r.rest);
            if (b == null) return html("文件不存在");
            return new Raw("image/jpeg", Base64.getMimeDecoder().decode(b));
        });
        on("download/*", r -> new Raw("application/vnd.android.package-archive", apk()));
        on("page/*", r -> data.getAsJsonObject("pages").has(r.rest) ? data.getAsJsonObject("pages").get(r.rest).getAsString() : html("页面不存在"));
        on("register", r -> { // 分享出去的邀请注册页
            if (!r.has("u_account"))
                return html("<form method=\"post\">手机号<input name=\"u_account\"> 密码<input name=\"u_password\" type=\"password\">"
                        + "<input type=\"hidden\" name=\"inviteID\" value=\"" + r.p("inviteID").replaceAll("[^0-9]", "") + "\"><button>注册</button></form>");
            try {
                register(r.p("u_account").trim(), r.p("u_password"), r.p("inviteID").trim());
                return html("注册成功，请下载APP登录：<a href=\"" + base + "download/wkpay.apk\">下载</a>");
            } catch (Refuse e) {
                return html(e.getMessage());
            }
        });
    }

    static final String[] PAY_NAMES = {"", "支付宝", "微信", "银联快捷", "QQ钱包"};

    // ---------- 业务 ----------
    User register(String phone, String pwd, String invite) {
        if (!phone.matches(PHONE)) throw no("请输入合法的手机号码");
        if (byAccount(phone) != null) throw no("该帐号已经存在");
        if (pwd.isEmpty()) throw no("密码不能为空");
        User sup = byAccount(invite);
        if (sup == null && !invite.equals(data.get("rootInvite").getAsString())) throw no("邀请码不存在");
        User u = new User();
        u.id = ++st.seq;
        u.u_account = u.u_phone = phone;
        u.pwd = pwd;
        u.u_superior = sup == null ? 0 : sup.id;
        u.regTime = now();
        st.users.add(u);
        if (sup != null) msg(sup, "新用户加入", "您邀请的用户" + phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "已注册");
        return u;
    }

    J setPay(User u, String pwd) {
        if (!pwd.matches("\\d{6}")) throw no("支付密码须为6位数字");
        u.payPwd = pwd;
        u.u_pay = Base64.getEncoder().encodeToString(pwd.getBytes(StandardCharsets.UTF_8));
        u.payGrant = 0;
        return ok("");
    }

    /** 认证审核: 资料齐全且格式正确即通过, 否则驳回并给出原因 */
    void review(User u) {
        Auth a = u.auth;
        List<String> why = new ArrayList<>();
        boolean merchant = "2".equals(a.u_type);
        if (a.b_name.isEmpty()) why.add("真实姓名为空");
        if (!a.b_cardnum.matches("\\d{17}[\\dXx]")) why.add("身份证号码须为18位");
        if (filter(a.u_qualifications, i -> st.images.containsKey(i.img)).size() < (merchant ? 4 : 3)) why.add(merchant ? "证件或营业执照照片不完整" : "身份证照片不完整");
        if (!a.b_card.matches("\\d{16,19}")) why.add("银行卡号须为16-19位数字");
        if (!a.b_phone.matches(PHONE)) why.add("银行预留手机号不正确");
        if (a.u_merchant.isEmpty()) why.add("商户名称为空");
        if (merchant && (a.u_merchant_number.isEmpty() || a.busAddress.isEmpty())) why.add("营业执照号或营业地址为空");
        a.examine = String.join("；", why);
        a.u_authentication = why.isEmpty() ? (merchant ? 4 : 3) : 2;
        if (!why.isEmpty()) {
            msg(u, "认证审核未通过", "原因：" + a.examine + "。请重新提交认证资料");
            return;
        }
        u.u_name = a.b_name;
        u.u_card = a.b_cardnum;
        u.u_type = a.u_type;
        u.u_merchant = a.u_merchant;
        if (first(st.cards, c -> c.u_id == u.id && c.b_card.equals(a.b_card)) == null) {
            Card c = new Card();
            c.b_name = a.b_name;
            c.b_card = a.b_card;
            c.b_phone = a.b_phone;
            c.b_account = a.b_account;
            c.b_fullname = a.b_fullname;
            c.accountAddress = a.accountAddress;
            addCard(u, c, first(list("banks"), b -> b.get("sid").getAsInt() == a.b_accountId));
        }
        msg(u, "认证审核通过", "恭喜，您的" + (merchant ? "商户" : "实名") + "认证已通过审核，现在可以开始收款了");
    }

    void addCard(User u, Card c, JsonObject bank) {
        c.id = ++st.seq;
        c.u_id = u.id;
        c.b_type = first(st.cards, x -> x.u_id == u.id) == null ? 1 : 0;
        c.bnameshort = bank == null ? "" : bank.get("short").getAsString();
        c.img = base + "img/bank" + (bank == null ? 0 : bank.get("sid").getAsInt()) + ".png";
        st.cards.add(c);
    }

    JsonObject channel(User u, int cpId, int type, double money) {
        JsonObject ch = first(list("channels"), c -> c.get("cpId").getAsInt() == cpId && c.get("pmId").getAsInt() == type);
        if (ch == null) throw no("请返回选择支付渠道");
        double min = ch.get("minMoney").getAsDouble(), max = ch.get("limitMoney").getAsDouble();
        if (money < min || money > max) throw no("单笔收款金额须在" + (int) min + "-" + (int) max + "元之间");
        return ch;
    }

    Deal newDeal(User u, double money, int type, int source, double hand) {
        if (money <= 0) throw no("收款金额不正确");
        if (type < 1 || type > 4) throw no("支付方式不正确");
        Deal d = new Deal();
        d.id = ++st.seq;
        d.u_id = u.id;
        d.d_state = type;
        d.d_pay = source;
        d.d_ordernum = "D" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + d.id;
        d.d_money = m2(money);
        d.d_rate = rate(u, type);
        double fee = Math.round((money * Double.parseDouble(d.d_rate) / 100 + hand) * 100) / 100.0;
        d.user_fee = m2(fee);
        d.d_money_actual = m2(money - fee);
        d.d_time_one = now();
        d.created = System.currentTimeMillis();
        st.deals.add(d);
        return d;
    }

    /** 订单付款: 收款记账(扣费率)并分润, 或升级费率 */
    void pay(Deal d) {
        User u = byId(d.u_id);
        LocalDateTime t = LocalDateTime.now();
        d.d_type = 1;
        d.d_time_one = d.d_time_two = now();
        d.deal_day = t.toLocalDate().toString();
        d.deal_time = t.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        d.d_day = Integer.parseInt(d.deal_day.replace("-", ""));
        double money = Double.parseDouble(d.d_money);
        User s = byId(u.u_superior);
        if (d.upgrade) {
            u.level.put(d.upType, d.upLevel);
            msg(u, "费率升级成功", "您的" + PAY_NAMES[d.upType] + "交易费率已降至" + rate(u, d.upType) + "%");
            if (s == null) return;
            Up p = new Up();
            p.earner = s.id;
            p.payer = u.id;
            p.profit = money * data.get("upgradeShare").getAsDouble();
            p.u_time = now();
            p.content = display(u) + "升级" + PAY_NAMES[d.upType] + "费率至" + rate(u, d.upType) + "%";
            st.ups.add(p);
            s.wUpgrade += p.profit;
            return;
        }
        u.wDeal += Double.parseDouble(d.d_money_actual);
        u.deal_money += money;
        msg(u, "收款成功", "您通过" + PAY_NAMES[d.d_state] + "收款￥" + d.d_money + "，到账￥" + d.d_money_actual + "，订单号" + d.d_ordernum);
        for (int L = 1; L <= 3 && s != null; L++, s = byId(s.u_superior)) {
            Profit p = new Profit();
            p.earner = s.id;
            p.payer = u.id;
            p.level = L;
            p.type = d.d_state;
            p.day = d.deal_day;
            p.amount = money * Double.parseDouble(share(L, d.d_state)) / 100;
            st.profits.add(p);
            s.wProfit += p.amount;
        }
    }

    /** 桌牌码、收款贴纸: 付款方打开后输入金额付款 */
    Object deskPay(User u, Req r) {
        if (u == null || u.auth.u_authentication < 3) return html("该收款码尚未开通收款");
        if (!r.has("money"))
            return html("向" + merchant(u) + "付款<form method=\"get\">金额<input name=\"money\"><select name=\"type\"><option value=\"2\">微信</option>"
                    + "<option value=\"1\">支付宝</option><option value=\"4\">QQ钱包</option></select>" + (r.has("code") ? "<input type=\"hidden\" name=\"code\" value=\"" + r.p("code").replaceAll("\\W", "") + "\">" : "")
                    + "<button>付款</button></form>");
        try {
            Deal d = newDeal(u, r.d("money"), r.has("type") ? r.i("type") : 2, 3, 0);
            pay(d);
            return html("支付成功：已向" + merchant(u) + "付款￥" + d.d_money + "，订单号" + d.d_ordernum);
        } catch (Refuse e) {
            return html(e.getMessage());
        }
    }

    J earnings(User me, int L, int page) {
        List<J> rows = new ArrayList<>();
        JsonObject sh = data.getAsJsonArray("profitShare").get(L - 1).getAsJsonObject();
        for (User x : downline(me, L)) {
            User sj = byId(x.u_superior), sjj = sj == null ? null : byId(sj.u_superior);
            J row = new J().with("id", x.id).with("u_id", x.id).with("u_name", display(x)).with("u_rank", view(x).u_rank)
                    .with("countPrice", m2(st.profits.stream().filter(p -> p.earner == me.id && p.payer == x.id).mapToDouble(p -> p.amount).sum()))
                    .with("alipay", sh.get("alipay").getAsString()).with("wechat", sh.get("wechat").getAsString()).with("bank", sh.get("bank").getAsString())
                    .with("countPeople", invitees(x).size());
            if (L > 1) row.with("sj_id", sj.id).with("sj_name", display(sj)).with("sj_rank", view(sj).u_rank);
            if (L > 2) row.with("sjj_id", sjj.id).with("sjj_name", display(sjj)).with("sjj_rank", view(sjj).u_rank);
            rows.add(row);
        }
        return page(rows, page);
    }

    List<Cash> cashes(User u, Req r, int[][] stateCodes) {
        String from = day(r.p("startTime")), to = day(r.p("endTime"));
        List<Integer> want = new ArrayList<>();
        for (int c : r.ints("c_state")) if (c < stateCodes.length) for (int s : stateCodes[c]) want.add(s);
        List<Cash> l = filter(st.cashes, k -> k.u_id == u.id && (from.isEmpty() || k.time_YMD.compareTo(from) >= 0) && (to.isEmpty() || k.time_YMD.compareTo(to) <= 0)
                && (want.isEmpty() || want.contains(k.c_state)));
        Collections.reverse(l);
        return l;
    }

    Cash cash(User u, int id) {
        Cash k = first(st.cashes, x -> x.u_id == u.id && x.id == id);
        if (k == null) throw no("提现记录不存在");
        return k;
    }

    List<Deal> bills(User u, Predicate<Deal> p) {
        List<Deal> l = filter(st.deals, d -> d.u_id == u.id && !d.upgrade && d.d_type != 0 && p.test(d));
        Collections.reverse(l);
        return l;
    }

    static J totals(J page, List<Deal> l) {
        List<Deal> in = filter(l, d -> d.d_type == 1), re = filter(l, d -> d.d_type == 4);
        return page.with("dayReceivables", m2(sum(in, false))).with("receivablesNum", "" + in.size())
                .with("daymoneyRefund", m2(sum(re, false))).with("refundNum", "" + re.size());
    }

    static double sum(List<Deal> l, boolean actual) {
        double s = 0;
        for (Deal d : l) s += Double.parseDouble(actual ? d.d_money_actual : d.d_money);
        return s;
    }

    /** 分页: Data{pageSize,countPages,pageData} */
    static J page(List<?> all, int page) {
        int p = Math.max(page, 1);
        return new J().with("pageSize", PAGE).with("countPages", (all.size() + PAGE - 1) / PAGE)
                .with("pageData", new ArrayList<>(all.subList(Math.min((p - 1) * PAGE, all.size()), Math.min(p * PAGE, all.size()))));
    }

    /** 分页: BaseResult<List> + totalPage (pageNo, pageSize) */
    J paged(List<?> all, Req r) {
        int size = Math.max(r.i("pageSize"), 1), p = Math.max(r.i("pageNo"), 1);
        return ok(new ArrayList<>(all.subList(Math.min((p - 1) * size, all.size()), Math.min(p * size, all.size())))).with("totalPage", (all.size() + size - 1) / size);
    }

    J person(User x) {
        return new J().with("u_account", x.u_account).with("u_name", x.u_name).with("u_authentication", x.auth.u_authentication)
                .with("authName", data.getAsJsonArray("authNames").get(x.auth.u_authentication).getAsString()).with("u_rank", view(x).u_rank)
                .with("rankName", rankName(x)).with("u_time", x.regTime).with("content", "").with("smemo", "");
    }

    /** 刷新用户资料中由状态推导的字段 */
    User view(User u) {
        u.u_authentication = u.auth.u_authentication;
        u.u_wallet = m2(u.wDeal + u.wProfit + u.wUpgrade);
        u.u_total = m2(u.deal_money);
        u.alipay = rate(u, 1);
        u.wechat = rate(u, 2);
        u.unionPayRate = rate(u, 3);
        u.u_num = invitees(u).size();
        u.allProfit = Math.round((st.profits.stream().filter(p -> p.earner == u.id).mapToDouble(p -> p.amount).sum()
                + st.ups.stream().filter(p -> p.earner == u.id).mapToDouble(p -> p.profit).sum()) * 100) / 100.0;
        u.u_rank = "" + top(u);
        u.leveName = rankName(u);
        return u;
    }

    int level(User u, int type) {
        Integer l = u.level.get(type);
        return l == null ? 1 : l;
    }

    int top(User u) {
        int t = u.agent ? 4 : 1;
        for (int v : u.level.values()) t = Math.max(t, v);
        return t;
    }

    String rankName(User u) {
        return data.getAsJsonArray("rankNames").get(top(u)).getAsString();
    }

    JsonObject levelOf(int type, int level) {
        JsonArray l = data.getAsJsonObject("rateLevels").getAsJsonArray("" + type);
        return l == null || level < 1 || level > l.size() ? null : l.get(level - 1).getAsJsonObject();
    }

    String rate(User u, int type) {
        JsonObject l = levelOf(type, level(u, type));
        return l == null ? "0.00" : l.get("p_rate").getAsString();
    }

    String share(int level, int type) {
        return data.getAsJsonArray("profitShare").get(level - 1).getAsJsonObject().get(type == 1 ? "alipay" : type == 3 ? "bank" : "wechat").getAsString();
    }

    List<User> invitees(User u) {
        return filter(st.users, x -> x.u_superior == u.id);
    }

    List<User> downline(User u, int level) {
        List<User> l = invitees(u);
        for (int i = 1; i < level; i++) {
            List<User> next = new ArrayList<>();
            for (User x : l) next.addAll(invitees(x));
            l = next;
        }
        return l;
    }

    void msg(User u, String title, String content) {
        Msg m = new Msg();
        m.id = ++st.seq;
        m.u_id = u.id;
        m.p_titile = title;
        m.p_content = "<p>" + content + "</p>";
        m.p_time = now();
        st.msgs.add(m);
    }

    /** 核对最近发往该手机号的短信验证码 */
    void smsCheck(String phone, String code) {
        if (!code.trim().equals(st.sms.get(phone))) throw no("验证码不正确");
    }

    String sms(String phone) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        st.sms.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** Base64 图片存储, 已上传路径原样保留 */
    Img img(int id, String f) {
        Img i = new Img();
        i.id = id;
        i.img = i.c_url = f.startsWith("uploadfile_tyf/") ? f : saveImg(f);
        return i;
    }

    String saveImg(String b64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(b64.trim().replace(' ', '+'));
            if (b.length == 0) return "";
            String path = "uploadfile_tyf/" + (++st.seq) + ".jpg";
            st.images.put(path, Base64.getEncoder().encodeToString(b));
            return path;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    byte[] apk() throws IOException {
        if (apk == null) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ZipOutputStream z = new ZipOutputStream(b);
            z.putNextEntry(new ZipEntry("assets/version.txt"));
            z.write(data.getAsJsonObject("version").get("a_num").getAsString().getBytes(StandardCharsets.UTF_8));
            z.close();
            apk = b.toByteArray();
        }
        return apk;
    }

    // ---------- 工具 ----------
    User byId(int id) {
        return first(st.users, u -> u.id == id);
    }

    User byAccount(String a) {
        return first(st.users, u -> u.u_account.equals(a));
    }

    User user(Req r) {
        User u = byId(r.i("u_id"));
        if (u == null) throw no("用户不存在");
        return u;
    }

    User authed(User u) {
        if (u == null) throw no("用户不存在");
        if (u.auth.u_authentication < 3) throw no("请先完成实名认证");
        return u;
    }

    static String display(User u) {
        return u.u_name.isEmpty() ? u.u_account : u.u_name;
    }

    static String merchant(User u) {
        return u.u_merchant.isEmpty() ? display(u) : u.u_merchant;
    }

    static <T> List<T> filter(List<T> l, Predicate<T> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    static <T> T first(List<T> l, Predicate<T> p) {
        for (T t : l) if (p.test(t)) return t;
        return null;
    }

    List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    /** 参考数据, {base} 换成本服务地址 */
    JsonArray ref(String key) {
        return new JsonParser().parse(data.get(key).toString().replace("{base}", base)).getAsJsonArray();
    }

    static JsonArray strip(Iterable<? extends JsonElement> l, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : l) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String k : keys) o.remove(k);
            out.add(o);
        }
        return out;
    }

    /** 按编号找省、市、区 (省可由市推出) */
    JsonObject[] place(int province, int city, int area) {
        JsonObject[] r = new JsonObject[3];
        for (JsonObject p : list("provinces"))
            for (JsonElement c : p.getAsJsonArray("cities")) {
                JsonObject co = c.getAsJsonObject();
                if (p.get("provinceID").getAsInt() == province) r[0] = p;
                if (co.get("cityID").getAsInt() != city) continue;
                r[0] = p;
                r[1] = co;
                for (JsonElement a : co.getAsJsonArray("areas")) if (a.getAsJsonObject().get("areaID").getAsInt() == area) r[2] = a.getAsJsonObject();
            }
        return r;
    }

    static String name(JsonObject o, String key) {
        return o == null ? "" : o.get(key).getAsString();
    }

    static boolean expiryOk(String mmyy) {
        if (!mmyy.matches("(0?[1-9]|1[0-2])[0-9]{2}")) return false;
        int m = Integer.parseInt(mmyy.substring(0, mmyy.length() - 2)), y = 2000 + Integer.parseInt(mmyy.substring(mmyy.length() - 2));
        LocalDate now = LocalDate.now();
        return y * 12 + m >= now.getYear() * 12 + now.getMonthValue();
    }

    String qrUrl(String text) throws Exception {
        return base + "qr/code.png?t=" + URLEncoder.encode(text, "UTF-8");
    }

    J ok(Object data) {
        return new J().with("flag", 1).with("msg", "成功").with("data", data);
    }

    static J fail(String msg) {
        return new J().with("flag", 0).with("msg", msg);
    }

    static Refuse no(String msg) {
        return new Refuse(msg);
    }

    static String html(String body) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>";
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String m2(double v) {
        return String.format("%.2f", v + 1e-9);
    }

    static String tail(String card) {
        return card.length() > 4 ? card.substring(card.length() - 4) : card;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** 各种日期写法(yyyy-MM-dd, yyyyMMdd, MM-dd ...) 统一成 yyyy-MM-dd, 空串表示不限 */
    static String day(String s) {
        String[] n = s.trim().split("\\D+");
        List<String> g = new ArrayList<>();
        for (String x : n) if (!x.isEmpty()) g.add(x);
        if (g.size() == 1 && g.get(0).length() >= 8) {
            String x = g.get(0);
            g = new ArrayList<>();
            Collections.addAll(g, x.substring(0, 4), x.substring(4, 6), x.substring(6, 8));
        }
        if (g.size() == 2) { // MM-dd: 取不晚于今天的那一年
            LocalDate d = LocalDate.of(LocalDate.now().getYear(), Integer.parseInt(g.get(0)), Integer.parseInt(g.get(1)));
            return (d.isAfter(LocalDate.now()) ? d.minusYears(1) : d).toString();
        }
        return g.size() < 3 ? "" : LocalDate.of(Integer.parseInt(g.get(0)), Integer.parseInt(g.get(1)), Integer.parseInt(g.get(2))).toString();
    }

    static String month(String s) {
        String digits = s.replaceAll("\\D", "");
        String[] g = s.trim().split("\\D+");
        if (g.length >= 2 && !g[0].isEmpty()) return String.format("%s-%02d", g[0], Integer.parseInt(g[1]));
        return digits.length() >= 6 ? digits.substring(0, 4) + "-" + digits.substring(4, 6) : LocalDate.now().toString().substring(0, 7);
    }

    /** pageTime yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss, 缺省为现在 */
    static String stamp(String s) {
        String d = s.replaceAll("\\D", "");
        return d.length() < 14 ? now() : d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8) + " " + d.substring(8, 10) + ":" + d.substring(10, 12) + ":" + d.substring(12, 14);
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    /** MyAES: AES/CBC/PKCS5Padding, 标准 Base64 (查询串里的 '+' 可能变成空格) */
    static String aes(String s) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec("YOUR_AES_IV_16BY".getBytes(StandardCharsets.US_ASCII)));
            return new String(c.doFinal(Base64.getDecoder().decode(s.replace(' ', '+').replaceAll("[\\r\\n]", ""))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
