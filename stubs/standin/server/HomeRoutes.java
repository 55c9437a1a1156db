// Stand-in for the app's backend: the Home tab's dashboard of one of the user's vehicles, put
// together from what the server holds for that vehicle and user; and the demo dashboard shown
// before a vehicle is added, as held in DEMO.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class HomeRoutes implements Routes {
    /** The vehicle asked for is not one of the user's. */
    public static final int NO_VEHICLE = 3001;

    /** The demo ("analog") dashboard's sections, by their reply names. */
    public static final JsonObject DEMO = new JsonObject();

    @Override
    public void register(StandInServer server) {
        server.register("/summary202105/gethomepage", this::homePage);
        server.register("/summary202105/getanaloghomepage", this::analogHomePage);
    }

    private JsonObject homePage(Call call) {
        JsonObject user = call.user();
        JsonObject vehicle = vehicle(user, call.string("vehicleid"));
        if (vehicle == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonElement devices = vehicle.get("deviceinfos");
        JsonObject status = vehicle.has("status") ? vehicle.getAsJsonObject("status") : new JsonObject();
        JsonObject reply = Route.ok();
        reply.addProperty("existbinddevice", devices != null && devices.isJsonArray() && devices.getAsJsonArray().size() > 0);
        reply.addProperty("vehicleenclosecount", count(user.get("fences"), vehicle.get("vehicleid").getAsString()));
        reply.addProperty("caresettingcount", count(user.get("members"), null));
        reply.add("vehiclestatus", status);
        return reply;
    }

    private JsonObject analogHomePage(Call call) {
        JsonObject reply = Route.ok();
        synchronized (DEMO) {
            for (String key : DEMO.keySet()) {
                reply.add(key, DEMO.get(key).deepCopy());
            }
        }
        return reply;
    }

    private static JsonObject vehicle(JsonObject user, String vehicleId) {
        JsonElement vehicles = user.get("vehicles");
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

    /** The entries of a list, or only those of one vehicle when vehicleId is given. */
    private static int count(JsonElement list, String vehicleId) {
        if (list == null || !list.isJsonArray()) {
            return 0;
        }
        int n = 0;
        for (JsonElement e : (JsonArray) list) {
            JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get("vehicleid") : null;
            if (vehicleId == null || (v != null && vehicleId.equals(v.getAsString()))) {
                n++;
            }
        }
        return n;
    }
}
