// Stand-in for the app's backend: the rear-mirror's events of a vehicle (filtered by type and time,
// a page at a time), an event's medias page by page around it, a trip's medias; each media's file
// at its own path. And the music library of the video editor: categories, the recommended list
// and a category's list, a page at a time, each track's file at its own path.
// The mirror device's uploads are held on the vehicle (record); the library's tracks in this object.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MediaRoutes implements Routes {
    /** The event (or vehicle) asked for is not one of the user's. */
    public static final int NOT_FOUND = 3101;
    static final int EVENT_PAGE = 10;
    static final int DETAIL_PAGE = 3;
    static final int MUSIC_PAGE = 10;

    private StandInServer server;
    /** The library: categories by id, and the tracks in the order they were added. */
    private static final Map<String, JsonObject> CATEGORIES = new LinkedHashMap<>();
    private static final List<JsonObject> MUSICS = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.register("/rvm/event/list", this::events);
        server.register("/rvm/event/detaillist", this::eventDetails);
        server.register("/rvm/trip/medias", this::tripMedias);
        server.register("/blog/music/homepage", this::musicHome);
        server.register("/blog/music/list", this::musicList);
    }

    /**
     * What the mirror device uploads: an event of the vehicle, newest first, with a media of each
     * given type (1 a photo, 2 a video); tripId may be null.
     */
    public static JsonObject record(Store store, JsonObject vehicle, int cateId, String cateName, String createTime,
                                    String place, double lat, double lng, String tripId, int... mediaTypes) {
        JsonObject event = new JsonObject();
        event.addProperty("eventid", store.nextId());
        event.addProperty("cateid", cateId);
        event.addProperty("catename", cateName);
        event.addProperty("createtime", createTime);
        // the Home dashboard shows and sorts the events by it
        event.addProperty("eventtime", createTime);
        event.addProperty("lodesc", place);
        event.addProperty("lat", lat);
        event.addProperty("lng", lng);
        event.addProperty("tripid", tripId);
        JsonArray medias = new JsonArray();
        for (int type : mediaTypes) {
            JsonObject media = new JsonObject();
            media.addProperty("mediaid", store.nextId());
            media.addProperty("mediatype", type);
            media.addProperty("shoottime", createTime);
            media.addProperty("lodesc", place);
            media.addProperty("lat", lat);
            media.addProperty("lng", lng);
            media.addProperty("direction", medias.size() == 0 ? "前" : "后");
            medias.add(media);
        }
        event.add("medias", medias);
        synchronized (vehicle) {
            // newest first
            List<JsonElement> events = new ArrayList<>();
            events(vehicle).forEach(events::add);
            int at = 0;
            while (at < events.size() && text(events.get(at).getAsJsonObject(), "createtime").compareTo(createTime) > 0) {
                at++;
            }
            events.add(at, event);
            JsonArray sorted = new JsonArray();
            events.forEach(sorted::add);
            vehicle.add("rvmevents", sorted);
        }
        return event;
    }

    /** A track of the library, in the category (added when new); returns its id. */
    public static String addMusic(Store store, String category, String name, String singer, String time) {
        synchronized (MUSICS) {
            JsonObject cate = null;
            for (JsonObject c : CATEGORIES.values()) {
                if (c.get("name").getAsString().equals(category)) {
                    cate = c;
                }
            }
            if (cate == null) {
                cate = new JsonObject();
                cate.addProperty("id", store.nextId());
                cate.addProperty("name", category);
                CATEGORIES.put(cate.get("id").getAsString(), cate);
            }
            JsonObject music = new JsonObject();
            music.addProperty("id", store.nextId());
            music.addProperty("name", name);
            music.addProperty("singer", singer);
            music.addProperty("time", time);
            music.addProperty("categoryid", cate.get("id").getAsString());
            MUSICS.add(music);
            return music.get("id").getAsString();
        }
    }

    /** The vehicle's events, newest first, of the types and times asked for, from nextid on. */
    private JsonObject events(Call call) {
        JsonObject vehicle = vehicle(call.user(), call.string("vehicleid"));
        if (vehicle == null) {
            return Route.error(NOT_FOUND, "车辆不存在");
        }
        String types = text(call.body, "eventtypes");
        List<String> wanted = types.isEmpty() ? null : Arrays.asList(types.split(","));
        String begin = text(call.body, "begintime");
        String end = text(call.body, "endtime");
        String from = text(call.body, "nextid");
        Map<Integer, String> typeNames = new LinkedHashMap<>();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : events(vehicle)) {
            JsonObject event = e.getAsJsonObject();
            typeNames.put(event.get("cateid").getAsInt(), event.get("catename").getAsString());
            String time = event.get("createtime").getAsString();
            if ((wanted == null || wanted.contains(event.get("cateid").getAsString()))
                    && (begin.isEmpty() || time.compareTo(begin) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0)) {
                matching.add(event);
            }
        }
        int start = 0;
        if (!from.isEmpty()) {
            start = matching.size();
            for (int i = 0; i < matching.size(); i++) {
                if (matching.get(i).get("eventid").getAsString().equals(from)) {
                    start = i;
                }
            }
        }
        int stop = Math.min(matching.size(), start + EVENT_PAGE);
        JsonArray page = new JsonArray();
        for (int i = start; i < stop; i++) {
            page.add(answer(matching.get(i)));
        }
        JsonArray eventTypes = new JsonArray();
        for (Map.Entry<Integer, String> t : typeNames.entrySet()) {
            JsonObject type = new JsonObject();
            type.addProperty("id", t.getKey());
            type.addProperty("name", t.getValue());
            eventTypes.add(type);
        }
        JsonObject reply = Route.ok();
        reply.add("events", page);
        reply.addProperty("nextid", stop < matching.size() ? matching.get(stop).get("eventid").getAsString() : "");
        reply.add("eventtypes", eventTypes);
        return reply;
    }

    /**
     * Events around one: without a cursor a page from the event on; load 1 a page from the cursor
     * on, else the page that ends at the cursor. previousid and nextid name the events beyond it.
     */
    private JsonObject eventDetails(Call call) {
        JsonObject user = call.user();
        String eventId = text(call.body, "eventid");
        String cursor = text(call.body, "cursor");
        JsonArray events = null;
        int at = -1;
        for (JsonElement v : user.getAsJsonArray("vehicles")) {
            JsonArray list = events(v.getAsJsonObject());
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get("eventid").getAsString().equals(cursor.isEmpty() ? eventId : cursor)) {
                    events = list;
                    at = i;
                }
            }
        }
        if (events == null) {
            return Route.error(NOT_FOUND, "事件不存在");
        }
        boolean forward = cursor.isEmpty() || "1".equals(text(call.body, "load"));
        int start = forward ? at : Math.max(0, at - DETAIL_PAGE + 1);
        int stop = forward ? Math.min(events.size(), at + DETAIL_PAGE) : at + 1;
        JsonArray page = new JsonArray();
        for (int i = start; i < stop; i++) {
            page.add(answer(events.get(i).getAsJsonObject()));
        }
        JsonObject reply = Route.ok();
        reply.add("events", page);
        reply.addProperty("previousid", start > 0 ? events.get(start - 1).getAsJsonObject().get("eventid").getAsString() : "");
        reply.addProperty("nextid", stop < events.size() ? events.get(stop).getAsJsonObject().get("eventid").getAsString() : "");
        return reply;
    }

    /** The medias of a trip's events (of one category when cateid is given), each with its event. */
    private JsonObject tripMedias(Call call) {
        JsonObject vehicle = vehicle(call.user(), call.string("vehicleid"));
        if (vehicle == null) {
            return Route.error(NOT_FOUND, "车辆不存在");
        }
        String tripId = text(call.body, "tripid");
        String cateId = text(call.body, "cateid");
        JsonArray medias = new JsonArray();
        for (JsonElement e : events(vehicle)) {
            JsonObject event = answer(e.getAsJsonObject());
            if (!tripId.equals(text(event, "tripid")) || (!cateId.isEmpty() && !cateId.equals(text(event, "cateid")))) {
                continue;
            }
            for (JsonElement m : event.getAsJsonArray("medias")) {
                JsonObject media = m.getAsJsonObject().deepCopy();
                media.addProperty("eventid", text(event, "eventid"));
                media.addProperty("cateid", event.get("cateid").getAsInt());
                media.addProperty("catename", text(event, "catename"));
                medias.add(media);
            }
        }
        JsonObject reply = Route.ok();
        reply.add("medias", medias);
        return reply;
    }

    /** The categories, and the first page of all tracks (the recommended list). */
    private JsonObject musicHome(Call call) {
        call.user();
        JsonObject reply = musicPage(null, "");
        JsonArray categories = new JsonArray();
        synchronized (MUSICS) {
            for (JsonObject c : CATEGORIES.values()) {
                categories.add(c.deepCopy());
            }
        }
        reply.add("categorys", categories);
        return reply;
    }

    private JsonObject musicList(Call call) {
        call.user();
        String category = text(call.body, "categoryid");
        return musicPage(category.isEmpty() ? null : category, text(call.body, "startid"));
    }

    /** A page of the category's tracks (all tracks without one) from startid on. */
    private JsonObject musicPage(String category, String startId) {
        List<JsonObject> tracks = new ArrayList<>();
        synchronized (MUSICS) {
            for (JsonObject m : MUSICS) {
                if (category == null || category.equals(m.get("categoryid").getAsString())) {
                    tracks.add(m);
                }
            }
        }
        int start = 0;
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).get("id").getAsString().equals(startId)) {
                start = i;
            }
        }
        int stop = Math.min(tracks.size(), start + MUSIC_PAGE);
        JsonArray page = new JsonArray();
        for (int i = start; i < stop; i++) {
            JsonObject music = tracks.get(i).deepCopy();
            music.addProperty("musicurl", file("/blog/music/file/" + text(music, "id") + ".mp3", music));
            page.add(music);
        }
        JsonObject reply = Route.ok();
        reply.add("musics", page);
        reply.addProperty("nextid", stop < tracks.size() ? tracks.get(stop).get("id").getAsString() : "");
        return reply;
    }

    /** The event as the app gets it: each media with the address of its file (and preview). */
    private JsonObject answer(JsonObject event) {
        JsonObject copy = event.deepCopy();
        for (JsonElement m : copy.getAsJsonArray("medias")) {
            JsonObject media = m.getAsJsonObject();
            String name = "/rvm/media/" + text(media, "mediaid") + (media.get("mediatype").getAsInt() == 1 ? ".jpg" : ".mp4");
            String url = file(name, media);
            media.addProperty("mediaurl", url);
            media.addProperty("viewurl", url);
            media.addProperty("previewurl", url);
        }
        return copy;
    }

    /** Serves the thing's record at the path (the file a device or the library holds); returns its address. */
    private String file(String path, JsonObject thing) {
        JsonObject content = thing.deepCopy();
        server.register(path, call -> {
            JsonObject reply = Route.ok();
            reply.add("file", content);
            return reply;
        });
        return server.baseUrl() + path;
    }

    private static JsonArray events(JsonObject vehicle) {
        return vehicle.has("rvmevents") ? vehicle.getAsJsonArray("rvmevents") : new JsonArray();
    }

    private static JsonObject vehicle(JsonObject user, String vehicleId) {
        for (JsonElement v : user.getAsJsonArray("vehicles")) {
            if (v.getAsJsonObject().get("vehicleid").getAsString().equals(vehicleId)) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
