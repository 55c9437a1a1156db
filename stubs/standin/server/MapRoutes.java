// Stand-in for the app's backend: how the user's vehicles drive now (where they were last seen is
// LifeRoutes'). A vehicle's live trip is its "realtime" object (tid, rs, rd, and "points": ["yyyy-MM-dd HH:mm:ss", lon, lat] in time order), as
// the vehicle's box reports them; its real-time shares are its "shares" list.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

public final class MapRoutes implements Routes {
    /** The vehicle is not one of the user's. */
    public static final int NO_VEHICLE = 3301;
    /** The WeChat share type of a vehicle's live position (ShareRoutes hands it here). */
    public static final int WECHAT_REALTIME = 12;

    @Override
    public void register(StandInServer server) {
        server.register("/dx/trip/getrealtimestate", this::realtimeState);
        server.register("/system/user/vehicle/sharelist", this::shares);
        server.register("/system/user/vehicle/share", this::endShares);
    }

    private static JsonObject vehicle(JsonObject user, String vehicleId) {
        JsonElement vehicles = user.get("vehicles");
        if (vehicleId != null && vehicles != null && vehicles.isJsonArray()) {
            for (JsonElement v : vehicles.getAsJsonArray()) {
                if (vehicleId.equals(v.getAsJsonObject().get("vehicleid").getAsString())) {
                    return v.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The live trip's points after st (all of them without st), its running data and the last point's time. */
    private JsonObject realtimeState(Call call) {
        JsonObject v = vehicle(call.user(), call.string("vehid"));
        if (v == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonObject reply = Route.ok();
        if (!v.has("realtime")) {
            return reply;
        }
        JsonObject live = v.getAsJsonObject("realtime");
        String st = call.string("st");
        StringBuilder loc = new StringBuilder();
        String ts = st;
        for (JsonElement e : live.getAsJsonArray("points")) {
            JsonArray point = e.getAsJsonArray();
            // times are "yyyy-MM-dd HH:mm:ss", so their text order is their time order
            if (st == null || point.get(0).getAsString().compareTo(st) > 0) {
                loc.append(loc.length() == 0 ? "" : "|").append(point.get(1).getAsString()).append('|').append(point.get(2).getAsString());
                ts = point.get(0).getAsString();
            }
        }
        reply.addProperty("loc", loc.toString());
        reply.addProperty("ts", ts);
        reply.add("tid", live.get("tid"));
        reply.add("rs", live.get("rs"));
        reply.add("rd", live.get("rd"));
        return reply;
    }

    private static JsonArray shares(JsonObject vehicle) {
        if (!vehicle.has("shares")) {
            vehicle.add("shares", new JsonArray());
        }
        return vehicle.getAsJsonArray("shares");
    }

    /** The vehicle's real-time shares, each in progress (state 1) until its deadline, then ended (0). */
    private JsonObject shares(Call call) {
        JsonObject v = vehicle(call.user(), call.string("vehicleid"));
        if (v == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        JsonArray data = new JsonArray();
        for (JsonElement e : shares(v)) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("state", s.get("deadline").getAsString().compareTo(now) > 0 ? 1 : 0);
            data.add(s);
        }
        JsonObject reply = Route.ok();
        reply.add("data", data);
        return reply;
    }

    /**
     * A new real-time share of the vehicle (vehicleid) from the share's "data" (title, expires, lock,
     * pwd): it joins the vehicle's list, and the reply is the page to send.
     */
    static JsonObject createShare(Call call) {
        JsonObject user = call.user();
        JsonObject v = vehicle(user, call.string("vehicleid"));
        if (v == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonObject data = com.google.gson.JsonParser.parseString(call.string("data")).getAsJsonObject();
        JsonObject share = new JsonObject();
        share.addProperty("id", call.store.nextId());
        share.add("name", data.get("title"));
        share.add("deadline", data.get("expires"));
        share.addProperty("password", data.get("lock").getAsBoolean() ? data.get("pwd").getAsString() : "");
        shares(v).add(share);
        JsonObject reply = Route.ok();
        reply.add("title", data.get("title"));
        reply.addProperty("description", v.get("platenumber").getAsString() + "的实时位置，" + data.get("expires").getAsString() + "前有效");
        reply.addProperty("url", System.getProperty("zalvodex.baseUrl") + "/share/realtime?id=" + share.get("id").getAsString());
        return reply;
    }

    /** Ends the vehicle's shares whose ids are listed (comma-separated): they leave the list. */
    private JsonObject endShares(Call call) {
        JsonObject v = vehicle(call.user(), call.string("vehicleid"));
        if (v == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        java.util.List<String> ids = java.util.Arrays.asList(String.valueOf(call.string("usernames")).split(","));
        for (Iterator<JsonElement> it = shares(v).iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().getAsJsonObject().get("id").getAsString())) {
                it.remove();
            }
        }
        return Route.ok();
    }
}
