// Stand-in for the app's backend: the electronic fences of the user's vehicles, kept in the user's
// "fences" list (what HomeRoutes counts): list with the vehicle's cared-for members, add, update,
// delete, also on the older screens' paths (where the vehicles were last seen, which the fence map
// centres on, is LifeRoutes'). A vehicle takes at most LIMIT fences.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.List;

public final class FenceRoutes implements Routes {
    public static final int LIMIT = 5;
    /** The vehicle is not one of the user's. */
    public static final int NO_VEHICLE = 3101;
    /** The vehicle has LIMIT fences already. */
    public static final int FULL = 3102;
    /** No fence has the pid given. */
    public static final int NO_FENCE = 3103;

    @Override
    public void register(StandInServer server) {
        server.register("/fence202105/getallenclosurelist", this::list);
        server.register("/fence202105/addenclosure", this::add);
        server.register("/fence202105/updateenclosure", this::update);
        server.register("/dx/life/delvehicleenclosure", this::delete);
        // the older fence screens: the same fences, without members
        server.register("/dx/life/getvehicleenclosure", this::oldList);
        server.register("/dx/life/addvehicleenclosure", this::add);
        server.register("/dx/life/updatevehicleenclosure", this::update);
    }

    /** The vehicle's fences and where it was last seen, for the older fence screens. */
    private JsonObject oldList(Call call) {
        JsonObject user = call.user();
        String vehicleId = call.string("vehicleid");
        if (!owns(user, vehicleId)) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonArray list = new JsonArray();
        JsonObject position = null;
        synchronized (user) {
            for (JsonElement e : fences(user)) {
                if (vehicleId.equals(e.getAsJsonObject().get("vehicleid").getAsString())) {
                    JsonObject fence = e.getAsJsonObject().deepCopy();
                    fence.remove("authusers");
                    list.add(fence);
                }
            }
            for (JsonElement v : user.getAsJsonArray("vehicles")) {
                JsonObject vehicle = v.getAsJsonObject();
                if (vehicleId.equals(vehicle.get("vehicleid").getAsString()) && vehicle.has("status")
                        && vehicle.getAsJsonObject("status").has("position")) {
                    position = vehicle.getAsJsonObject("status").getAsJsonObject("position");
                }
            }
        }
        JsonObject reply = Route.ok();
        reply.add("allpolygoninfo", list);
        if (position != null) {
            reply.add("position", position);
        }
        return reply;
    }

    private static PersonRoutes persons() {
        for (Routes r : StandInServer.PARTS) {
            if (r instanceof PersonRoutes) {
                return (PersonRoutes) r;
            }
        }
        throw new IllegalStateException("no PersonRoutes");
    }

    private static JsonArray fences(JsonObject user) {
        if (!user.has("fences")) {
            user.add("fences", new JsonArray());
        }
        return user.getAsJsonArray("fences");
    }

    private static boolean owns(JsonObject user, String vehicleId) {
        JsonElement vehicles = user.get("vehicles");
        if (vehicleId == null || vehicles == null || !vehicles.isJsonArray()) {
            return false;
        }
        for (JsonElement v : vehicles.getAsJsonArray()) {
            if (vehicleId.equals(v.getAsJsonObject().get("vehicleid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The vehicle's fences, each with the cared-for members ticked if the fence names them. */
    private JsonObject list(Call call) {
        JsonObject user = call.user();
        String vehicleId = call.string("vehicleid");
        if (!owns(user, vehicleId)) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        List<JsonObject> cared = persons().caredOn(vehicleId);
        JsonArray members = new JsonArray();
        for (JsonObject a : cared) {
            JsonObject m = new JsonObject();
            for (String name : new String[]{"authid", "memberid", "authorizee", "alias", "headphoto"}) {
                m.add(name, a.get(name));
            }
            members.add(m);
        }
        JsonArray list = new JsonArray();
        synchronized (user) {
            for (JsonElement e : fences(user)) {
                JsonObject fence = e.getAsJsonObject();
                if (!vehicleId.equals(fence.get("vehicleid").getAsString())) {
                    continue;
                }
                JsonObject view = fence.deepCopy();
                JsonArray chosen = view.has("authusers") ? view.remove("authusers").getAsJsonArray() : new JsonArray();
                JsonArray users = new JsonArray();
                JsonArray names = new JsonArray();
                for (JsonObject a : cared) {
                    JsonObject u = new JsonObject();
                    u.add("zjid", a.get("authorizee"));
                    u.add("alias", a.get("alias"));
                    u.add("headphoto", a.get("headphoto"));
                    boolean on = chosen.contains(a.get("authorizee"));
                    u.addProperty("status", on);
                    users.add(u);
                    if (on) {
                        names.add(a.get("alias"));
                    }
                }
                view.add("authusers", users);
                view.add("authusername", names);
                view.addProperty("isauth", false);
                list.add(view);
            }
        }
        JsonObject reply = Route.ok();
        reply.add("allpolygoninfo", list);
        reply.add("authmemlist", members);
        reply.addProperty("canadd", true);
        return reply;
    }

    private JsonObject add(Call call) {
        JsonObject user = call.user();
        JsonObject info = call.body.getAsJsonObject("polygoninfo");
        String vehicleId = info.has("vehicleid") ? info.get("vehicleid").getAsString() : null;
        if (!owns(user, vehicleId)) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        synchronized (user) {
            int count = 0;
            for (JsonElement e : fences(user)) {
                if (vehicleId.equals(e.getAsJsonObject().get("vehicleid").getAsString())) {
                    count++;
                }
            }
            if (count >= LIMIT) {
                return Route.error(FULL, "围栏数已达最大限制");
            }
            JsonObject fence = info.deepCopy();
            fence.addProperty("pid", call.store.nextId());
            fence.add("authusers", authUsers(call));
            fences(user).add(fence);
        }
        return Route.ok();
    }

    private JsonObject update(Call call) {
        JsonObject user = call.user();
        JsonObject info = call.body.getAsJsonObject("polygoninfo");
        String pid = info.has("pid") ? info.get("pid").getAsString() : "";
        synchronized (user) {
            for (JsonElement e : fences(user)) {
                JsonObject fence = e.getAsJsonObject();
                if (pid.equals(fence.get("pid").getAsString())) {
                    for (String name : new String[]{"pname", "ptype", "ptypename", "geomcolinfo", "notificationtype"}) {
                        if (info.has(name)) {
                            fence.add(name, info.get(name));
                        }
                    }
                    fence.add("authusers", authUsers(call));
                    return Route.ok();
                }
            }
        }
        return Route.error(NO_FENCE, "围栏不存在");
    }

    private static JsonArray authUsers(Call call) {
        JsonElement users = call.body.get("authusers");
        return users != null && users.isJsonArray() ? users.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private JsonObject delete(Call call) {
        JsonObject user = call.user();
        String pid = call.string("pid");
        synchronized (user) {
            for (Iterator<JsonElement> it = fences(user).iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("pid").getAsString().equals(pid)) {
                    it.remove();
                    return Route.ok();
                }
            }
        }
        return Route.error(NO_FENCE, "围栏不存在");
    }
}
