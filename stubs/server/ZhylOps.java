/*
 * Stand-in for the app's backend (the real zhyl_web SOAP service can't be had). This file does the
 * backend's work for every web-service operation of the app, from the stand-in's own
 * state (ZhylState): accounts, codes, devices, bindings, owners, alarms, notices, feedback and reports.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.ZhylState.Alarm;
import stubs.server.ZhylState.Binding;
import stubs.server.ZhylState.Captcha;
import stubs.server.ZhylState.City;
import stubs.server.ZhylState.Contact;
import stubs.server.ZhylState.Device;
import stubs.server.ZhylState.FeedbackMsg;
import stubs.server.ZhylState.Fix;
import stubs.server.ZhylState.Notice;
import stubs.server.ZhylState.Owner;
import stubs.server.ZhylState.Report;
import stubs.server.ZhylState.Sms;
import stubs.server.ZhylState.User;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Carries out the app's web-service operations against one shared ZhylState, and every reply is a
 * JSON object with a stateCode. The constructor fills a table keyed by lower-cased operation name,
 * and call looks the name up case-insensitively. It runs the handler while holding the lock on the
 * state, so handlers never overlap. A refusal thrown as Fail becomes its own stateCode and
 * message; any other runtime exception becomes code "1" with a busy message. Missing request
 * fields read as "". The code "3" means the user's binding or the device is gone. Listing alarms
 * or notices marks them read.
 */
final class ZhylOps {

    static final long SMS_LIFETIME_MS = 5 * 60_000L;
    private static final String DIGITS = "0123456789";
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String NO_ACCESS = "该设备您无法操作";
    private static final String LOST_ACCESS = "您已无法继续使用该设备";

    /** A refusal: the reply carries this stateCode and message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** One request: the JSON of arg0 and the base URL (…/zhyl_web/) that the client used. */
    static final class Req {
        final JsonObject json;
        final String base;

        Req(JsonObject json, String base) {
            this.json = json;
            this.base = base;
        }

        /** The field as text; absent or null gives "". */
        String s(String key) {
            JsonElement e = json.get(key);
            if (e == null || e.isJsonNull()) {
                return "";
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        JsonArray list(String key) {
            JsonElement e = json.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }

    private final ZhylState st;
    private final Map<String, Function<Req, JsonObject>> table = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    ZhylOps(ZhylState st) {
        this.st = st;
        // accounts and codes
        on("getPictureCode", this::getPictureCode);
        on("getIdentifyingcode", this::getIdentifyingcode);
        on("userRegist", this::userRegist);
        on("userlogin", this::userlogin);
        on("anotherplacelogin", this::anotherplacelogin);
        on("logOff", this::logOff);
        on("resetPwd", this::resetPwd);
        on("getSOSPushConfig", this::getSOSPushConfig);
        on("setSOSPushConfig", this::setSOSPushConfig);
        on("queryInformation", this::queryInformation);
        on("saveInformation", this::saveInformation);
        // home screen, notices, about, feedback
        on("getDeviceListByUserId", this::getDeviceListByUserId);
        on("getCarouselImg", this::getCarouselImg);
        on("isNewInformation", this::isNewInformation);
        on("getMessageList", this::getMessageList);
        on("removeAllMessage", this::removeAllMessage);
        on("aboutUs", r -> obj("stateCode", "0", "text", st.aboutUs));
        on("feelBackSubmit", this::feelBackSubmit);
        on("getFeedBackByUserID", this::getFeedBackByUserID);
        on("getFeelBackDetailByUserID", this::getFeelBackDetailByUserID);
        // devices and bindings
        on("checkDeviceNumber", this::checkDeviceNumber);
        on("connectDeviceAndUser", this::connectDeviceAndUser);
        on("changeDeviceName", this::changeDeviceName);
        on("deleteDevice", this::deleteDevice);
        // owners (the elderly wearers)
        on("insertDeviceOwnerInfo", this::insertDeviceOwnerInfo);
        on("updateDeviceOwnerInfo", this::updateDeviceOwnerInfo);
        on("getOwnerListByUserID", this::getOwnerListByUserID);
        on("getDeviceOwnerInfo", this::getDeviceOwnerInfo);
        // watches
        on("getBaseWatchInfoByWatchId", this::getBaseWatchInfoByWatchId);
        on("getWatchInfoByWatchId", this::getWatchInfoByWatchId);
        on("getMoveSteps", r -> obj("stateCode", "0", "moveSteps", watch(r, "userId").moveSteps));
        on("getSleepTime", this::getSleepTime);
        on("getWatchNewInfoCount", this::getWatchNewInfoCount);
        on("getWatchMsgByUserId", this::getWatchMsgByUserId);
        on("delWatchMsg", this::delWatchMsg);
        on("removeWatchMsg", this::removeWatchMsg);
        on("getLostInfo", this::getLostInfo);
        on("setLostInfo", this::setLostInfo);
        on("refreshOwnerPosition", this::refreshOwnerPosition);
        on("getDeviceInfoByID", this::getDeviceInfoByID);
        on("editContactTel", this::editContactTel);
        on("getHealthReportByDeviceID", this::getHealthReportByDeviceID);
        on("getRepDetailByRepId", this::getRepDetailByRepId);
        // air purifiers
        on("getCompetenceByUserID", this::getCompetenceByUserID);
        on("powerSwitchOn", r -> airSwitch(r, true, d -> d.powerSupply = "1"));
        on("powerSwitchOff", r -> airSwitch(r, true, d -> d.powerSupply = "0"));
        on("anionSwitchOn", r -> airSwitch(r, false, d -> d.anion = "1"));
        on("anionSwitchOff", r -> airSwitch(r, false, d -> d.anion = "0"));
        on("uvLampSwitchOn", r -> airSwitch(r, false, d -> d.uvLamp = "1"));
        on("uvLampSwitchOff", r -> airSwitch(r, false, d -> d.uvLamp = "0"));
        on("lockSwitchOn", r -> airSwitch(r, false, d -> d.safetyLock = "1"));
        on("lockSwitchOff", r -> airSwitch(r, false, d -> d.safetyLock = "0"));
        on("fanSpeed", r -> airSwitch(r, false, d -> {
            d.windSpeed = oneOf(r.s("fanOperation"), "1", "2", "3");
            d.intelligentSwitch = "3";
        }));
        on("timerSetting", r -> airSwitch(r, false, d -> d.timeSitting = oneOf(r.s("timeOperation"), "0", "1", "2", "4", "8")));
        on("intelligentSleep", r -> airSwitch(r, false, d -> d.intelligentSwitch = oneOf(r.s("sleepOperation"), "1", "2", "3")));
        on("location", this::location);
    }

    private void on(String op, Function<Req, JsonObject> handler) {
        table.put(op.toLowerCase(Locale.ROOT), handler);
    }

    /** Runs one operation (name matched case-insensitively); every failure becomes stateCode + stateMsg. */
    JsonObject call(String op, JsonObject json, String base) {
        Function<Req, JsonObject> handler = table.get(op.toLowerCase(Locale.ROOT));
        if (handler == null) {
            return fail("1", "不支持的操作：" + op);
        }
        synchronized (st) {
            try {
                return handler.apply(new Req(json, base));
            } catch (Fail f) {
                return fail(f.code, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                return fail("1", "服务器繁忙，请稍后再试");
            }
        }
    }

    // ======================================================================== accounts and codes

    private JsonObject getPictureCode(Req r) {
        String code = randomText(4, CAPTCHA_CHARS);
        String token = randomText(16, "abcdefghijklmnopqrstuvwxyz0123456789");
        st.captchas.put(token, new Captcha(code));
        String url = r.base + "captcha/" + token + ".png";
        System.out.println("captcha " + url + " " + code);
        return obj("stateCode", "0", "url", url);
    }

    /** The file name of a URL without ".png" (the token of a captcha, a banner number, an avatar name). */
    static String fileStem(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
    }

    private JsonObject getIdentifyingcode(Req r) {
        String phone = r.s("cellphone").trim();
        String type = r.s("identifyingcodeType");
        Captcha captcha = st.captchas.get(fileStem(r.s("url")));
        boolean fresh = captcha != null && !captcha.used;
        if (captcha != null) {
            captcha.used = true;                                   // single use, right or wrong
        }
        if (!fresh) {
            throw new Fail("1", "图片验证码已失效，请重新获取");
        }
        String typed = ZhylMedia.decryptTwice(r.s("code"));
        if (typed == null || !typed.trim().equalsIgnoreCase(captcha.code)) {
            throw new Fail("1", "图片验证码错误");
        }
        checkPhone(phone);
        User user = st.userByPhone(phone);
        if ("0".equals(type)) {
            if (user != null) {
                throw new Fail("1", "该手机号码已注册");
            }
        } else if ("1".equals(type)) {
            if (user == null) {
                throw new Fail("1", "该手机号码尚未注册");
            }
        } else {
            throw new Fail("1", "验证码类型不正确");
        }
        String code = randomText(4, DIGITS);
        st.smsCodes.put(phone + "|" + type, new Sms(code, System.currentTimeMillis() + SMS_LIFETIME_MS));
        st.lastSms.put(phone, code);
        System.out.println("sms " + phone + " " + code);
        return ok();
    }

    /** Uses up the SMS code of (phone, type), or refuses. */
    private void useSmsCode(String phone, String type, String code) {
        String key = phone + "|" + type;
        Sms sms = st.smsCodes.get(key);
        if (sms == null) {
            throw new Fail("1", "请先获取验证码");
        }
        if (System.currentTimeMillis() > sms.expiresMs) {
            st.smsCodes.remove(key);
            throw new Fail("1", "验证码已过期，请重新获取");
        }
        if (!sms.code.equals(code.trim())) {
            throw new Fail("1", "验证码错误");
        }
        st.smsCodes.remove(key);
    }

    private JsonObject userRegist(Req r) {
        String phone = r.s("telNumber").trim();
        checkPhone(phone);
        if (st.userByPhone(phone) != null) {
            throw new Fail("1", "该手机号码已注册");
        }
        String password = r.s("password");
        checkPassword(password);
        useSmsCode(phone, "0", r.s("identifyingcode"));
        User u = new User();
        u.userId = st.newId();
        u.phone = phone;
        u.password = password;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        st.users.add(u);
        return obj("stateCode", "0", "userId", u.userId);
    }

    private JsonObject userlogin(Req r) {
        User u = st.userByPhone(r.s("userName").trim());
        if (u == null) {
            throw new Fail("1", "该账号不存在");
        }
        if (!u.password.equals(r.s("userPsw"))) {
            throw new Fail("1", "密码错误");
        }
        String hardCode = r.s("hardCode");
        boolean force = "1".equals(r.s("loadType"));
        if (!force && u.session != null && !u.session.equals(hardCode)) {
            return obj("stateCode", "0", "isAnother", "1");         // active on another phone: ask first
        }
        u.session = hardCode;
        return obj("stateCode", "0", "isAnother", "0", "userId", u.userId);
    }

    private JsonObject anotherplacelogin(Req r) {
        User u = user(r.s("userId"));
        boolean elsewhere = u.session != null && !u.session.equals(r.s("hardCode"));
        return obj("stateCode", "0", "isAnother", elsewhere ? "1" : "0");
    }

    private JsonObject logOff(Req r) {
        User u = user(r.s("userId"));
        if (r.s("hardCode").equals(u.session)) {
            u.session = null;
        }
        return ok();
    }

    private JsonObject resetPwd(Req r) {
        String phone = r.s("cellphone").trim();
        checkPhone(phone);
        User u = st.userByPhone(phone);
        if (u == null) {
            throw new Fail("1", "该手机号码尚未注册");
        }
        checkPassword(r.s("userPsw"));
        useSmsCode(phone, "1", r.s("identifyingcode"));
        u.password = r.s("userPsw");
        u.session = null;                                          // a new password ends the session
        return ok();
    }

    private JsonObject getSOSPushConfig(Req r) {
        return obj("stateCode", "0", "sosSwitch", user(r.s("userId")).sosSwitch);
    }

    private JsonObject setSOSPushConfig(Req r) {
        User u = user(r.s("userId"));
        u.sosSwitch = oneOf(r.s("sosSwitch"), "0", "1");
        return obj("stateCode", "0", "sosSwitch", u.sosSwitch);
    }

    private JsonObject queryInformation(Req r) {
        User u = user(r.s("userId"));
        return obj("stateCode", "0", "userNikeName", u.nickname, "userUrl", avatarUrl(r.base, u), "cellphone", u.phone);
    }

    static String avatarUrl(String base, User u) {
        return base + "img/avatar/" + u.userId + "_" + u.avatarVersion + ".png";
    }

    private JsonObject saveInformation(Req r) {
        User u = user(r.s("userId"));
        String nickname = r.s("userNikeName").trim();
        if (nickname.isEmpty()) {
            throw new Fail("1", "请输入姓名");
        }
        String picture = r.s("userUrl").trim();
        if (!picture.isEmpty() && !"0".equals(picture)) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(picture);
            } catch (IllegalArgumentException e) {
                throw new Fail("1", "头像图片格式不正确");
            }
            if (bytes.length == 0 || !ZhylMedia.isImage(bytes)) {
                throw new Fail("1", "头像图片格式不正确");
            }
            u.avatar = bytes;
            u.avatarVersion++;
        }
        u.nickname = nickname;
        return ok();
    }

    // ======================================================================== home, notices, feedback

    private JsonObject getDeviceListByUserId(Req r) {
        User u = user(r.s("receiverUserId"));
        JsonArray watches = new JsonArray();
        JsonArray purifiers = new JsonArray();
        for (Binding b : st.bindings) {
            Device d = b.userId.equals(u.userId) ? st.device(b.deviceId) : null;
            if (d == null) {
                continue;
            }
            String state = d.isWatch() ? d.deviceState : (d.online ? "在线" : "离线");
            (d.isWatch() ? watches : purifiers).add(obj("deviceId", d.deviceId, "deviceSupplier", d.supplier,
                    "deviceModel", d.model, "deviceBackUpName", b.alias, "permissions", b.permissions,
                    "deviceState", state, "newMessageCount", String.valueOf(unread(b, d))));
        }
        JsonArray groups = new JsonArray();
        groups.add(group("1", "智能手表", "watch", watches));
        groups.add(group("2", "空气养护仪", "air purifier", purifiers));
        JsonObject reply = obj("stateCode", "0");
        reply.add("deviceTypeList", groups);
        return reply;
    }

    private static JsonObject group(String type, String name, String englishName, JsonArray devices) {
        JsonObject g = obj("deviceType", type, "deviceTypeName", name, "deviceTypeEName", englishName);
        g.add("deviceList", devices);
        return g;
    }

    private JsonObject getCarouselImg(Req r) {
        JsonArray images = new JsonArray();
        for (int i = 1; i <= st.carousel.size(); i++) {
            images.add(obj("imgUrl", r.base + "img/carousel/" + i + ".png"));
        }
        JsonObject reply = obj("stateCode", "0");
        reply.add("imgList", images);
        return reply;
    }

    private JsonObject isNewInformation(Req r) {
        boolean unread = user(r.s("receiverUserId")).notices.stream().anyMatch(n -> !n.read);
        return obj("stateCode", "0", "isNew", unread ? "1" : "0");
    }

    private JsonObject getMessageList(Req r) {
        User u = user(r.s("receiverUserId"));
        List<Notice> notices = new ArrayList<>(u.notices);
        notices.sort(Comparator.comparing((Notice n) -> n.createTimer).reversed());
        JsonArray list = new JsonArray();
        for (Notice n : notices) {
            list.add(obj("noticeId", n.noticeId, "noticeType", n.noticeType, "noticeTitle", n.noticeTitle,
                    "noticeText", n.noticeText, "createTimer", n.createTimer));
            n.read = true;
        }
        JsonObject reply = obj("stateCode", "0");
        reply.add("massageList", list);
        return reply;
    }

    private JsonObject removeAllMessage(Req r) {
        user(r.s("receiverUserId")).notices.clear();
        return ok();
    }

    private JsonObject feelBackSubmit(Req r) {
        User u = user(r.s("userId"));
        String text = r.s("feedbackText").trim();
        if (text.isEmpty()) {
            throw new Fail("1", "请输入反馈意见");
        }
        FeedbackMsg f = new FeedbackMsg();
        f.feedbackId = st.newId();
        f.createTimer = ZhylState.now(ZhylState.MINUTE);
        f.feedbackText = text;
        u.feedback.add(f);
        return obj("stateCode", "0", "feedbackId", f.feedbackId);
    }

    private JsonObject getFeedBackByUserID(Req r) {
        List<FeedbackMsg> threads = new ArrayList<>(user(r.s("userId")).feedback);
        threads.sort(Comparator.comparing((FeedbackMsg f) -> f.createTimer).reversed());
        JsonArray list = new JsonArray();
        for (FeedbackMsg f : threads) {
            list.add(obj("feedbackId", f.feedbackId, "createTimer", f.createTimer, "feedbackText", f.feedbackText));
        }
        JsonObject reply = obj("stateCode", "0");
        reply.add("feedBackList", list);
        return reply;
    }

    /** The thread in order: the user's text (flag "0"), then the replies, each naming the one before. */
    private JsonObject getFeelBackDetailByUserID(Req r) {
        FeedbackMsg thread = null;
        for (FeedbackMsg f : user(r.s("userId")).feedback) {
            if (f.feedbackId.equals(r.s("feedbackId"))) {
                thread = f;
            }
        }
        if (thread == null) {
            throw new Fail("1", "该反馈不存在");
        }
        JsonArray list = new JsonArray();
        list.add(obj("feedbackId", thread.feedbackId, "previousfeedbackId", "", "feedbackText", thread.feedbackText,
                "createTimer", thread.createTimer, "feedbackflag", "0"));
        String previous = thread.feedbackId;
        for (FeedbackMsg m : thread.replies) {
            list.add(obj("feedbackId", m.feedbackId, "previousfeedbackId", previous, "feedbackText", m.feedbackText,
                    "createTimer", m.createTimer, "feedbackflag", m.feedbackflag));
            previous = m.feedbackId;
        }
        JsonObject reply = obj("stateCode", "0");
        reply.add("fellbackList", list);
        return reply;
    }

    // ======================================================================== devices and bindings

    private JsonObject checkDeviceNumber(Req r) {
        User u = user(r.s("userId"));
        Device d = st.deviceBySerial(r.s("serialNumber").trim());
        if (d == null) {
            throw new Fail("1", "序列号不存在，请确认后重新输入");
        }
        if (st.binding(u.userId, d.deviceId) != null) {
            throw new Fail("1", "您已经添加过该设备");
        }
        return obj("stateCode", "0", "deviceId", d.deviceId, "deviceType", d.deviceType, "pensionType", d.pensionType);
    }

    /**
     * Binds the device to the user. Permission "0" (may operate) for purifiers and for the first binder of a
     * personal watch; "1" (view only) for guardians of institution/community watches and later binders.
     */
    private JsonObject connectDeviceAndUser(Req r) {
        User u = user(r.s("userId"));
        Device d = st.device(r.s("deviceId"));
        if (d == null) {
            throw new Fail("1", "设备不存在");
        }
        if (st.binding(u.userId, d.deviceId) != null) {
            throw new Fail("1", "您已经添加过该设备");
        }
        boolean firstBinder = st.bindings.stream().noneMatch(b -> b.deviceId.equals(d.deviceId));
        Binding b = new Binding();
        b.userId = u.userId;
        b.deviceId = d.deviceId;
        b.alias = d.name;
        b.permissions = !d.isWatch() || ("1".equals(d.pensionType) && firstBinder) ? "0" : "1";
        for (Alarm a : d.alarms) {
            b.readAlarms.add(a.equipmentAlarmId);                  // earlier alarms are not news to a new binder
        }
        st.bindings.add(b);
        return obj("stateCode", "0", "permissions", b.permissions);
    }

    private JsonObject changeDeviceName(Req r) {
        Binding b = bindingOr3(r.s("receiverUserId"), r.s("deviceId"));
        String name = r.s("deviceBackUpName");
        if (name.trim().isEmpty()) {
            throw new Fail("1", "设备名称不能为空");
        }
        b.alias = name;
        return ok();
    }

    private JsonObject deleteDevice(Req r) {
        Binding b = bindingOr3(r.s("receiverUserId"), r.s("deviceId"));
        st.bindings.remove(b);
        return ok();
    }

    // ======================================================================== owners

    private JsonObject insertDeviceOwnerInfo(Req r) {
        Binding b = bindingOr3(r.s("userId"), r.s("deviceId"));
        Device d = st.device(b.deviceId);
        if (!d.isWatch()) {
            throw new Fail("1", "该设备不是手表");
        }
        Owner o = st.owner(d.ownerId);
        if (o != null && (!"0".equals(b.permissions) || "2".equals(o.ownerType))) {
            throw new Fail("1", NO_ACCESS);
        }
        if (o == null) {
            o = new Owner();
            o.ownerId = st.newId();
            o.ownerType = "1";
            st.owners.add(o);
            d.ownerId = o.ownerId;
        }
        fillOwner(o, r);
        return obj("stateCode", "0", "ownerId", o.ownerId);
    }

    private JsonObject updateDeviceOwnerInfo(Req r) {
        Owner o = ownerOf(r.s("userId"), r.s("ownerId"));
        if ("2".equals(o.ownerType)) {
            throw new Fail("2", "该信息您无法修改");
        }
        fillOwner(o, r);
        return ok();
    }

    private void fillOwner(Owner o, Req r) {
        String name = r.s("ownerName").trim();
        if (name.isEmpty()) {
            throw new Fail("1", "请输入姓名");
        }
        o.ownerName = name;
        o.ownerGender = "1".equals(r.s("ownerGender")) ? "1" : "0";
        o.ownerAge = r.s("ownerAge");
        o.ownerHeight = r.s("ownerHeight");
        o.ownerWeight = r.s("ownerWeight");
        o.ownerAdress = r.s("ownerAdress");
        o.ownerEmail = r.s("ownerEmail");
        o.medicalHistory = new ArrayList<>();
        for (JsonElement e : r.list("medicalHistory")) {
            if (!e.isJsonNull()) {
                o.medicalHistory.add(e.getAsString());
            }
        }
    }

    private JsonObject getOwnerListByUserID(Req r) {
        User u = user(r.s("userId"));
        Map<String, Owner> owners = new LinkedHashMap<>();
        for (Binding b : st.bindings) {
            Device d = b.userId.equals(u.userId) ? st.device(b.deviceId) : null;
            Owner o = d != null && d.isWatch() ? st.owner(d.ownerId) : null;
            if (o != null) {
                owners.put(o.ownerId, o);
            }
        }
        JsonArray list = new JsonArray();
        for (Owner o : owners.values()) {
            list.add(obj("ownerId", o.ownerId, "ownerType", o.ownerType, "ownerGende", o.ownerGender,
                    "ownerName", o.ownerName));
        }
        JsonObject reply = obj("stateCode", "0");
        reply.add("ownerList", list);
        return reply;
    }

    private JsonObject getDeviceOwnerInfo(Req r) {
        Owner o = ownerOf(r.s("userId"), r.s("ownerId"));
        JsonObject reply = obj("stateCode", "0", "ownerId", o.ownerId, "ownerType", o.ownerType, "ownerName", o.ownerName,
                "ownerGender", o.ownerGender, "ownerAge", o.ownerAge, "ownerHeight", o.ownerHeight,
                "ownerWeight", o.ownerWeight, "ownerEmail", o.ownerEmail, "ownerAdress", o.ownerAdress);
        reply.add("medicalHistory", strings(o.medicalHistory));
        return reply;
    }

    /** The owner, if the user is bound to a watch that this owner wears. */
    private Owner ownerOf(String userId, String ownerId) {
        Owner o = st.owner(ownerId);
        boolean access = o != null && st.bindings.stream().anyMatch(b -> b.userId.equals(userId)
                && st.device(b.deviceId) != null && ownerId.equals(st.device(b.deviceId).ownerId));
        if (!access) {
            throw new Fail("1", "无法查看该使用者的信息");
        }
        return o;
    }

    // ======================================================================== watches

    private JsonObject getBaseWatchInfoByWatchId(Req r) {
        Device d = watch(r, "userId");
        JsonArray days = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < d.heartRate.size(); i++) {
            JsonObject day = obj("time", today.minusDays(d.heartRate.size() - 1 - i).format(ZhylState.DAY));
            day.add("MaxValue", strings(d.heartRate.get(i).MaxValue));
            day.add("MinValue", strings(d.heartRate.get(i).MinValue));
            days.add(day);
        }
        JsonObject reply = obj("stateCode", "0", "deviceId", d.deviceId, "standardMax", d.standardMax,
                "standardMin", d.standardMin, "deviceStatus", d.deviceStatus, "mood", d.mood, "fatigue", d.fatigue);
        reply.add("heartRateList", days);
        return reply;
    }

    private JsonObject getWatchInfoByWatchId(Req r) {
        Device d = watch(r, "userId");
        Binding b = st.binding(r.s("userId"), d.deviceId);
        return obj("stateCode", "0", "deviceId", d.deviceId, "deviceModel", d.model, "deviceBackUpName", b.alias);
    }

    private JsonObject getSleepTime(Req r) {
        Device d = watch(r, "userId");
        ZhylState.Sleep s = d.sleep != null ? d.sleep : new ZhylState.Sleep();
        return obj("stateCode", "0", "deepSleepTime", s.deepSleepTime, "mildSleepTime", s.mildSleepTime,
                "moderateSleepTime", s.moderateSleepTime, "sleepQuality", s.sleepQuality, "sleepTip", s.sleepTip);
    }

    private JsonObject getWatchNewInfoCount(Req r) {
        Binding b = st.binding(r.s("userId"), r.s("deviceId"));
        Device d = st.device(r.s("deviceId"));
        if (b == null || d == null) {
            return obj("stateCode", "3", "stateMsg", LOST_ACCESS, "newMessageCount", "0");
        }
        return obj("stateCode", "0", "newMessageCount", String.valueOf(unread(b, d)));
    }

    /** The device's alarms that this user has not deleted, newest first; listing them marks them read. */
    private JsonObject getWatchMsgByUserId(Req r) {
        Device d = watch(r, "userId");
        Binding b = st.binding(r.s("userId"), d.deviceId);
        Owner o = st.owner(d.ownerId);
        List<Alarm> alarms = new ArrayList<>(d.alarms);
        alarms.sort(Comparator.comparing((Alarm a) -> a.createtime).reversed());
        JsonArray sos = new JsonArray();
        JsonArray calls = new JsonArray();
        for (Alarm a : alarms) {
            if (b.hiddenAlarms.contains(a.equipmentAlarmId)) {
                continue;
            }
            JsonObject row = obj("equipmentAlarmId", a.equipmentAlarmId, "equipmentAlarmType", a.type,
                    "equipmentAlarmText", a.text, "createtime", a.createtime,
                    "ownerName", o == null ? "" : o.ownerName, "ownerGender", o == null ? "0" : o.ownerGender);
            if ("1".equals(a.type)) {
                row.addProperty("mapPositioningLongitude", a.lng);
                row.addProperty("mapPositioningLatitude", a.lat);
                sos.add(row);
            } else {
                calls.add(row);
            }
            b.readAlarms.add(a.equipmentAlarmId);
        }
        JsonObject reply = obj("stateCode", "0");
        reply.add("sosMsgList", sos);
        reply.add("familyCallMsgList", calls);
        return reply;
    }

    private JsonObject delWatchMsg(Req r) {
        Device d = watch(r, "userId");
        Binding b = st.binding(r.s("userId"), d.deviceId);
        String id = r.s("equipmentAlarmId");
        boolean exists = d.alarms.stream().anyMatch(a -> a.equipmentAlarmId.equals(id));
        if (!exists || b.hiddenAlarms.contains(id)) {
            throw new Fail("1", "该信息不存在或已删除");
        }
        b.hiddenAlarms.add(id);
        return ok();
    }

    private JsonObject removeWatchMsg(Req r) {
        Device d = watch(r, "userId");
        Binding b = st.binding(r.s("userId"), d.deviceId);
        for (Alarm a : d.alarms) {
            b.hiddenAlarms.add(a.equipmentAlarmId);
        }
        return ok();
    }

    private JsonObject getLostInfo(Req r) {
        Device d = watch(r, "userId");
        ZhylState.Fence f = d.fence;
        JsonObject reply = obj("stateCode", "0", "deviceId", d.deviceId, "lostFlag", f.lostFlag,
                "distance", f.distance.isEmpty() ? "3" : f.distance, "ownerAdress", f.ownerAdress,
                "ownerAdressLatitude", f.lat, "ownerAdressLongitude", f.lng);
        addFix(reply, d.fix);
        return reply;
    }

    private JsonObject setLostInfo(Req r) {
        Device d = watch(r, "userId");
        if (!"0".equals(st.binding(r.s("userId"), d.deviceId).permissions)) {
            throw new Fail("1", NO_ACCESS);
        }
        ZhylState.Fence f = d.fence;
        if ("1".equals(r.s("lostFlag"))) {
            String distance = r.s("distance").trim();
            if (!distance.matches("\\d{1,2}") || "0".equals(distance) || "00".equals(distance)) {
                throw new Fail("1", "请输入电子围栏距离");
            }
            if (r.s("ownerAdress").trim().isEmpty()) {
                throw new Fail("1", "请输入老人住址");
            }
            f.lostFlag = "1";
            f.distance = String.valueOf(Integer.parseInt(distance));
            f.ownerAdress = r.s("ownerAdress").trim();
            f.lat = r.s("ownerAdressLatitude");
            f.lng = r.s("ownerAdressLongitude");
        } else {
            f.lostFlag = "0";                                      // switched off; the address stays
        }
        return ok();
    }

    /** Takes the next pending fix of the watch, if any; otherwise answers the last fix again. */
    private JsonObject refreshOwnerPosition(Req r) {
        Device d = watch(r, "userId");
        if (!d.pendingFixes.isEmpty()) {
            Fix fix = d.pendingFixes.remove(0);
            long previous = d.fix == null ? 0 : d.fix.timeMs;
            fix.timeMs = Math.max(System.currentTimeMillis(), previous + 1000);   // getUpdateTime must change
            d.fix = fix;
        }
        JsonObject reply = obj("stateCode", "0", "deviceId", d.deviceId);
        addFix(reply, d.fix);
        return reply;
    }

    private static void addFix(JsonObject reply, Fix fix) {
        if (fix == null) {
            reply.addProperty("mapPositioningLatitude", "");
            reply.addProperty("mapPositioningLongitude", "");
            return;                                                // no getTime: the client parses it
        }
        reply.addProperty("mapPositioningLatitude", fix.lat);
        reply.addProperty("mapPositioningLongitude", fix.lng);
        reply.addProperty("getTime", String.valueOf(Math.max(1, System.currentTimeMillis() - fix.timeMs)));
        reply.addProperty("getUpdateTime", ZhylState.format(fix.timeMs, ZhylState.SECOND));
    }

    private JsonObject getDeviceInfoByID(Req r) {
        Device d = watch(r, "userId");
        JsonArray list = new JsonArray();
        for (Contact c : d.contacts) {
            list.add(obj("contactId", c.contactId, "contactName", c.contactName, "contactTel", c.contactTel));
        }
        JsonObject reply = obj("stateCode", "0");
        reply.add("contactList", list);
        return reply;
    }

    /** Replaces the watch's contacts with the non-empty rows; a bad number comes back as the stateMsg. */
    private JsonObject editContactTel(Req r) {
        Device d = watch(r, "userId");
        if (!"0".equals(st.binding(r.s("userId"), d.deviceId).permissions)) {
            throw new Fail("1", NO_ACCESS);
        }
        List<Contact> contacts = new ArrayList<>();
        for (JsonElement e : r.list("recontactList")) {
            if (!e.isJsonObject()) {
                continue;
            }
            Req row = new Req(e.getAsJsonObject(), r.base);
            String name = row.s("contactName").trim();
            String tel = row.s("contactTel").trim();
            if (name.isEmpty() && tel.isEmpty()) {
                continue;
            }
            if (tel.isEmpty()) {
                throw new Fail("1", "请输入手机号码");
            }
            if (!tel.matches("\\d{11}")) {
                throw new Fail("1", tel);
            }
            Contact c = new Contact();
            c.contactId = st.newId();
            c.contactName = name;
            c.contactTel = tel;
            contacts.add(c);
        }
        if (contacts.size() > 5) {
            throw new Fail("1", "紧急联系人最多5个");
        }
        d.contacts = contacts;
        return ok();
    }

    /** The reports grouped by month ("2026年11月"), newest month and day first. */
    private JsonObject getHealthReportByDeviceID(Req r) {
        Device d = watch(r, "userId");
        List<Report> reports = new ArrayList<>(d.reports);
        reports.sort(Comparator.comparing((Report p) -> p.healthReportDate).reversed());
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (Report p : reports) {
            months.computeIfAbsent(monthLabel(p.healthReportDate), k -> new JsonArray())
                    .add(obj("healthReportId", p.healthReportId, "healthReportDate", p.healthReportDate));
        }
        JsonArray list = new JsonArray();
        months.forEach((label, days) -> {
            JsonObject month = obj("data", label);
            month.add("DateList", days);
            list.add(month);
        });
        JsonObject reply = obj("stateCode", "0");
        reply.add("healthReportList", list);
        return reply;
    }

    private JsonObject getRepDetailByRepId(Req r) {
        Report p = report(r.s("userId"), r.s("healthReportId"));
        if (p == null) {
            throw new Fail("1", "该健康报告不存在");
        }
        return obj("stateCode", "0", "healthReportId", p.healthReportId, "healthReportTitle", reportTitle(p),
                "healthReportDate", p.healthReportDate, "watchWearTime", p.watchWearTime,
                "heartRateWarningTimes", p.heartRateWarningTimes, "sosTimes", p.sosTimes, "callTimes", p.callTimes,
                "stepCount", p.stepCount, "lightSleepLang", p.lightSleepLang, "midSleepLang", p.midSleepLang,
                "deepSleepLang", p.deepSleepLang, "fatigueLevel", p.fatigueLevel, "emotional", p.emotional);
    }

    /** The report with that id on a watch that the user is bound to, else null. */
    Report report(String userId, String reportId) {
        for (Device d : st.devices) {
            for (Report p : d.reports) {
                if (p.healthReportId.equals(reportId)) {
                    return st.binding(userId, d.deviceId) != null ? p : null;
                }
            }
        }
        return null;
    }

    static String reportTitle(Report p) {
        String[] ymd = p.healthReportDate.split("-");
        return ymd.length == 3 ? ymd[0] + "年" + ymd[1] + "月" + ymd[2] + "日健康报告" : "健康报告";
    }

    private static String monthLabel(String date) {
        String[] ymd = date.split("-");
        return ymd.length >= 2 ? ymd[0] + "年" + ymd[1] + "月" : date;
    }

    // ======================================================================== air purifiers

    private JsonObject getCompetenceByUserID(Req r) {
        Device d = deviceOr3(r.s("userId"), r.s("deviceId"));
        City city = st.city(d.place.city);
        JsonObject reply = obj("stateCode", "0", "deviceId", d.deviceId,
                "time", ZhylState.format(d.timeMs, ZhylState.SECOND), "isGetDevice", d.online ? "0" : "1",
                "filterLife", d.filterLife, "roomPollutionLevel", d.roomPollutionLevel,
                "cityTemperature", city.temperature, "cityHumidity", city.humidity, "cityAqi", city.aqi,
                "pollutionLevelAQI", city.pollutionLevelAQI, "cityPm25", city.pm25,
                "pollutionLevelPM25", city.pollutionLevelPM25, "mapPositioningName", d.place.name,
                "mapPositioningLatitude", d.place.lat, "mapPositioningLongitude", d.place.lng);
        String[] controls = {"powerSupply", d.powerSupply, "anion", d.anion, "safetyLock", d.safetyLock,
            "uvLamp", d.uvLamp, "windSpeed", d.windSpeed, "timeSitting", d.timeSitting,
            "intelligentSwitch", d.intelligentSwitch};
        for (int i = 0; i < controls.length; i += 2) {
            reply.addProperty(controls[i], d.online ? controls[i + 1] : "");   // an offline device reports nothing
        }
        reply.add("pm25List", series(d.pm25, "pm25"));
        reply.add("tvocList", series(d.tvoc, "tvoc"));
        return reply;
    }

    /** Daily series, the last one dated today. */
    private static JsonArray series(List<List<String>> days, String key) {
        JsonArray list = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < days.size(); i++) {
            JsonObject day = obj("time", today.minusDays(days.size() - 1 - i).format(ZhylState.DAY));
            day.add(key, strings(days.get(i)));
            list.add(day);
        }
        return list;
    }

    /** A purifier command: permission "0", device online and (except power on/off) powered on. */
    private JsonObject airSwitch(Req r, boolean powerCommand, Consumer<Device> change) {
        Binding b = st.binding(r.s("userId"), r.s("deviceId"));
        Device d = st.device(r.s("deviceId"));
        if (b == null || d == null || d.isWatch() || !"0".equals(b.permissions)) {
            throw new Fail("1", NO_ACCESS);
        }
        if (!d.online) {
            return obj("stateCode", "1", "isGetDevice", "1", "stateMsg", "设备未连接");
        }
        if (!powerCommand && !"1".equals(d.powerSupply)) {
            throw new Fail("1", "请先打开养护仪电源");
        }
        change.accept(d);
        d.timeMs = Math.max(System.currentTimeMillis(), d.timeMs + 1000);    // the client waits for a new time
        return obj("stateCode", "0", "isGetDevice", "0");
    }

    private JsonObject location(Req r) {
        Binding b = st.binding(r.s("userId"), r.s("deviceId"));
        Device d = st.device(r.s("deviceId"));
        if (b == null || d == null) {
            throw new Fail("3", LOST_ACCESS);
        }
        if (!"0".equals(b.permissions)) {
            throw new Fail("1", NO_ACCESS);
        }
        if (r.s("mapPositioningName").trim().isEmpty()) {
            throw new Fail("1", "请选择养护仪所在地址");
        }
        d.place.name = r.s("mapPositioningName").trim();
        d.place.city = r.s("mapPositioningCity").trim();
        d.place.lat = r.s("mapPositioningLatitude");
        d.place.lng = r.s("mapPositioningLongitude");
        d.timeMs = Math.max(System.currentTimeMillis(), d.timeMs + 1000);
        return obj("stateCode", "0", "mapPositioningName", d.place.name, "mapPositioningCity", d.place.city,
                "mapPositioningLatitude", d.place.lat, "mapPositioningLongitude", d.place.lng);
    }

    // ======================================================================== helpers

    private User user(String userId) {
        User u = st.user(userId);
        if (u == null) {
            throw new Fail("1", "用户不存在，请重新登录");
        }
        return u;
    }

    private Binding bindingOr3(String userId, String deviceId) {
        Binding b = st.binding(userId, deviceId);
        if (b == null || st.device(deviceId) == null) {
            throw new Fail("3", LOST_ACCESS);
        }
        return b;
    }

    private Device deviceOr3(String userId, String deviceId) {
        bindingOr3(userId, deviceId);
        return st.device(deviceId);
    }

    /** The watch of the request's deviceId, if the user (field userKey) is bound to it; else stateCode "3". */
    private Device watch(Req r, String userKey) {
        Device d = deviceOr3(r.s(userKey), r.s("deviceId"));
        if (!d.isWatch()) {
            throw new Fail("1", "该设备不是手表");
        }
        return d;
    }

    private static int unread(Binding b, Device d) {
        int count = 0;
        for (Alarm a : d.alarms) {
            if (!b.readAlarms.contains(a.equipmentAlarmId) && !b.hiddenAlarms.contains(a.equipmentAlarmId)) {
                count++;
            }
        }
        return count;
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("1", "请输入正确的手机号码");
        }
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) {
            throw new Fail("1", "密码不能少于6位");
        }
    }

    private static String oneOf(String value, String... allowed) {
        for (String a : allowed) {
            if (a.equals(value)) {
                return value;
            }
        }
        throw new Fail("1", "参数不正确：" + value);
    }

    private String randomText(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    static JsonObject ok() {
        return obj("stateCode", "0");
    }

    static JsonObject fail(String code, String message) {
        return obj("stateCode", code, "stateMsg", message == null || message.isEmpty() ? "操作失败" : message);
    }

    /** A JSON object from key/value pairs; null values become "". */
    static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return o;
    }

    private static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        if (values != null) {
            for (String v : values) {
                a.add(v == null ? "" : v);
            }
        }
        return a;
    }
}
