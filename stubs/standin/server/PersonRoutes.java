// Stand-in for the app's backend: the member (person) paths -- list, add or edit, delete -- on
// per-user lists kept in memory. A phone already among the user's members is refused with code 2.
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

    private final Map<String, List<JsonObject>> byUser = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        server.register("/system/member/getmemberlist", this::list);
        server.register("/system/member/setmember", this::set);
        server.register("/system/member/delmember", this::delete);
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
