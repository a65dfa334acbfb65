// Stands for the backend's account side: SMS codes, registration and logins, profile, preference, coupons, recharge orders (never paid: billing), sign-in, version, adverts and system config.
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static server.ReaderServer.*;

final class Accounts {

    private final ReaderServer s;

    Accounts(ReaderServer s) {
        this.s = s;
    }

    JsonObject handle(String path, Req r) {
        switch (path) {
            // ---- SMS codes and logins ----
            case "api/Sys/SendSmsAuthCode":
                return sendCode(r);
            case "api/PersonalCenter/MobileRegister": {
                String mob = r.s("mob");
                need(byMob(mob) == null, 2035, "该手机号已注册");
                checkCode(mob, r.s("mobKey"));
                need(r.s("pwd").length() >= 6, 400, "密码至少6位");
                User u = newUser();
                u.mob = mob;
                u.account = mob;
                u.pwd = r.s("pwd");
                u.nickName = "书友" + mob.substring(Math.max(0, mob.length() - 4));
                return session(u);
            }
            case "api/PersonalCenter/UserLogin": {
                String account = r.s("account");
                User u = s.d.users.stream().filter(x -> !account.isEmpty() && (account.equals(x.account) || account.equals(x.mob)))
                        .findFirst().orElse(null);
                need(u != null && !u.pwd.isEmpty() && u.pwd.equals(r.s("pwd")), 1001, "账号或密码错误");
                return session(u);
            }
            case "api/PersonalCenter/MobileLogin": {
                User u = byMob(r.s("mob"));
                need(u != null, 404, "该手机号未注册");
                checkCode(r.s("mob"), r.s("mobKey"));
                return session(u);
            }
            case "api/PersonalCenter/Guest": {
                String device = r.s("device_id");
                User u = s.d.users.stream().filter(x -> !device.isEmpty() && device.equals(x.device)).findFirst().orElse(null);
                if (u == null) {
                    u = newUser();
                    u.device = device;
                    u.account = "guest" + u.uid;
                    u.nickName = "游客" + u.uid;
                }
                return session(u);
            }
            case "api/PersonalCenter/OAuthLogin": {
                need(!r.s("open_id").isEmpty(), 400, "授权失败");
                User u = byOpenId(r.s("oType"), r.s("open_id"));
                if (u == null) {
                    u = newUser();
                    u.oauth.put(r.s("oType"), r.s("open_id"));
                    u.nickName = r.s("nickname").isEmpty() ? "书友" + u.uid : r.s("nickname");
                    u.avatar = r.s("Avatar");
                    u.gender = r.i("Gender", 0);
                }
                return session(u);
            }
            case "api/PersonalCenter/OAuthBind": {
                User u = s.me(r);
                need(!r.s("open_id").isEmpty(), 400, "授权失败");
                User other = byOpenId(r.s("oType"), r.s("open_id"));
                need(other == null || other == u, 2036, "该账号已绑定其他用户");
                u.oauth.put(r.s("oType"), r.s("open_id"));
                return info(u, r);
            }
            case "api/PersonalCenter/OAuthCheck": {
                User u = s.me(r);
                JsonObject answer = info(u, r);
                answer.getAsJsonObject("data").add("binds", tree(new ArrayList<>(u.oauth.keySet())));
                return answer;
            }
            case "api/PersonalCenter/SetAccountAndPass": {
                User u = s.me(r);
                String account = r.s("account");
                need(account.matches("[A-Za-z][A-Za-z0-9_]{3,15}") && !account.contains("guest"), 400, "账号为4到16位字母、数字或下划线，以字母开头");
                need(s.d.users.stream().noneMatch(x -> x != u && account.equals(x.account)), 2037, "该账号已存在");
                need(r.s("pwd").length() >= 6, 400, "密码至少6位");
                u.account = account;
                u.pwd = r.s("pwd");
                return info(u, r);
            }
            case "api/PersonalCenter/EditUser": {
                User u = s.me(r);
                if (!r.s("nickname").isEmpty()) {
                    u.nickName = r.s("nickname");
                }
                u.gender = r.i("gender", u.gender);
                return info(u, r);
            }
            case "services/appService.aspx": {
                User u = s.me(r);
                need(r.file != null && r.file.length > 0, 400, "请选择图片");
                s.avatars.put(u.uid, r.file);
                u.avatar = r.base + "avatar/" + u.uid + ".jpg?v=" + System.currentTimeMillis();
                return info(u, r);
            }
            case "api/PersonalCenter/Info":
            case "api/PersonalCenter/UserStatus":
                return info(s.me(r), r);
            case "api/PersonalCenter/ModifyPwd": {
                User u = s.me(r);
                need(u.pwd.equals(r.s("oldPwd")), 1001, "原密码错误");
                need(r.s("newPwd").length() >= 6, 400, "密码至少6位");
                u.pwd = r.s("newPwd");
                return ok(null);
            }
            case "api/PersonalCenter/RetrievePwd": {
                User u = byMob(r.s("mob"));
                need(u != null, 404, "该手机号未注册");
                checkCode(u.mob, r.s("mobKey"));
                need(r.s("pwd").length() >= 6, 400, "密码至少6位");
                u.pwd = r.s("pwd");
                return ok(null);
            }
            case "api/PersonalCenter/BindMobile": {
                User u = s.me(r);
                need(byMob(r.s("mob")) == null, 2035, "该手机号已被绑定");
                checkCode(r.s("mob"), r.s("mobKey"));
                u.mob = r.s("mob");
                return ok(null);
            }
            case "api/PersonalCenter/UserReceive": {
                User u = s.me(r);
                need(!u.firstGift, 400, "新手礼包已领取");
                u.firstGift = true;
                grant(u, s.d.firstLoginGift, "新手礼包");
                return ok(o("extcredits2", s.d.firstLoginGift));
            }
            case "api/v2/PersonalCenter/SetPreference": {
                User u = s.me(r);
                need(r.s("value").equals("male") || r.s("value").equals("female"), 400, "偏好只能是male或female");
                u.preference = r.s("value");
                return ok(null);
            }
            case "api/v2/PersonalCenter/LoginTip":
                return ok(o("content", s.d.loginTip));
            // ---- coupons and tickets ----
            case "api/PersonalCenter/GetUserBookCouponsInfo": {
                User u = s.me(r);
                return ok(o("extcredits2", u.extcredits2, "ticketCount", u.ticketCount, "todayRecomm", u.recommLeft()));
            }
            case "api/PersonalCenter/GetBookCoupons": {
                User u = s.me(r);
                List<JsonObject> rows = new ArrayList<>();
                for (int i = u.coupons.size() - 1; i >= 0; i--) {
                    Entry c = u.coupons.get(i);
                    rows.add(o("title", c.bookTitle, "amount", c.amount, "addTime", c.addTime));
                }
                return ok(page(rows, r));
            }
            case "api/Pay/LogPay":
                return ok(page(Books.records(s.me(r), null, r.i("type", 0)), r));
            // ---- recharge: orders are created and stay unpaid ----
            case "api/Pay/MoneyList": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject item : s.d.moneyList) {
                    JsonObject copy = item.deepCopy();
                    copy.addProperty("isChecked", item.has("isRecommend") && item.get("isRecommend").getAsBoolean());
                    copy.addProperty("isFirstPay", true);
                    items.add(copy);
                }
                return ok(items);
            }
            case "api/android/pay/init":
                return ok(s.d.payments);
            case "api/Pay/Confirm": {
                User u = s.me(r);
                need(s.d.moneyList.stream().anyMatch(m -> m.get("value").getAsString().equals(r.s("value"))), 400, "充值金额无效");
                need(s.d.payments.stream().anyMatch(p -> p.get("payType").getAsString().equals(r.s("payType"))), 400, "支付方式无效");
                Order order = new Order();
                order.orderNo = "R" + now().replaceAll("\\D", "") + (s.orders.size() + 1);
                order.uid = u.uid;
                order.payType = r.s("payType");
                order.money = r.s("value");
                s.orders.add(order);
                // payType 3 is the aggregated pay channel (ipaynowConfirm); the others answer payConfirm.
                return ok("3".equals(order.payType)
                        ? o("orderNo", order.orderNo, "money", order.money, "payType", order.payType, "mhtOrderNo", order.orderNo)
                        : o("orderNo", order.orderNo, "money", order.money, "payType", order.payType,
                        "orderInfo", "orderNo=" + order.orderNo + "&money=" + order.money));
            }
            case "api/Pay/NoticeOfPay": {
                User u = s.me(r);
                need(s.orders.stream().anyMatch(x -> x.uid.equals(u.uid) && x.orderNo.equals(r.s("orderNo"))), 404, "订单不存在");
                return fail(4001, "订单未支付");
            }
            // ---- system ----
            case "api/Sys/CheckAppVersion": {
                JsonObject v = s.d.version;
                String current = r.s("app_version");
                return ok(o("description", v.get("description"), "isForceUpdate", older(current, v.get("minVersion").getAsString()),
                        "isNeedUpdate", older(current, v.get("version").getAsString()), "noticeInterval", v.get("noticeInterval"),
                        "downloadLink", link(r, v.get("downloadLink").getAsString())), "version", v.get("version"));
            }
            case "api/Sys/GetAdvertConfig":
                return ok(s.d.adverts.stream().filter(a -> a.place.equals(r.s("type")) && a.pos.equals(r.s("pos")))
                        .map(a -> a.advert).findFirst().orElse(null));
            case "api/v2/Sys/Init":
                return ok(s.d.sys);
            case "api/incentiveVideo/open": {
                User u = s.me(r);
                if (!today().equals(u.videoDay)) {
                    u.videoDay = today();
                    u.videos = 0;
                }
                need(u.videos < s.d.freelyTimesPerDay, 400, "今日免费次数已用完");
                u.videos++;
                u.remainFreelyTimes++;
                return ok(o("remainFreelyTimes", u.remainFreelyTimes));
            }
            // ---- sign-in ----
            case "api/task/getSigninInfo": {
                User u = s.me(r);
                LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
                List<JsonObject> week = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    String day = monday.plusDays(i).toString();
                    week.add(o("status", u.signDays.contains(day) ? 1 : 0, "is_today", day.equals(today()) ? 1 : 0));
                }
                return ok(o("day_count", streak(u), "punch_card_list", week));
            }
            case "Sign/list2":
            case "Sign/getToday":
                return ok(signInfo(s.me(r)));
            case "Sign/doSign2": {
                User u = s.me(r);
                need(!u.signDays.contains(today()), 400, "今天已签到");
                int reward = s.d.signRewards[streak(u) % s.d.signRewards.length];
                u.signDays.add(today());
                grant(u, reward, "签到");
                return ok(signInfo(u));
            }
            default:
                return null;
        }
    }

    // ---- users ----

    private User byMob(String mob) {
        return s.d.users.stream().filter(u -> !mob.isEmpty() && mob.equals(u.mob)).findFirst().orElse(null);
    }

    private User byOpenId(String type, String openId) {
        return s.d.users.stream().filter(u -> openId.equals(u.oauth.get(type))).findFirst().orElse(null);
    }

    private User newUser() {
        User u = new User();
        u.uid = String.valueOf(s.d.users.stream().mapToInt(x -> Integer.parseInt(x.uid)).max().orElse(10000) + 1);
        s.d.users.add(u);
        return u;
    }

    private JsonObject session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.uid);
        return ok(user(u), "token", token);
    }

    private JsonObject info(User u, Req r) {
        return ok(user(u), "token", r.s("token"));
    }

    /** UserInfo; isGender is true for a woman (gender 1). */
    private JsonObject user(User u) {
        return o("isGender", u.gender == 1, "nickName", u.nickName, "uid", u.uid, "avatar", u.avatar, "account", u.account,
                "mob", u.mob, "isHasBindMob", !u.mob.isEmpty(), "encryptFlag", u.encryptFlag,
                "integration", String.valueOf(u.integration),
                "data", o("vipMoney", String.valueOf(u.vipMoney), "extcredits2", String.valueOf(u.extcredits2),
                        "ticketCount", String.valueOf(u.ticketCount), "todayRecomm", String.valueOf(u.recommLeft()),
                        "remainFreelyTimes", u.remainFreelyTimes, "isShowFreelyButton", u.remainFreelyTimes > 0),
                "activityInfo", s.d.activity);
    }

    private static void grant(User u, int coupons, String why) {
        u.extcredits2 += coupons;
        u.coupons.add(new Entry("书券", why, "", coupons));
    }

    /**
     * pType: 1 register (the number must be new, else code 2035), 2 code login and 3 password
     * retrieval (the number must be registered), 4 bind phone (the number must be unbound, else
     * 2035). The code is written to the log, since no phone exists.
     */
    private JsonObject sendCode(Req r) {
        String mob = r.s("mob");
        need(mob.matches("1\\d{10}"), 400, "请输入正确的手机号");
        String type = r.s("pType");
        User owner = byMob(mob);
        need(!("1".equals(type) || "4".equals(type)) || owner == null, 2035, "该手机号已注册");
        need(!("2".equals(type) || "3".equals(type)) || owner != null, 404, "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.smsCodes.put(mob, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
        s.lastCodes.put(mob, code);
        System.out.println("ReaderServer SMS to " + mob + ": verification code " + code);
        return ok(null);
    }

    /** A code is good once, for ten minutes. */
    private void checkCode(String mob, String code) {
        String[] issued = s.smsCodes.get(mob);
        need(issued != null && issued[0].equals(code) && Long.parseLong(issued[1]) > System.currentTimeMillis(), 1002, "验证码错误或已过期");
        s.smsCodes.remove(mob);
    }

    /**
     * "1.0" is older than "1.0.1" and "1.1"; a version the app does not send counts as current.
     */
    private static boolean older(String version, String than) {
        if (version.isEmpty()) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    // ---- sign-in ----

    /** Days signed in a row, up to today (or yesterday when today is not signed yet). */
    private static int streak(User u) {
        LocalDate day = LocalDate.now();
        if (!u.signDays.contains(day.toString())) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (u.signDays.contains(day.toString())) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /**
     * SignInfo: the seven days of the current cycle, the reward of each, and the totals.
     */
    private JsonObject signInfo(User u) {
        int[] rewards = s.d.signRewards;
        boolean signed = u.signDays.contains(today());
        int streak = streak(u);
        int position = signed ? (streak - 1) % rewards.length : streak % rewards.length;
        LocalDate start = LocalDate.now().minusDays(position);
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < rewards.length; i++) {
            LocalDate day = start.plusDays(i);
            list.add(o("number", String.valueOf(i + 1), "date", day.toString(), "haveSign", u.signDays.contains(day.toString()),
                    "haveMoney", String.valueOf(rewards[i])));
        }
        List<Entry> signs = u.coupons.stream().filter(c -> "签到".equals(c.bookTitle)).collect(Collectors.toList());
        return o("todayMoney", String.valueOf(rewards[position]), "continueDays", String.valueOf(streak),
                "moneyTotal", String.valueOf(signs.stream().mapToInt(c -> c.amount).sum()),
                "signTotal", String.valueOf(u.signDays.size()), "todayIsSign", signed,
                "todatyGetMoney", String.valueOf(signed ? rewards[position] : 0), "list", list);
    }
}
