// Stand-in for the app's backend: the session paths every part needs (SMS code, mobile login,
// logout, the session and the user's info).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

public final class SessionRoutes implements Routes {
    /** errcode of a login whose SMS code is wrong or was never sent */
    public static final int WRONG_CODE = 101;
    /** errcode of a malformed mobile number */
    public static final int BAD_MOBILE = 102;

    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(StandInServer server) {
        server.register("/system/other/sendmobilecode", this::sendCode);
        server.register("/system/user/mobilelogin", this::login);
        server.register("/system/user/logout", this::logout);
        server.register("/system/user/session", call -> withSession(call.user(), call.header("sessionid")));
        server.register("/system/user/query", this::query);
    }

    private JsonObject sendCode(Call call) {
        String mobile = call.string("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Route.error(BAD_MOBILE, "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        call.store.smsCodes.put(mobile, code);
        System.out.println("[server stand-in] SMS to " + mobile + ": " + code);
        return Route.ok();
    }

    private JsonObject login(Call call) {
        String mobile = call.string("mobile");
        String code = call.string("checkcode");
        if (mobile == null || code == null || !code.equals(call.store.smsCodes.get(mobile))) {
            return Route.error(WRONG_CODE, "验证码错误");
        }
        call.store.smsCodes.remove(mobile);
        String zjid = call.store.usersByMobile.computeIfAbsent(mobile, m -> {
            String id = call.store.nextId();
            JsonObject user = new JsonObject();
            user.addProperty("zjid", id);
            user.addProperty("nickname", "用户" + m.substring(m.length() - 4));
            user.addProperty("fullname", "");
            user.addProperty("gender", -1);
            user.addProperty("headphoto", "");
            user.addProperty("city", "");
            JsonArray phones = new JsonArray();
            phones.add(m);
            user.add("bindphone", phones);
            user.add("vehicles", new JsonArray());
            call.store.users.put(id, user);
            return id;
        });
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        call.store.sessions.put(sessionId, zjid);
        MeRoutes.recordDevice(call.store.users.get(zjid), sessionId, call.header("mdinfo"));
        return withSession(call.store.users.get(zjid), sessionId);
    }

    private JsonObject logout(Call call) {
        call.user();
        call.store.sessions.remove(call.header("sessionid"));
        return Route.ok();
    }

    private JsonObject query(Call call) {
        JsonObject user = call.user();
        JsonObject info = new JsonObject();
        for (String key : new String[]{"zjid", "nickname", "fullname", "gender", "headphoto", "city", "bindphone", "tel1", "tel2", "summary"}) {
            info.add(key, user.get(key));
        }
        JsonObject reply = Route.ok();
        reply.add("userinfo", info);
        return reply;
    }

    private static JsonObject withSession(JsonObject user, String sessionId) {
        JsonObject session = new JsonObject();
        session.addProperty("version", 1);
        for (String key : new String[]{"zjid", "fullname", "nickname", "gender", "headphoto", "bindphone", "vehicles"}) {
            session.add(key, user.get(key));
        }
        session.addProperty("sessionid", sessionId);
        JsonObject reply = Route.ok();
        reply.add("session", session);
        return reply;
    }
}
