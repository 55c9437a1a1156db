// Stand-in for the app's backend: private letters between users (/usermessage/*): each user's
// conversations with the others, a letter going into both sides, the reader's side marked read.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LetterRoutes implements Routes {
    /** errcode of a letter to a user the server does not know */
    public static final int NO_SUCH_USER = 301;

    /** zjid -> other user's zjid -> that conversation as the user sees it */
    private final Map<String, Map<String, Conversation>> byUser = new ConcurrentHashMap<>();

    static final class Conversation {
        /** oldest first: id, zjid (the sender), content, time */
        final List<JsonObject> letters = new ArrayList<>();
        int status = 1;
    }

    /** The instance the servers use (StandInServer.PARTS). */
    public static LetterRoutes get() {
        for (Routes part : StandInServer.PARTS) {
            if (part instanceof LetterRoutes) {
                return (LetterRoutes) part;
            }
        }
        throw new IllegalStateException("LetterRoutes is not in StandInServer.PARTS");
    }

    @Override
    public void register(StandInServer server) {
        server.register("/usermessage/content/send", this::send);
        server.register("/usermessage/content/list", this::contents);
        server.register("/usermessage/content/delete", this::delete);
        server.register("/usermessage/session/list", this::sessions);
        server.register("/usermessage/session/delete", this::deleteSession);
    }

    private Map<String, Conversation> of(String zjid) {
        return byUser.computeIfAbsent(zjid, k -> new LinkedHashMap<>());
    }

    /** The letters of zjid's conversation with other, oldest first (what the server holds). */
    public List<JsonObject> letters(String zjid, String other) {
        Map<String, Conversation> all = of(zjid);
        synchronized (all) {
            Conversation c = all.get(other);
            return c == null ? new ArrayList<>() : new ArrayList<>(c.letters);
        }
    }

    /** Whether any of the user's conversations has a letter not yet read. */
    public boolean hasUnread(String zjid) {
        Map<String, Conversation> all = of(zjid);
        synchronized (all) {
            for (Conversation c : all.values()) {
                if (c.status == 0) return true;
            }
        }
        return false;
    }

    /** A letter from one user to another, into both sides; the receiver's side turns unread. */
    public JsonObject write(Store store, String from, String to, String content) {
        JsonObject letter = new JsonObject();
        letter.addProperty("id", store.nextId());
        letter.addProperty("zjid", from);
        letter.addProperty("content", content);
        letter.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date()));
        for (String[] side : new String[][]{{from, to}, {to, from}}) {
            Map<String, Conversation> all = of(side[0]);
            synchronized (all) {
                Conversation c = all.computeIfAbsent(side[1], k -> new Conversation());
                c.letters.add(letter.deepCopy());
                c.status = side[0].equals(from) ? 1 : 0;
            }
        }
        return letter;
    }

    private static String name(Store store, String zjid) {
        JsonObject user = store.users.get(zjid);
        return user == null || !user.has("nickname") ? "" : user.get("nickname").getAsString();
    }

    private static int number(Call call, String name, int fallback) {
        String s = call.string(name);
        return s == null || s.isEmpty() ? fallback : Integer.parseInt(s);
    }

    private JsonObject send(Call call) {
        String to = call.string("tozjid");
        if (to == null || !call.store.users.containsKey(to)) {
            return Route.error(NO_SUCH_USER, "用户不存在");
        }
        JsonObject letter = write(call.store, call.user().get("zjid").getAsString(), to, call.string("content"));
        JsonObject reply = Route.ok();
        reply.add("time", letter.get("time"));
        return reply;
    }

    /** One page, newest first, from startid (the newest when empty) back; the reader's side is read. */
    private JsonObject contents(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        String to = call.string("tozjid");
        String startId = call.string("startid");
        int pageSize = number(call, "pagesize", 20);
        JsonArray page = new JsonArray();
        String nextId = "";
        Map<String, Conversation> all = of(zjid);
        synchronized (all) {
            Conversation c = all.get(to);
            if (c != null) {
                c.status = 1;
                boolean started = startId == null || startId.isEmpty();
                for (int i = c.letters.size() - 1; i >= 0; i--) {
                    JsonObject letter = c.letters.get(i);
                    started |= letter.get("id").getAsString().equals(startId);
                    if (!started) continue;
                    if (page.size() == pageSize) {
                        nextId = letter.get("id").getAsString();
                        break;
                    }
                    page.add(letter);
                }
            }
        }
        JsonObject reply = Route.ok();
        reply.add("list", page);
        reply.addProperty("nextid", nextId);
        reply.addProperty("tozjid", to);
        reply.addProperty("tousername", name(call.store, to));
        reply.addProperty("toheadurl", "");
        reply.addProperty("fromheadurl", "");
        return reply;
    }

    /** Removes from the caller's side the letters of that conversation sent at that time. */
    private JsonObject delete(Call call) {
        Map<String, Conversation> all = of(call.user().get("zjid").getAsString());
        String time = call.string("time");
        synchronized (all) {
            Conversation c = all.get(call.string("tozjid"));
            if (c != null) {
                c.letters.removeIf(l -> l.get("time").getAsString().equals(time));
            }
        }
        return Route.ok();
    }

    /** The caller's conversations, the latest letter first; startid is the offset ("0" when no more). */
    private JsonObject sessions(Call call) {
        Map<String, Conversation> all = of(call.user().get("zjid").getAsString());
        int start = number(call, "startid", 0);
        int pageSize = number(call, "pagesize", 20);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (all) {
            for (Map.Entry<String, Conversation> e : all.entrySet()) {
                if (e.getValue().letters.isEmpty()) continue;
                JsonObject last = e.getValue().letters.get(e.getValue().letters.size() - 1);
                JsonObject row = new JsonObject();
                row.addProperty("tozjid", e.getKey());
                row.addProperty("tousername", name(call.store, e.getKey()));
                row.addProperty("toheadurl", "");
                row.add("content", last.get("content"));
                row.add("lasttime", last.get("time"));
                row.addProperty("status", e.getValue().status);
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.get("lasttime").getAsString().compareTo(a.get("lasttime").getAsString()));
        JsonArray page = new JsonArray();
        for (int i = start; i < rows.size() && i < start + pageSize; i++) {
            page.add(rows.get(i));
        }
        JsonObject reply = Route.ok();
        reply.add("list", page);
        reply.addProperty("nextid", start + pageSize < rows.size() ? String.valueOf(start + pageSize) : "0");
        return reply;
    }

    private JsonObject deleteSession(Call call) {
        Map<String, Conversation> all = of(call.user().get("zjid").getAsString());
        synchronized (all) {
            all.remove(call.string("tozjid"));
        }
        return Route.ok();
    }
}
