// Stand-in for the app's backend: the vehicle paths -- the user's vehicles (list, add, edit, delete,
// change), their devices, authorising other users, move-car and security switches, the licence, and
// the brand / series / version catalogue. A user's vehicles live in the user's "vehicles" array, the
// one the session hands out, so the session and these lists agree after every change.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VehicleRoutes implements Routes {
    /** errcode of a plate that is empty or already among the user's vehicles */
    public static final int BAD_PLATE = 201;
    /** errcode of a vehicle that is not the user's (or, for owner-only calls, not owned) */
    public static final int NO_VEHICLE = 202;
    /** errcode of a device bound to another vehicle whose SMS code is missing or wrong */
    public static final int WRONG_CODE = 203;
    /** errcode of an invitation to an unknown mobile, to oneself, or to someone already authorised */
    public static final int BAD_INVITE = 204;
    /** errcode of a licence saved without its vehicle type, use, VIN or engine number */
    public static final int BAD_LICENSE = 205;

    /** The types of the vehicle switches (warning.WarningType); type 2 carries the shake sensitivity. */
    static final int[] SWITCH_TYPES = {1, 2, 3, 4, 5, 6, 7, 8, 1001, 1002, 1003, 1004};

    /** authid -> {authid, vehicleid, owner, zjid, mobile, viewhistory} */
    private final Map<String, JsonObject> auths = new ConcurrentHashMap<>();
    /** vehicleid -> licence */
    private final Map<String, JsonObject> licenses = new ConcurrentHashMap<>();
    /** vehicleid -> type -> {type, value, opt} */
    private final Map<String, Map<Integer, JsonObject>> switches = new ConcurrentHashMap<>();
    /** vehicleid -> move-car status (1 on, 0 off) */
    private final Map<String, Integer> moveCar = new ConcurrentHashMap<>();

    /** The catalogue: brands by category, series by brand, versions by series. */
    public final List<JsonObject> brands = new ArrayList<>();
    public final List<JsonObject> series = new ArrayList<>();
    public final List<JsonObject> versions = new ArrayList<>();

    public VehicleRoutes() {
        brand(1, "AD", "奥迪", "AODI", "BYD", "比亚迪", "BIYADI");
        brand(4, "YM", "雅马哈", "YAMAHA");
        series("AD", "AD-A4", "奥迪A4L", "AD-Q5", "奥迪Q5L");
        series("BYD", "BYD-HAN", "汉", "BYD-TANG", "唐");
        series("YM", "YM-XMAX", "XMAX");
        version("AD-A4", "AD-A4-2020", "2020款 40 TFSI 时尚型", "AD-A4-2021", "2021款 45 TFSI 臻选动感型");
        version("AD-Q5", "AD-Q5-2021", "2021款 40 TFSI 荣享进取型");
        version("BYD-HAN", "BYD-HAN-EV", "2020款 EV 超长续航版", "BYD-HAN-DM", "2020款 DM 四驱高性能版");
        version("BYD-TANG", "BYD-TANG-DM", "2021款 DM-i 112KM 尊荣型");
        version("YM-XMAX", "YM-XMAX-300", "2021款 300");
    }

    private void brand(int category, String... codeNameSpell) {
        for (int i = 0; i < codeNameSpell.length; i += 3) {
            JsonObject b = new JsonObject();
            b.addProperty("categorycode", category);
            b.addProperty("brandcode", codeNameSpell[i]);
            b.addProperty("brandname", codeNameSpell[i + 1]);
            b.addProperty("brandspell", codeNameSpell[i + 2]);
            b.addProperty("simplebrandspell", codeNameSpell[i + 2].substring(0, 1));
            b.addProperty("sortno", brands.size() + 1);
            brands.add(b);
        }
    }

    private void series(String brand, String... codeName) {
        for (int i = 0; i < codeName.length; i += 2) {
            JsonObject s = new JsonObject();
            s.addProperty("brandcode", brand);
            s.addProperty("seriescode", codeName[i]);
            s.addProperty("seriesname", codeName[i + 1]);
            s.addProperty("sortno", series.size() + 1);
            series.add(s);
        }
    }

    private void version(String seriesCode, String... codeName) {
        for (int i = 0; i < codeName.length; i += 2) {
            JsonObject v = new JsonObject();
            v.addProperty("seriescode", seriesCode);
            v.addProperty("versioncode", codeName[i]);
            v.addProperty("versionname", codeName[i + 1]);
            v.addProperty("sortno", versions.size() + 1);
            versions.add(v);
        }
    }

    @Override
    public void register(StandInServer server) {
        server.register("/system/user/vehicle/query", this::query);
        server.register("/system/user/vehicle/add", this::add);
        server.register("/system/user/vehicle/update", this::update);
        server.register("/system/user/vehicle/delete", this::delete);
        server.register("/system/user/vehicle/cancelbeauth", this::cancelBeAuth);
        server.register("/system/user/vehicle/changevehicle", this::change);
        server.register("/system/user/vehicle/device/update", this::bindDevice);
        server.register("/system/user/vehicle/device/delete", this::unbindDevice);
        server.register("/system/user/vehicle/getauth", this::getAuth);
        server.register("/system/user/vehicle/inviteauth", this::inviteAuth);
        server.register("/system/user/vehicle/cancelauth", this::cancelAuth);
        server.register("/system/user/vehicle/security/query", this::securityQuery);
        server.register("/system/user/vehicle/security/update", this::securityUpdate);
        server.register("/assistant/movecar/setting/query", this::moveCarQuery);
        server.register("/assistant/movecar/setting/update", this::moveCarUpdate);
        server.register("/system/vehicle/license/get", this::licenseGet);
        server.register("/system/vehicle/license/save", this::licenseSave);
        server.register("/system/vehicle/license/cancel", this::licenseCancel);
        server.register("/system/vehicle/getbrandlistbycategorycode", call -> page(call, "brandlist", brands, "categorycode", "categorycode"));
        server.register("/system/vehicle/getserieslistbybrandcode", call -> page(call, "serieslist", series, "brandcode", "brandcode"));
        server.register("/system/vehicle/getversionlistbyseriescode", call -> page(call, "versionlist", versions, "seriescode", "seriescode"));
    }

    // ---- the user's vehicles

    /** The names the app reads as text of every vehicle; the server gives "" for those not set. */
    private static final String[] TEXTS = {"platenumber", "brandid", "brandname", "seriesid", "seriesname", "modelid", "model",
            "color", "nickname"};

    static JsonArray vehicles(JsonObject user) {
        if (!user.has("vehicles") || !user.get("vehicles").isJsonArray()) {
            user.add("vehicles", new JsonArray());
        }
        for (JsonElement e : user.getAsJsonArray("vehicles")) {
            for (String name : TEXTS) {
                if (!e.getAsJsonObject().has(name) || e.getAsJsonObject().get(name).isJsonNull()) {
                    e.getAsJsonObject().addProperty(name, "");
                }
            }
        }
        return user.getAsJsonArray("vehicles");
    }

    static JsonObject vehicle(JsonObject user, String vehicleId) {
        for (JsonElement e : vehicles(user)) {
            if (e.getAsJsonObject().get("vehicleid").getAsString().equals(vehicleId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean owned(JsonObject vehicle) {
        return vehicle != null && vehicle.has("authtype") && vehicle.get("authtype").getAsInt() == 1;
    }

    /** The devices array under both names the app reads it by (vehicle: devices; session: deviceinfos, devicetypes). */
    private static void setDevices(JsonObject vehicle, JsonArray devices) {
        vehicle.add("devices", devices);
        vehicle.add("deviceinfos", devices);
        JsonArray types = new JsonArray();
        for (JsonElement d : devices) {
            types.add(d.getAsJsonObject().get("devicetype"));
        }
        vehicle.add("devicetypes", types);
    }

    private static JsonArray devices(JsonObject vehicle) {
        return vehicle.has("devices") && vehicle.get("devices").isJsonArray() ? vehicle.getAsJsonArray("devices") : new JsonArray();
    }

    private JsonObject query(Call call) {
        JsonObject user = call.user();
        String vehicleId = call.string("vehicleid");
        JsonArray list = new JsonArray();
        synchronized (user) {
            for (JsonElement e : vehicles(user)) {
                JsonObject v = e.getAsJsonObject();
                if (vehicleId == null || vehicleId.equals(v.get("vehicleid").getAsString())) {
                    JsonObject copy = v.deepCopy();
                    copy.addProperty("verifystate", verifyState(v.get("vehicleid").getAsString()));
                    list.add(copy);
                }
            }
        }
        JsonObject reply = Route.ok();
        reply.add("vehicle", list);
        return reply;
    }

    private static boolean plateTaken(JsonObject user, String plate, String exceptVehicleId) {
        for (JsonElement e : vehicles(user)) {
            JsonObject v = e.getAsJsonObject();
            if (plate.equals(text(v, "platenumber")) && !v.get("vehicleid").getAsString().equals(exceptVehicleId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject add(Call call) {
        JsonObject user = call.user();
        JsonObject given = call.body.getAsJsonObject("vehicle");
        String plate = given == null ? "" : text(given, "platenumber").trim();
        synchronized (user) {
            if (plate.isEmpty() || plateTaken(user, plate, "")) {
                return Route.error(BAD_PLATE, "车牌号已存在或为空");
            }
            JsonObject vehicle = given.deepCopy();
            String id = call.store.nextId();
            vehicle.addProperty("vehicleid", id);
            vehicle.addProperty("platenumber", plate);
            vehicle.addProperty("authtype", 1);
            if (!vehicle.has("fuelgrade")) {
                vehicle.addProperty("fuelgrade", -1);
            }
            setDevices(vehicle, devices(vehicle));
            vehicles(user).add(vehicle);
            JsonObject reply = Route.ok();
            reply.addProperty("vehicleid", id);
            return reply;
        }
    }

    /** The fields a vehicle update may change; id, owner and devices stay as the server has them. */
    private static final String[] EDITABLE = {"platenumber", "brandid", "brandname", "seriesid", "seriesname", "modelid", "model",
            "fuelgrade", "color", "nickname"};

    private JsonObject update(Call call) {
        JsonObject user = call.user();
        JsonObject given = call.body.getAsJsonObject("vehicle");
        synchronized (user) {
            JsonObject vehicle = given == null ? null : vehicle(user, text(given, "vehicleid"));
            if (!owned(vehicle)) {
                return Route.error(NO_VEHICLE, "车辆不存在");
            }
            String plate = text(given, "platenumber").trim();
            if (plate.isEmpty() || plateTaken(user, plate, vehicle.get("vehicleid").getAsString())) {
                return Route.error(BAD_PLATE, "车牌号已存在或为空");
            }
            for (String name : EDITABLE) {
                if (given.has(name) && !given.get(name).isJsonNull()) {
                    vehicle.add(name, given.get(name));
                }
            }
            JsonObject reply = Route.ok();
            reply.addProperty("fuelgrade", vehicle.get("fuelgrade").getAsInt());
            return reply;
        }
    }

    private JsonObject delete(Call call) {
        JsonObject user = call.user();
        String vehicleId = call.string("vehicleid");
        synchronized (user) {
            JsonObject vehicle = vehicle(user, vehicleId);
            if (!owned(vehicle)) {
                return Route.error(NO_VEHICLE, "车辆不存在");
            }
            vehicles(user).remove(vehicle);
        }
        // the users it was authorised to lose it too
        auths.values().removeIf(a -> {
            if (!a.get("vehicleid").getAsString().equals(vehicleId)) {
                return false;
            }
            dropFrom(call.store.users.get(a.get("zjid").getAsString()), vehicleId);
            return true;
        });
        licenses.remove(vehicleId);
        return Route.ok();
    }

    private static void dropFrom(JsonObject user, String vehicleId) {
        if (user == null) {
            return;
        }
        synchronized (user) {
            JsonObject v = vehicle(user, vehicleId);
            if (v != null && !owned(v)) {
                vehicles(user).remove(v);
            }
        }
    }

    /** The user gives up a vehicle someone else authorised to them. */
    private JsonObject cancelBeAuth(Call call) {
        JsonObject user = call.user();
        String vehicleId = call.string("vehicleid");
        JsonObject vehicle;
        synchronized (user) {
            vehicle = vehicle(user, vehicleId);
        }
        if (vehicle == null || owned(vehicle)) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        String zjid = user.get("zjid").getAsString();
        auths.values().removeIf(a -> a.get("vehicleid").getAsString().equals(vehicleId) && a.get("zjid").getAsString().equals(zjid));
        dropFrom(user, vehicleId);
        return Route.ok();
    }

    /** True when the SMS code last sent to the mobile is the one given; the code is then used up. */
    private static boolean codeMatches(Call call, String mobile, String code) {
        if (mobile == null || code == null || !code.equals(call.store.smsCodes.get(mobile))) {
            return false;
        }
        call.store.smsCodes.remove(mobile);
        return true;
    }

    /** Unbinds the device from every vehicle of the user; returns the vehicles it was on. */
    private static List<JsonObject> takeDevice(JsonObject user, String deviceId) {
        List<JsonObject> from = new ArrayList<>();
        for (JsonElement e : vehicles(user)) {
            JsonObject v = e.getAsJsonObject();
            JsonArray kept = new JsonArray();
            for (JsonElement d : devices(v)) {
                if (deviceId.equalsIgnoreCase(text(d.getAsJsonObject(), "deviceid"))) {
                    from.add(v);
                } else {
                    kept.add(d);
                }
            }
            if (kept.size() != devices(v).size()) {
                setDevices(v, kept);
            }
        }
        return from;
    }

    private static boolean hasDevice(JsonObject user, String deviceId, String exceptVehicleId) {
        for (JsonElement e : vehicles(user)) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("vehicleid").getAsString().equals(exceptVehicleId)) {
                continue;
            }
            for (JsonElement d : devices(v)) {
                if (deviceId.equalsIgnoreCase(text(d.getAsJsonObject(), "deviceid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Binds a device (box "0", other "4") to the vehicle, in place of its device of that type. A
     * device already on another of the user's vehicles moves only with the SMS code of the mobile.
     */
    private JsonObject bindDevice(Call call) {
        JsonObject user = call.user();
        JsonObject device = call.body.getAsJsonObject("device");
        String deviceId = device == null ? "" : text(device, "deviceid").trim();
        String type = device == null ? "" : text(device, "devicetype");
        synchronized (user) {
            JsonObject vehicle = vehicle(user, call.string("vehicleid"));
            if (!owned(vehicle)) {
                return Route.error(NO_VEHICLE, "车辆不存在");
            }
            if (deviceId.isEmpty()) {
                return Route.error(NO_VEHICLE, "设备号为空");
            }
            if (hasDevice(user, deviceId, vehicle.get("vehicleid").getAsString())
                    && !codeMatches(call, call.string("mobile"), call.string("checkcode"))) {
                return Route.error(WRONG_CODE, "验证码错误");
            }
            takeDevice(user, deviceId);
            JsonArray kept = new JsonArray();
            for (JsonElement d : devices(vehicle)) {
                if (!type.equals(text(d.getAsJsonObject(), "devicetype"))) {
                    kept.add(d);
                }
            }
            JsonObject bound = device.deepCopy();
            bound.addProperty("deviceid", deviceId);
            kept.add(bound);
            setDevices(vehicle, kept);
        }
        return Route.ok();
    }

    private JsonObject unbindDevice(Call call) {
        JsonObject user = call.user();
        String type = call.string("devicetype");
        synchronized (user) {
            JsonObject vehicle = vehicle(user, call.string("vehicleid"));
            if (!owned(vehicle)) {
                return Route.error(NO_VEHICLE, "车辆不存在");
            }
            JsonArray kept = new JsonArray();
            for (JsonElement d : devices(vehicle)) {
                if (!String.valueOf(type).equals(text(d.getAsJsonObject(), "devicetype"))) {
                    kept.add(d);
                }
            }
            setDevices(vehicle, kept);
        }
        return Route.ok();
    }

    /**
     * The user's new car takes over the box of the old one: checked by the SMS code of the mobile,
     * the new vehicle is added with the given plate, model, fuel and colour and the box moves to it.
     */
    private JsonObject change(Call call) {
        JsonObject user = call.user();
        JsonObject given = call.body.getAsJsonObject("vehicle");
        if (!codeMatches(call, call.string("mobile"), call.string("checkcode"))) {
            return Route.error(WRONG_CODE, "验证码错误");
        }
        synchronized (user) {
            JsonArray devices = given == null ? new JsonArray() : devices(given);
            String plate = given == null ? "" : text(given, "platenumber").trim();
            if (plate.isEmpty()) {
                return Route.error(BAD_PLATE, "车牌号为空");
            }
            for (JsonElement d : devices) {
                for (JsonObject old : takeDevice(user, text(d.getAsJsonObject(), "deviceid"))) {
                    // the old car hands its plate on to the new one
                    if (plate.equals(text(old, "platenumber"))) {
                        vehicles(user).remove(old);
                    }
                }
            }
            if (plateTaken(user, plate, "")) {
                return Route.error(BAD_PLATE, "车牌号已存在");
            }
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("vehicleid", call.store.nextId());
            vehicle.addProperty("authtype", 1);
            vehicle.addProperty("fuelgrade", -1);
            for (String name : EDITABLE) {
                if (given.has(name) && !given.get(name).isJsonNull()) {
                    vehicle.add(name, given.get(name));
                }
            }
            vehicle.addProperty("platenumber", plate);
            setDevices(vehicle, devices);
            vehicles(user).add(vehicle);
        }
        return Route.ok();
    }

    // ---- authorising other users

    private JsonObject getAuth(Call call) {
        JsonObject user = call.user();
        String vehicleId = call.string("vehicleid");
        synchronized (user) {
            if (!owned(vehicle(user, vehicleId))) {
                return Route.error(NO_VEHICLE, "车辆不存在");
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : auths.values()) {
            if (a.get("vehicleid").getAsString().equals(vehicleId)) {
                JsonObject authorised = call.store.users.get(a.get("zjid").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("authid", a.get("authid").getAsString());
                row.addProperty("mobile", a.get("mobile").getAsString());
                row.addProperty("nickname", authorised == null ? "" : text(authorised, "nickname"));
                row.addProperty("headphoto", authorised == null ? "" : text(authorised, "headphoto"));
                list.add(row);
            }
        }
        JsonObject reply = Route.ok();
        reply.add("authusers", list);
        return reply;
    }

    /** The owner authorises the user of a mobile: the vehicle shows among that user's vehicles (authtype 2). */
    private JsonObject inviteAuth(Call call) {
        JsonObject owner = call.user();
        String vehicleId = call.string("vehicleid");
        String mobile = call.string("mobile");
        String zjid = mobile == null ? null : call.store.usersByMobile.get(mobile);
        JsonObject vehicle;
        synchronized (owner) {
            vehicle = vehicle(owner, vehicleId);
            if (!owned(vehicle)) {
                return Route.error(NO_VEHICLE, "车辆不存在");
            }
            vehicle = vehicle.deepCopy();
        }
        JsonObject invitee = zjid == null ? null : call.store.users.get(zjid);
        if (invitee == null || invitee == owner) {
            return Route.error(BAD_INVITE, "该手机号未注册或为本人");
        }
        synchronized (invitee) {
            if (vehicle(invitee, vehicleId) != null) {
                return Route.error(BAD_INVITE, "已授权该用户");
            }
            vehicle.addProperty("authtype", 2);
            vehicles(invitee).add(vehicle);
        }
        JsonObject auth = new JsonObject();
        String authId = call.store.nextId();
        auth.addProperty("authid", authId);
        auth.addProperty("vehicleid", vehicleId);
        auth.addProperty("owner", owner.get("zjid").getAsString());
        auth.addProperty("zjid", zjid);
        auth.addProperty("mobile", mobile);
        auth.add("viewhistory", call.body.get("viewhistory"));
        auths.put(authId, auth);
        return Route.ok();
    }

    private JsonObject cancelAuth(Call call) {
        JsonObject owner = call.user();
        JsonObject auth = auths.get(String.valueOf(call.string("authid")));
        if (auth == null || !auth.get("owner").getAsString().equals(owner.get("zjid").getAsString())) {
            return Route.error(NO_VEHICLE, "授权不存在");
        }
        auths.remove(auth.get("authid").getAsString());
        dropFrom(call.store.users.get(auth.get("zjid").getAsString()), auth.get("vehicleid").getAsString());
        return Route.ok();
    }

    // ---- switches: security and messages, move-car

    private JsonObject usersVehicle(Call call) {
        JsonObject user = call.user();
        synchronized (user) {
            return vehicle(user, call.string("vehicleid"));
        }
    }

    /**
     * A vehicle's switches start on; the shake sensitivity (type 2) is adjustable only with a box
     * bound (-1 without one).
     */
    private Map<Integer, JsonObject> switchesOf(JsonObject vehicle) {
        return switches.computeIfAbsent(vehicle.get("vehicleid").getAsString(), id -> {
            boolean box = false;
            for (JsonElement d : devices(vehicle)) {
                box |= "0".equals(text(d.getAsJsonObject(), "devicetype"));
            }
            Map<Integer, JsonObject> map = new ConcurrentHashMap<>();
            for (int type : SWITCH_TYPES) {
                JsonObject s = new JsonObject();
                s.addProperty("type", type);
                s.addProperty("value", "1");
                if (type == 2) {
                    JsonObject opt = new JsonObject();
                    opt.addProperty("sensitive", box ? 50 : -1);
                    s.addProperty("opt", opt.toString());
                }
                map.put(type, s);
            }
            return map;
        });
    }

    private JsonObject securityQuery(Call call) {
        JsonObject vehicle = usersVehicle(call);
        if (vehicle == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonArray list = new JsonArray();
        for (int type : SWITCH_TYPES) {
            list.add(switchesOf(vehicle).get(type));
        }
        JsonObject reply = Route.ok();
        reply.add("settings", list);
        return reply;
    }

    private JsonObject securityUpdate(Call call) {
        JsonObject vehicle = usersVehicle(call);
        if (vehicle == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonObject s = switchesOf(vehicle).get(Integer.parseInt(call.string("type")));
        if (s == null) {
            return Route.error(NO_VEHICLE, "无此设置");
        }
        s.addProperty("value", "1".equals(call.string("value")) ? "1" : "0");
        if (call.string("opt") != null) {
            s.addProperty("opt", call.string("opt"));
        }
        JsonObject reply = Route.ok();
        reply.add("setting", s);
        return reply;
    }

    /** One vehicle's setting; without a vehicleid, every vehicle of the user (the life tab's move-car screen). */
    private JsonObject moveCarQuery(Call call) {
        JsonArray cars = new JsonArray();
        if (call.string("vehicleid") == null) {
            JsonObject user = call.user();
            synchronized (user) {
                for (JsonElement v : vehicles(user)) {
                    cars.add(moveCarOf(v.getAsJsonObject()));
                }
            }
        } else {
            JsonObject vehicle = usersVehicle(call);
            if (vehicle == null) {
                return Route.error(NO_VEHICLE, "车辆不存在");
            }
            cars.add(moveCarOf(vehicle));
        }
        JsonObject reply = Route.ok();
        reply.add("cars", cars);
        return reply;
    }

    private JsonObject moveCarOf(JsonObject vehicle) {
        String vehicleId = vehicle.get("vehicleid").getAsString();
        JsonObject car = new JsonObject();
        car.addProperty("vehicleid", vehicleId);
        car.addProperty("plateno", text(vehicle, "platenumber"));
        // the move-car code may be handed out once the licence is verified
        car.addProperty("authstatus", verifyState(vehicleId) == 3 ? 1 : 0);
        car.addProperty("status", moveCar.getOrDefault(vehicleId, 0));
        return car;
    }

    private JsonObject moveCarUpdate(Call call) {
        JsonObject vehicle = usersVehicle(call);
        if (vehicle == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        moveCar.put(vehicle.get("vehicleid").getAsString(), "1".equals(call.string("status")) ? 1 : 0);
        return Route.ok();
    }

    // ---- the licence

    /** 0 none, 1 waiting for its check (saved with a photo); the licence itself says so. */
    private int verifyState(String vehicleId) {
        JsonObject license = licenses.get(vehicleId);
        return license == null ? 0 : license.get("verifystate").getAsInt();
    }

    private JsonObject licenseGet(Call call) {
        JsonObject vehicle = usersVehicle(call);
        if (vehicle == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonObject reply = Route.ok();
        JsonObject license = licenses.get(vehicle.get("vehicleid").getAsString());
        if (license != null) {
            reply.add("vehiclelicense", license);
        }
        return reply;
    }

    private JsonObject licenseSave(Call call) {
        JsonObject given = call.body.getAsJsonObject("vehiclelicense");
        JsonObject user = call.user();
        JsonObject vehicle;
        synchronized (user) {
            vehicle = given == null ? null : vehicle(user, text(given, "vehicleid"));
        }
        if (!owned(vehicle)) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        if (!known(given, "vehicletype", 7) || !known(given, "functiontype", 2)
                || text(given, "vin").trim().isEmpty() || text(given, "motorcode").trim().isEmpty()) {
            return Route.error(BAD_LICENSE, "行驶证信息不完整");
        }
        String vehicleId = vehicle.get("vehicleid").getAsString();
        JsonObject license = given.deepCopy();
        JsonObject old = licenses.get(vehicleId);
        license.addProperty("id", old == null ? call.store.nextId() : old.get("id").getAsString());
        license.addProperty("version", old == null ? 1 : old.get("version").getAsInt() + 1);
        license.addProperty("verifystate", text(license, "licenseurl").isEmpty() ? 0 : 1);
        license.addProperty("causefailure", "");
        licenses.put(vehicleId, license);
        return Route.ok();
    }

    private static boolean known(JsonObject o, String name, int count) {
        try {
            int v = Integer.parseInt(text(o, name));
            return v >= 0 && v < count;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private JsonObject licenseCancel(Call call) {
        JsonObject vehicle = usersVehicle(call);
        if (!owned(vehicle)) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        licenses.remove(vehicle.get("vehicleid").getAsString());
        return Route.ok();
    }

    // ---- the catalogue

    /** The entries whose key matches the request's, sorted, one page of pagesize from pageno (1-based). */
    private static JsonObject page(Call call, String listName, List<JsonObject> all, String key, String requestKey) {
        call.user();
        String wanted = call.string(requestKey);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : all) {
            if (o.get(key).getAsString().equals(wanted)) {
                hits.add(o);
            }
        }
        int size = call.string("pagesize") == null ? hits.size() : Math.max(1, Integer.parseInt(call.string("pagesize")));
        int no = call.string("pageno") == null ? 1 : Math.max(1, Integer.parseInt(call.string("pageno")));
        JsonArray list = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(hits.size(), no * size); i++) {
            list.add(hits.get(i));
        }
        JsonObject reply = Route.ok();
        reply.add(listName, list);
        reply.add("total", new JsonPrimitive(hits.size()));
        return reply;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
