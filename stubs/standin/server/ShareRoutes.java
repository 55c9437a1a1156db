// Stand-in for the app's backend: the invitations a user shares by SMS (the message's text) or by
// WeChat (a page's title, description and link), written from the user's name and vehicle.
// Type 5 (SMS) and 13 (WeChat) are the care invitation; other types are the community's shares
// (CommunityRoutes).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ShareRoutes implements Routes {
    public static final int SMS_CARE = 5;
    public static final int WECHAT_CARE = 13;
    /** The vehicle is not one of the user's. */
    public static final int NO_VEHICLE = 3202;

    @Override
    public void register(StandInServer server) {
        server.register("/sms/sharing/share", this::sms);
        server.register("/weichat/sharing/share", this::weChat);
    }

    private static String name(JsonObject user) {
        JsonElement n = user.get("nickname");
        return n == null || n.isJsonNull() ? user.get("zjid").getAsString() : n.getAsString();
    }

    private static String link(String path) {
        return System.getProperty("zalvodex.baseUrl") + path;
    }

    private JsonObject sms(Call call) {
        JsonObject user = call.user();
        if (!String.valueOf(SMS_CARE).equals(call.string("typeid"))) {
            return CommunityRoutes.get().smsShare(call);
        }
        JsonObject reply = Route.ok();
        reply.addProperty("message", name(user) + "邀请您成为车辆关爱成员，下载App：" + link("/download?from=" + user.get("zjid").getAsString()));
        return reply;
    }

    private JsonObject weChat(Call call) {
        if (String.valueOf(MapRoutes.WECHAT_REALTIME).equals(call.string("typeid"))) {
            return MapRoutes.createShare(call);
        }
        JsonObject user = call.user();
        if (!String.valueOf(WECHAT_CARE).equals(call.string("typeid"))) {
            return CommunityRoutes.get().weChatShare(call);
        }
        String vehicleId = call.string("vehicleid");
        JsonObject vehicle = null;
        JsonElement vehicles = user.get("vehicles");
        if (vehicles != null && vehicles.isJsonArray()) {
            for (JsonElement v : vehicles.getAsJsonArray()) {
                if (v.getAsJsonObject().get("vehicleid").getAsString().equals(vehicleId)) {
                    vehicle = v.getAsJsonObject();
                }
            }
        }
        if (vehicle == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonObject reply = Route.ok();
        reply.addProperty("title", name(user) + "的关爱邀请");
        reply.addProperty("description", vehicle.get("platenumber").getAsString() + "已为您开启关爱服务");
        reply.addProperty("url", link("/share/care?vehicleid=" + vehicleId + "&from=" + user.get("zjid").getAsString()));
        return reply;
    }
}
