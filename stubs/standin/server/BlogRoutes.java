// Stand-in for the app's backend: the blog paths -- micro-blogs and long-article tours (save, publish,
// cancel; a published tour is also in the community's feeds, CommunityRoutes), their detail, comments,
// praise, delete and complaints; the blog lists, a user's blog home
// page, the near users; follow, cancel follow, the follow and fans lists; the track of a date range.
// Blogs, comments, likes and follows are kept in memory; counts, relations and distances are computed.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class BlogRoutes implements Routes {
    /** The reply code for a blog or comment that is not there (or not the caller's to see). */
    public static final int NOT_FOUND = 2;
    /** The reply code for a change only the owner may make. */
    public static final int NOT_OWNER = 3;
    /** The reply code for a post or comment with nothing in it. */
    public static final int EMPTY = 4;

    static final int MICRO_BLOG = 6;
    static final int LONG_ARTICLE = 7;
    static final int PAGE = 10;

    /** Every blog, newest first; each keeps its "likes" ({zjid, time}) and "complaints" inside. */
    public final List<JsonObject> blogs = new ArrayList<>();
    /** Every comment, in the order made (the lists show the newest first). */
    public final List<JsonObject> comments = new ArrayList<>();
    /** zjid -> the user's last reported {lon, lat}. */
    private final Map<String, double[]> positions = new ConcurrentHashMap<>();

    private Store store;

    public static BlogRoutes get() {
        for (Routes part : StandInServer.PARTS) {
            if (part instanceof BlogRoutes) {
                return (BlogRoutes) part;
            }
        }
        throw new IllegalStateException("BlogRoutes is not in StandInServer.PARTS");
    }

    @Override
    public void register(StandInServer server) {
        store = server.store;
        server.register("/blog/blogdetail", this::detail);
        server.register("/blog/commentlist", this::commentList);
        server.register("/blog/publish/comment", this::publishComment);
        server.register("/blog/delete/comment", this::deleteComment);
        server.register("/blog/like", c -> like(c, true));
        server.register("/blog/unlike", c -> like(c, false));
        server.register("/blog/likelist", this::likeList);
        server.register("/blog/delete/blog", this::deleteBlog);
        server.register("/blog/complain", this::complain);
        server.register("/blog/user/homepage", this::homePage);
        server.register("/blog/list", this::list);
        server.register("/blog/nearusers", this::nearUsers);
        server.register("/blog/publish/micoblog", this::publishMicroBlog);
        server.register("/blog/publish/tourecordblog", this::publishMicroBlog);
        server.register("/blog/mirrormedias", this::mirrorMedias);
        server.register("/blog/save/tourrecord", c -> saveArticle(c, false));
        server.register("/blog/publish/tourrecord", c -> saveArticle(c, true));
        server.register("/blog/cancelpublish/tourrecord", this::cancelPublish);
        server.register("/blog/gettrackbyduration", BlogRoutes::trackByDuration);
        server.register("/system/user/followlist", c -> followList(c, false));
        server.register("/system/user/fanslist", c -> followList(c, true));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static String zjid(Call call) {
        return call.user().get("zjid").getAsString();
    }

    // ---------------------------------------------------------------- users and relations

    private Set<String> following(String zjid) {
        return store.follows.computeIfAbsent(zjid, k -> ConcurrentHashMap.newKeySet());
    }

    private List<String> fans(String zjid) {
        List<String> fans = new ArrayList<>();
        store.follows.forEach((who, set) -> {
            if (set.contains(zjid)) fans.add(who);
        });
        return fans;
    }

    /**
     * As the app reads relationtype/followtype: 0 the viewer itself, 1 not followed by the viewer
     * (the follow button shows), 2 followed, 3 followed both ways.
     */
    private int relation(String viewer, String other) {
        if (viewer.equals(other)) return 0;
        if (!following(viewer).contains(other)) return 1;
        return following(other).contains(viewer) ? 3 : 2;
    }

    /** The user as the blog beans carry it, seen by the viewer. */
    JsonObject userInfo(Store store, String zjid, String viewer) {
        JsonObject u = store.users.get(zjid);
        JsonObject info = new JsonObject();
        info.addProperty("zjid", zjid);
        info.addProperty("nickname", text(u, "nickname"));
        info.addProperty("headphoto", text(u, "headphoto"));
        info.addProperty("summary", text(u, "summary"));
        info.addProperty("gender", u != null && u.has("gender") ? u.get("gender").getAsInt() : 0);
        info.addProperty("relationtype", relation(viewer, zjid));
        JsonArray plates = new JsonArray();
        if (u != null && u.has("vehicles")) {
            for (JsonElement v : u.getAsJsonArray("vehicles")) plates.add(text(v.getAsJsonObject(), "platenumber"));
        }
        info.add("ownvehicles", plates);
        info.addProperty("fanscount", fans(zjid).size());
        info.addProperty("followingcount", following(zjid).size());
        return info;
    }

    /** The users the named user follows (or its fans), each with its relation to the caller. */
    private JsonObject followList(Call call, boolean fansOf) {
        String me = zjid(call);
        String of = text(call.body, "zjid").isEmpty() ? me : text(call.body, "zjid");
        List<String> ids = fansOf ? fans(of) : new ArrayList<>(following(of));
        ids.sort(null);
        JsonArray rows = new JsonArray();
        String next = page(ids, text(call.body, "startid"), id -> {
            JsonObject info = userInfo(call.store, id, me);
            JsonObject row = new JsonObject();
            row.addProperty("zjid", id);
            row.addProperty("nickname", text(info, "nickname"));
            row.addProperty("headphoto", text(info, "headphoto"));
            row.addProperty("followtype", relation(me, id));
            rows.add(row);
        });
        JsonObject reply = Route.ok();
        reply.add("list", rows);
        reply.addProperty("nextid", next);
        return reply;
    }

    /** Hands one page of ids from startid on to the sink; returns the id that starts the next page. */
    private static String page(List<String> ids, String startId, java.util.function.Consumer<String> sink) {
        int from = startId.isEmpty() ? 0 : Math.max(0, ids.indexOf(startId));
        for (int i = from; i < ids.size(); i++) {
            if (i - from == PAGE) return ids.get(i);
            sink.accept(ids.get(i));
        }
        return "";
    }

    // ---------------------------------------------------------------- blogs

    private synchronized JsonObject blog(String blogId) {
        for (JsonObject b : blogs) {
            if (text(b, "blogid").equals(blogId)) return b;
        }
        return null;
    }

    private static boolean published(JsonObject blog) {
        if (blog.get("blogtype").getAsInt() != LONG_ARTICLE) return true;
        JsonObject base = blog.getAsJsonObject("longarticle").getAsJsonObject("baseinfo");
        return base != null && base.has("publishflag") && base.get("publishflag").getAsInt() == 1;
    }

    private static boolean visible(JsonObject blog, String viewer) {
        return published(blog) || text(blog, "zjid").equals(viewer);
    }

    private synchronized List<JsonObject> blogComments(String blogId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (text(c, "blogid").equals(blogId)) list.add(0, c);
        }
        return list;
    }

    /** The blog as BlogBean reads it, for the viewer. */
    private JsonObject view(Store store, JsonObject blog, String viewer) {
        JsonObject bean = blog.deepCopy();
        bean.remove("likes");
        bean.remove("complaints");
        bean.remove("zjid");
        String owner = text(blog, "zjid");
        bean.add("userinfo", userInfo(store, owner, viewer));
        bean.addProperty("ismine", owner.equals(viewer) ? 1 : 0);
        JsonArray likes = blog.getAsJsonArray("likes");
        bean.addProperty("likecount", likes.size());
        bean.addProperty("liked", likedBy(blog, viewer) == null ? 0 : 1);
        bean.addProperty("commentcount", blogComments(text(blog, "blogid")).size());
        return bean;
    }

    private static JsonObject likedBy(JsonObject blog, String zjid) {
        for (JsonElement l : blog.getAsJsonArray("likes")) {
            if (text(l.getAsJsonObject(), "zjid").equals(zjid)) return l.getAsJsonObject();
        }
        return null;
    }

    private JsonObject commentView(Store store, JsonObject c, String viewer) {
        JsonObject bean = new JsonObject();
        for (String name : new String[]{"commentid", "replycommentid", "blogid", "content", "addtime"}) {
            bean.addProperty(name, text(c, name));
        }
        bean.add("userinfo", userInfo(store, text(c, "zjid"), viewer));
        if (!text(c, "replyzjid").isEmpty()) {
            bean.add("replyuserinfo", userInfo(store, text(c, "replyzjid"), viewer));
        }
        bean.addProperty("ismine", text(c, "zjid").equals(viewer) ? 1 : 0);
        return bean;
    }

    /** One page of the blog's comments from startid on, into the reply; sets its nextid. */
    private void commentPage(Store store, JsonObject reply, String blogId, String startId, String viewer) {
        List<String> ids = new ArrayList<>();
        List<JsonObject> list = blogComments(blogId);
        list.forEach(c -> ids.add(text(c, "commentid")));
        JsonArray rows = new JsonArray();
        reply.addProperty("nextid", page(ids, startId, id -> rows.add(commentView(store, list.get(ids.indexOf(id)), viewer))));
        reply.add("comments", rows);
    }

    private JsonObject detail(Call call) {
        String me = zjid(call);
        JsonObject blog = blog(text(call.body, "blogid"));
        if (blog == null || !visible(blog, me)) {
            return Route.error(NOT_FOUND, "内容不存在或已删除");
        }
        JsonObject reply = Route.ok();
        reply.add("blog", view(call.store, blog, me));
        commentPage(call.store, reply, text(blog, "blogid"), "", me);
        JsonArray likers = new JsonArray();
        for (JsonElement l : blog.getAsJsonArray("likes")) {
            likers.add(userInfo(call.store, text(l.getAsJsonObject(), "zjid"), me));
        }
        reply.add("likes", likers);
        return reply;
    }

    private JsonObject commentList(Call call) {
        String me = zjid(call);
        JsonObject blog = blog(text(call.body, "blogid"));
        if (blog == null || !visible(blog, me)) {
            return Route.error(NOT_FOUND, "内容不存在或已删除");
        }
        JsonObject reply = Route.ok();
        commentPage(call.store, reply, text(blog, "blogid"), text(call.body, "startid"), me);
        return reply;
    }

    private JsonObject publishComment(Call call) {
        String me = zjid(call);
        JsonObject blog = blog(text(call.body, "blogid"));
        if (blog == null || !published(blog)) {
            return Route.error(NOT_FOUND, "内容不存在或已删除");
        }
        if (text(call.body, "content").trim().isEmpty()) {
            return Route.error(EMPTY, "评论不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentid", call.store.nextId());
        c.addProperty("blogid", text(blog, "blogid"));
        c.addProperty("zjid", me);
        c.addProperty("replyzjid", text(call.body, "replyzjid"));
        c.addProperty("replycommentid", text(call.body, "replycommentid"));
        c.addProperty("content", text(call.body, "content"));
        c.addProperty("addtime", now());
        synchronized (this) {
            comments.add(c);
        }
        JsonObject reply = Route.ok();
        reply.add("comment", commentView(call.store, c, me));
        return reply;
    }

    /** The comment's author or the blog's owner may delete it. */
    private JsonObject deleteComment(Call call) {
        String me = zjid(call);
        String id = text(call.body, "commentid");
        synchronized (this) {
            for (JsonObject c : comments) {
                if (!text(c, "commentid").equals(id)) continue;
                JsonObject blog = blog(text(c, "blogid"));
                if (!text(c, "zjid").equals(me) && (blog == null || !text(blog, "zjid").equals(me))) {
                    return Route.error(NOT_OWNER, "无权删除");
                }
                comments.remove(c);
                return Route.ok();
            }
        }
        return Route.error(NOT_FOUND, "评论不存在");
    }

    private JsonObject like(Call call, boolean on) {
        String me = zjid(call);
        JsonObject blog = blog(text(call.body, "blogid"));
        if (blog == null || !published(blog)) {
            return Route.error(NOT_FOUND, "内容不存在或已删除");
        }
        synchronized (blog) {
            JsonObject mine = likedBy(blog, me);
            if (on && mine == null) {
                JsonObject like = new JsonObject();
                like.addProperty("zjid", me);
                like.addProperty("time", now());
                blog.getAsJsonArray("likes").add(like);
            } else if (!on && mine != null) {
                blog.getAsJsonArray("likes").remove(mine);
            }
        }
        JsonObject reply = Route.ok();
        if (on) reply.add("userinfo", userInfo(call.store, me, me));
        return reply;
    }

    private JsonObject likeList(Call call) {
        String me = zjid(call);
        JsonObject blog = blog(text(call.body, "blogid"));
        if (blog == null || !visible(blog, me)) {
            return Route.error(NOT_FOUND, "内容不存在或已删除");
        }
        List<String> ids = new ArrayList<>();
        List<JsonObject> likes = new ArrayList<>();
        for (JsonElement l : blog.getAsJsonArray("likes")) {
            likes.add(0, l.getAsJsonObject());
            ids.add(0, text(l.getAsJsonObject(), "zjid"));
        }
        JsonArray rows = new JsonArray();
        String next = page(ids, text(call.body, "startid"), id -> {
            JsonObject row = new JsonObject();
            row.addProperty("time", text(likes.get(ids.indexOf(id)), "time"));
            row.add("user", userInfo(call.store, id, me));
            rows.add(row);
        });
        JsonObject reply = Route.ok();
        reply.add("likes", rows);
        reply.addProperty("nextid", next);
        return reply;
    }

    private JsonObject deleteBlog(Call call) {
        String me = zjid(call);
        JsonObject blog = blog(text(call.body, "blogid"));
        if (blog == null) {
            return Route.error(NOT_FOUND, "内容不存在或已删除");
        }
        if (!text(blog, "zjid").equals(me)) {
            return Route.error(NOT_OWNER, "无权删除");
        }
        synchronized (this) {
            blogs.remove(blog);
            comments.removeIf(c -> text(c, "blogid").equals(text(blog, "blogid")));
        }
        CommunityRoutes.get().removeTour(text(blog, "blogid"));
        return Route.ok();
    }

    /** A complaint is kept with the blog, once per user. */
    private JsonObject complain(Call call) {
        String me = zjid(call);
        JsonObject blog = blog(text(call.body, "blogid"));
        if (blog == null) {
            return Route.error(NOT_FOUND, "内容不存在或已删除");
        }
        synchronized (blog) {
            JsonArray complaints = blog.getAsJsonArray("complaints");
            for (JsonElement c : complaints) {
                if (text(c.getAsJsonObject(), "zjid").equals(me)) return Route.ok();
            }
            JsonObject c = new JsonObject();
            c.addProperty("zjid", me);
            c.addProperty("reason", text(call.body, "reason"));
            complaints.add(c);
        }
        return Route.ok();
    }

    /** One page of the blogs the filter keeps, newest first, seen by the viewer. */
    private JsonObject blogPage(Call call, String viewer, Predicate<JsonObject> keep) {
        List<String> ids = new ArrayList<>();
        List<JsonObject> kept = new ArrayList<>();
        synchronized (this) {
            for (JsonObject b : blogs) {
                if (visible(b, viewer) && keep.test(b)) {
                    kept.add(b);
                    ids.add(text(b, "blogid"));
                }
            }
        }
        JsonArray rows = new JsonArray();
        String next = page(ids, text(call.body, "startid"), id -> rows.add(view(call.store, kept.get(ids.indexOf(id)), viewer)));
        JsonObject reply = Route.ok();
        reply.add("blogs", rows);
        reply.addProperty("nextid", next);
        return reply;
    }

    /** A user's home: the user with counts and relation, and that user's blogs. */
    private JsonObject homePage(Call call) {
        String me = zjid(call);
        String of = text(call.body, "zjid").isEmpty() ? me : text(call.body, "zjid");
        if (!call.store.users.containsKey(of)) {
            return Route.error(NOT_FOUND, "用户不存在");
        }
        JsonObject reply = blogPage(call, me, b -> text(b, "zjid").equals(of));
        JsonObject info = userInfo(call.store, of, me);
        info.addProperty("headurl", text(info, "headphoto"));
        info.addProperty("city", text(call.store.users.get(of), "city"));
        reply.add("userinfo", info);
        return reply;
    }

    /**
     * The blog lists: a user's blogs when zjid is given; else category 0 the blogs of the users the
     * caller follows, 2 the tours, any other all blogs.
     */
    private JsonObject list(Call call) {
        String me = zjid(call);
        String of = text(call.body, "zjid");
        String category = text(call.body, "categoryid");
        Predicate<JsonObject> keep;
        if (!of.isEmpty()) {
            keep = b -> text(b, "zjid").equals(of);
        } else if ("0".equals(category)) {
            keep = b -> following(me).contains(text(b, "zjid"));
        } else if ("2".equals(category)) {
            keep = b -> b.get("blogtype").getAsInt() == LONG_ARTICLE || b.get("blogtype").getAsInt() == 5;
        } else {
            keep = b -> true;
        }
        return blogPage(call, me, keep);
    }

    /** Keeps the caller's position and answers the other users seen, nearest first. */
    private JsonObject nearUsers(Call call) {
        String me = zjid(call);
        double lon;
        double lat;
        try {
            lon = Double.parseDouble(text(call.body, "lon"));
            lat = Double.parseDouble(text(call.body, "lat"));
        } catch (NumberFormatException e) {
            return Route.error(EMPTY, "位置不正确");
        }
        positions.put(me, new double[]{lon, lat});
        List<Object[]> near = new ArrayList<>();
        positions.forEach((who, p) -> {
            if (!who.equals(me)) near.add(new Object[]{who, distance(lat, lon, p[1], p[0])});
        });
        near.sort((a, b) -> Double.compare((Double) a[1], (Double) b[1]));
        JsonArray rows = new JsonArray();
        for (Object[] n : near) {
            String who = (String) n[0];
            JsonObject row = new JsonObject();
            row.add("user", userInfo(call.store, who, me));
            row.addProperty("distance", String.valueOf(Math.round((Double) n[1])));
            JsonArray vehicles = new JsonArray();
            JsonObject u = call.store.users.get(who);
            if (u != null && u.has("vehicles")) {
                for (JsonElement v : u.getAsJsonArray("vehicles")) {
                    JsonObject vehicle = new JsonObject();
                    vehicle.addProperty("platenumber", text(v.getAsJsonObject(), "platenumber"));
                    vehicle.addProperty("brandid", text(v.getAsJsonObject(), "brandid"));
                    vehicles.add(vehicle);
                }
            }
            row.add("vehicles", vehicles);
            rows.add(row);
        }
        JsonObject reply = Route.ok();
        reply.add("nearusers", rows);
        return reply;
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject newBlog(Call call, String owner, int type) {
        JsonObject blog = new JsonObject();
        blog.addProperty("blogid", call.store.nextId());
        blog.addProperty("zjid", owner);
        blog.addProperty("addtime", now());
        blog.addProperty("blogtype", type);
        blog.add("likes", new JsonArray());
        blog.add("complaints", new JsonArray());
        return blog;
    }

    /** A micro-blog of text and media, or of a recorded item (dataid); it needs one of them. */
    private JsonObject publishMicroBlog(Call call) {
        String me = zjid(call);
        JsonArray medias = call.body.has("medias") && call.body.get("medias").isJsonArray()
                ? call.body.getAsJsonArray("medias") : new JsonArray();
        String dataId = text(call.body, "dataid");
        if (text(call.body, "text").trim().isEmpty() && medias.size() == 0 && dataId.isEmpty()) {
            return Route.error(EMPTY, "内容不能为空");
        }
        JsonObject blog = newBlog(call, me, MICRO_BLOG);
        blog.addProperty("text", text(call.body, "text"));
        blog.add("medias", medias);
        if (!dataId.isEmpty()) blog.addProperty("dataid", dataId);
        if (call.body.has("coordinate")) blog.add("coordinate", call.body.get("coordinate"));
        synchronized (this) {
            blogs.add(0, blog);
        }
        JsonObject reply = Route.ok();
        reply.add("blog", view(call.store, blog, me));
        return reply;
    }

    /** The mirror's photos and videos of the user (the device uploads them to "mirrormedias"). */
    private JsonObject mirrorMedias(Call call) {
        JsonObject user = call.user();
        JsonArray all = user.has("mirrormedias") ? user.getAsJsonArray("mirrormedias") : new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonElement m : all) ids.add(text(m.getAsJsonObject(), "original"));
        JsonArray rows = new JsonArray();
        String next = page(ids, text(call.body, "startid"), id -> rows.add(all.get(ids.indexOf(id))));
        JsonObject reply = Route.ok();
        reply.add("medias", rows);
        reply.addProperty("nextid", next);
        return reply;
    }

    /**
     * Saves a long article (new without blogid, else the caller's own one); publishing also sets
     * publishflag 1 and the publish time, and needs a name.
     */
    private JsonObject saveArticle(Call call, boolean publish) {
        String me = zjid(call);
        JsonObject article = call.body.has("longarticle") && call.body.get("longarticle").isJsonObject()
                ? call.body.getAsJsonObject("longarticle").deepCopy() : null;
        if (article == null || !article.has("baseinfo")) {
            return Route.error(EMPTY, "内容不能为空");
        }
        JsonObject base = article.getAsJsonObject("baseinfo");
        if (publish && text(base, "name").trim().isEmpty()) {
            return Route.error(EMPTY, "标题不能为空");
        }
        String blogId = text(call.body, "blogid");
        JsonObject blog;
        if (blogId.isEmpty()) {
            blog = newBlog(call, me, LONG_ARTICLE);
            synchronized (this) {
                blogs.add(0, blog);
            }
        } else {
            blog = blog(blogId);
            if (blog == null) return Route.error(NOT_FOUND, "内容不存在或已删除");
            if (!text(blog, "zjid").equals(me)) return Route.error(NOT_OWNER, "无权修改");
        }
        base.addProperty("zjid", me);
        if (publish) {
            base.addProperty("publishflag", 1);
            base.addProperty("publishtime", now());
            if (call.body.has("coordinate")) blog.add("coordinate", call.body.get("coordinate"));
            blog.addProperty("text", text(call.body, "text"));
        } else if (!base.has("publishflag")) {
            base.addProperty("publishflag", 0);
        }
        if (!article.has("id") || text(article, "id").isEmpty()) article.addProperty("id", text(blog, "blogid"));
        blog.addProperty("title", text(base, "name"));
        blog.add("longarticle", article);
        // its cover is its one media, as the blog lists' tour cell reads it
        JsonArray medias = new JsonArray();
        if (!text(base, "coverurl").isEmpty()) {
            JsonObject cover = new JsonObject();
            cover.addProperty("type", 1);
            cover.addProperty("thumbnail", text(base, "coverurl"));
            cover.addProperty("original", text(base, "coverurl"));
            medias.add(cover);
        }
        blog.add("medias", medias);
        if (publish) {
            CommunityRoutes.get().addTour(blog);
        }
        JsonObject reply = Route.ok();
        reply.add("blog", view(call.store, blog, me));
        return reply;
    }

    private JsonObject cancelPublish(Call call) {
        String me = zjid(call);
        JsonObject blog = blog(text(call.body, "blogid"));
        if (blog == null || blog.get("blogtype").getAsInt() != LONG_ARTICLE) {
            return Route.error(NOT_FOUND, "内容不存在或已删除");
        }
        if (!text(blog, "zjid").equals(me)) {
            return Route.error(NOT_OWNER, "无权修改");
        }
        blog.getAsJsonObject("longarticle").getAsJsonObject("baseinfo").addProperty("publishflag", 0);
        CommunityRoutes.get().removeTour(text(blog, "blogid"));
        return Route.ok();
    }

    /**
     * The track of the vehicle's trips that start in [starttime, endtime]: the user's "trips" (as the
     * vehicle reports them: tripid, vehicleid, starttime, distance, duration, fuel, points
     * [{lon, lat, time}]), joined; counts and sums computed.
     */
    static JsonObject trackByDuration(Call call) {
        JsonObject user = call.user();
        String vehicleId = text(call.body, "vehicleid");
        Date from = date(text(call.body, "starttime"));
        Date to = date(text(call.body, "endtime"));
        if (from == null || to == null || to.before(from)) {
            return Route.error(EMPTY, "时间不正确");
        }
        String brandId = "";
        if (user.has("vehicles")) {
            for (JsonElement v : user.getAsJsonArray("vehicles")) {
                if (text(v.getAsJsonObject(), "vehicleid").equals(vehicleId)) brandId = text(v.getAsJsonObject(), "brandid");
            }
        }
        int count = 0;
        long distance = 0;
        long duration = 0;
        double fuel = 0;
        StringBuilder track = new StringBuilder();
        StringBuilder tripIds = new StringBuilder();
        JsonArray passpos = new JsonArray();
        JsonArray trips = user.has("trips") ? user.getAsJsonArray("trips") : new JsonArray();
        for (JsonElement e : trips) {
            JsonObject trip = e.getAsJsonObject();
            Date start = date(text(trip, "starttime"));
            if (!text(trip, "vehicleid").equals(vehicleId) || start == null || start.before(from) || start.after(to)) {
                continue;
            }
            count++;
            distance += trip.get("distance").getAsLong();
            duration += trip.get("duration").getAsLong();
            fuel += trip.has("fuel") ? trip.get("fuel").getAsDouble() : 0;
            tripIds.append(tripIds.length() == 0 ? "" : ",").append(text(trip, "tripid"));
            JsonArray points = trip.has("points") ? trip.getAsJsonArray("points") : new JsonArray();
            for (int i = 0; i < points.size(); i++) {
                JsonObject p = points.get(i).getAsJsonObject();
                track.append(track.length() == 0 ? "" : "|").append(text(p, "lon")).append('|').append(text(p, "lat"));
                if (i == 0 || i == points.size() - 1) {
                    JsonObject pos = new JsonObject();
                    pos.addProperty("lon", p.get("lon").getAsDouble());
                    pos.addProperty("lat", p.get("lat").getAsDouble());
                    pos.addProperty("locationtime", text(p, "time"));
                    pos.addProperty("description", text(p, "description"));
                    passpos.add(pos);
                }
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", count);
        info.addProperty("distance", distance);
        info.addProperty("duration", duration);
        info.addProperty("fuebills", String.format(Locale.US, "%.2f", fuel));
        info.addProperty("track", track.toString());
        info.addProperty("tripids", tripIds.toString());
        info.add("passpos", passpos);
        JsonObject reply = Route.ok();
        reply.addProperty("brandid", brandId);
        reply.add("track", info);
        return reply;
    }

    static Date date(String s) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(s);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }
}
