// Stand-in for the app's backend: the Home tab's dashboard of one of the user's vehicles, put
// together from what the server holds for that vehicle and user; and the demo dashboard shown
// before a vehicle is added, as held in DEMO. A vehicle holds "status" (as its device reported it),
// "trips" (as TripRoutes keeps them, each {rtripid, starttime, endtime "yyyy-MM-dd HH:mm:ss",
// distance km, duration s, fuel litres, fuelbills, carbonemission, mark}), "affairs" (each {kind:
// fuel, maintain, insurance, annual, repair or other; date "yyyy-MM-dd HH:mm:ss"; odometer for
// maintain; expdt for insurance}) and "rvmevents" (the mirror's events). Today's driving, the latest trip and how many
// other vehicles' latest trips it beats, the affairs' days left and the most urgent reminder are
// computed; the weather is the nearest of WEATHER's cities; banners and recommendations are the
// server's content in BANNERS and RECOMMENDS; the unread flag is what /message/unread answers.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HomeRoutes implements Routes {
    /** The vehicle asked for is not one of the user's. */
    public static final int NO_VEHICLE = 3001;

    /** The demo ("analog") dashboard's sections, by their reply names. */
    public static final JsonObject DEMO = new JsonObject();
    /** Weather by city: each a weather reply plus the city's "longitude" and "latitude". */
    public static final JsonArray WEATHER = new JsonArray();
    /** The banners (title, imageurl, linkurl) and the recommendations shown on every dashboard. */
    public static final JsonArray BANNERS = new JsonArray();
    public static final JsonArray RECOMMENDS = new JsonArray();
    /** Maintenance is due this many days or kilometres after the last. */
    public static final int MAINTAIN_DAYS = 180;
    public static final int MAINTAIN_KM = 5000;
    /** An affair this many days from due is flagged and reminded. */
    public static final int REMIND_DAYS = 30;
    /** At most this many mirror events are shown. */
    public static final int RVM_SHOWN = 4;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.register("/summary202105/gethomepage", this::homePage);
        server.register("/summary202105/getanaloghomepage", this::analogHomePage);
        server.register("/recommend/getcarlife", this::carLife);
    }

    /** The Life tab's recommendations: the same content as the dashboard's. */
    private JsonObject carLife(Call call) {
        JsonObject reply = Route.ok();
        synchronized (RECOMMENDS) {
            reply.add("recommenddata", RECOMMENDS.deepCopy());
        }
        return reply;
    }

    private JsonObject homePage(Call call) {
        JsonObject user = call.user();
        JsonObject vehicle = vehicle(user, call.string("vehicleid"));
        if (vehicle == null) {
            return Route.error(NO_VEHICLE, "车辆不存在");
        }
        JsonElement devices = vehicle.get("deviceinfos");
        JsonObject status = vehicle.has("status") ? vehicle.getAsJsonObject("status") : new JsonObject();
        JsonObject reply = Route.ok();
        reply.addProperty("existbinddevice", devices != null && devices.isJsonArray() && devices.getAsJsonArray().size() > 0);
        reply.addProperty("vehicleenclosecount", count(user.get("fences"), vehicle.get("vehicleid").getAsString()));
        reply.addProperty("caresettingcount", count(user.get("members"), null));
        reply.add("vehiclestatus", status);
        JsonObject unread = server.route("/message/unread").handle(call);
        reply.addProperty("existunreadmsg", unread.has("existunread") && unread.get("existunread").getAsBoolean());
        JsonArray trips = array(vehicle, "trips");
        reply.add("vehicletodaydrivedata", today(trips));
        if (trips.size() > 0) {
            reply.add("vehicledrivedata", latestTrip(call, latest(vehicle)));
        }
        double odometer = status.has("distance") ? status.get("distance").getAsDouble() : 0;
        JsonObject affairs = affairs(array(vehicle, "affairs"), odometer);
        reply.add("vehicleaffairsdata", affairs);
        JsonObject remind = remind(affairs);
        if (remind != null) {
            reply.add("remind", remind);
        }
        reply.add("rvmdata", rvm(array(vehicle, "rvmevents")));
        JsonObject weather = weather(body(call, "longitude"), body(call, "latitude"));
        if (weather != null) {
            reply.add("weatherdata", weather);
        }
        synchronized (BANNERS) {
            reply.add("exhibitdata", BANNERS.deepCopy());
        }
        synchronized (RECOMMENDS) {
            reply.add("recommenddata", RECOMMENDS.deepCopy());
        }
        return reply;
    }

    private static double body(Call call, String name) {
        String v = call.string(name);
        return v == null ? 0 : Double.parseDouble(v);
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static double num(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsDouble() : 0;
    }

    /** Litres per 100 km, to two places. */
    private static double avgOil(double fuel, double distance) {
        return distance <= 0 ? 0 : Math.round(fuel / distance * 10000) / 100.0;
    }

    /** The trips started today: their number and sums. */
    private static JsonObject today(JsonArray trips) {
        String date = LocalDate.now().toString();
        int count = 0;
        double distance = 0, duration = 0, fuel = 0, bills = 0, carbon = 0;
        for (JsonElement e : trips) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("starttime").getAsString().startsWith(date)) {
                continue;
            }
            count++;
            distance += num(t, "distance");
            duration += num(t, "duration");
            fuel += num(t, "fuel");
            bills += num(t, "fuelbills");
            carbon += num(t, "carbonemission");
        }
        JsonObject out = new JsonObject();
        out.addProperty("date", date);
        out.addProperty("tripnum", count);
        out.addProperty("distance", distance);
        out.addProperty("duration", (int) duration);
        out.addProperty("fuelbills", bills);
        out.addProperty("carbonemission", carbon);
        out.addProperty("avgoil", avgOil(fuel, distance));
        return out;
    }

    /** The latest trip (its id as "tripid"), and the share of the other vehicles' latest trips its mark beats. */
    private static JsonObject latestTrip(Call call, JsonObject trip) {
        JsonObject out = trip.deepCopy();
        out.remove("fuel");
        out.add("tripid", trip.get("rtripid"));
        out.addProperty("avgoil", avgOil(num(trip, "fuel"), num(trip, "distance")));
        int others = 0;
        int beaten = 0;
        for (JsonObject u : call.store.users.values()) {
            for (JsonElement v : array(u, "vehicles")) {
                JsonObject latest = latest(v.getAsJsonObject());
                if (latest == null || latest == trip) {
                    continue;
                }
                others++;
                if (num(latest, "mark") < num(trip, "mark")) {
                    beaten++;
                }
            }
        }
        out.addProperty("beatpercent", others == 0 ? 0 : beaten * 100 / others);
        return out;
    }

    /** The vehicle's trip with the latest start time, as TripRoutes orders them; null when it has none. */
    private static JsonObject latest(JsonObject vehicle) {
        List<JsonObject> trips = TripRoutes.trips(vehicle);
        return trips.isEmpty() ? null : trips.get(trips.size() - 1);
    }

    private static LocalDate day(String time) {
        return LocalDateTime.parse(time, TIME).toLocalDate();
    }

    /** The latest record of each kind, and the days (and for maintenance the km) left. */
    private static JsonObject affairs(JsonArray records, double odometer) {
        JsonObject latest = new JsonObject();
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            String kind = r.get("kind").getAsString();
            if (!latest.has(kind) || r.get("date").getAsString().compareTo(latest.getAsJsonObject(kind).get("date").getAsString()) > 0) {
                latest.add(kind, r);
            }
        }
        LocalDate today = LocalDate.now();
        JsonObject out = new JsonObject();
        for (String[] plain : new String[][]{{"fuel", "fuelcharging"}, {"repair", "repair"}, {"other", "other"}}) {
            if (latest.has(plain[0])) {
                JsonObject view = new JsonObject();
                view.add("lastdt", latest.getAsJsonObject(plain[0]).get("date"));
                out.add(plain[1], view);
            }
        }
        if (latest.has("maintain")) {
            JsonObject r = latest.getAsJsonObject("maintain");
            int days = MAINTAIN_DAYS - (int) ChronoUnit.DAYS.between(day(r.get("date").getAsString()), today);
            int km = MAINTAIN_KM - (int) (odometer - num(r, "odometer"));
            JsonObject view = new JsonObject();
            view.add("lastdt", r.get("date"));
            view.addProperty("lastdist", (int) num(r, "odometer"));
            view.addProperty("overplusday", days);
            view.addProperty("distance", km);
            view.addProperty("flag", days <= REMIND_DAYS);
            out.add("maintain", view);
        }
        if (latest.has("insurance")) {
            JsonObject r = latest.getAsJsonObject("insurance");
            int days = (int) ChronoUnit.DAYS.between(today, LocalDate.parse(r.get("expdt").getAsString().substring(0, 10)));
            JsonObject view = new JsonObject();
            view.add("expdt", r.get("expdt"));
            view.addProperty("overplusday", days);
            view.addProperty("flag", days <= REMIND_DAYS);
            out.add("insurance", view);
        }
        if (latest.has("annual")) {
            JsonObject r = latest.getAsJsonObject("annual");
            int days = (int) ChronoUnit.DAYS.between(today, day(r.get("date").getAsString()).plusYears(1));
            JsonObject view = new JsonObject();
            view.add("lastinspdt", r.get("date"));
            view.addProperty("overplusday", days);
            view.addProperty("flag", days <= REMIND_DAYS);
            out.add("annualinspection", view);
        }
        return out;
    }

    /** The flagged affair with the fewest days left, as a reminder. */
    private static JsonObject remind(JsonObject affairs) {
        String[][] kinds = {{"maintain", "距下次保养还有%d天"}, {"insurance", "车险还有%d天到期"}, {"annualinspection", "年检还有%d天到期"}};
        JsonObject remind = null;
        int fewest = Integer.MAX_VALUE;
        for (String[] kind : kinds) {
            JsonObject view = affairs.getAsJsonObject(kind[0]);
            if (view != null && view.get("flag").getAsBoolean() && view.get("overplusday").getAsInt() < fewest) {
                fewest = view.get("overplusday").getAsInt();
                remind = new JsonObject();
                remind.addProperty("message", String.format(kind[1], fewest));
            }
        }
        return remind;
    }

    /** The newest mirror events first. */
    private static JsonObject rvm(JsonArray events) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : events) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject e) -> e.get("eventtime").getAsString()).reversed());
        JsonArray shown = new JsonArray();
        for (JsonObject e : list.subList(0, Math.min(RVM_SHOWN, list.size()))) {
            shown.add(e);
        }
        JsonObject out = new JsonObject();
        out.add("events", shown);
        return out;
    }

    /** The weather of the city nearest to the position. */
    private static JsonObject weather(double longitude, double latitude) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        synchronized (WEATHER) {
            for (JsonElement e : WEATHER) {
                JsonObject w = e.getAsJsonObject();
                double d = Math.hypot(num(w, "longitude") - longitude, num(w, "latitude") - latitude);
                if (d < best) {
                    best = d;
                    nearest = w;
                }
            }
        }
        if (nearest == null) {
            return null;
        }
        JsonObject out = nearest.deepCopy();
        out.remove("longitude");
        out.remove("latitude");
        return out;
    }

    /** The demo car's sections, with the weather, banners and recommendations of a real dashboard. */
    private JsonObject analogHomePage(Call call) {
        JsonObject reply = Route.ok();
        JsonObject weather = weather(body(call, "longitude"), body(call, "latitude"));
        if (weather != null) {
            reply.add("weatherdata", weather);
        }
        synchronized (BANNERS) {
            reply.add("exhibitdata", BANNERS.deepCopy());
        }
        synchronized (RECOMMENDS) {
            reply.add("recommenddata", RECOMMENDS.deepCopy());
        }
        synchronized (DEMO) {
            for (String key : DEMO.keySet()) {
                reply.add(key, DEMO.get(key).deepCopy());
            }
        }
        return reply;
    }

    static {
        // the demo car, as shown before a vehicle is added
        JsonObject status = new JsonObject();
        status.addProperty("distance", "23456");
        status.addProperty("residualoil", "35L");
        status.addProperty("avgoil", "7.8");
        status.addProperty("accumulatorvalue", 12.6);
        status.addProperty("accumulatorstatus", "电压正常");
        status.addProperty("getvaluetime", "2015-06-29 10:20:00");
        DEMO.add("vehiclestatus", status);
        JsonObject today = new JsonObject();
        today.addProperty("date", "2015-06-29");
        today.addProperty("tripnum", 2);
        today.addProperty("distance", 36.5);
        today.addProperty("duration", 4200);
        today.addProperty("avgoil", 7.9);
        today.addProperty("fuelbills", 22.4);
        today.addProperty("carbonemission", 6.8);
        DEMO.add("vehicletodaydrivedata", today);
        JsonObject trip = new JsonObject();
        trip.addProperty("tripid", "demo");
        trip.addProperty("starttime", "2015-06-29 17:40:00");
        trip.addProperty("endtime", "2015-06-29 18:25:00");
        trip.addProperty("distance", 21.3);
        trip.addProperty("duration", 2700);
        trip.addProperty("avgoil", 8.1);
        trip.addProperty("fuelbills", 13.6);
        trip.addProperty("mark", 86);
        trip.addProperty("beatpercent", 72);
        DEMO.add("vehicledrivedata", trip);
        JsonObject fuel = new JsonObject();
        fuel.addProperty("lastdt", "2015-06-25 08:30:00");
        JsonObject affairs = new JsonObject();
        affairs.add("fuelcharging", fuel);
        DEMO.add("vehicleaffairsdata", affairs);
    }

    private static JsonObject vehicle(JsonObject user, String vehicleId) {
        JsonElement vehicles = user.get("vehicles");
        if (vehicleId == null || vehicles == null || !vehicles.isJsonArray()) {
            return null;
        }
        for (JsonElement v : vehicles.getAsJsonArray()) {
            if (vehicleId.equals(v.getAsJsonObject().get("vehicleid").getAsString())) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    /** The entries of a list, or only those of one vehicle when vehicleId is given. */
    private static int count(JsonElement list, String vehicleId) {
        if (list == null || !list.isJsonArray()) {
            return 0;
        }
        int n = 0;
        for (JsonElement e : (JsonArray) list) {
            JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get("vehicleid") : null;
            if (vehicleId == null || (v != null && vehicleId.equals(v.getAsString()))) {
                n++;
            }
        }
        return n;
    }
}
