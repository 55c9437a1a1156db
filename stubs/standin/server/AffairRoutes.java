// Stand-in for the app's backend: the vehicle affairs -- fuel-ups, maintenance, repairs, insurance,
// annual inspections and other costs -- saved, read and deleted per vehicle of the user; the lists,
// the overview, the timeline (archives) and the cost statistics are computed from what is held.
// The dictionaries (maintenance and repair items, other cost types, insurers) and the oil prices
// are the server's own data, held in the public fields below.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class AffairRoutes implements Routes {
    /** The vehicle named is not one of the user's. */
    public static final int NO_VEHICLE = 3101;
    /** No record of that kind with that id (on that vehicle). */
    public static final int NO_RECORD = 3102;

    /** The record kinds, by their path and body names; the index is the archive type code. */
    static final String[] KINDS = {"fuelup", "maintain", "repair", "insurance", "inspection", "other"};
    static final String[] KIND_NAMES = {"加油", "保养", "维修", "保险", "年检", "其他"};

    /** Maintenance items: id, name, type, typename, price. */
    public static final JsonArray MAINTAIN_OPTIONS = new JsonArray();
    /** Repair items, as the maintenance items. */
    public static final JsonArray REPAIR_OPTIONS = new JsonArray();
    /** Other cost types: id, name. */
    public static final JsonArray OTHER_OPTIONS = new JsonArray();
    /** Insurers: id, name. */
    public static final JsonArray INSURERS = new JsonArray();
    /** Today's oil prices: price90, price93, price97, price98, price0 (diesel). */
    public static final JsonObject OIL_PRICES = new JsonObject();

    static {
        String[][] maintain = {{"机油", "50"}, {"机油滤清器", "30"}, {"空气滤清器", "40"}, {"空调滤清器", "45"}, {"燃油滤清器", "60"}};
        for (int i = 0; i < maintain.length; i++) {
            MAINTAIN_OPTIONS.add(option(i + 1, maintain[i][0], 1, "保养", Double.parseDouble(maintain[i][1])));
        }
        String[][] repair = {{"刹车片", "300"}, {"轮胎", "500"}, {"蓄电池", "400"}, {"雨刮器", "80"}};
        for (int i = 0; i < repair.length; i++) {
            REPAIR_OPTIONS.add(option(i + 1, repair[i][0], 2, "维修", Double.parseDouble(repair[i][1])));
        }
        String[] other = {"停车费", "过路费", "洗车", "罚款"};
        for (int i = 0; i < other.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("name", other[i]);
            OTHER_OPTIONS.add(o);
        }
        String[] insurers = {"平安保险", "人保财险", "太平洋保险"};
        for (int i = 0; i < insurers.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("name", insurers[i]);
            INSURERS.add(o);
        }
        OIL_PRICES.addProperty("price90", 7.05);
        OIL_PRICES.addProperty("price93", 7.52);
        OIL_PRICES.addProperty("price97", 8.03);
        OIL_PRICES.addProperty("price98", 9.01);
        OIL_PRICES.addProperty("price0", 7.21);
    }

    private static JsonObject option(int id, String name, int type, String typeName, double price) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("typename", typeName);
        o.addProperty("price", price);
        return o;
    }

    /** The records, by id: each holds its kind and vehicleid beside the fields the app sent. */
    public static final Map<String, JsonObject> records = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        for (String kind : KINDS) {
            server.register("/vehicle/affair/save" + kind, call -> save(call, kind));
            server.register("/vehicle/affair/get" + kind, call -> get(call, kind));
            server.register("/vehicle/affair/del" + kind, call -> delete(call, kind));
        }
        server.register("/vehicle/affair/getfuelups", this::fuelUps);
        server.register("/vehicle/affair/getmaintains", this::maintains);
        server.register("/vehicle/affair/getrepairs", this::repairs);
        server.register("/vehicle/affair/getinsurances", this::insurances);
        server.register("/vehicle/affair/getinspections", this::inspections);
        server.register("/vehicle/affair/getothers", this::others);
        server.register("/vehicle/affair/getmaintainopt", call -> dictionary(call, "options", MAINTAIN_OPTIONS));
        server.register("/vehicle/affair/getrepairopt", call -> dictionary(call, "options", REPAIR_OPTIONS));
        server.register("/vehicle/affair/getotheropt", call -> dictionary(call, "options", OTHER_OPTIONS));
        server.register("/vehicle/affair/getinscoinfo", call -> dictionary(call, "company", INSURERS));
        server.register("/vehicle/affair/getoilprice", this::oilPrice);
        server.register("/vehicle/affair/getoverview", this::overview);
        server.register("/vehicle/affair/getstatistics", this::statistics);
        server.register("/vehicle/archives/getarchiveslist", this::archivesList);
        server.register("/vehicle/archives/getarchivesstatistic", this::archivesStatistic);
    }

    // ---- records

    private JsonObject save(Call call, String kind) {
        String vehicleId = ownVehicle(call);
        if (vehicleId == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonObject sent = call.body.has(kind) && call.body.get(kind).isJsonObject() ? call.body.getAsJsonObject(kind) : new JsonObject();
        String id = text(sent, "id");
        if (!id.isEmpty()) {
            JsonObject old = records.get(id);
            if (old == null || !kind.equals(text(old, "kind")) || !vehicleId.equals(text(old, "vehicleid"))) {
                return Route.error(NO_RECORD, "记录不存在");
            }
        } else {
            id = call.store.nextId();
        }
        JsonObject record = sent.deepCopy();
        record.addProperty("id", id);
        record.addProperty("kind", kind);
        record.addProperty("vehicleid", vehicleId);
        records.put(id, record);
        JsonObject reply = Route.ok();
        reply.addProperty("id", id);
        return reply;
    }

    private JsonObject get(Call call, String kind) {
        JsonObject record = record(call, kind);
        if (record == null) {
            return Route.error(NO_RECORD, "记录不存在");
        }
        JsonObject shown = record.deepCopy();
        shown.remove("kind");
        shown.remove("vehicleid");
        JsonObject reply = Route.ok();
        reply.add(kind, shown);
        return reply;
    }

    private JsonObject delete(Call call, String kind) {
        String vehicleId = ownVehicle(call);
        JsonObject record = record(call, kind);
        if (vehicleId == null || record == null || !vehicleId.equals(text(record, "vehicleid"))) {
            return Route.error(NO_RECORD, "记录不存在");
        }
        records.remove(text(record, "id"));
        return Route.ok();
    }

    /** The record of that kind named by the body's id, when it is on one of the user's vehicles. */
    private JsonObject record(Call call, String kind) {
        JsonObject user = call.user();
        JsonObject record = records.get(String.valueOf(call.string("id")));
        if (record == null || !kind.equals(text(record, "kind")) || !owns(user, text(record, "vehicleid"))) {
            return null;
        }
        return record;
    }

    /** The body's vehicleid when the vehicle is the user's, else null. */
    private static String ownVehicle(Call call) {
        String vehicleId = call.string("vehicleid");
        return owns(call.user(), vehicleId) ? vehicleId : null;
    }

    private static boolean owns(JsonObject user, String vehicleId) {
        JsonElement vehicles = user.get("vehicles");
        if (vehicleId == null || vehicles == null || !vehicles.isJsonArray()) {
            return false;
        }
        for (JsonElement v : vehicles.getAsJsonArray()) {
            if (vehicleId.equals(text(v.getAsJsonObject(), "vehicleid"))) {
                return true;
            }
        }
        return false;
    }

    /** The vehicle's records of one kind (all kinds when kind is null), newest first. */
    public static List<JsonObject> of(String vehicleId, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : records.values()) {
            if (text(r, "vehicleid").equals(vehicleId) && (kind == null || kind.equals(text(r, "kind")))) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject r) -> time(text(r, "date"))).reversed());
        return list;
    }

    // ---- lists per kind

    private JsonObject fuelUps(Call call) {
        return list(call, "fuelup", "fuelups", new String[]{"id", "date", "cost", "oilprice"});
    }

    private JsonObject repairs(Call call) {
        return list(call, "repair", "repairs", new String[]{"id", "date", "distance", "cost"});
    }

    private JsonObject maintains(Call call) {
        JsonObject reply = list(call, "maintain", "maintains", new String[]{"id", "date", "distance", "cost"});
        addView(reply, call, "maintain", "maintain");
        return reply;
    }

    private JsonObject insurances(Call call) {
        JsonObject reply = list(call, "insurance", "insurances", new String[]{"id", "date", "expdt", "company", "cost"});
        addView(reply, call, "insurance", "insurance");
        return reply;
    }

    private JsonObject inspections(Call call) {
        JsonObject reply = list(call, "inspection", "inspects", new String[]{"id", "date", "cost", "isremind"});
        addView(reply, call, "inspection", "annualinspection");
        return reply;
    }

    private JsonObject others(Call call) {
        String vehicleId = ownVehicle(call);
        if (vehicleId == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonArray items = new JsonArray();
        for (JsonObject r : of(vehicleId, "other")) {
            JsonObject item = copy(r, new String[]{"id", "cost", "date"});
            item.addProperty("name", text(r, "typename"));
            items.add(item);
        }
        JsonObject reply = Route.ok();
        reply.add("items", items);
        return reply;
    }

    private JsonObject list(Call call, String kind, String name, String[] fields) {
        String vehicleId = ownVehicle(call);
        if (vehicleId == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : of(vehicleId, kind)) {
            JsonObject item = copy(r, fields);
            if (r.has("options") && r.get("options").isJsonArray()) {
                // the list shows how many items the record has
                item.addProperty("type", r.getAsJsonArray("options").size());
            }
            list.add(item);
        }
        JsonObject reply = Route.ok();
        reply.add(name, list);
        return reply;
    }

    private void addView(JsonObject reply, Call call, String kind, String name) {
        if (reply.getAsJsonObject("ntspheader").get("errcode").getAsInt() != 0) {
            return;
        }
        JsonObject view = view(call.string("vehicleid"), kind);
        if (view != null) {
            reply.add(name, view);
        }
    }

    // ---- overview, timeline, statistics

    /** The summary of one kind of the vehicle's records, as the overview shows it; null when none. */
    static JsonObject view(String vehicleId, String kind) {
        List<JsonObject> list = of(vehicleId, kind);
        if (list.isEmpty()) {
            return null;
        }
        JsonObject last = list.get(0);
        JsonObject view = new JsonObject();
        double sum = 0;
        for (JsonObject r : list) {
            sum += number(r, "cost");
        }
        switch (kind) {
            case "fuelup":
                view.addProperty("count", list.size());
                view.addProperty("cost", sum);
                view.addProperty("lastdt", text(last, "date"));
                break;
            case "repair":
                view.addProperty("count", list.size());
                view.addProperty("totalprice", sum);
                view.addProperty("lastdt", text(last, "date"));
                break;
            case "other":
                view.addProperty("count", list.size());
                view.addProperty("cost", sum);
                view.addProperty("lastother", text(last, "typename"));
                view.addProperty("lastdate", text(last, "date"));
                break;
            case "maintain":
                view.addProperty("lastdt", text(last, "date"));
                view.addProperty("lastdist", (int) number(last, "distance"));
                view.addProperty("distance", (int) number(last, "nextdist"));
                remind(view, last, "nextdt");
                break;
            case "insurance":
                view.addProperty("expdt", text(last, "expdt"));
                remind(view, last, "expdt");
                break;
            case "inspection":
                view.addProperty("lastinspdt", text(last, "date"));
                remind(view, last, "nextinspectdt");
                break;
        }
        return view;
    }

    /** isremind as the record has it, and the days left until the record's due date. */
    private static void remind(JsonObject view, JsonObject record, String dueField) {
        view.addProperty("isremind", record.has("isremind") && record.get("isremind").getAsBoolean());
        String due = text(record, dueField);
        long days = due.isEmpty() ? 0 : TimeUnit.MILLISECONDS.toDays(time(due) - startOfToday());
        view.addProperty("overplusday", (int) days);
    }

    private JsonObject overview(Call call) {
        String vehicleId = ownVehicle(call);
        if (vehicleId == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonObject affairs = new JsonObject();
        String[] names = {"fuelup", "maintain", "repair", "insurance", "annualinspection", "other"};
        for (int i = 0; i < KINDS.length; i++) {
            JsonObject view = view(vehicleId, KINDS[i]);
            if (view != null) {
                affairs.add(names[i], view);
            }
        }
        JsonObject reply = Route.ok();
        reply.add("affairs", affairs);
        return reply;
    }

    /** The timeline entries: each record as it happened, and each reminder still to come. */
    private List<JsonObject> archives(String vehicleId) {
        List<JsonObject> list = new ArrayList<>();
        long today = startOfToday();
        for (JsonObject r : of(vehicleId, null)) {
            int type = indexOf(text(r, "kind"));
            String name = "other".equals(text(r, "kind")) ? text(r, "typename") : KIND_NAMES[type];
            String date = text(r, "date");
            list.add(archive(text(r, "id") + "h", date, name + " 费用" + String.format("%.2f", number(r, "cost")) + "元", 2, type));
            String due = text(r, type == 1 ? "nextdt" : type == 3 ? "expdt" : type == 4 ? "nextinspectdt" : "none");
            if (r.has("isremind") && r.get("isremind").getAsBoolean() && !due.isEmpty() && time(due) >= today) {
                list.add(archive(text(r, "id") + "f", due, "下次" + KIND_NAMES[type] + "日期 " + day(due), 1, type));
            }
        }
        list.sort(Comparator.comparingLong((JsonObject a) -> time(text(a, "date"))).reversed()
                .thenComparing(a -> text(a, "ts"), Comparator.reverseOrder()));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("ts", String.format("%08d", list.size() - i));
        }
        return list;
    }

    private static JsonObject archive(String id, String date, String content, int happenType, int type) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("date", day(date));
        a.addProperty("content", content);
        a.addProperty("happentype", happenType);
        a.addProperty("archivestype", type);
        a.addProperty("ts", date);
        return a;
    }

    /** A page of the timeline, newest first: from the top when ts is empty, else the entries after ts. */
    private JsonObject archivesList(Call call) {
        String vehicleId = ownVehicle(call);
        if (vehicleId == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        String ts = text(call.body, "ts");
        int pageSize = call.body.has("pagesize") ? call.body.get("pagesize").getAsInt() : 20;
        JsonArray page = new JsonArray();
        for (JsonObject a : archives(vehicleId)) {
            if (page.size() < pageSize && (ts.isEmpty() || text(a, "ts").compareTo(ts) < 0)) {
                page.add(a);
            }
        }
        JsonObject reply = Route.ok();
        reply.add("archiveslist", page);
        return reply;
    }

    /** How many records in all, how many this month, how many reminders still to come. */
    private JsonObject archivesStatistic(Call call) {
        String vehicleId = ownVehicle(call);
        if (vehicleId == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int total = 0;
        int thisMonth = 0;
        int future = 0;
        for (JsonObject a : archives(vehicleId)) {
            if (a.get("happentype").getAsInt() == 1) {
                future++;
            } else {
                total++;
                if (text(a, "date").startsWith(month)) {
                    thisMonth++;
                }
            }
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("totalnumber", total);
        stat.addProperty("monthnumber", thisMonth);
        stat.addProperty("futurenumber", future);
        JsonObject reply = Route.ok();
        reply.add("archivesstat", stat);
        return reply;
    }

    /**
     * The costs of the last twelve months by month (datamode 0) or of the last six years by year (1): the
     * total and each kind's share, the highest, lowest and average period, and the share of the
     * other vehicles with records whose total over the same time is lower.
     */
    private JsonObject statistics(Call call) {
        String vehicleId = ownVehicle(call);
        if (vehicleId == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        boolean byYear = call.body.has("datamode") && call.body.get("datamode").getAsInt() == 1;
        TreeMap<String, Double> periods = periods(vehicleId, byYear);
        JsonObject stat = new JsonObject();
        double[] perKind = new double[KINDS.length];
        double total = 0;
        for (JsonObject r : of(vehicleId, null)) {
            if (periods.containsKey(period(text(r, "date"), byYear))) {
                perKind[indexOf(text(r, "kind"))] += number(r, "cost");
                total += number(r, "cost");
            }
        }
        JsonArray items = new JsonArray();
        double max = 0;
        double min = Double.MAX_VALUE;
        for (Map.Entry<String, Double> e : periods.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("xname", byYear ? e.getKey() : String.valueOf(Integer.parseInt(e.getKey().substring(5))));
            item.addProperty("value", e.getValue());
            items.add(item);
            max = Math.max(max, e.getValue());
            min = Math.min(min, e.getValue());
        }
        stat.addProperty("totalcost", total);
        stat.add("affairs", items);
        stat.addProperty("maxval", max);
        stat.addProperty("minval", periods.isEmpty() ? 0 : min);
        stat.addProperty("avgcost", periods.isEmpty() ? 0 : Math.round(total / periods.size() * 100) / 100.0);
        String[] names = {"fuelup", "maintain", "repair", "insurance", "inspection", "other"};
        for (int i = 0; i < names.length; i++) {
            stat.addProperty(names[i], perKind[i]);
        }
        int others = 0;
        int lower = 0;
        for (String other : vehiclesWithRecords()) {
            if (!other.equals(vehicleId)) {
                others++;
                if (totalIn(other, periods.keySet(), byYear) < total) {
                    lower++;
                }
            }
        }
        stat.addProperty("beatpercent", others == 0 ? 0 : 100f * lower / others);
        JsonObject reply = Route.ok();
        reply.add("statistics", stat);
        return reply;
    }

    /** The periods the chart shows (twelve months or six years), with their sums. */
    private TreeMap<String, Double> periods(String vehicleId, boolean byYear) {
        TreeMap<String, Double> periods = new TreeMap<>();
        Calendar c = Calendar.getInstance();
        if (byYear) {
            for (int i = 0; i < 6; i++) {
                periods.put(String.valueOf(c.get(Calendar.YEAR) - i), 0d);
            }
        } else {
            for (int i = 0; i < 12; i++) {
                periods.put(new SimpleDateFormat("yyyy-MM").format(c.getTime()), 0d);
                c.add(Calendar.MONTH, -1);
            }
        }
        for (JsonObject r : of(vehicleId, null)) {
            periods.computeIfPresent(period(text(r, "date"), byYear), (k, v) -> v + number(r, "cost"));
        }
        return periods;
    }

    private double totalIn(String vehicleId, java.util.Set<String> periods, boolean byYear) {
        double sum = 0;
        for (JsonObject r : of(vehicleId, null)) {
            if (periods.contains(period(text(r, "date"), byYear))) {
                sum += number(r, "cost");
            }
        }
        return sum;
    }

    private java.util.Set<String> vehiclesWithRecords() {
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (JsonObject r : records.values()) {
            ids.add(text(r, "vehicleid"));
        }
        return ids;
    }

    private static String period(String date, boolean byYear) {
        String day = day(date);
        return day.length() < 7 ? "" : byYear ? day.substring(0, 4) : day.substring(0, 7);
    }

    // ---- dictionaries and prices

    private static JsonObject dictionary(Call call, String name, JsonArray entries) {
        call.user();
        JsonObject reply = Route.ok();
        reply.add(name, entries.deepCopy());
        return reply;
    }

    /** Today's prices, and the fuel of the vehicle's latest fuel-up (-1 when it has none). */
    private JsonObject oilPrice(Call call) {
        String vehicleId = ownVehicle(call);
        if (vehicleId == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        List<JsonObject> fuelUps = of(vehicleId, "fuelup");
        JsonObject reply = Route.ok();
        reply.addProperty("oiltype", fuelUps.isEmpty() ? -1 : (int) number(fuelUps.get(0), "fueltype"));
        reply.add("oilprice", OIL_PRICES.deepCopy());
        return reply;
    }

    // ---- helpers

    private static int indexOf(String kind) {
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i].equals(kind)) {
                return i;
            }
        }
        return KINDS.length - 1;
    }

    private static JsonObject copy(JsonObject from, String[] fields) {
        JsonObject to = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                to.add(f, from.get(f));
            }
        }
        return to;
    }

    static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static double number(JsonObject o, String name) {
        try {
            return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The day of a date the app sends ("yyyy-MM-dd" with or without a time). */
    private static String day(String date) {
        return date.length() >= 10 ? date.substring(0, 10) : date;
    }

    private static long time(String date) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(date).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return 0;
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
