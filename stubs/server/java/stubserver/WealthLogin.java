package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Wealth accounts (table wealthUsers: phone, pwd and payPwd as the app's MD5, token, profile fields of the bean Login,
 * balances of the bean Wealth), their SMS codes (wealthVcodes), and the reference data and lists of the main tabs:
 * banners, shop types and shops, the exchange-rate ticker, the red-envelope rain, clubs.
 */
final class WealthLogin {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The page a share QR code opens (the address the app's ShareActivity shares). */
    private static final String SHARE_PAGE = "https://www.invite-share.example/cfbShare/cfb_share.html?code=";
    private static final Random RANDOM = new Random();

    private WealthLogin() {
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static void install(WealthApi api) {
        // "2" when the account of the phone sent was deleted (login/del_user); "1" otherwise, also for an unknown phone.
        api.on("login/check_user_deleted", r -> {
            Map<String, Object> user = api.store.find("wealthUsers", "phone", r.str("phone"));
            boolean deleted = user != null && Boolean.TRUE.equals(user.get("deleted"));
            return Store.row("status", deleted ? "2" : "1");
        });
        // Deleting the signed-in account (SettingActivity): the check above answers "2" for it from then on.
        api.on("login/del_user", r -> {
            api.user(r).put("deleted", true);
            return null;
        });
        installAccounts(api);
        installHome(api);
        seed(api);
    }

    private static void installAccounts(WealthApi api) {
        // type 1 registration, 2 password reset, 3 sign-in by code (4 pay password, 5 a bank card's phone, which need
        // not be registered, 6/7 binding Alipay/WeChat); the 4-digit code stands for the SMS.
        api.on("login/send_vcode", r -> {
            String phone = phone(r);
            int type = r.num("type", 0);
            boolean known = api.store.find("wealthUsers", "phone", phone) != null;
            if (type == 1 && known) {
                throw new ApiError("该手机号已注册");
            }
            if (type != 1 && type != 5 && !known) {
                throw new ApiError("该手机号未注册");
            }
            api.store.table("wealthVcodes").removeIf(row -> Store.same(row.get("phone"), phone) && Store.same(row.get("type"), type));
            api.store.insert("wealthVcodes", "phone", phone, "type", type, "code", String.format("%04d", RANDOM.nextInt(10000)));
            return "验证码已发送";
        });
        api.on("login/register", r -> {
            String phone = phone(r);
            if (api.store.find("wealthUsers", "phone", phone) != null) {
                throw new ApiError("该手机号已注册");
            }
            Object referrer = referrer(api, r);
            checkVcode(api, phone, 1, r.str("vcode"));
            Map<String, Object> user = newUser(api, phone, r.need("pwd"), r.need("payPwd"), phone.substring(7), referrer);
            user.put("role", r.num("role", 1));
            user.put("regionId", r.num("regionId", 0));
            return signIn(user);
        });
        // The card account (found by its uid and token) opens its wealth account: same phone, same MD5 password.
        api.on("login/register_from_card", r -> {
            Map<String, Object> card = api.store.find("users", "uid", r.str("uid"));
            if (card == null || !Store.same(card.get("token"), r.str("token"))) {
                throw new ApiError("登录已失效，请重新登录");
            }
            String phone = String.valueOf(card.get("phone"));
            if (api.store.find("wealthUsers", "phone", phone) != null) {
                throw new ApiError("该手机号已注册");
            }
            String payPwd = r.need("payPwd");
            Object referrer = referrer(api, r);
            String realName = String.valueOf(card.get("realName"));
            Map<String, Object> user = newUser(api, phone, String.valueOf(card.get("md5Pwd")), payPwd,
                    realName.isEmpty() || "null".equals(realName) ? card.get("nickName") : realName, referrer);
            return signIn(user);
        });
        api.on("login/account_login", r -> {
            Map<String, Object> user = account(api, r.need("phone"));
            if (!Store.same(user.get("pwd"), r.str("pwd"))) {
                throw new ApiError("密码错误");
            }
            return signIn(user);
        });
        api.on("login/quick_login", r -> {
            Map<String, Object> user = account(api, r.need("phone"));
            checkVcode(api, r.str("phone"), 3, r.str("vcode"));
            return signIn(user);
        });
        api.on("login/reset_password", r -> {
            Map<String, Object> user = account(api, r.need("phone"));
            checkVcode(api, r.str("phone"), 2, r.str("vcode"));
            user.put("pwd", r.need("pwd"));
            return null;
        });
        api.on("user/user_info", r -> login(api.user(r)));
        api.on("user/update_paypwd", r -> {
            api.user(r).put("payPwd", r.need("paypwd"));
            return null;
        });
    }

    private static String phone(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("手机号格式错误");
        }
        return phone;
    }

    private static Map<String, Object> account(WealthApi api, String phone) {
        Map<String, Object> user = api.store.find("wealthUsers", "phone", phone);
        if (user == null) {
            throw new ApiError("该手机号未注册");
        }
        if (Boolean.TRUE.equals(user.get("deleted"))) {
            throw new ApiError("账号已注销");
        }
        return user;
    }

    /** The uid of the account whose invite code the request gives, null without one, or a refusal. */
    private static Object referrer(WealthApi api, Req r) {
        if (!r.has("inviteCode")) {
            return null;
        }
        Map<String, Object> inviter = api.store.find("wealthUsers", "inviteCode", r.str("inviteCode"));
        if (inviter == null) {
            throw new ApiError("推荐码不存在");
        }
        return inviter.get("id");
    }

    /** Uses up the code sent to the phone for that type (login/send_vcode), or refuses. */
    static void checkVcode(WealthApi api, String phone, int type, String code) {
        List<Map<String, Object>> rows = api.store.table("wealthVcodes");
        if (!rows.removeIf(row -> Store.same(row.get("phone"), phone) && Store.same(row.get("type"), type) && Store.same(row.get("code"), code))) {
            throw new ApiError("验证码错误");
        }
    }

    private static Map<String, Object> newUser(WealthApi api, String phone, String pwd, String payPwd, Object name, Object referrer) {
        Map<String, Object> user = api.store.insert("wealthUsers", "phone", phone, "pwd", pwd, "payPwd", payPwd,
                "name", name, "img", "", "referrer", referrer, "clubCode", "", "club", 0, "lev", 1, "role", 1, "score", 0,
                "faithUpdateTime", now(), "regionId", 0, "signDate", "", "optionNum", 0.0, "deleted", false,
                "bowlMJL", 0.0, "bowlYJL", 0.0, "boxMJL", 0.0, "balanceMJL", 0.0, "balanceYJL", 0.0);
        String inviteCode = "MP" + user.get("id");
        user.put("inviteCode", inviteCode);
        user.put("shareQrCode", qrImage(api, "share-" + inviteCode + ".png", SHARE_PAGE + inviteCode));
        return user;
    }

    private static Map<String, Object> signIn(Map<String, Object> user) {
        user.put("token", UUID.randomUUID().toString());
        return login(user);
    }

    /** The account as the bean Login; todaySign is 1 once today's sign-in package was taken (wealth/receive_package). */
    static Map<String, Object> login(Map<String, Object> user) {
        Map<String, Object> out = new HashMap<>();
        for (String key : new String[]{"token", "name", "phone", "img", "inviteCode", "shareQrCode", "clubCode", "club",
                "lev", "role", "score", "faithUpdateTime", "optionNum"}) {
            out.put(key, user.get(key));
        }
        out.put("uid", String.valueOf(user.get("id")));
        out.put("todaySign", today().equals(user.get("signDate")) ? 1 : 0);
        return out;
    }

    private static void installHome(WealthApi api) {
        // type: 1 wealth tab, 2 income tab, 3 home tab (other screens ask for their own types).
        api.on("setting/get_banner", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : api.store.where("banners", "type", r.num("type", 0))) {
                out.add(Store.row("img", b.get("img"), "url", b.get("url"), "mode", b.get("mode"), "advertId", b.get("advertId")));
            }
            return out;
        });
        // index 1: the types shown on the home grid; otherwise all of them.
        api.on("league/get_type", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : api.store.table("shopTypes")) {
                if (r.num("index", 0) != 1 || Boolean.TRUE.equals(t.get("index"))) {
                    out.add(Store.row("id", String.valueOf(t.get("id")), "name", t.get("name"), "icon", t.get("icon"), "fee", t.get("fee")));
                }
            }
            return out;
        });
        // Shops (rows of table shops, keys of MyShop.ShopEntity plus uid) filtered by typeId/areaId/cityId (-1: any);
        // type 1 nearest first from lat/lng, 2 most liked first, 3 most viewed first, -1 all in entry order.
        api.on("league/get_shop", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : api.store.table("shops")) {
                if ((r.num("typeId", -1) == -1 || Store.same(s.get("industryId"), r.str("typeId")))
                        && (r.num("areaId", -1) == -1 || Store.same(s.get("areaId"), r.str("areaId")))
                        && (r.num("cityId", -1) == -1 || Store.same(s.get("cityId"), r.str("cityId")))) {
                    out.add(Store.row("id", String.valueOf(s.get("id")), "name", s.get("name"), "image", s.get("image"),
                            "briefIntro", s.get("briefIntro"), "areaName", s.get("areaName"), "address", s.get("address"),
                            "phone", s.get("phone"), "likeNum", (int) num(s.get("likeNum")), "viewNum", (int) num(s.get("viewNum")),
                            "distance", distance(r.dbl("lat"), r.dbl("lng"), num(s.get("lat")), num(s.get("lng")))));
                }
            }
            if (r.num("type", -1) == 1) {
                out.sort(Comparator.comparingDouble(s -> (double) s.get("distance")));
            } else if (r.num("type", -1) == 2) {
                out.sort(Comparator.comparingInt(s -> -(int) s.get("likeNum")));
            } else if (r.num("type", -1) == 3) {
                out.sort(Comparator.comparingInt(s -> -(int) s.get("viewNum")));
            }
            return out;
        });
        // The user's own shop (null until league/apply made one) and its takings (WealthShops.gatherings).
        api.on("league/myShop", r -> {
            Map<String, Object> shop = api.store.find("shops", "uid", api.user(r).get("id"));
            if (shop == null) {
                return Store.row("shop", null, "gathering", null);
            }
            double day = 0, month = 0, year = 0, total = 0;
            String today = today();
            for (Map<String, Object> g : WealthShops.gatherings(api, shop)) {
                String time = String.valueOf(g.get("time"));
                double money = num(g.get("money"));
                total += money;
                year += time.startsWith(today.substring(0, 4)) ? money : 0;
                month += time.startsWith(today.substring(0, 7)) ? money : 0;
                day += time.startsWith(today) ? money : 0;
            }
            return Store.row("shop", shop, "gathering", Store.row("dayIncome", day, "monthIncome", month, "yearIncome", year, "totalIncome", total));
        });
        // The mean rate (YJL per MJL) of the deals made in the exchange hall (table exchangeDeals: buyTime, mjl, rate)
        // and the latest ten deals, newest first.
        api.on("wealth/exchange_trend", r -> {
            List<Map<String, Object>> deals = new ArrayList<>(api.store.table("exchangeDeals"));
            double sum = 0;
            for (Map<String, Object> d : deals) {
                sum += num(d.get("rate"));
            }
            deals.sort(Comparator.comparing(d -> String.valueOf(d.get("buyTime"))));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = deals.size() - 1; i >= 0 && list.size() < 10; i--) {
                Map<String, Object> d = deals.get(i);
                list.add(Store.row("buyTime", d.get("buyTime"), "mjl", d.get("mjl"), "rate", d.get("rate")));
            }
            return Store.row("rate", deals.isEmpty() ? 0.0 : Math.round(sum / deals.size() * 100) / 100.0, "list", list);
        });
        // Today's rain of the seeded daily activity (null when there is none), with this user's state in it
        // (WealthRain.state: inAct, getIn and the grabs not yet taken in).
        api.on("activity/get_red_envelope_rain", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> rains = api.store.table("rains");
            if (rains.isEmpty()) {
                return null;
            }
            Map<String, Object> rain = rains.get(0);
            Map<String, Object> info = new HashMap<>(rain);
            info.put("id", String.valueOf(rain.get("id")));
            info.put("startTime", today() + " " + rain.get("startTime"));
            info.put("endTime", today() + " " + rain.get("endTime"));
            Map<String, Object> out = WealthRain.state(api, user, rain);
            out.put("info", info);
            out.put("grabRecord", new ArrayList<>());
            return out;
        });
        // Clubs (table clubs: code, name, image, regionId; made by club/create_club) by region and name.
        api.on("club/get_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : api.store.table("clubs")) {
                if ((!r.has("regionId") || Store.same(c.get("regionId"), r.str("regionId")))
                        && String.valueOf(c.get("name")).contains(r.str("keyword"))) {
                    out.add(Store.row("code", c.get("code"), "name", c.get("name"), "image", c.get("image")));
                }
            }
            return out;
        });
        api.on("club/join_club", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> club = api.store.find("clubs", "code", r.need("code"));
            if (club == null) {
                throw new ApiError("俱乐部不存在");
            }
            if (!String.valueOf(user.get("clubCode")).isEmpty()) {
                throw new ApiError("您已加入俱乐部");
            }
            user.put("clubCode", club.get("code"));
            return null;
        });
    }

    static double num(Object value) {
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (double) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /**
     * Reference data no app call creates: a few banners per tab (the wealth tab's second plays an ad: mode 1, its video
     * and advertId, an adverts row with the reward in MJL), the shop types and one daily red-envelope rain.
     */
    private static void seed(WealthApi api) {
        String[][] banners = {{"1", "财富活动"}, {"1", "看广告领红包"}, {"2", "财神到"}, {"3", "联盟商家"}, {"3", "兑换大厅"}};
        byte[] video = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        Map<String, Object> ad = api.store.insert("adverts", "name", banners[1][1], "video", api.server.saveFile("advert.mp4", video), "money", 5.0);
        for (int i = 0; i < banners.length; i++) {
            String name = "banner" + i;
            boolean isAd = i == 1;
            api.store.insert("banners", "type", Integer.parseInt(banners[i][0]), "img", image(api, name + ".png", 0x3366cc + i * 0x2000),
                    "url", isAd ? ad.get("video") : api.server.saveFile(name + ".html", ("<html><body>" + banners[i][1] + "</body></html>").getBytes()),
                    "mode", isAd ? 1 : 0, "advertId", isAd ? String.valueOf(ad.get("id")) : "");
        }
        // fee: the platform's share of a shop's takings; letter: the first letter of the name's pinyin.
        String[] types = {"美食", "酒店", "购物", "丽人", "休闲娱乐", "生活服务"};
        String[] letters = {"M", "J", "G", "L", "X", "S"};
        for (int i = 0; i < types.length; i++) {
            api.store.insert("shopTypes", "name", types[i], "icon", image(api, "type" + i + ".png", 0xcc9933 + i * 0x10),
                    "fee", (5 + i) / 100.0, "index", i < 4, "letter", letters[i]);
        }
        api.store.insert("rains", "name", "红包雨", "logo", image(api, "rain.png", 0xdd3333), "startTime", "00:00:00",
                "endTime", "23:59:59", "timeDescr", "每天 00:00-23:59", "content", "红包雨来啦", "videoUrl", "", "url", "", "coin", 1);
    }

    /** A plain one-colour picture served by the stub server. */
    static String image(WealthApi api, String name, int rgb) {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        return api.server.saveFile(name, png(img));
    }

    /** A QR code of the text as a picture served by the stub server. */
    static String qrImage(Api api, String name, String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            return api.server.saveFile(name, png(img));
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
