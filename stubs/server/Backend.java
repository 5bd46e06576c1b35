// Stand-in for the app's own server: the endpoints of http/HttpRequests over the data files in
// <dir>/data/ and in-memory state (users, score, ownership, orders). Replies are one flat JSON
// object: {"resultVO":{"resultCode":"200","resultObj":..}, payload keys...}.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Function;

final class Backend {

    // result codes of the app's ErrorCode
    static final String OK = "200", SYSTEM_ERROR = "1001001", MISSING = "1002001", WRONG = "1002002",
            NO_RESULT = "1002003", SCORE_LOW = "1003001", ORDER_ERROR = "1004002";

    /** A request refused with one of the result codes above. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refused(String code) {
            super(code, null, false, false);
            this.code = code;
        }
    }

    private static final class User {
        final int id;
        int score;
        int vip;
        int drawTimes;
        LocalDate drawDay;
        String iconUrl;
        final Map<String, LocalDate> scoredOn = new HashMap<>(); // scoreCode -> last day it paid
        final Set<String> owned = new HashSet<>();               // "kind:id" exchanged or downloaded
        final Set<String> once = new HashSet<>();                // rewards that pay once

        User(int id) {
            this.id = id;
        }
    }

    private static final class Order {
        final String no;
        final int userId;
        boolean paid;

        Order(String no, int userId) {
            this.no = no;
            this.userId = userId;
        }
    }

    private static final String[] MISSION_FLAGS = {"loginBonusFlag", "useBonusFlag", "shareWeiboBonusFlag",
            "shareQqBonusFlag", "shareWechatBonusFlag", "shareWechatLinkBonusFlag"};
    private static final String[] MISSION_CODES = {"01", "02", "03", "04", "05", "07"};
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final String base;
    private final JsonObject settings, ads, chartlets, materials, apps, prizes;
    private final List<JsonObject> messages, news;
    private final int pageSize;
    private final Map<String, Function<JsonElement, JsonObject>> endpoints = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> accounts = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 1, nextOrder = 1, nextAvatar = 1, nextMessageId;

    Backend(Path dataDir, String base) throws IOException {
        this.base = base;
        settings = load(dataDir, "settings");
        ads = load(dataDir, "ads");
        chartlets = load(dataDir, "chartlets");
        materials = load(dataDir, "materials");
        apps = load(dataDir, "apps");
        prizes = load(dataDir, "prizes");
        JsonObject texts = load(dataDir, "messages");
        messages = list(texts, "messages");
        news = list(texts, "news");
        pageSize = settings.get("pageSize").getAsInt();
        for (JsonObject m : messages) {
            nextMessageId = Math.max(nextMessageId, Integer.parseInt(str(m, "messageId")));
        }
        register();
    }

    private JsonObject load(Path dataDir, String name) throws IOException {
        // file URLs in the data point back at this server
        String text = Files.readString(dataDir.resolve(name + ".json")).replace("{base}", base);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    // ---- dispatch and reply helpers ----

    /** The reply to one request, or null for an unknown endpoint. */
    synchronized JsonObject handle(String endpoint, String paramJson) {
        Function<JsonElement, JsonObject> handler = endpoints.get(endpoint);
        if (handler == null) {
            return null;
        }
        try {
            JsonElement p = paramJson == null || paramJson.isEmpty() ? JsonParser.parseString("null") : JsonParser.parseString(paramJson);
            return handler.apply(p);
        } catch (Refused e) {
            return reply(e.code, null);
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
            return reply(WRONG, null); // not JSON, or a value of the wrong type
        } catch (RuntimeException e) {
            return reply(SYSTEM_ERROR, null);
        }
    }

    static JsonObject reply(String code, String resultObj) {
        JsonObject vo = new JsonObject();
        vo.addProperty("resultCode", code);
        vo.addProperty("resultObj", resultObj);
        JsonObject reply = new JsonObject();
        reply.add("resultVO", vo);
        return reply;
    }

    private static JsonObject ok(String resultObj) {
        return reply(OK, resultObj);
    }

    private static JsonObject with(JsonObject reply, String key, JsonElement value) {
        reply.add(key, value);
        return reply;
    }

    /** A key of an object parameter, or the bare string/number parameter itself; null when absent. */
    private static String str(JsonElement p, String key) {
        JsonElement e = p.isJsonObject() ? p.getAsJsonObject().get(key) : p;
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String need(JsonElement p, String key) {
        String value = str(p, key);
        if (value == null || value.isEmpty()) {
            throw new Refused(MISSING);
        }
        return value;
    }

    private static int num(JsonElement p, String key) {
        String value = str(p, key);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static List<JsonObject> list(JsonObject root, String key) {
        List<JsonObject> items = new ArrayList<>();
        JsonElement array = root.get(key);
        if (array != null && array.isJsonArray()) {
            array.getAsJsonArray().forEach(e -> items.add(e.getAsJsonObject()));
        }
        return items;
    }

    private static JsonObject find(List<JsonObject> items, String key, String id) {
        for (JsonObject item : items) {
            if (Objects.equals(str(item, key), id)) {
                return item;
            }
        }
        throw new Refused(NO_RESULT);
    }

    private static JsonObject copy(JsonObject item, String... drop) {
        JsonObject copy = item.deepCopy();
        for (String key : drop) {
            copy.remove(key);
        }
        return copy;
    }

    /**
     * One page of a list by paramProperty: "init" the first page, "load" the page after the item
     * queryId (null when nothing follows: the app then stops loading), "refresh" the items listed
     * before queryId, i.e. newer than the first one shown.
     */
    private JsonArray page(List<JsonObject> items, String idKey, JsonElement p, Function<JsonObject, JsonObject> view) {
        String property = str(p, "paramProperty");
        String queryId = str(p, "queryId");
        int at = -1;
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(str(items.get(i), idKey), queryId)) {
                at = i;
            }
        }
        int from = 0, to = Math.min(pageSize, items.size());
        if ("refresh".equals(property)) {
            to = Math.max(at, 0);
        } else if ("load".equals(property)) {
            if (at < 0) {
                throw new Refused(WRONG);
            }
            from = at + 1;
            to = Math.min(from + pageSize, items.size());
            if (from >= items.size()) {
                return null;
            }
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            out.add(view.apply(items.get(i)));
        }
        return out;
    }

    // ---- users ----

    private static LocalDate today() {
        return LocalDate.now();
    }

    private User user(JsonElement p) {
        String id = str(p, "userId");
        return id == null || id.isEmpty() || id.equals("-1") ? null : users.get(Integer.parseInt(id));
    }

    private User needUser(JsonElement p) {
        User user = user(p);
        if (user == null) {
            throw new Refused(str(p, "userId") == null ? MISSING : WRONG);
        }
        return user;
    }

    private boolean owns(User user, String kind, String id) {
        return user != null && (user.vip == 1 || user.owned.contains(kind + ":" + id));
    }

    /** Free draws left today: the daily allowance is given again on each new day. */
    private int freeDraws(User user) {
        if (!today().equals(user.drawDay)) {
            user.drawDay = today();
            user.drawTimes = Integer.parseInt(settings.get("drawTimes").getAsString());
        }
        return user.drawTimes;
    }

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", user.id);
        json.addProperty("userScore", user.score);
        json.addProperty("unlockFlag", user.vip);
        json.addProperty("drawTimes", freeDraws(user));
        json.addProperty("iconUrl", user.iconUrl);
        return json;
    }

    private void addMessage(User user, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", String.valueOf(++nextMessageId));
        message.addProperty("message", text);
        message.addProperty("createDate", LocalDateTime.now().format(DATE_TIME));
        message.addProperty("userId", String.valueOf(user.id));
        messages.add(message);
    }

    private int addScoreOnce(User user, String key, int amount) {
        if (!user.once.add(key)) {
            return 0;
        }
        user.score += amount;
        return amount;
    }

    // ---- materials ----

    private JsonObject groupView(JsonObject group, User user) {
        JsonObject view = copy(group, "details");
        view.addProperty("isHave", owns(user, "chartlet", str(group, "chartletGroupId")) ? "1" : "0");
        return view;
    }

    private Function<JsonElement, JsonObject> groupList(BiPredicate<User, JsonObject> filter) {
        return p -> {
            User user = user(p);
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : list(chartlets, "groups")) {
                if (filter.test(user, group)) {
                    groups.add(group);
                }
            }
            JsonObject reply = with(ok(null), "chartletGroupList", page(groups, "chartletGroupId", p, g -> groupView(g, user)));
            reply.addProperty("chartletGroupCount", groups.size());
            return reply;
        };
    }

    private Function<JsonElement, JsonObject> itemList(String listKey, String kind, String idKey) {
        return p -> {
            User user = user(p);
            return with(ok(null), listKey, page(list(materials, listKey), idKey, p, item -> {
                JsonObject view = copy(item);
                view.addProperty("isHave", owns(user, kind, str(item, idKey)) ? "1" : "0");
                return view;
            }));
        };
    }

    /** "00" records the download of a free or owned item, "02" unlocks it by a share. */
    private Function<JsonElement, JsonObject> itemExchange(String listKey, String kind, String idKey) {
        return p -> {
            User user = needUser(p);
            String id = need(p, idKey);
            JsonObject item = find(list(materials, listKey), idKey, id);
            String way = need(p, "exchangeWay");
            if (way.equals("00")) {
                if (!"0".equals(str(item, "unlockFlag")) && !owns(user, kind, id)) {
                    throw new Refused(WRONG);
                }
            } else if (!way.equals("02")) {
                throw new Refused(WRONG);
            }
            user.owned.add(kind + ":" + id);
            return ok(null);
        };
    }

    // ---- orders ----

    private Order newOrder(User user) {
        String no = String.format("SI%s%05d", DateTimeFormatter.BASIC_ISO_DATE.format(today()), nextOrder++);
        Order order = new Order(no, user.id);
        orders.put(no, order);
        return order;
    }

    private JsonObject queryOrder(JsonElement p) {
        Order order = orders.get(need(p, "outTradeNo"));
        if (order == null) {
            throw new Refused(ORDER_ERROR);
        }
        JsonObject reply = ok(null);
        if (order.paid) {
            reply.addProperty("tradeNo", order.no);
        }
        return reply;
    }

    private JsonObject unlock(JsonElement p) {
        User user = needUser(p);
        String no = str(p, "tradeNo") != null ? str(p, "tradeNo") : need(p, "outTradeNo");
        Order order = orders.get(no);
        if (order == null || !order.paid || order.userId != user.id) {
            throw new Refused(ORDER_ERROR);
        }
        user.vip = 1;
        return ok(null);
    }

    synchronized boolean markOrderPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null) {
            return false;
        }
        if (!order.paid) {
            order.paid = true;
            User user = users.get(order.userId);
            user.vip = 1;
            addMessage(user, "VIP已开通，订单" + orderNo);
        }
        return true;
    }

    synchronized int setAdState(String flag, int value) {
        JsonObject state = settings.getAsJsonObject("adState");
        int old = num(state, flag);
        state.addProperty(flag, value);
        return old;
    }

    synchronized List<String> orders() {
        return new ArrayList<>(orders.keySet());
    }

    /** Test hook: offers another version in clientUpdateVersion's reply; gives back the one it replaced. */
    synchronized JsonElement setVersionInfo(JsonElement versionInfo) {
        JsonElement old = settings.get("versionInfo");
        settings.add("versionInfo", versionInfo);
        return old;
    }

    synchronized int userScore(int userId) {
        User user = users.get(userId);
        return user == null ? -1 : user.score;
    }

    synchronized byte[] avatar(String name) {
        return avatars.get(name);
    }

    // ---- the endpoints ----

    private void on(String endpoint, Function<JsonElement, JsonObject> handler) {
        endpoints.put(endpoint, handler);
    }

    private void register() {
        // start-up and advertising
        on("clientAdvertisementState", p -> {
            JsonObject reply = ok(null);
            settings.getAsJsonObject("adState").entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
            return reply;
        });
        on("clientLogoState", p -> with(ok(null), "isShowLogo",
                new JsonPrimitive(settings.getAsJsonObject("adState").get("isShowLogo").getAsString())));
        for (String[] kind : new String[][]{{"clientRequestNewSplashScreenList", "splash"},
                {"clientRequestMenuAdList", "menu"}, {"clientRequestCirculationAdList", "circulation"}}) {
            on(kind[0], p -> {
                String city = str(p, "city");
                JsonArray list = new JsonArray();
                for (JsonObject ad : list(ads, kind[1])) {
                    String target = str(ad, "city");
                    if (target == null || target.isEmpty() || target.equals(city)) {
                        list.add(copy(ad, "city", "clickScore"));
                    }
                }
                return with(ok(null), "advertisementList", list);
            });
        }
        on("clientRecordClickAdvertisement", p -> {
            String adId = need(p, "advertisementId");
            List<JsonObject> all = list(ads, "splash");
            all.addAll(list(ads, "menu"));
            all.addAll(list(ads, "circulation"));
            JsonObject ad = find(all, "advertisementId", adId);
            User user = user(p);
            int added = user == null ? 0 : addScoreOnce(user, "ad:" + adId + ":" + today(), num(ad, "clickScore"));
            return ok(String.valueOf(added));
        });
        on("clientUpdateVersion", p -> with(ok(null), "versionInfo", settings.get("versionInfo")));

        // account, score, messages
        on("clientLogin", p -> {
            String account = need(p, "platformName") + "/" + need(p, "platformKey");
            Integer id = accounts.get(account);
            if (id == null) {
                User user = new User(nextUserId++);
                user.score = settings.get("newUserScore").getAsInt();
                users.put(user.id, user);
                accounts.put(account, user.id);
                id = user.id;
            }
            return ok(String.valueOf(id));
        });
        on("clientLoadUserInfo", p -> with(ok(null), "user", userJson(needUser(p))));
        on("clientSaveUserIcon", p -> {
            User user = needUser(p);
            byte[] image = Base64.getDecoder().decode(need(p, "icon").replace(' ', '+'));
            String name = "avatar/" + user.id + "-" + nextAvatar++ + ".jpg";
            avatars.put(name, image);
            user.iconUrl = base + "files/" + name;
            return ok(null);
        });
        on("clientSaveUserInfo", p -> {
            needUser(p);
            return ok(null);
        });
        on("clientAddScore", p -> {
            User user = needUser(p);
            String code = need(p, "scoreCode");
            JsonElement amount = settings.getAsJsonObject("scoreRules").get(code);
            if (amount == null) {
                throw new Refused(WRONG);
            }
            int added = 0;
            if (!today().equals(user.scoredOn.get(code))) { // each kind of task pays once a day
                user.scoredOn.put(code, today());
                added = amount.getAsInt();
                user.score += added;
            }
            return ok(String.valueOf(added));
        });
        on("clientLoadMissionList", p -> with(ok(null), "missionList", settings.get("missions")));
        on("clientGetMissionSituation", p -> {
            User user = needUser(p);
            JsonObject situation = new JsonObject();
            for (int i = 0; i < MISSION_FLAGS.length; i++) {
                situation.addProperty(MISSION_FLAGS[i], today().equals(user.scoredOn.get(MISSION_CODES[i])) ? 1 : 0);
            }
            return with(ok(null), "user", situation);
        });
        on("clientQueryMessageList", p -> {
            User user = needUser(p);
            String since = str(p, "queryDate") == null ? "1970-01-01 00:00:00" : str(p, "queryDate");
            JsonArray list = new JsonArray();
            for (JsonObject message : messages) {
                String owner = str(message, "userId");
                if ((owner == null || owner.equals(String.valueOf(user.id))) && str(message, "createDate").compareTo(since) > 0) {
                    JsonObject view = copy(message, "userId");
                    view.addProperty("haveRead", "0");
                    list.add(view);
                }
            }
            return with(ok(null), "messageList", list);
        });
        on("clientNewsList", p -> {
            int newest = num(p, "maxNewsId");
            JsonArray list = new JsonArray();
            for (JsonObject item : news) {
                if (num(item, "newsId") > newest) {
                    JsonObject view = copy(item);
                    view.addProperty("haveRead", "0");
                    list.add(view);
                }
            }
            return with(ok(null), "newsList", list);
        });
        on("clientAddSuggestionFeedback", p -> {
            need(p, "suggestionFeedbackContent");
            return ok(null);
        });
        on("clientRequestLatestNotice", p -> with(ok(null), "contentInfo", settings.get("latestNotice")));

        // materials store
        on("clientQueryChartletGroupList", groupList((u, g) -> true));
        on("clientQueryFreeChartletGroupList", groupList((u, g) -> num(g, "groupScore") == 0 && !"1".equals(str(g, "isVip"))));
        on("clientQueryVipChartletGroupList", groupList((u, g) -> "1".equals(str(g, "isVip"))));
        on("clientQueryExchangedChartletGroupList", groupList((u, g) -> u != null && u.owned.contains("chartlet:" + str(g, "chartletGroupId"))));
        on("clientQueryChartletGroupInfo", p -> with(ok(null), "chartletGroup",
                groupView(find(list(chartlets, "groups"), "chartletGroupId", need(p, "chartletGroupId")), user(p))));
        on("clientQueryChartletDetailList", p -> {
            String groupId = need(p, "chartletGroupId");
            JsonArray list = new JsonArray();
            for (JsonObject detail : list(find(list(chartlets, "groups"), "chartletGroupId", groupId), "details")) {
                JsonObject view = copy(detail);
                view.addProperty("chartletGroupId", groupId);
                list.add(view);
            }
            return with(ok(null), "chartletDetailList", list);
        });
        on("clientAddChartletExchangeRecord", p -> {
            User user = needUser(p);
            String id = need(p, "chartletGroupId");
            JsonObject group = find(list(chartlets, "groups"), "chartletGroupId", id);
            int price = num(group, "groupScore");
            switch (need(p, "exchangeWay")) {
                case "00": // the download of a free or owned pack
                    if (price > 0 && !owns(user, "chartlet", id)) {
                        throw new Refused(WRONG);
                    }
                    break;
                case "01": // bought with score at the server's price
                    if (!user.owned.contains("chartlet:" + id)) {
                        if (user.score < price) {
                            throw new Refused(SCORE_LOW);
                        }
                        user.score -= price;
                    }
                    break;
                case "02": // unlocked by a share
                    break;
                default:
                    throw new Refused(WRONG);
            }
            user.owned.add("chartlet:" + id);
            return ok(null);
        });
        on("clientQueryPhotoFrameList", itemList("photoFrameList", "frame", "photoFrameId"));
        on("clientQueryJigsawList", itemList("jigsawList", "jigsaw", "jigsawId"));
        on("clientQueryDialogBoxList", itemList("dialogBoxList", "dialog", "dialogBoxId"));
        on("clientPhotoFrameExchangeRecord", itemExchange("photoFrameList", "frame", "photoFrameId"));
        on("clientJigsawExchangeRecord", itemExchange("jigsawList", "jigsaw", "jigsawId"));
        on("clientDialogBoxExchangeRecord", itemExchange("dialogBoxList", "dialog", "dialogBoxId"));
        on("clientFontList", p -> with(ok(null), "fontList", page(list(materials, "fontList"), "fontId", p, Backend::copy)));
        on("clientFontGet", p -> with(ok(null), "font", copy(find(list(materials, "fontList"), "fontId", need(p, "fontId")))));
        on("clientQueryFontColorList", p -> with(ok(null), "fontColorList", materials.get("fontColorList")));

        // lottery, VIP and payment
        on("clientRequestDrawTimes", p -> with(ok(null), "paramValue", settings.get("drawTimes")));
        on("clientRequestDrawCost", p -> with(ok(null), "paramValue", settings.get("drawCost")));
        on("clientQueryPrizeList", p -> {
            JsonArray list = new JsonArray();
            list(prizes, "prizes").forEach(prize -> list.add(copy(prize, "weight", "score")));
            return with(ok(null), "prizeList", list);
        });
        on("clientLotteryDraw", p -> {
            User user = needUser(p);
            int cost = settings.get("drawCost").getAsInt();
            if (freeDraws(user) > 0) {
                user.drawTimes--;
            } else if (user.score >= cost) {
                user.score -= cost;
            } else {
                throw new Refused(SCORE_LOW);
            }
            List<JsonObject> all = list(prizes, "prizes");
            int total = all.stream().mapToInt(prize -> num(prize, "weight")).sum();
            int ticket = random.nextInt(total);
            JsonObject won = all.get(all.size() - 1);
            for (JsonObject prize : all) {
                ticket -= num(prize, "weight");
                if (ticket < 0) {
                    won = prize;
                    break;
                }
            }
            if (num(won, "score") > 0) {
                user.score += num(won, "score");
                addMessage(user, "抽奖获得" + num(won, "score") + "个包子");
            }
            return ok(str(won, "prizeId"));
        });
        on("clientRequestRechargeAmount", p -> with(ok(null), "paramValue", settings.get("rechargeAmount")));
        on("clientRequestWxOrder", p -> {
            Order order = newOrder(needUser(p));
            JsonObject prepay = new JsonObject();
            // The merchant ids are fixed strings and the sign is left empty, unlike WeChat Pay,
            // whose prepay parameters come from its unified order call with the real app and
            // merchant ids and a signature over them.
            prepay.addProperty("appid", "standin");
            prepay.addProperty("partnerid", "standin");
            prepay.addProperty("prepayid", "prepay" + order.no);
            prepay.addProperty("noncestr", Long.toHexString(random.nextLong()));
            prepay.addProperty("timestamp", String.valueOf(Instant.now().getEpochSecond()));
            prepay.addProperty("package", "Sign=WXPay");
            prepay.addProperty("sign", "");
            prepay.addProperty("outTradeNo", order.no);
            return with(ok(null), "prepayParamMap", prepay);
        });
        on("clientRequestAlipayOrder", p -> {
            Order order = newOrder(needUser(p));
            // The order string carries no sign or sign_type, unlike an Alipay order string, which
            // is signed before the Alipay SDK accepts it.
            String info = "partner=\"standin\"&out_trade_no=\"" + order.no + "\"&subject=\"VIP\"&total_fee=\""
                    + settings.get("rechargeAmount").getAsString() + "\"&notify_url=\"" + base + "alipayNotify\"";
            return with(ok(null), "orderInfo", new JsonPrimitive(info));
        });
        on("clientRequestTradeNo", p -> {
            Order order = newOrder(needUser(p));
            return with(ok(order.no), "tradeNo", new JsonPrimitive(order.no));
        });
        on("clientWxQueryOrder", this::queryOrder);
        on("clientAlipayQueryOrder", this::queryOrder);
        on("clientWxUnlock", this::unlock);
        on("clientAlipayUnlock", this::unlock);
        on("clientLoadUserUnlockStatus", p -> with(ok(null), "isUnlock", new JsonPrimitive(needUser(p).vip == 1)));

        // sharing
        on("clientRequestLatestShare", p -> with(ok(null), "contentInfo", settings.get("latestShare")));
        on("clientRequestLatestTopic", p -> with(ok(null), "contentInfo", settings.get("latestTopic")));

        // recommended apps and statistics (every request is also kept in StandInServer.calls())
        on("clientAppsList", p -> with(ok(null), "appList", page(list(apps, "apps"), "appId", p, Backend::copy)));
        on("clientAppDetail", p -> with(ok(null), "app", copy(find(list(apps, "apps"), "appId", need(p, "appsId")))));
        on("clientAppDownloadCount", p -> {
            JsonObject app = find(list(apps, "apps"), "appId", need(p, "appsId"));
            app.addProperty("appDownloadNum", num(app, "appDownloadNum") + 1);
            return ok(null);
        });
        on("clientAppInstallCount", p -> {
            find(list(apps, "apps"), "appId", need(p, "appsId"));
            return ok(null);
        });
        on("clientAddAppScore", p -> {
            User user = needUser(p);
            String appId = need(p, "appsId");
            String type = need(p, "scoreType");
            JsonObject rule = find(list(find(list(apps, "apps"), "appId", appId), "appScoreList"), "scoreType", type);
            return ok(String.valueOf(addScoreOnce(user, "app:" + appId + ":" + type, num(rule, "scoreAmount"))));
        });
        on("clientQueryProductRecommendList", p -> with(ok(null), "productRecommendList",
                page(list(apps, "productRecommends"), "productRecommendId", p, Backend::copy)));
        for (String count : new String[]{"clientProductRecommendDownloadCount", "clientProductRecommendInstallCount",
                "clientProductRecommendActivateCount"}) {
            on(count, p -> {
                find(list(apps, "productRecommends"), "productRecommendId", need(p, "productRecommendId"));
                return ok(null);
            });
        }
        on("clientInstallDetails", p -> ok(null));
        on("clientUninstall", p -> with(ok(null), "uninstallFlag", new JsonPrimitive(0)));
        on("clientActionAccept", p -> {
            need(p, "appAction");
            return ok(null);
        });
        on("clientAddExceptionLog", p -> {
            need(p, "exceptionLog");
            return ok(null);
        });
    }
}
