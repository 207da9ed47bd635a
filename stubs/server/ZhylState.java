/*
 * Stand-in for the app's backend (the real zhyl_web SOAP service can't be had). This file holds the
 * stand-in's own state: users, sessions, codes, devices, bindings, owners, alarms, notices, feedback and
 * reports. The readings of the watches and purifiers, which are not here, come from seed.json; the
 * operations in ZhylOps change this state as the backend would.
 */
package stubs.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stand-in's whole state. Gson fills the non-transient fields from seed.json; callers lock on it. */
final class ZhylState {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- loaded from seed.json ----
    String aboutUs = "";
    List<Carousel> carousel = new ArrayList<>();
    Map<String, City> cities = new LinkedHashMap<>();
    List<User> users = new ArrayList<>();
    List<Owner> owners = new ArrayList<>();
    List<Device> devices = new ArrayList<>();
    List<Binding> bindings = new ArrayList<>();

    // ---- made at run time ----
    transient Map<String, Captcha> captchas = new HashMap<>();   // token (file name without .png) -> captcha
    transient Map<String, Sms> smsCodes = new HashMap<>();       // phone + "|" + type -> code
    transient Map<String, String> lastSms = new HashMap<>();     // phone -> last code issued
    transient int nextId = 10000;

    static final class User {
        String userId, phone, password, nickname = "";
        String sosSwitch = "0";
        List<Notice> notices = new ArrayList<>();
        List<FeedbackMsg> feedback = new ArrayList<>();
        transient String session;        // hardCode of the phone logged in, null = none
        transient byte[] avatar;         // null = the drawn default avatar
        transient int avatarVersion;
    }

    static final class Notice {
        String noticeId, noticeType = "1", noticeTitle = "", noticeText = "", createTimer = "";
        boolean read;
    }

    /** A feedback thread: the user's text (flag "0") and the replies (flag "1" = staff, "0" = user). */
    static final class FeedbackMsg {
        String feedbackId, createTimer = "", feedbackText = "", feedbackflag = "0";
        List<FeedbackMsg> replies = new ArrayList<>();
    }

    static final class Owner {
        String ownerId, ownerType = "1", ownerName = "", ownerGender = "0", ownerAge = "", ownerHeight = "",
                ownerWeight = "", ownerEmail = "", ownerAdress = "";
        List<String> medicalHistory = new ArrayList<>();
    }

    static final class Device {
        String deviceId, serialNumber, deviceType = "1", pensionType = "1", supplier = "", model = "", name = "";
        boolean online = true;
        String ownerId = "";
        // watch
        String deviceState = "正常", deviceStatus = "0", mood = "2", fatigue = "0";
        String standardMax = "100", standardMin = "60", moveSteps = "0";
        List<HeartDay> heartRate = new ArrayList<>();
        Sleep sleep;
        Fix fix;
        List<Fix> pendingFixes = new ArrayList<>();
        Fence fence = new Fence();
        List<Contact> contacts = new ArrayList<>();
        List<Alarm> alarms = new ArrayList<>();
        List<Report> reports = new ArrayList<>();
        // air purifier
        String powerSupply = "0", anion = "0", safetyLock = "0", uvLamp = "0", windSpeed = "1", timeSitting = "0",
                intelligentSwitch = "3", filterLife = "100", roomPollutionLevel = "1";
        Place place = new Place();
        List<List<String>> pm25 = new ArrayList<>();
        List<List<String>> tvoc = new ArrayList<>();
        transient long timeMs;           // last state change of a purifier

        boolean isWatch() {
            return !"2".equals(deviceType);
        }
    }

    static final class HeartDay {
        List<String> MaxValue = new ArrayList<>();
        List<String> MinValue = new ArrayList<>();
    }

    static final class Sleep {
        String deepSleepTime = "0", mildSleepTime = "0", moderateSleepTime = "0", sleepQuality = "", sleepTip = "";
    }

    static final class Fix {
        String lat = "", lng = "";
        long minutesAgo;                 // seed only: age of the fix when the server starts
        transient long timeMs;
    }

    static final class Fence {
        String lostFlag = "0", distance = "", ownerAdress = "", lat = "", lng = "";
    }

    static final class Contact {
        String contactId, contactName = "", contactTel = "";
    }

    /** type "1" = SOS, "2" = family call. */
    static final class Alarm {
        String equipmentAlarmId, type = "1", text = "", lat = "", lng = "", createtime = "";
    }

    static final class Report {
        String healthReportId, healthReportDate = "", watchWearTime = "0", heartRateWarningTimes = "0",
                sosTimes = "0", callTimes = "0", stepCount = "0", lightSleepLang = "0", midSleepLang = "0",
                deepSleepLang = "0", fatigueLevel = "3", emotional = "2";
    }

    static final class Place {
        String name = "", city = "", lat = "", lng = "";
    }

    static final class City {
        String temperature = "", humidity = "", aqi = "", pollutionLevelAQI = "", pm25 = "", pollutionLevelPM25 = "";
    }

    static final class Carousel {
        String color = "#4A90D9", title = "";
    }

    static final class Binding {
        String userId, deviceId, permissions = "0", alias = "";
        Set<String> readAlarms = new LinkedHashSet<>();
        Set<String> hiddenAlarms = new LinkedHashSet<>();
    }

    static final class Captcha {
        final String code;
        boolean used;

        Captcha(String code) {
            this.code = code;
        }
    }

    static final class Sms {
        final String code;
        final long expiresMs;

        Sms(String code, long expiresMs) {
            this.code = code;
            this.expiresMs = expiresMs;
        }
    }

    static ZhylState load(Path seed) {
        ZhylState state;
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            state = new Gson().fromJson(in, ZhylState.class);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + seed, e);
        }
        if (state == null) {
            throw new IllegalArgumentException("empty seed " + seed);
        }
        state.prepare();
        return state;
    }

    /** Turns the seed's relative times into instants and gives purifiers a first state time. */
    private void prepare() {
        long now = System.currentTimeMillis();
        for (Device d : devices) {
            if (d.fix != null) {
                d.fix.timeMs = now - d.fix.minutesAgo * 60_000L;
            }
            d.timeMs = now - 60_000L;
        }
    }

    // ---- look-ups ----

    User user(String userId) {
        for (User u : users) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    Device device(String deviceId) {
        for (Device d : devices) {
            if (d.deviceId.equals(deviceId)) {
                return d;
            }
        }
        return null;
    }

    Device deviceBySerial(String serial) {
        for (Device d : devices) {
            if (d.serialNumber.equalsIgnoreCase(serial)) {
                return d;
            }
        }
        return null;
    }

    Binding binding(String userId, String deviceId) {
        for (Binding b : bindings) {
            if (b.userId.equals(userId) && b.deviceId.equals(deviceId)) {
                return b;
            }
        }
        return null;
    }

    Owner owner(String ownerId) {
        for (Owner o : owners) {
            if (o.ownerId.equals(ownerId)) {
                return o;
            }
        }
        return null;
    }

    City city(String name) {
        City c = cities.get(name);
        if (c == null) {
            c = cities.get("default");
        }
        return c == null ? new City() : c;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static String format(long ms, DateTimeFormatter f) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(f);
    }

    static String now(DateTimeFormatter f) {
        return format(System.currentTimeMillis(), f);
    }
}
