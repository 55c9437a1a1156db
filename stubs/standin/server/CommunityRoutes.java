// Stand-in for the app's backend: the community paths -- the feeds (followed users', everyone's,
// near a position), a post with its comments and likes, publishing, deleting, a person's page,
// nearby users, following, the track of a time range (as the blog's) -- and the share texts (WeChat link, SMS), on posts (the
// community's own, and the tour articles the blog side publishes, each of its type), comments, likes,
// follows and last positions kept in memory. Pages are PAGE items long; a page's nextid is the id
// of the next page's first item, empty on the last page.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class CommunityRoutes implements Routes {
    public static final int PAGE = 10;
    /** Comments shown under a post in a feed. */
    public static final int FEED_COMMENTS = 3;
    /** Same-city feed and nearby users: within this many km of the position given. */
    public static final double NEAR_KM = 50;
    /** The type of the community's own posts (a tour article's is BlogRoutes.LONG_ARTICLE). */
    public static final int POST = 8;
    /** The share type of a community post. */
    public static final int SHARE_POST = 14;

    public static final int NOT_FOUND = 4;
    public static final int REFUSED = 5;
    public static final int EMPTY = 6;

    /** Posts, newest first: blogid, blogtype, zjid (author), title, text, medias, coordinate, currcoor, source, addtime, tripInfo. */
    private final List<JsonObject> posts = new ArrayList<>();
    /** Comments, oldest first: commentid, blogid, zjid, content, replyzjid, replycommentid, addtime. */
    private final List<JsonObject> comments = new ArrayList<>();
    /** blogid or commentid -> zjids that like it */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** zjid -> last position sent {lon, lat} */
    private final Map<String, double[]> positions = new ConcurrentHashMap<>();

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.register("/community/list", this::list);
        server.register("/community/blogdetail", this::detail);
        server.register("/community/commentlist", this::commentList);
        server.register("/community/publish/comment", this::publishComment);
        server.register("/community/publish/micoblog", this::publish);
        server.register("/community/like", call -> like(call, true));
        server.register("/community/unlike", call -> like(call, false));
        server.register("/community/delete/blog", this::deleteBlog);
        server.register("/community/delete/comment", this::deleteComment);
        server.register("/community/personallist", this::personalList);
        server.register("/community/nearusers", this::nearUsers);
        server.register("/community/gettrackbyduration", BlogRoutes::trackByDuration);
        server.register("/system/user/follow", call -> follow(call, true));
        server.register("/system/user/cancelfollow", call -> follow(call, false));
    }

    public static CommunityRoutes get() {
        for (Routes part : StandInServer.PARTS) {
            if (part instanceof CommunityRoutes) {
                return (CommunityRoutes) part;
            }
        }
        throw new IllegalStateException("no community routes");
    }

    /** Forgets every post, comment, like, follow and position. */
    public synchronized void clear() {
        posts.clear();
        comments.clear();
        likes.clear();
        server.store.follows.clear();
        positions.clear();
    }

    /** Publishes a post of the user's, as /community/publish/micoblog does; returns its blogid. */
    public synchronized String addPost(String zjid, String title, String text, JsonArray medias, JsonObject coordinate) {
        return add(server.store.nextId(), POST, zjid, title, text, medias, coordinate);
    }

    /** A tour article the blog side published (BlogRoutes), in the feeds under its own id and type. */
    synchronized void addTour(JsonObject blog) {
        removeTour(text(blog, "blogid"));
        JsonElement place = blog.get("coordinate");
        add(text(blog, "blogid"), BlogRoutes.LONG_ARTICLE, text(blog, "zjid"), text(blog, "title"), text(blog, "text"), blog.getAsJsonArray("medias").deepCopy(),
                place != null && place.isJsonObject() ? place.getAsJsonObject() : null);
    }

    /** A tour article no longer published, or deleted, leaves the feeds. */
    synchronized void removeTour(String blogId) {
        posts.removeIf(p -> blogId.equals(text(p, "blogid")));
        comments.removeIf(c -> blogId.equals(text(c, "blogid")));
        likes.remove(blogId);
    }

    private String add(String blogId, int type, String zjid, String title, String text, JsonArray medias, JsonObject coordinate) {
        JsonObject p = new JsonObject();
        p.addProperty("blogid", blogId);
        p.addProperty("blogtype", type);
        p.addProperty("zjid", zjid);
        p.addProperty("addtime", now());
        p.addProperty("title", title);
        p.addProperty("text", text);
        p.add("medias", medias == null ? new JsonArray() : medias);
        p.add("coordinate", coordinate);
        posts.add(0, p);
        return p.get("blogid").getAsString();
    }

    /** The posts, newest first, as the server holds them (tests read what was published). */
    public synchronized List<JsonObject> posts() {
        return new ArrayList<>(posts);
    }

    public synchronized List<JsonObject> comments(String blogId) {
        return filter(comments, c -> blogId.equals(text(c, "blogid")));
    }

    public Set<String> likers(String id) {
        return likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
    }

    public Set<String> following(String zjid) {
        return server.store.follows.computeIfAbsent(zjid, k -> ConcurrentHashMap.newKeySet());
    }

    /** Category 0: the posts of the users the viewer follows, and the viewer's own; 1: everyone's; 2: near the position. */
    private synchronized JsonObject list(Call call) {
        String viewer = viewer(call);
        int category = call.body.has("categoryid") ? call.body.get("categoryid").getAsInt() : 1;
        Predicate<JsonObject> which;
        if (category == 0) {
            if (viewer == null) {
                throw new Route.Unauthorized("session expired");
            }
            which = p -> viewer.equals(text(p, "zjid")) || following(viewer).contains(text(p, "zjid"));
        } else if (category == 2) {
            double[] here = position(call.body.get("position"));
            which = p -> here != null && p.get("coordinate") != null && p.get("coordinate").isJsonObject()
                    && km(here, position(p.get("coordinate"))) <= NEAR_KM;
        } else {
            which = p -> true;
        }
        List<JsonObject> page = new ArrayList<>();
        String next = page(filter(posts, which), "blogid", text(call.body, "startid"), page);
        JsonArray items = new JsonArray();
        double[] here = category == 2 ? position(call.body.get("position")) : null;
        for (JsonObject p : page) {
            JsonObject item = new JsonObject();
            JsonObject blog = blog(viewer, p);
            if (here != null) {
                blog.addProperty("distance", distance(km(here, position(p.get("coordinate")))));
            }
            item.add("blog", blog);
            JsonArray shown = new JsonArray();
            List<JsonObject> top = topComments(text(p, "blogid"));
            for (int i = 0; i < Math.min(FEED_COMMENTS, top.size()); i++) {
                shown.add(comment(viewer, top.get(i)));
            }
            item.add("comments", shown);
            items.add(item);
        }
        JsonObject reply = Route.ok();
        reply.add("blogs", items);
        reply.addProperty("nextid", next);
        return reply;
    }

    private synchronized JsonObject detail(Call call) {
        String viewer = viewer(call);
        JsonObject post = post(text(call.body, "blogid"));
        if (post == null) {
            return Route.error(NOT_FOUND, "内容不存在");
        }
        JsonObject reply = commentPage(viewer, text(post, "blogid"), null);
        reply.add("blog", blog(viewer, post));
        JsonArray likedBy = new JsonArray();
        for (String zjid : likers(text(post, "blogid"))) {
            likedBy.add(userInfo(viewer, zjid));
        }
        reply.add("likes", likedBy);
        JsonElement trip = post.get("tripInfo");
        if (trip != null && trip.isJsonObject() && trip.getAsJsonObject().has("track")) {
            reply.add("track", trip.getAsJsonObject().get("track"));
        }
        return reply;
    }

    private synchronized JsonObject commentList(Call call) {
        String blogId = text(call.body, "blogid");
        if (post(blogId) == null) {
            return Route.error(NOT_FOUND, "内容不存在");
        }
        return commentPage(viewer(call), blogId, text(call.body, "startid"));
    }

    private JsonObject commentPage(String viewer, String blogId, String startId) {
        List<JsonObject> page = new ArrayList<>();
        String next = page(topComments(blogId), "commentid", startId, page);
        JsonArray shown = new JsonArray();
        page.forEach(c -> shown.add(comment(viewer, c)));
        JsonObject reply = Route.ok();
        reply.add("comments", shown);
        reply.addProperty("nextid", next);
        return reply;
    }

    /** A comment on a post, or a reply to one of its comments (replycommentid). */
    private synchronized JsonObject publishComment(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        String content = text(call.body, "content").trim();
        if (content.isEmpty()) {
            return Route.error(EMPTY, "评论内容不能为空");
        }
        String blogId = text(call.body, "blogid");
        if (post(blogId) == null) {
            return Route.error(NOT_FOUND, "内容不存在");
        }
        String replyTo = text(call.body, "replycommentid");
        JsonObject answered = replyTo.isEmpty() ? null : find(comments, "commentid", replyTo);
        if (!replyTo.isEmpty() && (answered == null || !blogId.equals(text(answered, "blogid")))) {
            return Route.error(NOT_FOUND, "评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentid", call.store.nextId());
        c.addProperty("blogid", blogId);
        c.addProperty("zjid", zjid);
        c.addProperty("content", content);
        c.addProperty("replyzjid", answered == null ? "" : text(answered, "zjid"));
        c.addProperty("replycommentid", replyTo);
        c.addProperty("addtime", now());
        comments.add(c);
        JsonObject reply = Route.ok();
        reply.add("comment", comment(zjid, c));
        return reply;
    }

    private synchronized JsonObject publish(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        if (text(call.body, "title").trim().isEmpty()) {
            return Route.error(EMPTY, "标题不能为空");
        }
        JsonElement medias = call.body.get("medias");
        JsonElement sign = call.body.get("signcoor");
        JsonObject p = post(addPost(zjid, text(call.body, "title"), text(call.body, "text"),
                medias != null && medias.isJsonArray() ? medias.getAsJsonArray() : null, sign != null && sign.isJsonObject() ? sign.getAsJsonObject() : null));
        p.addProperty("source", text(call.body, "source"));
        p.add("currcoor", call.body.get("currcoor"));
        p.add("tripInfo", call.body.get("tripInfo"));
        return Route.ok();
    }

    /** Likes or unlikes a post, or one of its comments when commentid is given. */
    private synchronized JsonObject like(Call call, boolean like) {
        String zjid = call.user().get("zjid").getAsString();
        String blogId = text(call.body, "blogid");
        String commentId = text(call.body, "commentid");
        if (post(blogId) == null || (!commentId.isEmpty() && find(comments, "commentid", commentId) == null)) {
            return Route.error(NOT_FOUND, "内容不存在");
        }
        Set<String> set = likers(commentId.isEmpty() ? blogId : commentId);
        if (like ? !set.add(zjid) : !set.remove(zjid)) {
            return Route.error(REFUSED, like ? "已经点过赞了" : "还没有点赞");
        }
        return Route.ok();
    }

    private synchronized JsonObject deleteBlog(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        JsonObject post = post(text(call.body, "blogid"));
        if (post == null) {
            return Route.error(NOT_FOUND, "内容不存在");
        }
        if (!zjid.equals(text(post, "zjid"))) {
            return Route.error(REFUSED, "只能删除自己的作品");
        }
        posts.remove(post);
        comments.removeIf(c -> text(post, "blogid").equals(text(c, "blogid")));
        likes.remove(text(post, "blogid"));
        return Route.ok();
    }

    /** The comment's author or the post's author deletes a comment, and the replies to it go with it. */
    private synchronized JsonObject deleteComment(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        JsonObject c = find(comments, "commentid", text(call.body, "commentid"));
        if (c == null) {
            return Route.error(NOT_FOUND, "评论不存在");
        }
        JsonObject post = post(text(c, "blogid"));
        if (!zjid.equals(text(c, "zjid")) && (post == null || !zjid.equals(text(post, "zjid")))) {
            return Route.error(REFUSED, "只能删除自己的评论");
        }
        String id = text(c, "commentid");
        comments.removeIf(o -> o == c || id.equals(text(o, "replycommentid")));
        return Route.ok();
    }

    /** Type 0: the person's posts; 1: the posts the person likes. With the person's counts. */
    private synchronized JsonObject personalList(Call call) {
        String viewer = viewer(call);
        String zjid = text(call.body, "zjid").isEmpty() ? viewer : text(call.body, "zjid");
        JsonObject person = zjid == null ? null : server.store.users.get(zjid);
        if (person == null) {
            return Route.error(NOT_FOUND, "用户不存在");
        }
        int type = call.body.has("type") ? call.body.get("type").getAsInt() : 0;
        List<JsonObject> which = filter(posts, p -> type == 1 ? likers(text(p, "blogid")).contains(zjid) : zjid.equals(text(p, "zjid")));
        List<JsonObject> page = new ArrayList<>();
        String next = page(which, "blogid", text(call.body, "startid"), page);
        JsonArray blogs = new JsonArray();
        page.forEach(p -> blogs.add(blog(viewer, p)));
        JsonObject info = userInfo(viewer, zjid);
        info.addProperty("followingcount", following(zjid).size());
        int fans = 0;
        for (Map.Entry<String, Set<String>> e : server.store.follows.entrySet()) {
            fans += e.getValue().contains(zjid) ? 1 : 0;
        }
        info.addProperty("fanscount", fans);
        int received = 0;
        for (JsonObject p : filter(posts, p -> zjid.equals(text(p, "zjid")))) {
            received += likers(text(p, "blogid")).size();
        }
        info.addProperty("likecount", received);
        info.addProperty("city", text(person, "city"));
        JsonObject reply = Route.ok();
        reply.add("blogs", blogs);
        reply.add("userinfo", info);
        reply.addProperty("nextid", next);
        return reply;
    }

    /** Keeps the caller's position; answers the other users whose last position is near it, nearest first. */
    private JsonObject nearUsers(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        double[] here;
        try {
            here = new double[]{Double.parseDouble(text(call.body, "lon")), Double.parseDouble(text(call.body, "lat"))};
        } catch (NumberFormatException e) {
            return Route.error(EMPTY, "位置不能为空");
        }
        positions.put(zjid, here);
        List<String> near = new ArrayList<>();
        for (Map.Entry<String, double[]> e : positions.entrySet()) {
            if (!e.getKey().equals(zjid) && server.store.users.containsKey(e.getKey()) && km(here, e.getValue()) <= NEAR_KM) {
                near.add(e.getKey());
            }
        }
        near.sort(Comparator.comparingDouble(other -> km(here, positions.get(other))));
        JsonArray list = new JsonArray();
        for (String other : near) {
            JsonObject row = new JsonObject();
            row.add("user", userInfo(zjid, other));
            row.addProperty("distance", distance(km(here, positions.get(other))));
            JsonArray vehicles = new JsonArray();
            JsonElement owned = server.store.users.get(other).get("vehicles");
            if (owned != null && owned.isJsonArray()) {
                for (JsonElement v : owned.getAsJsonArray()) {
                    JsonObject vehicle = new JsonObject();
                    vehicle.addProperty("platenumber", text(v.getAsJsonObject(), "platenumber"));
                    vehicle.addProperty("brandid", text(v.getAsJsonObject(), "brandid"));
                    vehicles.add(vehicle);
                }
            }
            row.add("vehicles", vehicles);
            list.add(row);
        }
        JsonObject reply = Route.ok();
        reply.add("nearusers", list);
        return reply;
    }

    private JsonObject follow(Call call, boolean follow) {
        String zjid = call.user().get("zjid").getAsString();
        String other = text(call.body, "zjid");
        if (!server.store.users.containsKey(other)) {
            return Route.error(NOT_FOUND, "用户不存在");
        }
        if (other.equals(zjid)) {
            return Route.error(REFUSED, "不能关注自己");
        }
        if (follow) {
            following(zjid).add(other);
        } else {
            following(zjid).remove(other);
        }
        return Route.ok();
    }

    /** The title, description and link of a share: a community post's own title and text, else the shared data. */
    /** ShareRoutes hands the shares of posts and other data here. */
    synchronized JsonObject weChatShare(Call call) {
        int type = call.body.has("typeid") ? call.body.get("typeid").getAsInt() : 0;
        String dataId = text(call.body, "dataid");
        JsonObject reply = Route.ok();
        if (type == SHARE_POST) {
            JsonObject post = post(dataId);
            if (post == null) {
                return Route.error(NOT_FOUND, "内容不存在");
            }
            JsonObject author = server.store.users.get(text(post, "zjid"));
            reply.addProperty("title", text(post, "title"));
            reply.addProperty("description", (author == null ? "" : text(author, "nickname") + ": ") + text(post, "text"));
        } else {
            reply.addProperty("title", text(call.body, "dataid"));
            reply.addProperty("description", text(call.body, "data"));
        }
        reply.addProperty("url", shareUrl(type, dataId.isEmpty() ? text(call.body, "data") : dataId));
        return reply;
    }

    JsonObject smsShare(Call call) {
        int type = call.body.has("typeid") ? call.body.get("typeid").getAsInt() : 0;
        String data = text(call.body, "data");
        if (data.isEmpty()) {
            return Route.error(EMPTY, "分享内容不能为空");
        }
        JsonObject reply = Route.ok();
        reply.addProperty("message", data + " " + shareUrl(type, data));
        return reply;
    }

    private String shareUrl(int type, String data) {
        return server.baseUrl() + "/share/" + type + "/" + java.net.URLEncoder.encode(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    private JsonObject blog(String viewer, JsonObject p) {
        String blogId = text(p, "blogid");
        JsonObject b = new JsonObject();
        for (String name : new String[]{"blogid", "title", "text", "source", "addtime"}) {
            b.addProperty(name, text(p, name));
        }
        b.add("medias", p.get("medias"));
        // a post without a place has an empty one
        b.add("coordinate", p.get("coordinate") != null && p.get("coordinate").isJsonObject() ? p.get("coordinate") : new JsonObject());
        b.add("blogtype", p.get("blogtype"));
        b.add("userinfo", userInfo(viewer, text(p, "zjid")));
        b.addProperty("likecount", likers(blogId).size());
        b.addProperty("commentcount", comments(blogId).size());
        b.addProperty("ismine", text(p, "zjid").equals(viewer) ? 1 : 0);
        b.addProperty("liked", viewer != null && likers(blogId).contains(viewer) ? 1 : 0);
        JsonElement trip = p.get("tripInfo");
        if (trip != null && trip.isJsonObject()) {
            for (String name : new String[]{"starttime", "endtime", "vehicleid"}) {
                b.addProperty(name, text(trip.getAsJsonObject(), name));
            }
        }
        return b;
    }

    /** A comment with its replies (subcomment) when it is a top-level one. */
    private JsonObject comment(String viewer, JsonObject c) {
        String id = text(c, "commentid");
        JsonObject o = new JsonObject();
        for (String name : new String[]{"commentid", "blogid", "content", "addtime", "replycommentid"}) {
            o.addProperty(name, text(c, name));
        }
        o.add("userinfo", userInfo(viewer, text(c, "zjid")));
        if (!text(c, "replyzjid").isEmpty()) {
            o.add("replyuserinfo", userInfo(viewer, text(c, "replyzjid")));
        }
        o.addProperty("ismine", text(c, "zjid").equals(viewer) ? 1 : 0);
        o.addProperty("likecount", likers(id).size());
        o.addProperty("liked", viewer != null && likers(id).contains(viewer) ? 1 : 0);
        o.addProperty("isreplycomcom", text(c, "replycommentid").isEmpty() ? 0 : 1);
        if (text(c, "replycommentid").isEmpty()) {
            JsonArray replies = new JsonArray();
            for (JsonObject r : filter(comments, r -> id.equals(text(r, "replycommentid")))) {
                replies.add(comment(viewer, r));
            }
            o.add("subcomment", replies);
        }
        return o;
    }

    /** 0: the viewer; 1: not followed; 2: followed; 3: followed both ways. */
    private JsonObject userInfo(String viewer, String zjid) {
        JsonObject user = server.store.users.get(zjid);
        JsonObject info = new JsonObject();
        info.addProperty("zjid", zjid);
        info.addProperty("nickname", user == null ? "" : text(user, "nickname"));
        info.addProperty("headphoto", user == null ? "" : text(user, "headphoto"));
        info.addProperty("gender", user != null && user.has("gender") ? user.get("gender").getAsInt() : 0);
        info.addProperty("summary", user == null ? "" : text(user, "summary"));
        int relation = 1;
        if (zjid.equals(viewer)) {
            relation = 0;
        } else if (viewer != null && following(viewer).contains(zjid)) {
            relation = following(zjid).contains(viewer) ? 3 : 2;
        }
        info.addProperty("relationtype", relation);
        JsonArray plates = new JsonArray();
        JsonElement owned = user == null ? null : user.get("vehicles");
        if (owned != null && owned.isJsonArray()) {
            owned.getAsJsonArray().forEach(v -> plates.add(text(v.getAsJsonObject(), "platenumber")));
        }
        info.add("ownvehicles", plates);
        return info;
    }

    private List<JsonObject> topComments(String blogId) {
        List<JsonObject> top = filter(comments, c -> blogId.equals(text(c, "blogid")) && text(c, "replycommentid").isEmpty());
        Collections.reverse(top);
        return top;
    }

    private JsonObject post(String blogId) {
        return find(posts, "blogid", blogId);
    }

    /** The signed-in user's zjid, or null for a caller without a session. */
    private static String viewer(Call call) {
        try {
            return call.user().get("zjid").getAsString();
        } catch (Route.Unauthorized e) {
            return null;
        }
    }

    /** Fills page with the items from startid on (from the first when it is empty); returns the next page's first id. */
    private static String page(List<JsonObject> items, String idName, String startId, List<JsonObject> page) {
        int from = 0;
        if (startId != null && !startId.isEmpty()) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (startId.equals(text(items.get(i), idName))) {
                    from = i;
                }
            }
        }
        int to = Math.min(items.size(), from + PAGE);
        page.addAll(items.subList(from, to));
        return to < items.size() ? text(items.get(to), idName) : "";
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            if (which.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> items, String name, String id) {
        for (JsonObject o : items) {
            if (text(o, name).equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** {lon, lat} of a position or coordinate object, null when it has none. */
    private static double[] position(JsonElement e) {
        if (e == null || !e.isJsonObject()) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(text(e.getAsJsonObject(), "lon")), Double.parseDouble(text(e.getAsJsonObject(), "lat"))};
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** Great-circle distance in km between two {lon, lat}. */
    static double km(double[] a, double[] b) {
        if (a == null || b == null) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static String distance(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km);
    }

    /** Keeps a user's last position, as a /community/nearusers call of theirs does. */
    public void locate(String zjid, double lon, double lat) {
        positions.put(zjid, new double[]{lon, lat});
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
