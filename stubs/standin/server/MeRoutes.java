// Stand-in for the app's backend: the Me part's other paths -- the devices a user is logged in on
// (list, remove), the brand data's published version, a user's home page (their tours are TourRoutes').
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class MeRoutes implements Routes {
    /** errcode when no brand data has been published */
    public static final int NO_BRAND_DATA = 104;
    /** errcode of a home page or device that does not exist */
    public static final int NOT_FOUND = 105;
    /** The published brand data: version and download url; null until one is published. */
    private volatile JsonObject brandData;

    @Override
    public void register(StandInServer server) {
        server.register("/system/user/getusemobile", this::useMobiles);
        server.register("/system/user/delusemobile", this::deleteUseMobile);
        server.register("/system/user/vehicle/getvehicleversionv2", this::vehicleVersion);
        server.register("/system/user/home", this::home);
    }

    /** The instance the servers use (StandInServer.PARTS). */
    public static MeRoutes get() {
        for (Routes part : StandInServer.PARTS) {
            if (part instanceof MeRoutes) {
                return (MeRoutes) part;
            }
        }
        throw new IllegalStateException("MeRoutes is not in StandInServer.PARTS");
    }

    public void publishBrandData(String version, String url) {
        JsonObject data = new JsonObject();
        data.addProperty("version", version);
        data.addProperty("url", url);
        brandData = data;
    }

    /**
     * Notes the device a session is used on, from the ntspheader's mdinfo ("baseUrl|brand model|
     * AndroidN"), under the user's "usemobiles", keyed by the session.
     */
    public static void recordDevice(JsonObject user, String sessionId, String mdinfo) {
        synchronized (user) {
            if (!user.has("usemobiles")) {
                user.add("usemobiles", new JsonObject());
            }
            String[] parts = mdinfo == null ? new String[0] : mdinfo.split("\\|");
            JsonObject device = new JsonObject();
            device.addProperty("mobileid", sessionId);
            device.addProperty("mobilename", parts.length > 1 ? parts[1] : "");
            device.addProperty("mobiletype", parts.length > 2 ? parts[2] : "");
            device.addProperty("lastusetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            user.getAsJsonObject("usemobiles").add(sessionId, device);
        }
    }

    /** The devices of the user's live sessions, the newest used first; the caller's is marked. */
    private JsonObject useMobiles(Call call) {
        JsonObject user = call.user();
        String current = call.header("sessionid");
        recordDevice(user, current, call.header("mdinfo"));
        List<JsonObject> devices = new ArrayList<>();
        synchronized (user) {
            for (Map.Entry<String, JsonElement> e : user.getAsJsonObject("usemobiles").entrySet()) {
                if (call.store.sessions.containsKey(e.getKey())) {
                    JsonObject device = e.getValue().getAsJsonObject().deepCopy();
                    device.addProperty("currentmobile", e.getKey().equals(current));
                    devices.add(device);
                }
            }
        }
        devices.sort((a, b) -> b.get("lastusetime").getAsString().compareTo(a.get("lastusetime").getAsString()));
        JsonArray list = new JsonArray();
        devices.forEach(list::add);
        JsonObject reply = Route.ok();
        reply.add("usemobiles", list);
        return reply;
    }

    /** Ends the user's session on that device and forgets the device. */
    private JsonObject deleteUseMobile(Call call) {
        JsonObject user = call.user();
        String mobileId = call.string("mobileid");
        synchronized (user) {
            JsonObject devices = user.getAsJsonObject("usemobiles");
            if (mobileId == null || devices == null || devices.remove(mobileId) == null) {
                return Route.error(NOT_FOUND, "设备不存在");
            }
        }
        call.store.sessions.remove(mobileId, user.get("zjid").getAsString());
        return Route.ok();
    }

    private JsonObject vehicleVersion(Call call) {
        call.user();
        JsonObject data = brandData;
        if (data == null) {
            return Route.error(NO_BRAND_DATA, "暂无车型数据");
        }
        JsonObject reply = Route.ok();
        reply.add("version", data.get("version"));
        reply.add("url", data.get("url"));
        return reply;
    }

    /** Any user's public card: name, photo, gender, city, summary and vehicles. */
    private JsonObject home(Call call) {
        call.user();
        JsonObject owner = call.store.users.get(String.valueOf(call.string("zjid")));
        if (owner == null) {
            return Route.error(NOT_FOUND, "用户不存在");
        }
        JsonObject home = new JsonObject();
        home.add("zjid", owner.get("zjid"));
        home.add("nickname", owner.get("nickname"));
        home.add("headurl", owner.get("headphoto"));
        home.addProperty("gender", owner.has("gender") ? owner.get("gender").getAsInt() : -1);
        home.add("city", owner.get("city"));
        home.add("summary", owner.get("summary"));
        JsonArray vehicles = new JsonArray();
        JsonElement owned = owner.get("vehicles");
        if (owned != null && owned.isJsonArray()) {
            for (JsonElement v : owned.getAsJsonArray()) {
                JsonObject vehicle = v.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("vehicleid", vehicle.get("vehicleid"));
                item.add("brandid", vehicle.get("brandid"));
                item.add("plateno", vehicle.get("platenumber"));
                // certified: its licence is on file
                item.addProperty("isauth", vehicle.has("license"));
                JsonElement devices = vehicle.get("deviceinfos");
                item.addProperty("isdevice", devices != null && devices.isJsonArray() && devices.getAsJsonArray().size() > 0);
                vehicles.add(item);
            }
        }
        home.add("vehicles", vehicles);
        JsonObject reply = Route.ok();
        reply.add("home", home);
        return reply;
    }

    /**
     * A page of the user's tours (their "tours", in the order held) from startid on; nextid starts the
     * next page and is absent on the last.
     */
}
