// Stand-in for the app's backend: the vehicle-health paths, worked out from what the server holds
// for the session's vehicle (the user's first one: these calls name none) in its "health" object:
// "readings" -- each {key, name, unit, minvalue, maxvalue (its normal range), values: [{time,
// value}] oldest first} -- and "faults" -- each {code, attribute, description, detail, grade,
// time, cleared}. Latest values, states, the score, counts, averages, suggestions and the
// comparison with the other vehicles of the same model (versionname) are computed from those.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Objects;

public final class HealthRoutes implements Routes {
    /** Points a score loses for each reading out of range and each fault not cleared. */
    public static final int PENALTY = 10;

    @Override
    public void register(StandInServer server) {
        server.register("/dx/health/getwoclatest", this::wocLatest);
        server.register("/dx/health/getfaultlatest", this::faultLatest);
        server.register("/dx/health/getindexlatest", this::indexLatest);
        server.register("/dx/health/getallindexlatest", this::allIndexLatest);
        server.register("/dx/health/getwocitems", this::wocItems);
        server.register("/dx/health/getindexcontrast", this::indexContrast);
    }

    private static JsonObject vehicle(JsonObject user) {
        JsonElement vehicles = user.get("vehicles");
        if (vehicles == null || !vehicles.isJsonArray() || vehicles.getAsJsonArray().size() == 0) {
            return null;
        }
        return vehicles.getAsJsonArray().get(0).getAsJsonObject();
    }

    private static JsonArray list(JsonObject vehicle, String name) {
        if (vehicle == null || !vehicle.has("health") || !vehicle.getAsJsonObject("health").has(name)) {
            return new JsonArray();
        }
        return vehicle.getAsJsonObject("health").getAsJsonArray(name);
    }

    private static JsonObject last(JsonObject reading) {
        JsonArray values = reading.getAsJsonArray("values");
        return values.size() == 0 ? null : values.get(values.size() - 1).getAsJsonObject();
    }

    /** 0 in range, 1 below, 2 above. */
    private static int state(JsonObject reading, double value) {
        if (value < reading.get("minvalue").getAsDouble()) {
            return 1;
        }
        return value > reading.get("maxvalue").getAsDouble() ? 2 : 0;
    }

    private static String number(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** The full check: every reading's latest value and state, the open fault codes, the score. */
    private JsonObject wocLatest(Call call) {
        JsonObject vehicle = vehicle(call.user());
        JsonArray readings = list(vehicle, "readings");
        JsonArray indexset = new JsonArray();
        JsonArray exceptions = new JsonArray();
        String checked = null;
        for (JsonElement e : readings) {
            JsonObject r = e.getAsJsonObject();
            JsonObject now = last(r);
            if (now == null) {
                continue;
            }
            double value = now.get("value").getAsDouble();
            int state = state(r, value);
            JsonObject index = new JsonObject();
            index.add("key", r.get("key"));
            index.add("name", r.get("name"));
            index.addProperty("value", now.get("value").getAsString());
            index.addProperty("statuscode", state);
            index.addProperty("status", state == 0);
            index.add("minvalue", r.get("minvalue"));
            index.add("maxvalue", r.get("maxvalue"));
            index.addProperty("reference", r.get("minvalue").getAsString() + "-" + r.get("maxvalue").getAsString());
            index.add("unit", r.get("unit"));
            index.addProperty("havehistory", r.getAsJsonArray("values").size() > 1 ? 1 : 0);
            indexset.add(index);
            if (state != 0) {
                exceptions.add(r.get("name").getAsString() + (state == 1 ? "偏低" : "偏高"));
            }
            String time = now.get("time").getAsString();
            if (checked == null || time.compareTo(checked) > 0) {
                checked = time;
            }
        }
        JsonArray codes = new JsonArray();
        for (JsonElement f : list(vehicle, "faults")) {
            if (!isCleared(f.getAsJsonObject())) {
                codes.add(f.getAsJsonObject().get("code"));
            }
        }
        JsonObject reply = Route.ok();
        if (indexset.size() == 0 && codes.size() == 0) {
            return reply;
        }
        JsonObject data = new JsonObject();
        data.add("indexset", indexset);
        data.add("faultcodes", codes);
        data.addProperty("faultcount", codes.size());
        data.addProperty("dtcheck", checked == null ? "" : checked);
        int problems = exceptions.size() + codes.size();
        reply.add("data", data);
        reply.add("exceptionitems", exceptions);
        reply.addProperty("score", Math.max(0, 100 - PENALTY * problems));
        reply.addProperty("resultdes", problems == 0 ? "车况良好\n各项指标正常"
                : "发现" + problems + "项异常\n建议尽快检查车辆");
        return reply;
    }

    private static boolean isCleared(JsonObject fault) {
        return fault.has("cleared") && fault.get("cleared").getAsBoolean();
    }

    /** Open faults and the cleared ones as history, with the count of the open ones. */
    private JsonObject faultLatest(Call call) {
        JsonObject vehicle = vehicle(call.user());
        JsonArray open = new JsonArray();
        JsonArray history = new JsonArray();
        for (JsonElement e : list(vehicle, "faults")) {
            JsonObject fault = e.getAsJsonObject().deepCopy();
            boolean cleared = isCleared(fault);
            fault.remove("cleared");
            (cleared ? history : open).add(fault);
        }
        JsonObject reply = Route.ok();
        if (open.size() > 0) {
            reply.add("faultset", open);
        }
        if (history.size() > 0) {
            reply.add("historyfault", history);
        }
        reply.addProperty("faultcount", open.size());
        reply.addProperty("noticemsg", open.size() == 0 ? "未发现故障" : "发现" + open.size() + "个故障");
        return reply;
    }

    /** One reading's history: its values, lowest, highest, mean and latest, and its state. */
    private static JsonObject latest(JsonObject r) {
        JsonArray values = r.getAsJsonArray("values");
        JsonObject out = new JsonObject();
        out.add("key", r.get("key"));
        out.add("name", r.get("name"));
        out.add("unit", r.get("unit"));
        out.add("minreferencevalue", r.get("minvalue"));
        out.add("maxreferencevalue", r.get("maxvalue"));
        JsonArray valueset = new JsonArray();
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        double sum = 0;
        for (JsonElement e : values) {
            double v = e.getAsJsonObject().get("value").getAsDouble();
            valueset.add(e.getAsJsonObject().get("value").getAsString());
            min = Math.min(min, v);
            max = Math.max(max, v);
            sum += v;
        }
        out.add("valueset", valueset);
        if (values.size() > 0) {
            JsonObject now = last(r);
            out.addProperty("minvalue", min);
            out.addProperty("maxvalue", max);
            out.addProperty("avgvalue", number(sum / values.size()));
            out.addProperty("nowvalue", now.get("value").getAsString());
            out.add("starttime", values.get(0).getAsJsonObject().get("time"));
            out.add("endtime", now.get("time"));
            int state = state(r, now.get("value").getAsDouble());
            out.addProperty("status", state);
            out.addProperty("desc", r.get("name").getAsString() + (state == 0 ? "正常" : state == 1 ? "偏低" : "偏高"));
        }
        return out;
    }

    private static JsonObject reading(JsonObject vehicle, String key) {
        for (JsonElement e : list(vehicle, "readings")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * One reading's history; a reading out of range comes with a suggestion and the repair shops'
     * page (on the server the app talks to).
     */
    private JsonObject indexLatest(Call call) {
        String key = call.string("key");
        JsonObject r = reading(vehicle(call.user()), key);
        JsonObject reply = Route.ok();
        if (r != null) {
            JsonObject data = latest(r);
            reply.add("data", data);
            boolean off = data.has("status") && data.get("status").getAsInt() != 0;
            reply.addProperty("recmdswitch", off);
            if (off) {
                reply.addProperty("suggestion", data.get("desc").getAsString() + "，建议到维修店检查");
                reply.addProperty("switchname", "附近维修店");
                reply.addProperty("url", System.getProperty("zalvodex.baseUrl") + "/dx/health/shops?key=" + key);
            }
        }
        return reply;
    }

    private JsonObject allIndexLatest(Call call) {
        JsonArray dataset = new JsonArray();
        for (JsonElement e : list(vehicle(call.user()), "readings")) {
            dataset.add(latest(e.getAsJsonObject()));
        }
        JsonObject reply = Route.ok();
        reply.add("dataset", dataset);
        return reply;
    }

    private JsonObject wocItems(Call call) {
        JsonArray items = new JsonArray();
        for (JsonElement e : list(vehicle(call.user()), "readings")) {
            JsonObject item = new JsonObject();
            item.add("key", e.getAsJsonObject().get("key"));
            item.add("name", e.getAsJsonObject().get("name"));
            items.add(item);
        }
        JsonObject reply = Route.ok();
        reply.add("data", items);
        return reply;
    }

    private static JsonObject detail(JsonObject vehicle, JsonObject r) {
        JsonObject d = new JsonObject();
        d.add("data", latest(r));
        d.add("vehicleid", vehicle.get("vehicleid"));
        d.add("plateno", vehicle.get("platenumber"));
        d.add("versionname", vehicle.get("versionname"));
        d.addProperty("lasttime", last(r) == null ? "" : last(r).get("time").getAsString());
        return d;
    }

    /** The reading of the session's vehicle beside the same reading of the other vehicles of its model. */
    private JsonObject indexContrast(Call call) {
        JsonObject own = vehicle(call.user());
        String key = call.string("key");
        JsonObject reply = Route.ok();
        JsonObject mine = reading(own, key);
        if (mine != null) {
            reply.add("ownwoc", detail(own, mine));
        }
        JsonArray others = new JsonArray();
        for (JsonObject user : call.store.users.values()) {
            JsonElement vehicles = user.get("vehicles");
            if (vehicles == null || !vehicles.isJsonArray()) {
                continue;
            }
            for (JsonElement v : vehicles.getAsJsonArray()) {
                JsonObject r = reading(v.getAsJsonObject(), key);
                if (r != null && v.getAsJsonObject() != own
                        && Objects.equals(own.get("versionname"), v.getAsJsonObject().get("versionname"))) {
                    others.add(detail(v.getAsJsonObject(), r));
                }
            }
        }
        reply.add("contrastwoc", others);
        return reply;
    }
}
