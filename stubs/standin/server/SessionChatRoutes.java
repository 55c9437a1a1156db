// Stand-in for the app's backend: a user's conversations (/message/session/*): the session list,
// each session's messages oldest first, sending text and images (to another user into both sides of
// the pair's conversation, and also as a private letter, LetterRoutes), deleting and clearing.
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

public final class SessionChatRoutes implements Routes {
    static final int PAGE = 20;

    /** zjid -> toid -> session; a session holds "meta" (the list row) and its "contents". */
    private final Map<String, Map<String, Session>> byUser = new ConcurrentHashMap<>();

    static final class Session {
        final JsonObject meta = new JsonObject();
        final List<JsonObject> contents = new ArrayList<>();
    }

    /** The instance the servers use (StandInServer.PARTS). */
    public static SessionChatRoutes get() {
        for (Routes part : StandInServer.PARTS) {
            if (part instanceof SessionChatRoutes) {
                return (SessionChatRoutes) part;
            }
        }
        throw new IllegalStateException("SessionChatRoutes is not in StandInServer.PARTS");
    }

    /** The messages of a user's session with toid, oldest first (what the server holds). */
    public List<JsonObject> contents(String zjid, String toid) {
        Session s = byUser.computeIfAbsent(zjid, k -> new LinkedHashMap<>()).get(toid);
        return s == null ? new ArrayList<>() : s.contents;
    }

    /**
     * A message from toid (a service or another user) into the user's session with it, as the
     * backend posts one; the session is opened with toname and sessiontype on the first.
     */
    public JsonObject deliver(Store store, String zjid, String toid, String toname, int sessionType, JsonObject content) {
        content.addProperty("id", store.nextId());
        content.addProperty("ppid", toid);
        content.addProperty("addtime", now());
        Map<String, Session> all = byUser.computeIfAbsent(zjid, k -> new LinkedHashMap<>());
        synchronized (all) {
            Session s = session(all, toid);
            s.meta.addProperty("toname", toname);
            s.meta.addProperty("sessiontype", sessionType);
            s.contents.add(content);
            s.meta.add("content", content.has("content") ? content.get("content") : content.get("title"));
            s.meta.addProperty("lasttime", content.get("addtime").getAsString());
        }
        return content;
    }

    private static Session session(Map<String, Session> all, String toid) {
        return all.computeIfAbsent(toid, id -> {
            Session created = new Session();
            created.meta.addProperty("id", id);
            created.meta.addProperty("toid", id);
            created.meta.addProperty("toname", id);
            created.meta.addProperty("toheadurl", "");
            created.meta.addProperty("sessiontype", 1018);
            created.meta.addProperty("status", 0);
            created.meta.addProperty("canclear", true);
            created.meta.addProperty("candelete", true);
            return created;
        });
    }

    @Override
    public void register(StandInServer server) {
        server.register("/message/session/list", this::list);
        server.register("/message/session/delete", this::delete);
        server.register("/message/session/content/list", this::contents);
        server.register("/message/session/content/send", call -> send(call, 3, "content", call.string("content")));
        server.register("/message/session/content/sendimg", call -> send(call, 4, "img", call.string("imgurl")));
        server.register("/message/session/content/delete", this::deleteContent);
        server.register("/message/session/content/clear", this::clear);
    }

    private Map<String, Session> sessions(Call call) {
        return byUser.computeIfAbsent(call.user().get("zjid").getAsString(), k -> new LinkedHashMap<>());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private JsonObject list(Call call) {
        Map<String, Session> all = sessions(call);
        JsonArray rows = new JsonArray();
        synchronized (all) {
            for (Session s : all.values()) {
                rows.add(s.meta);
            }
        }
        JsonObject reply = Route.ok();
        reply.add("list", rows);
        reply.addProperty("nextid", "");
        return reply;
    }

    private JsonObject delete(Call call) {
        Map<String, Session> all = sessions(call);
        synchronized (all) {
            all.remove(call.string("toid"));
        }
        return Route.ok();
    }

    /** The newest page before startid (all of the newest when empty), oldest first. */
    private JsonObject contents(Call call) {
        Map<String, Session> all = sessions(call);
        String toid = call.string("toid");
        String startId = call.string("startid");
        JsonObject reply = Route.ok();
        JsonArray page = new JsonArray();
        String nextId = "";
        synchronized (all) {
            Session s = all.get(toid);
            if (s != null) {
                int end = s.contents.size();
                if (startId != null && !startId.isEmpty()) {
                    for (int i = 0; i < s.contents.size(); i++) {
                        if (s.contents.get(i).get("id").getAsString().equals(startId)) {
                            end = i + 1;
                        }
                    }
                }
                int begin = Math.max(0, end - PAGE);
                for (int i = begin; i < end; i++) {
                    page.add(s.contents.get(i));
                }
                nextId = begin > 0 ? s.contents.get(begin - 1).get("id").getAsString() : "";
                reply.addProperty("tousername", s.meta.get("toname").getAsString());
                reply.addProperty("sessiontype", s.meta.get("sessiontype").getAsInt());
            }
        }
        reply.addProperty("toid", toid);
        reply.add("list", page);
        reply.addProperty("nextid", nextId);
        return reply;
    }

    /**
     * Adds the user's message to the session with tozjid, opening the session on the first one; to
     * another user the same message goes into his session with the sender, and to his letters.
     */
    private JsonObject send(Call call, int style, String field, String value) {
        String zjid = call.user().get("zjid").getAsString();
        String toid = call.string("tozjid");
        JsonObject content = new JsonObject();
        content.addProperty("id", call.store.nextId());
        content.addProperty("ppid", zjid);
        content.addProperty("style", style);
        content.addProperty(field, value);
        if (style == 4) {
            content.addProperty("width", call.string("width"));
            content.addProperty("height", call.string("height"));
        }
        content.addProperty("addtime", now());
        String summary = style == 4 ? "[图片]" : value;
        JsonObject receiver = call.store.users.get(toid);
        add(sessions(call), toid, receiver, content, summary);
        if (receiver != null && !toid.equals(zjid)) {
            // to another user (from his page): the pair's one conversation, seen from his side too,
            // and a private letter, which he reads among his letters
            add(byUser.computeIfAbsent(toid, k -> new LinkedHashMap<>()), zjid, call.user(), content.deepCopy(), summary);
            LetterRoutes.get().write(call.store, zjid, toid, summary);
        }
        JsonObject reply = Route.ok();
        reply.add("contentid", content.get("id"));
        reply.add("time", content.get("addtime"));
        return reply;
    }

    /** A message into one side's session with toid; the session of a user (other) shows his nickname. */
    private static void add(Map<String, Session> all, String toid, JsonObject other, JsonObject content, String summary) {
        synchronized (all) {
            Session s = session(all, toid);
            if (other != null && other.has("nickname")) {
                s.meta.add("toname", other.get("nickname"));
            }
            s.contents.add(content);
            s.meta.addProperty("content", summary);
            s.meta.addProperty("lasttime", content.get("addtime").getAsString());
        }
    }

    private JsonObject deleteContent(Call call) {
        Map<String, Session> all = sessions(call);
        String id = call.string("contentid");
        synchronized (all) {
            for (Session s : all.values()) {
                s.contents.removeIf(c -> c.get("id").getAsString().equals(id));
            }
        }
        return Route.ok();
    }

    private JsonObject clear(Call call) {
        Map<String, Session> all = sessions(call);
        synchronized (all) {
            Session s = all.get(call.string("toid"));
            if (s != null) {
                s.contents.clear();
            }
        }
        return Route.ok();
    }
}
