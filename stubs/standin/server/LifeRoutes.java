// Stand-in for the app's backend: the life-service paths. /dx/life/getvehicleposition lists each of
// the user's vehicles with the last place its box reported (the position of the vehicle's "status",
// as the Home dashboard shows it: lat, lon, description, locationtime, speed, direction); a vehicle
// with no report comes at 0,0; each says, as its status does for the Home dashboard, whether its box
// can drive in real time ("forrealtime": 0 no box, 1 firmware to upgrade, 2 yes, 3 box too old).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class LifeRoutes implements Routes {

    @Override
    public void register(StandInServer server) {
        server.register("/dx/life/getvehicleposition", this::vehiclePositions);
    }

    private JsonObject vehiclePositions(Call call) {
        JsonObject user = call.user();
        JsonArray positions = new JsonArray();
        synchronized (user) {
            JsonElement vehicles = user.get("vehicles");
            if (vehicles != null && vehicles.isJsonArray()) {
                for (JsonElement v : vehicles.getAsJsonArray()) {
                    JsonObject vehicle = v.getAsJsonObject();
                    JsonObject status = vehicle.has("status") ? vehicle.getAsJsonObject("status") : new JsonObject();
                    JsonObject at = status.has("position") ? status.getAsJsonObject("position").deepCopy() : new JsonObject();
                    if (!at.has("lat") || !at.has("lon")) {
                        at.addProperty("lat", 0);
                        at.addProperty("lon", 0);
                    }
                    at.addProperty("vhicleid", vehicle.get("vehicleid").getAsString());
                    at.addProperty("platenumber", vehicle.has("platenumber") ? vehicle.get("platenumber").getAsString() : "");
                    if (vehicle.has("vid")) {
                        at.add("vid", vehicle.get("vid"));
                    }
                    at.addProperty("forrealtime", status.has("forrealtime") ? status.get("forrealtime").getAsInt() : 0);
                    positions.add(at);
                }
            }
        }
        JsonObject reply = Route.ok();
        reply.add("allposition", positions);
        return reply;
    }
}
