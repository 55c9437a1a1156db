// Stand-in for the app's backend: the message centre's notification paths (query, clear, delete,
// unread state), on per-user lists kept in memory, newest first.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageRoutes implements Routes {
    /** The centre's rows: vehicle, system, comments, private letters. */
    static final int[] TYPES = {1016, 9999, 1017, 1018};

    private final Map<String, List<JsonObject>> byUser = new ConcurrentHashMap<>();

    /** The instance the servers use (StandInServer.PARTS). */
    public static MessageRoutes get() {
        for (Routes part : StandInServer.PARTS) {
            if (part instanceof MessageRoutes) {
                return (MessageRoutes) part;
            }
        }
        throw new IllegalStateException("MessageRoutes is not in StandInServer.PARTS");
    }

    /** A user's notifications, newest first (what the server holds). */
    public List<JsonObject> notifications(String zjid) {
        return list(zjid);
    }

    @Override
    public void register(StandInServer server) {
        server.register("/message/notification/query", this::query);
        server.register("/message/notification/clear", this::clear);
        server.register("/message/notification/delete", this::delete);
        server.register("/message/unreadstatus", this::unreadStatus);
        server.register("/message/unread", this::unread);
    }

    /** Adds an unread notification for a user, as the backend does when something happens. */
    public JsonObject notify(Store store, String zjid, int businessType, String vehicleId, String title,
                             String content, JsonObject extdata) {
        JsonObject n = new JsonObject();
        n.addProperty("id", store.nextId());
        n.addProperty("businesstype", businessType);
        n.addProperty("vehicleid", vehicleId == null ? "" : vehicleId);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        n.addProperty("status", 0);
        n.add("extdata", extdata == null ? new JsonObject() : extdata);
        list(zjid).add(0, n);
        return n;
    }

    private List<JsonObject> list(String zjid) {
        return byUser.computeIfAbsent(zjid, k -> new ArrayList<>());
    }

    private static int number(Call call, String name, int fallback) {
        String s = call.string(name);
        return s == null || s.isEmpty() ? fallback : Integer.parseInt(s);
    }

    /** One page of a type, from startid on; the page is marked read. */
    private JsonObject query(Call call) {
        List<JsonObject> all = list(call.user().get("zjid").getAsString());
        int type = number(call, "businesstype", -1);
        String vehicleId = call.string("vehicleid");
        String startId = call.string("startid");
        int pageSize = number(call, "pagesize", 20);
        JsonArray page = new JsonArray();
        String nextId = "";
        boolean started = startId == null || startId.isEmpty();
        synchronized (all) {
            for (JsonObject n : all) {
                if (n.get("businesstype").getAsInt() != type) continue;
                // a notice of no vehicle (a comment's) shows whatever vehicle is asked for
                if (vehicleId != null && !vehicleId.isEmpty() && !n.get("vehicleid").getAsString().isEmpty() && !vehicleId.equals(n.get("vehicleid").getAsString())) continue;
                if (!started) {
                    started = n.get("id").getAsString().equals(startId);
                    if (!started) continue;
                }
                if (page.size() == pageSize) {
                    nextId = n.get("id").getAsString();
                    break;
                }
                n.addProperty("status", 1);
                page.add(n);
            }
        }
        JsonObject reply = Route.ok();
        reply.add("usernotification", page);
        reply.addProperty("nextid", nextId);
        return reply;
    }

    private JsonObject clear(Call call) {
        List<JsonObject> all = list(call.user().get("zjid").getAsString());
        int type = number(call, "businesstype", -1);
        synchronized (all) {
            all.removeIf(n -> n.get("businesstype").getAsInt() == type);
        }
        return Route.ok();
    }

    private JsonObject delete(Call call) {
        List<JsonObject> all = list(call.user().get("zjid").getAsString());
        String id = call.string("id");
        synchronized (all) {
            all.removeIf(n -> n.get("id").getAsString().equals(id));
        }
        return Route.ok();
    }

    /** Per row: the latest notification's text and time, and status true when none is unread (letters: LetterRoutes). */
    private JsonObject unreadStatus(Call call) {
        List<JsonObject> all = list(call.user().get("zjid").getAsString());
        JsonArray rows = new JsonArray();
        synchronized (all) {
            for (int type : TYPES) {
                JsonObject row = new JsonObject();
                row.addProperty("businesstype", type);
                row.addProperty("content", "");
                row.addProperty("time", "");
                boolean noneUnread = true;
                boolean latest = true;
                for (JsonObject n : all) {
                    if (n.get("businesstype").getAsInt() != type) continue;
                    if (latest) {
                        row.add("content", n.get("content"));
                        row.add("time", n.get("addtime"));
                        latest = false;
                    }
                    noneUnread &= n.get("status").getAsInt() != 0;
                }
                if (type == 1018) {
                    // the letters row: unread while a conversation has a letter not yet read
                    noneUnread &= !LetterRoutes.get().hasUnread(call.user().get("zjid").getAsString());
                }
                row.addProperty("status", noneUnread);
                rows.add(row);
            }
        }
        JsonObject reply = Route.ok();
        reply.add("content", rows);
        return reply;
    }

    private JsonObject unread(Call call) {
        List<JsonObject> all = list(call.user().get("zjid").getAsString());
        boolean any = false;
        synchronized (all) {
            for (JsonElement n : all) {
                any |= n.getAsJsonObject().get("status").getAsInt() == 0;
            }
        }
        JsonObject reply = Route.ok();
        reply.addProperty("existunread", any);
        return reply;
    }
}
