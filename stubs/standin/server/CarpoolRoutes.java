// Stand-in for the app's backend: the carpool paths (/mutualtravel/*) -- a driver's authentication,
// lines (publish, update, cancel, detail, mileage), the passenger's page, line search, applications
// and orders (agree, aboard, cancel, arrive with a coupon, evaluations), common paths and the
// feedback on a cancelled order -- on data kept in memory.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CarpoolRoutes implements Routes {
    /** The reply code for a line, order or coupon that is not there (or not the caller's). */
    public static final int NOT_FOUND = 2;
    /** The reply code for a step the order's state does not allow (too few seats, already agreed...). */
    public static final int NOT_ALLOWED = 3;
    /** The reply code for a driver who is not fully authenticated. */
    public static final int NOT_AUTHENTICATED = 4;

    /** The reply code for a fare the billing service did not take (the app offers to recharge). */
    public static final int UNPAID = 502301;

    /**
     * Stand-in for the billing service that takes an order's fare: a plain stand-in that answers
     * unpaid. Tests may set it to answer paid.
     */
    public java.util.function.Predicate<JsonObject> billing = order -> false;

    /** Order states, as the app's TripStatus names them (it reads an order's statue with TripStatus). */
    static final int APPLIED = 0, AGREED = 1, ABOARD = 2, WAIT_COMMENT = 3, FINISHED = 4, CANCELLED = 5;

    /** id -> line: what the driver published, plus zjid and cancelled. A line is its own journey. */
    public final Map<String, JsonObject> lines = new LinkedHashMap<>();
    /** id -> order: lineid, zjid (the passenger), numbers, statue, start/end, mileage, scores. */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Feedback on cancelled orders: orderid, zjid, isaheadtalk, content. */
    public final List<JsonObject> feedbacks = new ArrayList<>();

    public static CarpoolRoutes get() {
        for (Routes part : StandInServer.PARTS) {
            if (part instanceof CarpoolRoutes) {
                return (CarpoolRoutes) part;
            }
        }
        throw new IllegalStateException("CarpoolRoutes is not in StandInServer.PARTS");
    }

    @Override
    public void register(StandInServer server) {
        server.register("/mutualtravel/driver/applyauthentication", this::applyDriverAuth);
        server.register("/mutualtravel/driver/getauthentication", this::getDriverAuth);
        server.register("/mutualtravel/user/applyauthentication", this::applyUserAuth);
        server.register("/mutualtravel/journey/driverpage", this::driverPage);
        server.register("/mutualtravel/journey/mileage", this::mileage);
        server.register("/mutualtravel/line/publish", this::publish);
        server.register("/mutualtravel/line/update", this::update);
        server.register("/mutualtravel/line/cancel", this::cancelLine);
        server.register("/mutualtravel/line/detail", this::lineDetail);
        server.register("/mutualtravel/journey/commonpath", this::commonPath);
        server.register("/mutualtravel/journey/ordercanceled/feedback", this::feedback);
        server.register("/mutualtravel/journey/passengerpage", this::passengerPage);
        server.register("/mutualtravel/journey/getline", this::getLine);
        server.register("/mutualtravel/journey/requirement/cancel", this::cancelRequirement);
        server.register("/mutualtravel/journey/apply", this::apply);
        server.register("/mutualtravel/journey/norequirement/apply", this::apply);
        server.register("/mutualtravel/journey/cancelapply", c -> passengerStep(c, APPLIED, CANCELLED));
        server.register("/mutualtravel/journey/cancelorder", c -> order(c.string("id")) != null && order(c.string("id")).get("statue").getAsInt() == ABOARD
                ? passengerStep(c, ABOARD, CANCELLED) : passengerStep(c, AGREED, CANCELLED));
        server.register("/mutualtravel/journey/agree", c -> driverStep(c, APPLIED, AGREED));
        server.register("/mutualtravel/journey/aboard", c -> driverStep(c, AGREED, ABOARD));
        server.register("/mutualtravel/journey/cancel", this::cancelJourney);
        server.register("/mutualtravel/journey/getdetail", this::journeyDetail);
        server.register("/mutualtravel/journey/orderdetail", this::orderDetail);
        server.register("/mutualtravel/journey/passengerorders", this::passengerOrders);
        server.register("/mutualtravel/journey/driverjourneys", this::driverJourneys);
        server.register("/mutualtravel/usercoupon/getavailable", this::availableCoupon);
        server.register("/mutualtravel/usercoupon/getlist", this::couponList);
        server.register("/mutualtravel/journey/arrive", this::arrive);
        server.register("/mutualtravel/journey/evaluatedriver", c -> evaluate(c, "driver"));
        server.register("/mutualtravel/journey/evaluatepassenger", c -> evaluate(c, "passenger"));
        server.register("/mutualtravel/journey/recommend", this::recommend);
        server.register("/mutualtravel/journey/near", this::near);
        server.register("/mutualtravel/journey/position", this::position);
        server.register("/mutualtravel/journey/position/available", this::positionAvailable);
        server.register("/mutualtravel/user/homepage", this::homePage);
        server.register("/mutualtravel/user/driverhome", c -> personHome(c, c.string("driverzjid"), "driver", "driverinfo"));
        server.register("/mutualtravel/user/passengerhome", c -> personHome(c, c.string("passengerzjid"), "passenger", "passengerinfo"));
        server.register("/mutualtravel/unreadchange", this::unreadChange);
    }

    // ---- the driver's authentication: 0 none, 1 submitted, 3 passed (set by the back office) ----

    private static JsonObject auth(JsonObject user) {
        if (!user.has("carpool")) {
            JsonObject a = new JsonObject();
            a.addProperty("vehiclestate", 0);
            a.addProperty("drivingstate", 0);
            a.addProperty("idcardstate", 0);
            user.add("carpool", a);
        }
        return user.getAsJsonObject("carpool");
    }

    private static boolean authenticated(JsonObject user) {
        JsonObject a = auth(user);
        return a.get("vehiclestate").getAsInt() == 3 && a.get("drivingstate").getAsInt() == 3
                && a.get("idcardstate").getAsInt() == 3;
    }

    /** The authentication as a page shows it: 3 passed, 4 refused, 1 waiting, 0 not applied. */
    private static int authState(JsonObject user) {
        if (user == null) {
            return 0;
        }
        JsonObject a = auth(user);
        int[] states = {a.get("vehiclestate").getAsInt(), a.get("drivingstate").getAsInt(), a.get("idcardstate").getAsInt()};
        if (authenticated(user)) {
            return 3;
        }
        int shown = 0;
        for (int st : states) {
            shown = st == 4 ? 4 : shown == 4 ? 4 : st == 1 || st == 2 ? 1 : shown;
        }
        return shown;
    }

    private JsonObject applyDriverAuth(Call call) {
        JsonObject a = auth(call.user());
        String[][] parts = {{"vehiclelicense", "vehiclestate"}, {"drivinglicense", "drivingstate"}, {"idcard", "idcardstate"}};
        for (String[] p : parts) {
            JsonElement given = call.body.get(p[0]);
            if (given != null && given.isJsonObject()) {
                a.add(p[0], given);
                a.addProperty(p[1], 1);
            }
        }
        return Route.ok();
    }

    private JsonObject getDriverAuth(Call call) {
        JsonObject a = auth(call.user());
        JsonObject reply = Route.ok();
        for (String k : new String[]{"vehiclelicense", "drivinglicense", "idcard"}) {
            if (a.has(k)) {
                reply.add(k, a.get(k));
            }
        }
        reply.addProperty("auditstatus", authenticated(call.user()) ? 3 : a.get("idcardstate").getAsInt());
        return reply;
    }

    private JsonObject applyUserAuth(Call call) {
        if (call.string("front") == null || call.string("back") == null) {
            return Route.error(NOT_ALLOWED, "请上传身份证正反面");
        }
        JsonObject a = auth(call.user());
        JsonObject idcard = new JsonObject();
        idcard.addProperty("front", call.string("front"));
        idcard.addProperty("back", call.string("back"));
        a.add("idcard", idcard);
        a.addProperty("idcardstate", 1);
        return Route.ok();
    }

    // ---- the driver's lines ----

    private JsonObject driverPage(Call call) {
        JsonObject user = call.user();
        JsonObject a = auth(user);
        JsonObject reply = Route.ok();
        for (String k : new String[]{"vehiclestate", "drivingstate", "idcardstate"}) {
            reply.add(k, a.get(k));
        }
        JsonArray hung = new JsonArray();
        for (JsonObject line : mine(user)) {
            JsonObject summary = new JsonObject();
            JsonObject journey = new JsonObject();
            journey.addProperty("id", line.get("id").getAsString());
            journey.add("traveldate", line.get("traveldate"));
            journey.addProperty("applynum", count(line, APPLIED));
            journey.addProperty("agreenum", count(line, AGREED) + count(line, ABOARD));
            journey.addProperty("surplusseats", surplus(line));
            journey.addProperty("status", line.get("status").getAsInt());
            journey.addProperty("orderdesc", orderDescription(line));
            journey.addProperty("isreadchange", ordersOf(line).stream().noneMatch(o -> o.has("driverunseen")));
            journey.addProperty("isreadusermsg", true);
            JsonArray journeys = new JsonArray();
            journeys.add(journey);
            summary.add("line", line);
            summary.add("vehicle", vehicle(user, line));
            summary.add("journeys", journeys);
            hung.add(summary);
        }
        reply.add("lines", hung);
        return reply;
    }

    private List<JsonObject> mine(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (lines) {
            for (JsonObject line : lines.values()) {
                if (line.get("zjid").getAsString().equals(user.get("zjid").getAsString()) && !line.get("cancelled").getAsBoolean()) {
                    list.add(line);
                }
            }
        }
        return list;
    }

    /** The straight-line distance between the ends, in metres. */
    private static float distance(JsonElement start, JsonElement end) {
        double lat1 = Math.toRadians(Double.parseDouble(start.getAsJsonObject().get("lat").getAsString()));
        double lat2 = Math.toRadians(Double.parseDouble(end.getAsJsonObject().get("lat").getAsString()));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(end.getAsJsonObject().get("lon").getAsString())
                - Double.parseDouble(start.getAsJsonObject().get("lon").getAsString()));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Mileage per seat: one per started kilometre; sharing a seat earns 80 % of it. */
    private JsonObject mileage(Call call) {
        if (!call.body.has("start") || !call.body.has("end")) {
            return Route.error(NOT_ALLOWED, "起点或终点为空");
        }
        float metres = distance(call.body.get("start"), call.body.get("end"));
        int mileage = (int) Math.ceil(metres / 1000f);
        int multi = mileage * 8 / 10;
        JsonObject reply = Route.ok();
        reply.addProperty("distance", metres);
        reply.addProperty("mileage", mileage);
        reply.addProperty("multimileage", multi);
        reply.addProperty("multimileagesum", multi * Integer.parseInt(call.string("seats")));
        reply.addProperty("discount", 0.8f);
        return reply;
    }

    private JsonObject publish(Call call) {
        JsonObject user = call.user();
        if (!authenticated(user)) {
            return Route.error(NOT_AUTHENTICATED, "您还未完成车主认证");
        }
        if (!ownsVehicle(user, call.string("vehicleid"))) {
            return Route.error(NOT_FOUND, "车辆不存在");
        }
        JsonObject line = new JsonObject();
        line.addProperty("id", call.store.nextId());
        line.addProperty("zjid", user.get("zjid").getAsString());
        for (String k : new String[]{"start", "startdesc", "end", "enddesc", "isfixed", "weekdays", "traveldate",
                "starttime", "seats", "vehicleid", "mileage", "multimileage", "acceptmulti", "remark"}) {
            line.add(k, call.body.get(k));
        }
        line.addProperty("distance", distance(call.body.get("start"), call.body.get("end")));
        line.addProperty("needtime", Math.round(line.get("distance").getAsFloat() / 500f));
        line.addProperty("status", 0);
        line.addProperty("cancelled", false);
        synchronized (lines) {
            lines.put(line.get("id").getAsString(), line);
        }
        JsonObject reply = Route.ok();
        reply.addProperty("id", line.get("id").getAsString());
        return reply;
    }

    /** An update cancels the old line and publishes the new one in its place. */
    private JsonObject update(Call call) {
        JsonObject old = ownLine(call, call.string("oldlineid"));
        if (old == null) {
            return Route.error(NOT_FOUND, "线路不存在");
        }
        JsonObject published = publish(call);
        if (published.getAsJsonObject("ntspheader").get("errcode").getAsInt() != 0) {
            return published;
        }
        old.addProperty("cancelled", true);
        JsonObject reply = Route.ok();
        reply.add("newlineid", published.get("id"));
        return reply;
    }

    private JsonObject cancelLine(Call call) {
        JsonObject line = ownLine(call, call.string("id"));
        if (line == null) {
            return Route.error(NOT_FOUND, "线路不存在");
        }
        line.addProperty("cancelled", true);
        for (JsonObject order : ordersOf(line)) {
            if (order.get("statue").getAsInt() == APPLIED || order.get("statue").getAsInt() == AGREED) {
                cancelAgreed(order, "driver");
            }
        }
        return Route.ok();
    }

    /** The driver calls off a journey: it and the orders not yet under way are cancelled. */
    private JsonObject cancelJourney(Call call) {
        JsonObject line = ownLine(call, call.string("id"));
        if (line == null) {
            return Route.error(NOT_FOUND, "行程不存在");
        }
        if (count(line, ABOARD) > 0) {
            return Route.error(NOT_ALLOWED, "乘客已上车");
        }
        line.addProperty("status", CANCELLED);
        for (JsonObject order : ordersOf(line)) {
            if (order.get("statue").getAsInt() == APPLIED || order.get("statue").getAsInt() == AGREED) {
                cancelAgreed(order, "driver");
            }
        }
        return Route.ok();
    }

    private JsonObject lineDetail(Call call) {
        JsonObject line = line(call.string("id"));
        if (line == null) {
            return Route.error(NOT_FOUND, "线路不存在");
        }
        JsonObject detail = line.deepCopy();
        detail.add("vehicle", vehicle(call.store.users.get(line.get("zjid").getAsString()), line));
        detail.addProperty("agreeordernum", count(line, AGREED) + count(line, ABOARD));
        detail.addProperty("multimileagesum", line.get("multimileage").getAsInt() * line.get("seats").getAsInt());
        JsonObject reply = Route.ok();
        reply.add("line", detail);
        return reply;
    }

    private JsonObject ownLine(Call call, String id) {
        JsonObject line = line(id);
        return line != null && line.get("zjid").getAsString().equals(call.user().get("zjid").getAsString()) ? line : null;
    }

    private JsonObject line(String id) {
        synchronized (lines) {
            return id == null ? null : lines.get(id);
        }
    }

    private static boolean ownsVehicle(JsonObject user, String vehicleId) {
        return vehicleOf(user, vehicleId) != null;
    }

    private static JsonObject vehicleOf(JsonObject user, String vehicleId) {
        JsonElement vehicles = user == null ? null : user.get("vehicles");
        if (vehicleId == null || vehicles == null || !vehicles.isJsonArray()) {
            return null;
        }
        for (JsonElement v : vehicles.getAsJsonArray()) {
            if (vehicleId.equals(v.getAsJsonObject().get("vehicleid").getAsString())) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the line's vehicle has a device (VehicleRoutes keeps them in its "devices"), which reports where it is. */
    private static boolean hasDevice(Call call, JsonObject line) {
        JsonObject v = vehicleOf(call.store.users.get(line.get("zjid").getAsString()), line.get("vehicleid").getAsString());
        return v != null && v.has("devices") && v.get("devices").isJsonArray() && v.getAsJsonArray("devices").size() > 0;
    }

    private static JsonObject vehicle(JsonObject driver, JsonObject line) {
        JsonObject v = vehicleOf(driver, line.get("vehicleid").getAsString());
        JsonObject info = new JsonObject();
        if (v != null) {
            info.add("vehicleid", v.get("vehicleid"));
            info.add("platenumber", v.get("platenumber"));
            info.add("brandname", v.get("brandname"));
            info.add("seriesname", v.get("seriesname"));
        }
        return info;
    }

    /** The ends of the caller's own lines (type 1, driver) or orders (type 0, passenger), each once, newest first. */
    private JsonObject commonPath(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        boolean driver = "1".equals(call.string("type"));
        Map<String, JsonObject> paths = new LinkedHashMap<>();
        List<JsonObject> from = new ArrayList<>();
        synchronized (lines) {
            for (JsonObject x : driver ? lines.values() : orders.values()) {
                if (x.get("zjid").getAsString().equals(zjid)) {
                    from.add(0, x);
                }
            }
        }
        for (JsonObject x : from) {
            JsonObject path = new JsonObject();
            for (String k : new String[]{"start", "startdesc", "end", "enddesc"}) {
                path.add(k, x.get(k));
            }
            paths.putIfAbsent(x.get("startdesc").getAsString() + "\n" + x.get("enddesc").getAsString(), path);
        }
        JsonArray list = new JsonArray();
        paths.values().forEach(list::add);
        JsonObject reply = Route.ok();
        reply.add("paths", list);
        return reply;
    }

    private JsonObject feedback(Call call) {
        JsonObject order = order(call.string("orderid"));
        String zjid = call.user().get("zjid").getAsString();
        if (order == null || order.get("statue").getAsInt() != CANCELLED
                || !(order.get("zjid").getAsString().equals(zjid) || driverOf(order).equals(zjid))) {
            return Route.error(NOT_FOUND, "订单不存在");
        }
        // the side that did not cancel, once
        String side = order.get("zjid").getAsString().equals(zjid) ? "passenger" : "driver";
        if (!order.has("feedbackstatus") || order.get("feedbackstatus").getAsInt() != 0 || side.equals(order.get("cancelledby").getAsString())) {
            return Route.error(NOT_ALLOWED, "不能反馈");
        }
        JsonObject fb = new JsonObject();
        fb.addProperty("orderid", call.string("orderid"));
        fb.addProperty("zjid", zjid);
        fb.add("isaheadtalk", call.body.get("isaheadtalk"));
        fb.add("content", call.body.get("content"));
        synchronized (feedbacks) {
            feedbacks.add(fb);
        }
        order.addProperty("feedbackstatus", 1);
        return Route.ok();
    }

    // ---- the passenger's side ----

    /** The lines of other drivers, nearest start first, as the app's Journey. */
    private List<JsonObject> openLines(Call call, JsonElement from) {
        String zjid = call.user().get("zjid").getAsString();
        List<JsonObject> list = new ArrayList<>();
        synchronized (lines) {
            for (JsonObject line : lines.values()) {
                if (!line.get("cancelled").getAsBoolean() && line.get("status").getAsInt() != CANCELLED
                        && !line.get("zjid").getAsString().equals(zjid)) {
                    list.add(line);
                }
            }
        }
        if (from != null && from.isJsonObject()) {
            list.sort((a, b) -> Float.compare(distance(from, a.get("start")), distance(from, b.get("start"))));
        }
        return list;
    }

    private JsonObject journey(Call call, JsonObject line) {
        JsonObject j = line.deepCopy();
        JsonObject driver = call.store.users.get(line.get("zjid").getAsString());
        j.add("vehicel", vehicle(driver, line));
        j.add("driver", person(driver));
        j.addProperty("driverauth", authState(driver));
        j.addProperty("surplusseats", surplus(line));
        j.addProperty("mileagesum", line.get("mileage").getAsInt() * line.get("seats").getAsInt());
        String zjid = call.user().get("zjid").getAsString();
        boolean applied = false;
        for (JsonObject o : ordersOf(line)) {
            applied |= o.get("zjid").getAsString().equals(zjid) && o.get("statue").getAsInt() != CANCELLED;
        }
        j.addProperty("isapplied", applied);
        // the journey's state: called off, under way once someone is aboard, agreed once someone is agreed
        int state = line.get("status").getAsInt() == CANCELLED ? CANCELLED
                : count(line, ABOARD) > 0 ? ABOARD : count(line, AGREED) > 0 ? AGREED : APPLIED;
        j.addProperty("statue", state);
        return j;
    }

    private static JsonObject person(JsonObject user) {
        JsonObject p = new JsonObject();
        if (user != null) {
            p.add("zjid", user.get("zjid"));
            p.add("nickname", user.get("nickname"));
            p.add("bindphone", user.get("mobile"));
            p.add("headphoto", user.get("headphoto"));
        }
        return p;
    }

    private JsonObject passengerPage(Call call) {
        JsonObject user = call.user();
        JsonObject reply = Route.ok();
        JsonObject a = auth(user);
        for (String k : new String[]{"vehiclestate", "drivingstate", "idcardstate"}) {
            reply.add(k, a.get(k));
        }
        JsonArray journeys = new JsonArray();
        for (JsonObject line : openLines(call, call.body.get("start"))) {
            journeys.add(journey(call, line));
        }
        reply.add("lines", journeys);
        reply.add("orders", orderList(call, o -> o.get("zjid").getAsString().equals(user.get("zjid").getAsString())
                && o.get("statue").getAsInt() != CANCELLED && o.get("statue").getAsInt() != FINISHED));
        reply.add("requirements", openRequirements(call));
        reply.add("requirement", latestRequirement(call));
        return reply;
    }

    /**
     * Lines with seats enough for the passenger's requirement (kept under requirementid, made on the
     * first search), only those applied for when asked; nearest start first (sort 2) or earliest.
     */
    private JsonObject getLine(Call call) {
        JsonObject requirement = requirement(call);
        int wanted = requirement.get("numbers").getAsInt();
        boolean applied = call.body.has("applied") && call.body.get("applied").getAsBoolean();
        List<JsonObject> found = openLines(call, call.body.get("start"));
        if (!"2".equals(call.string("sort"))) {
            found.sort((a, b) -> a.get("starttime").getAsString().compareTo(b.get("starttime").getAsString()));
        }
        JsonArray journeys = new JsonArray();
        for (JsonObject line : found) {
            JsonObject j = journey(call, line);
            if (applied ? j.get("isapplied").getAsBoolean() : surplus(line) >= wanted) {
                journeys.add(j);
            }
        }
        JsonObject reply = Route.ok();
        reply.add("lines", journeys);
        reply.add("requirement", requirement);
        reply.addProperty("existrecommend", journeys.size() > 0);
        return reply;
    }

    /** id -> a passenger's requirement: zjid, time, start/end, numbers, status (0 open, 1 cancelled). */
    public final Map<String, JsonObject> requirements = new LinkedHashMap<>();

    private JsonObject requirement(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        synchronized (lines) {
            JsonObject known = requirements.get(String.valueOf(call.string("requirementid")));
            if (known != null && known.get("zjid").getAsString().equals(zjid)) {
                return known;
            }
            for (JsonObject r : requirements.values()) {
                if (r.get("zjid").getAsString().equals(zjid) && r.get("status").getAsInt() == 0 && sameSearch(r, call)) {
                    return r; // the same search asked again before its first answer came
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", call.store.nextId());
            r.addProperty("zjid", zjid);
            for (String k : new String[]{"time", "start", "startdesc", "end", "enddesc"}) {
                r.add(k, call.body.get(k));
            }
            r.addProperty("numbers", call.body.has("numbers") ? call.body.get("numbers").getAsInt() : 1);
            r.addProperty("status", 0);
            requirements.put(r.get("id").getAsString(), r);
            return r;
        }
    }

    private JsonObject cancelRequirement(Call call) {
        JsonObject r;
        synchronized (lines) {
            r = requirements.get(String.valueOf(call.string("id")));
        }
        if (r == null || !r.get("zjid").getAsString().equals(call.user().get("zjid").getAsString())) {
            return Route.error(NOT_FOUND, "需求不存在");
        }
        r.addProperty("status", 1);
        return Route.ok();
    }

    private JsonObject apply(Call call) {
        JsonObject user = call.user();
        JsonObject line = line(call.string("id"));
        if (line == null || line.get("cancelled").getAsBoolean()) {
            return Route.error(NOT_FOUND, "线路不存在");
        }
        int numbers = call.body.has("numbers") ? call.body.get("numbers").getAsInt() : 1;
        if (line.get("zjid").getAsString().equals(user.get("zjid").getAsString())) {
            return Route.error(NOT_ALLOWED, "不能预约自己的线路");
        }
        if (numbers < 1 || numbers > surplus(line)) {
            return Route.error(NOT_ALLOWED, "座位不足");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", call.store.nextId());
        order.addProperty("lineid", line.get("id").getAsString());
        order.addProperty("zjid", user.get("zjid").getAsString());
        order.addProperty("numbers", numbers);
        order.addProperty("statue", APPLIED);
        for (String k : new String[]{"start", "startdesc", "end", "enddesc", "starttime"}) {
            order.add(k, line.get(k));
        }
        boolean multi = call.body.has("acceptmulti") && call.body.get("acceptmulti").getAsBoolean();
        order.addProperty("acceptmulti", multi);
        order.addProperty("mileage", numbers * (multi ? line.get("multimileage") : line.get("mileage")).getAsInt());
        order.addProperty("driverunseen", true);
        synchronized (lines) {
            orders.put(order.get("id").getAsString(), order);
        }
        JsonObject reply = Route.ok();
        reply.addProperty("id", order.get("id").getAsString());
        return reply;
    }

    private JsonObject passengerStep(Call call, int from, int to) {
        JsonObject order = order(call.string("id"));
        if (order == null || !order.get("zjid").getAsString().equals(call.user().get("zjid").getAsString())) {
            return Route.error(NOT_FOUND, "订单不存在");
        }
        if (to == CANCELLED && order.get("statue").getAsInt() == from) {
            cancelAgreed(order, "passenger");
            return Route.ok();
        }
        return step(order, from, to);
    }

    private JsonObject driverStep(Call call, int from, int to) {
        JsonObject order = order(call.string("id"));
        if (order == null || !driverOf(order).equals(call.user().get("zjid").getAsString())) {
            return Route.error(NOT_FOUND, "订单不存在");
        }
        if (to == AGREED && order.get("numbers").getAsInt() > surplus(line(order.get("lineid").getAsString()))) {
            return Route.error(NOT_ALLOWED, "座位不足");
        }
        JsonObject reply = step(order, from, to);
        if (reply.getAsJsonObject("ntspheader").get("errcode").getAsInt() == 0) {
            order.addProperty("passengerunseen", true);
        }
        return reply;
    }

    /** An agreed order cancelled by one side: the other side may give feedback on it (feedbackstatus 0). */
    private static void cancelAgreed(JsonObject order, String by) {
        if (order.get("statue").getAsInt() == AGREED) {
            order.addProperty("feedbackstatus", 0);
            order.addProperty("cancelledby", by);
        }
        order.addProperty("statue", CANCELLED);
    }

    private static JsonObject step(JsonObject order, int from, int to) {
        if (order.get("statue").getAsInt() != from) {
            return Route.error(NOT_ALLOWED, "订单状态已改变");
        }
        order.addProperty("statue", to);
        return Route.ok();
    }

    private JsonObject journeyDetail(Call call) {
        JsonObject line = line(call.string("id"));
        if (line == null) {
            return Route.error(NOT_FOUND, "行程不存在");
        }
        JsonObject reply = Route.ok();
        reply.add("detail", journey(call, line));
        // the driver sees every order on the line, a passenger only his own
        String zjid = call.user().get("zjid").getAsString();
        boolean driver = line.get("zjid").getAsString().equals(zjid);
        if (driver) {
            ordersOf(line).forEach(o -> o.remove("driverunseen"));
        }
        reply.add("orders", orderList(call, o -> o.get("lineid").getAsString().equals(line.get("id").getAsString())
                && (driver || o.get("zjid").getAsString().equals(zjid) && o.get("statue").getAsInt() != CANCELLED)));
        reply.addProperty("exitdevice", hasDevice(call, line));
        return reply;
    }

    private JsonObject orderDetail(Call call) {
        JsonObject order = order(call.string("id"));
        String zjid = call.user().get("zjid").getAsString();
        if (order == null || !(order.get("zjid").getAsString().equals(zjid) || driverOf(order).equals(zjid))) {
            return Route.error(NOT_FOUND, "订单不存在");
        }
        if (order.get("zjid").getAsString().equals(zjid)) {
            order.remove("passengerunseen");
        }
        JsonObject reply = Route.ok();
        reply.add("order", orderView(call, order));
        reply.add("journey", journey(call, line(order.get("lineid").getAsString())));
        reply.addProperty("exitdevice", hasDevice(call, line(order.get("lineid").getAsString())));
        return reply;
    }

    private JsonObject passengerOrders(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        JsonObject reply = Route.ok();
        reply.add("orders", orderList(call, o -> o.get("zjid").getAsString().equals(zjid)));
        return reply;
    }

    private JsonObject driverJourneys(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        JsonArray list = new JsonArray();
        synchronized (lines) {
            for (JsonObject line : lines.values()) {
                if (line.get("zjid").getAsString().equals(zjid)) {
                    list.add(journey(call, line));
                }
            }
        }
        JsonObject reply = Route.ok();
        reply.add("journeys", list);
        return reply;
    }

    /** The caller's coupons (the user's "coupons" array; each: id, amount, endtime), useable while not spent. */
    private static List<JsonObject> coupons(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement coupons = user.get("coupons");
        if (coupons != null && coupons.isJsonArray()) {
            for (JsonElement c : coupons.getAsJsonArray()) {
                JsonObject coupon = c.getAsJsonObject();
                coupon.addProperty("useable", !coupon.has("usedby"));
                list.add(coupon);
            }
        }
        return list;
    }

    /** The useable coupon worth most, offered for the order. */
    private JsonObject availableCoupon(Call call) {
        JsonObject best = null;
        for (JsonObject c : coupons(call.user())) {
            if (c.get("useable").getAsBoolean() && (best == null || c.get("amount").getAsInt() > best.get("amount").getAsInt())) {
                best = c;
            }
        }
        JsonObject reply = Route.ok();
        reply.add("coupon", best);
        return reply;
    }

    /** The caller's coupons, useable ones first. */
    private JsonObject couponList(Call call) {
        List<JsonObject> list = coupons(call.user());
        list.sort((a, b) -> Boolean.compare(b.get("useable").getAsBoolean(), a.get("useable").getAsBoolean()));
        JsonArray reply = new JsonArray();
        list.forEach(reply::add);
        JsonObject r = Route.ok();
        r.add("list", reply);
        return r;
    }

    /** The passenger has arrived: the coupon (if any) is spent on the order, which then waits for comments. */
    private JsonObject arrive(Call call) {
        JsonObject user = call.user();
        JsonObject order = order(call.string("id"));
        if (order == null || !order.get("zjid").getAsString().equals(user.get("zjid").getAsString())) {
            return Route.error(NOT_FOUND, "订单不存在");
        }
        String couponId = call.string("couponid");
        JsonObject coupon = null;
        if (couponId != null && !couponId.isEmpty()) {
            for (JsonObject c : coupons(user)) {
                if (couponId.equals(c.get("id").getAsString()) && c.get("useable").getAsBoolean()) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                return Route.error(NOT_FOUND, "优惠券不可用");
            }
        }
        if (order.get("statue").getAsInt() != ABOARD) {
            return Route.error(NOT_ALLOWED, "订单状态已改变");
        }
        int fare = Math.max(0, order.get("mileage").getAsInt() - (coupon == null ? 0 : coupon.get("amount").getAsInt()));
        if (fare > 0 && !billing.test(order)) {
            return Route.error(UNPAID, "里程值不足，请充值");
        }
        if (coupon != null) {
            coupon.addProperty("usedby", order.get("id").getAsString());
            coupon.addProperty("useable", false);
        }
        order.addProperty("paid", fare);
        return step(order, ABOARD, WAIT_COMMENT);
    }

    /** "driver": the passenger rates the driver; "passenger": the driver rates the passenger. Both done, the order is finished. */
    private JsonObject evaluate(Call call, String whom) {
        JsonObject order = order(call.string("id"));
        String zjid = call.user().get("zjid").getAsString();
        boolean byPassenger = "driver".equals(whom);
        if (order == null || !(byPassenger ? order.get("zjid").getAsString() : driverOf(order)).equals(zjid)) {
            return Route.error(NOT_FOUND, "订单不存在");
        }
        int score = call.body.has("score") ? call.body.get("score").getAsInt() : 0;
        String by = byPassenger ? "passenger" : "driver"; // the app reads passengerscore as the passenger's own rating
        if (order.get("statue").getAsInt() != WAIT_COMMENT || order.has(by + "score")) {
            return Route.error(NOT_ALLOWED, "订单状态已改变");
        }
        if (score < 1 || score > 5) {
            return Route.error(NOT_ALLOWED, "请评分");
        }
        order.addProperty(by + "score", score);
        order.add(by + "comment", call.body.get("comment"));
        if (order.has("driverscore") && order.has("passengerscore")) {
            order.addProperty("statue", FINISHED);
        }
        return Route.ok();
    }

    // ---- orders ----

    private JsonObject order(String id) {
        synchronized (lines) {
            return id == null ? null : orders.get(id);
        }
    }

    private String driverOf(JsonObject order) {
        return line(order.get("lineid").getAsString()).get("zjid").getAsString();
    }

    private List<JsonObject> ordersOf(JsonObject line) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (lines) {
            for (JsonObject o : orders.values()) {
                if (o.get("lineid").getAsString().equals(line.get("id").getAsString())) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    private int count(JsonObject line, int statue) {
        int n = 0;
        for (JsonObject o : ordersOf(line)) {
            n += o.get("statue").getAsInt() == statue ? 1 : 0;
        }
        return n;
    }

    /** Seats not yet taken by agreed or boarded passengers. */
    private int surplus(JsonObject line) {
        int taken = 0;
        for (JsonObject o : ordersOf(line)) {
            int s = o.get("statue").getAsInt();
            taken += s == AGREED || s == ABOARD ? o.get("numbers").getAsInt() : 0;
        }
        return line.get("seats").getAsInt() - taken;
    }

    private JsonArray orderList(Call call, java.util.function.Predicate<JsonObject> which) {
        JsonArray list = new JsonArray();
        List<JsonObject> all;
        synchronized (lines) {
            all = new ArrayList<>(orders.values());
        }
        for (JsonObject o : all) {
            if (which.test(o)) {
                list.add(orderView(call, o));
            }
        }
        return list;
    }

    /** An order as the app's Order: passenger, driver, vehicle and the order's detail. */
    private JsonObject orderView(Call call, JsonObject order) {
        JsonObject line = line(order.get("lineid").getAsString());
        JsonObject driver = call.store.users.get(line.get("zjid").getAsString());
        JsonObject passenger = call.store.users.get(order.get("zjid").getAsString());
        JsonObject view = new JsonObject();
        view.add("passenger", person(passenger));
        view.add("driver", person(driver));
        view.addProperty("driverauth", authState(driver));
        view.add("vehicle", vehicle(driver, line));
        JsonObject detail = order.deepCopy();
        detail.addProperty("journeyid", line.get("id").getAsString());
        String viewer = call.user().get("zjid").getAsString().equals(order.get("zjid").getAsString()) ? "passenger" : "driver";
        if (order.has("cancelledby") && viewer.equals(order.get("cancelledby").getAsString()) && order.get("feedbackstatus").getAsInt() == 0) {
            detail.addProperty("feedbackstatus", -1); // the side that cancelled gives no feedback
        }
        view.add("orderdetail", detail);
        return view;
    }

    // ---- search near a place, the driver's position, home pages, what changed ----

    /** Within this many metres of a place a line's end counts as near it. */
    static final float NEAR = 5000f;

    /** Lines whose start and end are both near the asked ends, with seats enough, nearest start first. */
    private JsonObject recommend(Call call) {
        int wanted = call.body.has("numbers") ? call.body.get("numbers").getAsInt() : 1;
        JsonArray list = new JsonArray();
        for (JsonObject line : openLines(call, call.body.get("start"))) {
            if (distance(call.body.get("start"), line.get("start")) <= NEAR && distance(call.body.get("end"), line.get("end")) <= NEAR
                    && surplus(line) >= wanted) {
                list.add(journey(call, line));
            }
        }
        JsonObject reply = Route.ok();
        reply.add("lines", list);
        return reply;
    }

    /** Lines starting near the place, nearest first. */
    private JsonObject near(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject line : openLines(call, call.body.get("start"))) {
            if (distance(call.body.get("start"), line.get("start")) <= NEAR) {
                list.add(journey(call, line));
            }
        }
        JsonObject reply = Route.ok();
        reply.add("lines", list);
        reply.add("requirement", latestRequirement(call));
        return reply;
    }

    /** The caller's order on a line driven with this vehicle, agreed or under way; null if none. */
    private JsonObject rideWith(Call call, String vehicleId) {
        String zjid = call.user().get("zjid").getAsString();
        List<JsonObject> all;
        synchronized (lines) {
            all = new ArrayList<>(orders.values());
        }
        for (JsonObject o : all) {
            int st = o.get("statue").getAsInt();
            if (o.get("zjid").getAsString().equals(zjid) && (st == AGREED || st == ABOARD)
                    && line(o.get("lineid").getAsString()).get("vehicleid").getAsString().equals(vehicleId)) {
                return o;
            }
        }
        return null;
    }

    /** The vehicle's last position as its device reported it (the vehicle's "position"), shown to its passengers. */
    private JsonObject position(Call call) {
        String vehicleId = call.string("vehicleid");
        if (rideWith(call, vehicleId) == null) {
            return Route.error(NOT_FOUND, "订单不存在");
        }
        JsonObject order = rideWith(call, vehicleId);
        JsonObject v = vehicleOf(call.store.users.get(driverOf(order)), vehicleId);
        if (v == null || !v.has("position")) {
            return Route.error(NOT_FOUND, "暂无车辆位置");
        }
        JsonObject reply = Route.ok();
        reply.add("point", v.get("position"));
        return reply;
    }

    /**
     * Whether the caller may follow the journey's vehicle: he has an order on it, agreed or under
     * way, and the journey starts within 15 minutes (or has started).
     */
    private JsonObject positionAvailable(Call call) {
        JsonObject line = line(call.string("id"));
        String zjid = call.user().get("zjid").getAsString();
        if (line == null) {
            return Route.error(NOT_FOUND, "行程不存在");
        }
        boolean riding = false;
        for (JsonObject o : ordersOf(line)) {
            int st = o.get("statue").getAsInt();
            riding |= o.get("zjid").getAsString().equals(zjid) && (st == AGREED || st == ABOARD);
        }
        JsonObject reply = Route.ok();
        reply.addProperty("isavailable", riding && startsWithin(line, 15));
        return reply;
    }

    /** The line's start (its date, or today for a weekly line, at its start time) is at most this many minutes away. */
    private static boolean startsWithin(JsonObject line, int minutes) {
        String date = line.has("traveldate") && !line.get("traveldate").isJsonNull() ? line.get("traveldate").getAsString() : "";
        java.time.LocalDate day = date.isEmpty() ? java.time.LocalDate.now() : java.time.LocalDate.parse(date.substring(0, 10));
        java.time.LocalTime time = java.time.LocalTime.parse(line.get("starttime").getAsString().substring(0, 5));
        return !java.time.LocalDateTime.now().plusMinutes(minutes).isBefore(day.atTime(time));
    }

    /** The caller's own carpool page: authentication, vehicles, mileage earned as a driver less that paid as a passenger, coupons not used (couponcode). */
    private JsonObject homePage(Call call) {
        JsonObject user = call.user();
        String zjid = user.get("zjid").getAsString();
        int mileage = 0;
        List<JsonObject> all;
        synchronized (lines) {
            all = new ArrayList<>(orders.values());
        }
        for (JsonObject o : all) {
            int paid = o.has("paid") ? o.get("paid").getAsInt() : 0;
            mileage += driverOf(o).equals(zjid) ? paid : 0;
            mileage -= o.get("zjid").getAsString().equals(zjid) ? paid : 0;
        }
        JsonObject info = new JsonObject();
        info.add("zjid", user.get("zjid"));
        info.add("nickname", user.get("nickname"));
        info.addProperty("authentication", authState(user));
        JsonObject a = auth(user);
        if (a.has("idcard") && a.getAsJsonObject("idcard").has("front")) {
            info.add("idcardfront", a.getAsJsonObject("idcard").get("front"));
            info.add("idcardback", a.getAsJsonObject("idcard").get("back"));
        }
        info.addProperty("mileage", String.valueOf(mileage));
        info.addProperty("couponcode", String.valueOf(coupons(user).stream().filter(c -> c.get("useable").getAsBoolean()).count()));
        JsonArray vehicles = new JsonArray();
        for (JsonElement v : user.getAsJsonArray("vehicles")) {
            JsonObject line = new JsonObject();
            line.add("vehicleid", v.getAsJsonObject().get("vehicleid"));
            vehicles.add(vehicle(user, line));
        }
        info.add("vehicles", vehicles);
        JsonObject reply = Route.ok();
        reply.add("userinfo", info);
        return reply;
    }

    /**
     * A driver's or passenger's page: rides finished in that role, the average score others gave
     * (passengerscore, given by passengers, for a driver; driverscore for a passenger) and their comments.
     */
    private JsonObject personHome(Call call, String zjid, String role, String replyName) {
        JsonObject person = zjid == null ? null : call.store.users.get(zjid);
        if (person == null) {
            return Route.error(NOT_FOUND, "用户不存在");
        }
        boolean asDriver = "driver".equals(role);
        String given = asDriver ? "passenger" : "driver";
        int trips = 0;
        int scored = 0;
        int sum = 0;
        JsonArray evaluations = new JsonArray();
        List<JsonObject> all;
        synchronized (lines) {
            all = new ArrayList<>(orders.values());
        }
        for (JsonObject o : all) {
            if (!(asDriver ? driverOf(o) : o.get("zjid").getAsString()).equals(zjid)) {
                continue;
            }
            trips += o.get("statue").getAsInt() == FINISHED ? 1 : 0;
            if (o.has(given + "score")) {
                scored++;
                sum += o.get(given + "score").getAsInt();
                JsonObject by = call.store.users.get(asDriver ? o.get("zjid").getAsString() : driverOf(o));
                JsonObject e = new JsonObject();
                e.add("evaluateid", o.get("id"));
                e.add("zjid", by.get("zjid"));
                e.add("nickname", by.get("nickname"));
                e.add("comment", o.get(given + "comment"));
                evaluations.add(e);
            }
        }
        JsonObject info = person(person);
        info.addProperty("authentication", authState(person));
        info.addProperty("tripnum", trips);
        info.addProperty("score", scored == 0 ? 0 : (double) sum / scored);
        info.add("evaluatelist", evaluations);
        if (asDriver) {
            JsonArray vehicles = new JsonArray();
            for (JsonElement v : person.getAsJsonArray("vehicles")) {
                JsonObject line = new JsonObject();
                line.add("vehicleid", v.getAsJsonObject().get("vehicleid"));
                vehicles.add(vehicle(person, line));
            }
            info.add("vehicles", vehicles);
        }
        JsonObject reply = Route.ok();
        reply.add(replyName, info);
        return reply;
    }

    /**
     * What changed since the caller last looked: the driver's journeys with applications not yet
     * seen (seen on the journey's detail), the passenger's orders whose state changed (seen on the
     * order's detail).
     */
    private JsonObject unreadChange(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        JsonArray journeys = new JsonArray();
        JsonArray changed = new JsonArray();
        List<JsonObject> all;
        synchronized (lines) {
            all = new ArrayList<>(orders.values());
        }
        for (JsonObject o : all) {
            String journey = o.get("lineid").getAsString();
            if (driverOf(o).equals(zjid) && o.has("driverunseen") && !journeys.contains(new com.google.gson.JsonPrimitive(journey))) {
                journeys.add(journey);
            }
            if (o.get("zjid").getAsString().equals(zjid) && o.has("passengerunseen")) {
                changed.add(o.get("id"));
            }
        }
        JsonObject reply = Route.ok();
        reply.add("journeyids", journeys);
        reply.add("orderids", changed);
        return reply;
    }

    // ---- the passenger's searches (requirements), as his page and the nearby lines show them ----

    /** The caller's searches not called off (status 0), oldest first. */
    private JsonArray openRequirements(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        JsonArray list = new JsonArray();
        synchronized (lines) {
            for (JsonObject r : requirements.values()) {
                if (r.get("zjid").getAsString().equals(zjid) && r.get("status").getAsInt() == 0) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    /** The caller's latest search not called off; null if none: the lines found are offered for it. */
    private JsonElement latestRequirement(Call call) {
        JsonArray open = openRequirements(call);
        return open.size() == 0 ? null : open.get(open.size() - 1);
    }

    /** The search asks for the same time, ends and seats as the requirement. */
    private static boolean sameSearch(JsonObject requirement, Call call) {
        for (String k : new String[]{"time", "startdesc", "enddesc"}) {
            if (!String.valueOf(requirement.get(k)).equals(String.valueOf(call.body.get(k)))) {
                return false;
            }
        }
        return requirement.get("numbers").getAsInt() == (call.body.has("numbers") ? call.body.get("numbers").getAsInt() : 1);
    }

    /** What a journey's chip in the driver's tab says: the passengers agreed, else the applications waiting. */
    private String orderDescription(JsonObject line) {
        int agreed = count(line, AGREED) + count(line, ABOARD);
        int applied = count(line, APPLIED);
        return agreed > 0 ? "已同意" + agreed + "单" : applied > 0 ? applied + "单待处理" : "暂无申请";
    }
}
