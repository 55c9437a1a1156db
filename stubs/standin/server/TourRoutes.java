// Stand-in for the app's backend: the tour record paths (/dx/tourecord/*) -- ids, save (versioned),
// get, the owner's and the published lists (tag filter, sort orders), publish, delete, the track,
// comments (a notice to the owner), applause and the applauders, a user's tours, the line products and their records -- on
// records kept in memory.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class TourRoutes implements Routes {
    /** The reply code for a record or comment that is not there (or not the caller's to see). */
    public static final int NOT_FOUND = 2;
    /** The reply code for a change only the owner may make. */
    public static final int NOT_OWNER = 3;
    /** The reply code for a record without an id, or a comment with nothing in it. */
    public static final int EMPTY = 4;

    static final int PAGE = 10;

    /** id -> record: the app's TourRecord, plus zjid, published, publishtime, readtimes, applauds, track. */
    public final Map<String, JsonObject> tours = new ConcurrentHashMap<>();
    /** Every comment, in the order made. */
    public final List<JsonObject> comments = new ArrayList<>();
    /**
     * productid -> a line product: the app's TourProduct less its counts (producttitle,
     * subproducttitle, bannerurl, productlink, lowestpricetag...); a record joins a product by its
     * "productid".
     */
    public final Map<String, JsonObject> products = new ConcurrentHashMap<>();
    /** The tag catalogue the filter offers: {groupid, tagname}. */
    public final JsonArray tags = new JsonArray();

    public TourRoutes() {
        String[][] catalogue = {{"1", "美景"}, {"1", "美食"}, {"2", "看海"}, {"2", "踏青"}, {"4", "亲子游"}, {"5", "市内游"}, {"6", "自驾行"}};
        for (String[] t : catalogue) {
            JsonObject tag = new JsonObject();
            tag.addProperty("groupid", Integer.parseInt(t[0]));
            tag.addProperty("tagname", t[1]);
            tags.add(tag);
        }
    }

    public static TourRoutes get() {
        for (Routes part : StandInServer.PARTS) {
            if (part instanceof TourRoutes) {
                return (TourRoutes) part;
            }
        }
        throw new IllegalStateException("TourRoutes is not in StandInServer.PARTS");
    }

    @Override
    public void register(StandInServer server) {
        server.register("/dx/tourecord/getid", this::newId);
        server.register("/dx/tourecord/save", this::save);
        server.register("/dx/tourecord/get", this::get);
        server.register("/dx/tourecord/getversion", this::version);
        server.register("/dx/tourecord/getownertourlist", this::ownerList);
        server.register("/dx/tourecord/getpublishtourlist", this::publishedList);
        server.register("/dx/tourecord/gettourbyzjid", this::toursOf);
        server.register("/dx/tourecord/publish", this::publish);
        server.register("/dx/tourecord/delete", this::delete);
        server.register("/dx/tourecord/gettrack", this::track);
        server.register("/dx/tourecord/savetrack", this::saveTrack);
        server.register("/dx/tourecord/gettrackbyduration", BlogRoutes::trackByDuration);
        server.register("/dx/tourecord/getcomment", this::commentList);
        server.register("/dx/tourecord/savecomment", this::saveComment);
        server.register("/dx/tourecord/delcomment", this::deleteComment);
        server.register("/dx/tourecord/getcomtags", this::commentTags);
        server.register("/dx/tourecord/applaud", this::applaud);
        server.register("/dx/tourecord/getusers", this::applauders);
        server.register("/dx/tourecord/getproductlist", this::productList);
        server.register("/dx/tourecord/getproducttourlist", this::productTours);
    }

    private static String text(JsonObject o, String name) {
        return BlogRoutes.text(o, name);
    }

    private static String zjid(Call call) {
        return call.user().get("zjid").getAsString();
    }

    private static boolean flag(Call call, String name) {
        return "true".equals(call.string(name));
    }

    private JsonObject tour(Call call, String viewer) {
        JsonObject tour = tours.get(text(call.body, "id"));
        return tour == null || !tour.get("published").getAsBoolean() && !text(tour, "zjid").equals(viewer) ? null : tour;
    }

    private JsonObject newId(Call call) {
        call.user();
        JsonObject reply = Route.ok();
        reply.addProperty("id", call.store.nextId());
        return reply;
    }

    /** Saves the caller's record under its id; each save raises the version. */
    private JsonObject save(Call call) {
        String me = zjid(call);
        JsonObject record = call.body.has("record") && call.body.get("record").isJsonObject() ? call.body.getAsJsonObject("record").deepCopy() : null;
        if (record == null || text(record, "id").isEmpty()) {
            return Route.error(EMPTY, "路书不存在");
        }
        String id = text(record, "id");
        JsonObject old = tours.get(id);
        if (old != null && !text(old, "zjid").equals(me)) {
            return Route.error(NOT_OWNER, "无权修改");
        }
        int version = old == null ? 1 : old.get("version").getAsInt() + 1;
        record.addProperty("version", version);
        record.addProperty("zjid", me);
        record.addProperty("addtime", old == null ? BlogRoutes.now() : text(old, "addtime"));
        record.addProperty("updatetime", BlogRoutes.now());
        for (String kept : new String[]{"published", "publishtime", "readtimes", "applauds", "track"}) {
            if (old != null && old.has(kept)) record.add(kept, old.get(kept));
        }
        if (!record.has("published")) {
            record.addProperty("published", false);
            record.addProperty("readtimes", 0);
            record.add("applauds", new JsonArray());
        }
        tours.put(id, record);
        JsonObject reply = Route.ok();
        reply.addProperty("version", version);
        return reply;
    }

    /** The record as the app stores it (filecontent), with its dynamic info; a read is counted. */
    private JsonObject get(Call call) {
        String me = zjid(call);
        JsonObject tour = tour(call, me);
        if (tour == null) {
            return Route.error(NOT_FOUND, "路书不存在");
        }
        if (!text(tour, "zjid").equals(me)) {
            tour.addProperty("readtimes", tour.get("readtimes").getAsInt() + 1);
        }
        JsonObject content = tour.deepCopy();
        for (String internal : new String[]{"zjid", "published", "publishtime", "readtimes", "applauds", "track"}) {
            content.remove(internal);
        }
        JsonObject reply = Route.ok();
        reply.addProperty("filecontent", content.toString());
        reply.add("dynamicinfo", dynamicInfo(call.store, tour, me));
        reply.addProperty("commentcount", commentsOf(text(tour, "id")).size());
        return reply;
    }

    private JsonObject version(Call call) {
        JsonObject tour = tour(call, zjid(call));
        if (tour == null) {
            return Route.error(NOT_FOUND, "路书不存在");
        }
        JsonObject reply = Route.ok();
        reply.addProperty("version", tour.get("version").getAsInt());
        return reply;
    }

    private JsonObject dynamicInfo(Store store, JsonObject tour, String viewer) {
        JsonObject owner = store.users.get(text(tour, "zjid"));
        JsonArray applauds = tour.getAsJsonArray("applauds");
        JsonObject info = new JsonObject();
        info.addProperty("author", text(owner, "nickname"));
        info.addProperty("imguser", text(owner, "headphoto"));
        info.addProperty("applaudcount", applauds.size());
        info.addProperty("publishflag", tour.get("published").getAsBoolean());
        info.addProperty("publishtime", text(tour, "publishtime"));
        info.addProperty("readtimes", tour.get("readtimes").getAsInt());
        info.addProperty("viewcount", tour.get("readtimes").getAsInt());
        JsonObject mine = applaudOf(tour, viewer);
        info.addProperty("applaudflag", mine != null);
        info.addProperty("applaudtime", mine == null ? "" : text(mine, "applaudtime"));
        return info;
    }

    private static JsonObject applaudOf(JsonObject tour, String zjid) {
        for (JsonElement a : tour.getAsJsonArray("applauds")) {
            if (text(a.getAsJsonObject(), "zjid").equals(zjid)) return a.getAsJsonObject();
        }
        return null;
    }

    private static int points(JsonObject tour) {
        return tour.has("pointinfo") && tour.get("pointinfo").isJsonArray() ? tour.getAsJsonArray("pointinfo").size() : 0;
    }

    private JsonObject index(Store store, JsonObject tour, String viewer) {
        JsonObject base = tour.has("baseinfo") && tour.get("baseinfo").isJsonObject() ? tour.getAsJsonObject("baseinfo") : new JsonObject();
        JsonObject row = new JsonObject();
        row.addProperty("id", text(tour, "id"));
        row.addProperty("zjid", text(tour, "zjid"));
        row.addProperty("author", text(store.users.get(text(tour, "zjid")), "nickname"));
        row.addProperty("coverurl", text(base, "coverurl"));
        row.addProperty("name", text(base, "name"));
        row.addProperty("datetime", text(tour, "updatetime"));
        row.addProperty("pointcount", String.valueOf(points(tour)));
        row.addProperty("version", String.valueOf(tour.get("version").getAsInt()));
        row.add("dynamicinfo", dynamicInfo(store, tour, viewer));
        row.addProperty("commentcount", commentsOf(text(tour, "id")).size());
        return row;
    }

    /** One page of the kept records in the order given, from startid on. */
    private JsonObject page(Call call, String viewer, Predicate<JsonObject> keep, Comparator<JsonObject> order, String listName,
                            java.util.function.Function<JsonObject, JsonObject> row) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject t : tours.values()) {
            if (keep.test(t)) kept.add(t);
        }
        kept.sort(order);
        String startId = text(call.body, "startid");
        int from = 0;
        for (int i = 0; i < kept.size() && !startId.isEmpty(); i++) {
            if (text(kept.get(i), "id").equals(startId)) from = i;
        }
        JsonArray rows = new JsonArray();
        String next = "";
        for (int i = from; i < kept.size(); i++) {
            if (i - from == PAGE) {
                next = text(kept.get(i), "id");
                break;
            }
            rows.add(row.apply(kept.get(i)));
        }
        JsonObject reply = Route.ok();
        reply.add(listName, rows);
        reply.addProperty("nextid", next);
        return reply;
    }

    private static Comparator<JsonObject> newestFirst(String field) {
        return Comparator.comparing((JsonObject t) -> text(t, field)).reversed();
    }

    private JsonObject ownerList(Call call) {
        String me = zjid(call);
        return page(call, me, t -> text(t, "zjid").equals(me), newestFirst("updatetime"), "indexlist", t -> index(call.store, t, me));
    }

    /**
     * The published records having all the tags asked for, by the sort code: 1 newest published,
     * 2 newest comment, 3 most applause, 4 most read, 5 most comments, else last updated.
     */
    private JsonObject publishedList(Call call) {
        String me = zjid(call);
        List<String> wanted = new ArrayList<>();
        if (call.body.has("tags") && call.body.get("tags").isJsonArray()) {
            for (JsonElement t : call.body.getAsJsonArray("tags")) wanted.add(t.getAsString());
        }
        Comparator<JsonObject> order;
        switch (text(call.body, "sort")) {
            case "1":
                order = newestFirst("publishtime");
                break;
            case "2":
                order = Comparator.comparing(this::lastCommentTime).reversed();
                break;
            case "3":
                order = Comparator.comparingInt((JsonObject t) -> t.getAsJsonArray("applauds").size()).reversed();
                break;
            case "4":
                order = Comparator.comparingInt((JsonObject t) -> t.get("readtimes").getAsInt()).reversed();
                break;
            case "5":
                order = Comparator.comparingInt((JsonObject t) -> commentsOf(text(t, "id")).size()).reversed();
                break;
            default:
                order = newestFirst("updatetime");
        }
        return page(call, me, t -> t.get("published").getAsBoolean() && tagsOf(t).containsAll(wanted), order, "indexlist",
                t -> index(call.store, t, me));
    }

    private boolean ofProduct(JsonObject tour, String productId) {
        return tour.get("published").getAsBoolean() && text(tour, "productid").equals(productId);
    }

    /** The line products, a page from startid (a productid) on, each with its published records' count and newest one. */
    private JsonObject productList(Call call) {
        List<JsonObject> all = new ArrayList<>(products.values());
        all.sort(Comparator.comparing((JsonObject p) -> text(p, "productid")));
        String startId = text(call.body, "startid");
        int from = 0;
        for (int i = 0; i < all.size() && !startId.isEmpty(); i++) {
            if (text(all.get(i), "productid").equals(startId)) from = i;
        }
        JsonArray rows = new JsonArray();
        String next = null;
        for (int i = from; i < all.size(); i++) {
            if (i - from == PAGE) {
                next = text(all.get(i), "productid");
                break;
            }
            JsonObject row = all.get(i).deepCopy();
            String id = text(row, "productid");
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject t : tours.values()) {
                if (ofProduct(t, id)) records.add(t);
            }
            records.sort(newestFirst("publishtime"));
            row.addProperty("relationtrcount", records.size());
            row.addProperty("firsttrid", records.isEmpty() ? "" : text(records.get(0), "id"));
            rows.add(row);
        }
        JsonObject reply = Route.ok();
        reply.add("tourproductlist", rows);
        reply.addProperty("nextid", next);
        return reply;
    }

    /** A line product's published records, newest first; no nextid after the last page (this list's end). */
    private JsonObject productTours(Call call) {
        String me = zjid(call);
        String productId = text(call.body, "productid");
        JsonObject reply = page(call, me, t -> ofProduct(t, productId), newestFirst("publishtime"), "indexlist", t -> index(call.store, t, me));
        if (text(reply, "nextid").isEmpty()) reply.remove("nextid");
        return reply;
    }

    private static List<String> tagsOf(JsonObject tour) {
        List<String> list = new ArrayList<>();
        JsonObject base = tour.has("baseinfo") && tour.get("baseinfo").isJsonObject() ? tour.getAsJsonObject("baseinfo") : null;
        if (base != null && base.has("tags") && base.get("tags").isJsonArray()) {
            for (JsonElement t : base.getAsJsonArray("tags")) list.add(t.getAsString());
        }
        return list;
    }

    private String lastCommentTime(JsonObject tour) {
        List<JsonObject> list = commentsOf(text(tour, "id"));
        return list.isEmpty() ? "" : text(list.get(0), "time");
    }

    /** A user's published records (all of them for the user itself), with their counts; no nextid after the last page. */
    private JsonObject toursOf(Call call) {
        String me = zjid(call);
        String of = text(call.body, "belongzjid").isEmpty() ? me : text(call.body, "belongzjid");
        JsonObject reply = page(call, me, t -> text(t, "zjid").equals(of) && (t.get("published").getAsBoolean() || of.equals(me)),
                newestFirst("updatetime"), "tours", t -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", text(t, "id"));
                    row.addProperty("name", text(index(call.store, t, me), "name"));
                    row.addProperty("datetime", text(t, "updatetime"));
                    row.addProperty("pointcount", points(t));
                    row.addProperty("viewcount", t.get("readtimes").getAsInt());
                    row.addProperty("applaudcount", t.getAsJsonArray("applauds").size());
                    row.addProperty("commentcount", commentsOf(text(t, "id")).size());
                    return row;
                });
        if (text(reply, "nextid").isEmpty()) reply.remove("nextid");
        return reply;
    }

    private JsonObject ownTour(Call call) {
        JsonObject tour = tours.get(text(call.body, "id"));
        if (tour == null) return Route.error(NOT_FOUND, "路书不存在");
        if (!text(tour, "zjid").equals(zjid(call))) return Route.error(NOT_OWNER, "无权修改");
        return tour;
    }

    private JsonObject publish(Call call) {
        JsonObject tour = ownTour(call);
        if (tour.has("ntspheader")) return tour;
        boolean cancel = flag(call, "cancel");
        tour.addProperty("published", !cancel);
        if (!cancel) tour.addProperty("publishtime", BlogRoutes.now());
        return Route.ok();
    }

    private JsonObject delete(Call call) {
        JsonObject tour = ownTour(call);
        if (tour.has("ntspheader")) return tour;
        tours.remove(text(tour, "id"));
        synchronized (comments) {
            comments.removeIf(c -> text(c, "tourid").equals(text(tour, "id")));
        }
        return Route.ok();
    }

    private JsonObject track(Call call) {
        JsonObject tour = tour(call, zjid(call));
        if (tour == null) return Route.error(NOT_FOUND, "路书不存在");
        JsonObject reply = Route.ok();
        reply.addProperty("filecontent", tour.has("track") ? tour.get("track").toString() : "");
        return reply;
    }

    private JsonObject saveTrack(Call call) {
        JsonObject tour = ownTour(call);
        if (tour.has("ntspheader")) return tour;
        if (!call.body.has("track") || !call.body.get("track").isJsonObject()) {
            return Route.error(EMPTY, "轨迹不能为空");
        }
        tour.add("track", call.body.get("track"));
        JsonObject reply = Route.ok();
        reply.addProperty("trackid", text(tour, "id"));
        return reply;
    }

    /** The record's comments, newest first. */
    private List<JsonObject> commentsOf(String tourId) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (comments) {
            for (JsonObject c : comments) {
                if (text(c, "tourid").equals(tourId)) list.add(0, c);
            }
        }
        return list;
    }

    private JsonArray applauders(Store store, JsonObject tour) {
        JsonArray users = new JsonArray();
        JsonArray applauds = tour.getAsJsonArray("applauds");
        for (int i = applauds.size() - 1; i >= 0; i--) {
            JsonObject a = applauds.get(i).getAsJsonObject();
            JsonObject u = new JsonObject();
            u.addProperty("zjid", text(a, "zjid"));
            u.addProperty("nickname", text(store.users.get(text(a, "zjid")), "nickname"));
            u.addProperty("headphoto", text(store.users.get(text(a, "zjid")), "headphoto"));
            u.addProperty("applaudtime", text(a, "applaudtime"));
            users.add(u);
        }
        return users;
    }

    /** A page of comments from startid on, with the applauders and their count. */
    private JsonObject commentList(Call call) {
        String me = zjid(call);
        JsonObject tour = tours.get(text(call.body, "tourid"));
        if (tour == null || !tour.get("published").getAsBoolean() && !text(tour, "zjid").equals(me)) {
            return Route.error(NOT_FOUND, "路书不存在");
        }
        List<JsonObject> list = commentsOf(text(tour, "id"));
        String startId = text(call.body, "startid");
        int from = 0;
        for (int i = 0; i < list.size() && !startId.isEmpty(); i++) {
            if (text(list.get(i), "id").equals(startId)) from = i;
        }
        JsonArray rows = new JsonArray();
        String next = "";
        for (int i = from; i < list.size(); i++) {
            if (i - from == PAGE) {
                next = text(list.get(i), "id");
                break;
            }
            JsonObject c = list.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("id", text(c, "id"));
            row.addProperty("commentzjid", text(c, "zjid"));
            row.addProperty("nickname", text(call.store.users.get(text(c, "zjid")), "nickname"));
            row.addProperty("userheadphoto", text(call.store.users.get(text(c, "zjid")), "headphoto"));
            row.addProperty("commenttime", text(c, "time"));
            row.addProperty("content", text(c, "content"));
            row.addProperty("replyzjid", text(c, "replyzjid"));
            row.addProperty("replyname", text(call.store.users.get(text(c, "replyzjid")), "nickname"));
            rows.add(row);
        }
        JsonObject reply = Route.ok();
        reply.add("comments", rows);
        reply.addProperty("nextid", next);
        JsonArray users = applauders(call.store, tour);
        reply.addProperty("usercount", users.size());
        reply.add("users", users);
        return reply;
    }

    private JsonObject saveComment(Call call) {
        String me = zjid(call);
        JsonObject tour = tours.get(text(call.body, "tourid"));
        if (tour == null || !tour.get("published").getAsBoolean()) {
            return Route.error(NOT_FOUND, "路书不存在");
        }
        if (text(call.body, "content").trim().isEmpty()) {
            return Route.error(EMPTY, "评论不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", call.store.nextId());
        c.addProperty("tourid", text(tour, "id"));
        c.addProperty("zjid", me);
        c.addProperty("content", text(call.body, "content"));
        c.addProperty("replyzjid", text(call.body, "replyzjid"));
        c.addProperty("replyid", text(call.body, "replyid"));
        c.addProperty("time", BlogRoutes.now());
        synchronized (comments) {
            comments.add(c);
        }
        // the record's owner gets a comment notice (评论&赞): the commenter and the comment, the record in extdata
        if (!text(tour, "zjid").equals(me)) {
            JsonObject notice = new JsonObject();
            notice.addProperty("zjid", me);
            notice.addProperty("username", text(call.user(), "nickname"));
            notice.addProperty("imgurl", text(call.user(), "headphoto"));
            notice.addProperty("content", text(c, "content"));
            JsonObject extdata = new JsonObject();
            extdata.addProperty("tourid", text(tour, "id"));
            MessageRoutes.get().notify(call.store, text(tour, "zjid"), 1017, null, "评论", notice.toString(), extdata);
        }
        return Route.ok();
    }

    /** The comment's author or the record's owner may delete it. */
    private JsonObject deleteComment(Call call) {
        String me = zjid(call);
        String id = text(call.body, "commentid");
        synchronized (comments) {
            for (JsonObject c : comments) {
                if (!text(c, "id").equals(id)) continue;
                JsonObject tour = tours.get(text(c, "tourid"));
                if (!text(c, "zjid").equals(me) && (tour == null || !text(tour, "zjid").equals(me))) {
                    return Route.error(NOT_OWNER, "无权删除");
                }
                comments.remove(c);
                return Route.ok();
            }
        }
        return Route.error(NOT_FOUND, "评论不存在");
    }

    private JsonObject commentTags(Call call) {
        call.user();
        JsonObject reply = Route.ok();
        reply.add("tags", tags.deepCopy());
        return reply;
    }

    /** Applauds a published record once per user (or takes it back); answers the new count. */
    private JsonObject applaud(Call call) {
        String me = zjid(call);
        JsonObject tour = tours.get(text(call.body, "id"));
        if (tour == null || !tour.get("published").getAsBoolean()) {
            return Route.error(NOT_FOUND, "路书不存在");
        }
        synchronized (tour) {
            JsonObject mine = applaudOf(tour, me);
            if (flag(call, "cancel")) {
                if (mine != null) tour.getAsJsonArray("applauds").remove(mine);
            } else if (mine == null) {
                JsonObject a = new JsonObject();
                a.addProperty("zjid", me);
                a.addProperty("applaudtime", BlogRoutes.now());
                tour.getAsJsonArray("applauds").add(a);
            }
        }
        JsonObject reply = Route.ok();
        reply.addProperty("count", tour.getAsJsonArray("applauds").size());
        return reply;
    }

    /** The users who applauded, newest first, a page from startid (a zjid) on. */
    private JsonObject applauders(Call call) {
        String me = zjid(call);
        JsonObject tour = tours.get(text(call.body, "tourid"));
        if (tour == null || !tour.get("published").getAsBoolean() && !text(tour, "zjid").equals(me)) {
            return Route.error(NOT_FOUND, "路书不存在");
        }
        JsonArray all = applauders(call.store, tour);
        String startId = text(call.body, "startid");
        int from = 0;
        for (int i = 0; i < all.size() && !startId.isEmpty(); i++) {
            if (text(all.get(i).getAsJsonObject(), "zjid").equals(startId)) from = i;
        }
        JsonArray users = new JsonArray();
        String next = "";
        for (int i = from; i < all.size(); i++) {
            if (i - from == PAGE) {
                next = text(all.get(i).getAsJsonObject(), "zjid");
                break;
            }
            users.add(all.get(i));
        }
        JsonObject reply = Route.ok();
        reply.add("users", users);
        reply.addProperty("nextid", next);
        return reply;
    }
}
