// Stand-in for the app's backend: the start's paths (the client's latest version for the update
// check, the splash and home adverts), the Me tab's counts, the profile's updates and summary, and
// the change of the bound phone.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoreRoutes implements Routes {
    /** Published releases of the app, in the order they were published. */
    private final List<JsonObject> releases = new CopyOnWriteArrayList<>();
    /** Adverts on show: adtype 1 on the splash screen, 2 on the main screen. */
    private final List<JsonObject> adverts = new CopyOnWriteArrayList<>();

    /** The instance the servers use (StandInServer.PARTS). */
    public static CoreRoutes get() {
        for (Routes part : StandInServer.PARTS) {
            if (part instanceof CoreRoutes) {
                return (CoreRoutes) part;
            }
        }
        throw new IllegalStateException("CoreRoutes is not in StandInServer.PARTS");
    }

    @Override
    public void register(StandInServer server) {
        server.register("/system/other/clientversion", this::clientVersion);
        server.register("/advert/pic/list", this::advertList);
        server.register("/summary202105/getmineinfo", this::mineInfo);
        server.register("/system/user/update", this::updateUser);
        server.register("/system/user/savesummary", this::saveSummary);
        server.register("/system/user/changemobile/checkold", this::checkOldMobile);
        server.register("/system/user/changemobile/bindnew", this::bindNewMobile);
    }

    /** errcode of an update whose updatefield names no field */
    public static final int BAD_FIELD = 103;
    /** errcode of a mobile change whose code or token does not match */
    public static final int WRONG_CODE = 101;

    /** The user's fields each updatefield applies, as the Me screens send them. */
    private static final java.util.Map<Integer, String[]> UPDATE_FIELDS = new java.util.HashMap<>();
    static {
        UPDATE_FIELDS.put(1, new String[]{"fullname"});
        UPDATE_FIELDS.put(2, new String[]{"gender"});
        UPDATE_FIELDS.put(3, new String[]{"city"});
        UPDATE_FIELDS.put(4, new String[]{"tel1", "tel2"});
        UPDATE_FIELDS.put(7, new String[]{"nickname"});
        // the carpool personal data sends its whole profile form: nickname and gender
        UPDATE_FIELDS.put(0, new String[]{"nickname", "gender"});
    }

    /** mobile -> token handed out by checkold, good for one bindnew */
    private final java.util.Map<String, String> oldMobileTokens = new java.util.concurrent.ConcurrentHashMap<>();

    /** Publishes a release; mandatory ones make every older client's update forced. */
    public void publishRelease(int versionCode, String versionName, String introduction, String url, boolean mandatory) {
        JsonObject release = new JsonObject();
        release.addProperty("version", String.valueOf(versionCode));
        release.addProperty("versionname", versionName);
        release.addProperty("introduction", introduction);
        release.addProperty("url", url);
        release.addProperty("mandatory", mandatory);
        releases.add(release);
    }

    /** Puts an advert on show and returns its id. */
    public String addAdvert(StandInServer server, int adtype, String name, String fileurl, String link) {
        JsonObject ad = new JsonObject();
        ad.addProperty("id", server.store.nextId());
        ad.addProperty("adtype", adtype);
        ad.addProperty("name", name);
        ad.addProperty("fileurl", fileurl);
        ad.addProperty("link", link);
        ad.addProperty("uptime", String.valueOf(System.currentTimeMillis()));
        adverts.add(ad);
        return ad.get("id").getAsString();
    }

    public void clearAdverts() {
        adverts.clear();
    }

    public void clearReleases() {
        releases.clear();
    }

    /**
     * The newest release newer than the client's version name (ntspheader "version"): upgrade "M"
     * when any release newer than the client is mandatory, "Y" otherwise; "N" with the client's
     * own version when it is up to date.
     */
    private JsonObject clientVersion(Call call) {
        String current = call.header("version");
        JsonObject newest = null;
        boolean mandatory = false;
        for (JsonObject release : releases) {
            String name = release.get("versionname").getAsString();
            if (compareVersions(name, current) > 0) {
                mandatory |= release.get("mandatory").getAsBoolean();
                if (newest == null || compareVersions(name, newest.get("versionname").getAsString()) > 0) {
                    newest = release;
                }
            }
        }
        JsonObject version = new JsonObject();
        if (newest == null) {
            version.addProperty("versionname", current);
            version.addProperty("upgrade", "N");
        } else {
            for (String key : new String[]{"version", "versionname", "introduction", "url"}) {
                version.add(key, newest.get(key));
            }
            version.addProperty("upgrade", mandatory ? "M" : "Y");
        }
        JsonObject reply = Route.ok();
        reply.add("version", version);
        return reply;
    }

    /** Dotted version names compared part by part as numbers: "6.10" is newer than "6.9". */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0;
            long q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private JsonObject advertList(Call call) {
        JsonArray ads = new JsonArray();
        for (JsonObject ad : adverts) {
            ads.add(ad);
        }
        JsonObject reply = Route.ok();
        reply.add("ads", ads);
        return reply;
    }

    /** The signed-in user's counts: vehicles, members, fences and orders held for the user. */
    private JsonObject mineInfo(Call call) {
        JsonObject user = call.user();
        JsonObject reply = Route.ok();
        reply.addProperty("vehiclecount", count(user, "vehicles"));
        int members = count(user, "members");
        for (Routes part : StandInServer.PARTS) {
            // the members PersonRoutes keeps for the user
            if (part instanceof PersonRoutes) {
                members = ((PersonRoutes) part).members(user.get("zjid").getAsString()).size();
            }
        }
        reply.addProperty("membercount", members);
        reply.addProperty("enclosecount", count(user, "fences"));
        reply.addProperty("ordercount", count(user, "orders"));
        return reply;
    }

    private static int count(JsonObject user, String key) {
        JsonElement e = user.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().size() : 0;
    }

    private JsonObject updateUser(Call call) {
        JsonObject user = call.user();
        JsonElement field = call.body.get("updatefield");
        String[] keys = field == null ? null : UPDATE_FIELDS.get(field.getAsInt());
        JsonElement info = call.body.get("userinfo");
        if (keys == null || info == null || !info.isJsonObject()) {
            return Route.error(BAD_FIELD, "不支持的修改项");
        }
        for (String key : keys) {
            JsonElement value = info.getAsJsonObject().get(key);
            if (value != null) {
                user.add(key, value);
            }
        }
        return Route.ok();
    }

    private JsonObject saveSummary(Call call) {
        call.user().addProperty("summary", call.string("summary"));
        return Route.ok();
    }

    /** Checks the SMS code sent to the user's bound mobile and hands out a token for bindnew. */
    private JsonObject checkOldMobile(Call call) {
        JsonObject user = call.user();
        String mobile = call.string("mobile");
        String code = call.string("checkcode");
        if (mobile == null || !user.getAsJsonArray("bindphone").contains(new com.google.gson.JsonPrimitive(mobile))
                || code == null || !code.equals(call.store.smsCodes.get(mobile))) {
            return Route.error(WRONG_CODE, "验证码错误");
        }
        call.store.smsCodes.remove(mobile);
        String token = java.util.UUID.randomUUID().toString();
        oldMobileTokens.put(mobile, token);
        JsonObject reply = Route.ok();
        reply.addProperty("oldtoken", token);
        return reply;
    }

    /** Replaces the bound mobile once the old one's token and the new one's SMS code match. */
    private JsonObject bindNewMobile(Call call) {
        JsonObject user = call.user();
        String oldMobile = call.string("oldmobile");
        String newMobile = call.string("newmobile");
        String token = call.string("oldtoken");
        String code = call.string("checkcode");
        if (oldMobile == null || token == null || !token.equals(oldMobileTokens.get(oldMobile))
                || newMobile == null || code == null || !code.equals(call.store.smsCodes.get(newMobile))) {
            return Route.error(WRONG_CODE, "验证码错误");
        }
        if (call.store.usersByMobile.containsKey(newMobile)) {
            return Route.error(WRONG_CODE, "该手机号已绑定其他账号");
        }
        oldMobileTokens.remove(oldMobile);
        call.store.smsCodes.remove(newMobile);
        JsonArray phones = new JsonArray();
        phones.add(newMobile);
        user.add("bindphone", phones);
        call.store.usersByMobile.remove(oldMobile);
        call.store.usersByMobile.put(newMobile, user.get("zjid").getAsString());
        return Route.ok();
    }
}
