// Stand-in for the app's backend: the member (person) paths -- list, add or edit, delete -- on
// per-user lists kept in memory. A phone already among the user's members is refused with code 2.
// And the care paths: a member is cared for on one vehicle with its switches and fences (list,
// settings, save, cancel), and the common aliases.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PersonRoutes implements Routes {
    /** The reply code for a phone that is already one of the user's members. */
    public static final int MEMBER_EXISTS = 2;
    /** The reply code for a care call that names no vehicle. */
    public static final int NO_VEHICLE = 3;

    private final Map<String, List<JsonObject>> byUser = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        server.register("/system/member/getmemberlist", this::list);
        server.register("/system/member/setmember", this::set);
        server.register("/system/member/delmember", this::delete);
        server.register("/vehicleauth/getauthlist", this::authList);
        server.register("/vehicleauth/getauthset", this::authSet);
        server.register("/vehicleauth/setauthinfo", this::setAuth);
        server.register("/vehicleauth/cancelauth", this::cancelAuth);
        server.register("/system/member/getaliaslist", this::aliasList);
    }

    /** The common aliases offered for a member, each with an id and a photo; the server's data. */
    public static final JsonArray ALIASES = new JsonArray();

    static {
        String[] names = {"爸爸", "妈妈", "老公", "老婆", "儿子", "女儿"};
        for (int i = 0; i < names.length; i++) {
            JsonObject alias = new JsonObject();
            alias.addProperty("id", String.valueOf(i + 1));
            alias.addProperty("alias", names[i]);
            alias.addProperty("headphoto", "");
            ALIASES.add(alias);
        }
    }

    private JsonObject aliasList(Call call) {
        call.user();
        JsonObject reply = Route.ok();
        synchronized (ALIASES) {
            reply.add("list", ALIASES.deepCopy());
        }
        return reply;
    }

    /** The cares, by authid: vehicleid, memberid, authorizee, alias, headphoto, settinginfo. */
    private final Map<String, JsonObject> auths = new ConcurrentHashMap<>();

    /** The vehicle's cared-for members, and the user's other members. */
    private JsonObject authList(Call call) {
        List<JsonObject> members = members(call.user().get("zjid").getAsString());
        String vehicleId = text(call.body, "vehicleid");
        if (vehicleId.isEmpty()) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonArray cared = new JsonArray();
        JsonArray others = new JsonArray();
        synchronized (members) {
            for (JsonObject m : members) {
                JsonObject auth = authOf(vehicleId, m.get("id").getAsString());
                if (auth == null) {
                    others.add(m);
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("authid", auth.get("authid").getAsString());
                row.addProperty("memberid", m.get("id").getAsString());
                row.addProperty("authorizee", m.get("zjid").getAsString());
                row.addProperty("alias", auth.get("alias").getAsString());
                row.addProperty("headphoto", auth.get("headphoto").getAsString());
                row.addProperty("nickname", m.get("nickname").getAsString());
                row.addProperty("phonenumber", m.get("phonenumber").getAsString());
                row.addProperty("status", true);
                cared.add(row);
            }
        }
        JsonObject reply = Route.ok();
        reply.add("authmemlist", cared);
        reply.add("unauthmemlist", others);
        return reply;
    }

    /** The cares on one vehicle, as authid, authorizee and alias. */
    public List<JsonObject> caredOn(String vehicleId) {
        List<JsonObject> cared = new ArrayList<>();
        for (JsonObject a : auths.values()) {
            if (a.get("vehicleid").getAsString().equals(vehicleId)) {
                cared.add(a);
            }
        }
        return cared;
    }

    private JsonObject authOf(String vehicleId, String memberId) {
        for (JsonObject a : auths.values()) {
            if (a.get("vehicleid").getAsString().equals(vehicleId) && a.get("memberid").getAsString().equals(memberId)) {
                return a;
            }
        }
        return null;
    }

    /**
     * The care's settings; a member not yet cared for starts with the switches 1-3 and 5 on, the
     * track (4) shared from the care on, and no fences.
     */
    private JsonObject authSet(Call call) {
        call.user();
        String vehicleId = text(call.body, "vehicleid");
        String authorizee = text(call.body, "authorizee");
        JsonObject settings = null;
        for (JsonObject a : auths.values()) {
            if (a.get("vehicleid").getAsString().equals(vehicleId) && a.get("authorizee").getAsString().equals(authorizee)) {
                settings = a.getAsJsonObject("settinginfo");
            }
        }
        if (settings == null) {
            settings = new JsonObject();
            JsonArray items = new JsonArray();
            for (String id : new String[]{"1", "2", "3", "4", "5"}) {
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("data", "1");
                item.addProperty("vehicleid", vehicleId);
                item.addProperty("authorizee", authorizee);
                items.add(item);
            }
            settings.add("vehsetitem", items);
            settings.add("encsetitem", new JsonArray());
        }
        JsonObject reply = Route.ok();
        reply.add("settinginfo", settings);
        return reply;
    }

    /** Saves a care: a new one without authid, else the one named. */
    private JsonObject setAuth(Call call) {
        call.user();
        String authId = text(call.body, "authid");
        if (authId.isEmpty()) {
            authId = call.store.nextId();
        }
        JsonObject auth = new JsonObject();
        auth.addProperty("authid", authId);
        for (String name : new String[]{"vehicleid", "memberid", "authorizee", "alias", "headphoto"}) {
            auth.addProperty(name, text(call.body, name));
        }
        auth.add("settinginfo", call.body.has("settinginfo") ? call.body.get("settinginfo") : new JsonObject());
        auths.put(authId, auth);
        return Route.ok();
    }

    private JsonObject cancelAuth(Call call) {
        call.user();
        auths.remove(text(call.body, "authid"));
        return Route.ok();
    }

    public List<JsonObject> members(String zjid) {
        return byUser.computeIfAbsent(zjid, k -> new ArrayList<>());
    }

    private JsonObject list(Call call) {
        List<JsonObject> members = members(call.user().get("zjid").getAsString());
        JsonArray list = new JsonArray();
        synchronized (members) {
            members.forEach(list::add);
        }
        JsonObject reply = Route.ok();
        reply.add("list", list);
        return reply;
    }

    /** Without an id the member is added; with one, that member's alias, photo and phone change. */
    private JsonObject set(Call call) {
        List<JsonObject> members = members(call.user().get("zjid").getAsString());
        JsonObject info = call.body.getAsJsonObject("meminfo");
        String id = text(info, "id");
        String phone = info.get("phonenumber").getAsString();
        synchronized (members) {
            JsonObject member = null;
            for (JsonObject m : members) {
                if (m.get("id").getAsString().equals(id)) {
                    member = m;
                } else if (m.get("phonenumber").getAsString().equals(phone)) {
                    return Route.error(MEMBER_EXISTS, "成员已存在");
                }
            }
            if (member == null) {
                member = new JsonObject();
                member.addProperty("id", call.store.nextId());
                members.add(member);
            }
            // a member who has an account shows its nickname and zjid
            String zjid = call.store.usersByMobile.get(phone);
            JsonObject user = zjid == null ? null : call.store.users.get(zjid);
            member.addProperty("alias", text(info, "alias"));
            member.addProperty("headphoto", text(info, "headphoto"));
            member.addProperty("phonenumber", phone);
            member.addProperty("nickname", user == null ? "" : user.get("nickname").getAsString());
            member.addProperty("zjid", zjid == null ? "" : zjid);
            JsonObject reply = Route.ok();
            reply.add("meminfo", member);
            return reply;
        }
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private JsonObject delete(Call call) {
        List<JsonObject> members = members(call.user().get("zjid").getAsString());
        String id = call.string("id");
        synchronized (members) {
            members.removeIf(m -> m.get("id").getAsString().equals(id));
        }
        return Route.ok();
    }
}
