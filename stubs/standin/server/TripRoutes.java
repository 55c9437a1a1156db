// Stand-in for the app's backend: a vehicle's trips (time, distance, duration, fuel, points), held
// in the vehicle's "trips" list, and what the trip screens ask of them: the calendar's year, month
// and day sums (with the affairs AffairRoutes holds, in cents) and a day's trips, removing a trip, the overview, the week/month/year statistics,
// a trip's track and its analysis, vouchers of trips (their page and PDF served at the stand-in's own
// address), and the footprint (where each trip ended).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.ToDoubleFunction;

public final class TripRoutes implements Routes {
    /** The vehicle or trip asked for is not the user's. */
    public static final int NO_TRIP = 3101;
    /** Kilograms of CO2 per litre of petrol burnt. */
    static final double CO2_PER_LITRE = 2.3;
    /** Kilograms of CO2 a tree takes up in a year. */
    static final double CO2_PER_TREE = 18.3;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** Fixed-date festivals: name and month-day. */
    static final String[][] FESTIVALS = {{"元旦", "01-01"}, {"劳动节", "05-01"}, {"国庆节", "10-01"}, {"圣诞节", "12-25"}};

    private static final AtomicLong IDS = new AtomicLong(1);

    /** voucherid -> the voucher: its owner, its vehicle's plate, its trips and their sums */
    public static final Map<String, JsonObject> vouchers = new ConcurrentHashMap<>();

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        server.register("/calendar/getfestival", this::festivals);
        server.register("/calendar/gettripandaffair", this::calendar);
        server.register("/dx/trip/gettripsetbydate", this::tripsOfDay);
        server.register("/dx/trip/remove", this::remove);
        server.register("/dx/trip/getoverview", this::overview);
        server.register("/dx/trip/updatedistance", this::correctDistance);
        server.register("/dx/trip/updateoilratio", this::correctOilRatio);
        for (String name : new String[]{"trip", "distance", "duration", "fuelbills", "avgoil", "carbonemission"}) {
            server.register("/dx/trip/statistics/" + name, call -> statistics(call, name, false));
            server.register("/dx/trip/statistics/" + name + "natural", call -> statistics(call, name, true));
        }
        server.register("/dx/trip/gettriptrackanalysis", this::trackAnalysis);
        server.register("/dx/trip/gettripanalysis", this::trackAnalysis);
        server.register("/dx/trip/gettrack", this::track);
        server.register("/dx/trip/gettrackbydate", call -> periodTrack(call, false));
        server.register("/dx/trip/gettrackbyduration", call -> periodTrack(call, true));
        server.register("/dx/trip/createtripvoucher", this::voucher);
        server.register("/dx/trip/createtripvoucherbyduration", this::voucher);
        server.register("/dx/trip/maketripvoucherpdf", this::voucherPdf);
        server.page("/dx/trip/voucher", exchange -> serveVoucher(exchange, false));
        server.page("/dx/trip/voucherpdf", exchange -> serveVoucher(exchange, true));
        this.server = server;
        server.register("/dx/trip/getfootmark", call -> footmarks(call, false));
        server.register("/dx/trip/getfootmarknatural", call -> footmarks(call, true));
    }

    /**
     * Adds a trip to a vehicle: start and end as "yyyy-MM-dd HH:mm:ss", kilometres, litres, yuan,
     * and its points as {lat, lon} pairs (the first where it set out, the last where it ended).
     */
    public static JsonObject addTrip(JsonObject vehicle, String start, String end, double km, double litres,
                                     double yuan, double[]... points) {
        JsonObject trip = new JsonObject();
        trip.addProperty("rtripid", "t" + IDS.incrementAndGet());
        trip.addProperty("starttime", start);
        trip.addProperty("endtime", end);
        trip.addProperty("distance", km);
        trip.addProperty("fuel", litres);
        trip.addProperty("fuelbills", yuan);
        JsonArray list = new JsonArray();
        for (double[] p : points) {
            JsonArray point = new JsonArray();
            point.add(p[0]);
            point.add(p[1]);
            list.add(point);
        }
        trip.add("points", list);
        synchronized (vehicle) {
            if (!vehicle.has("trips")) {
                vehicle.add("trips", new JsonArray());
            }
            vehicle.getAsJsonArray("trips").add(trip);
        }
        return trip;
    }

    // ---- the calendar ----

    private JsonObject festivals(Call call) {
        call.user();
        int asked = call.body.has("year") ? call.body.get("year").getAsInt() : -1;
        int now = LocalDate.now().getYear();
        JsonArray calendar = new JsonArray();
        for (int year = now - 1; year <= now + 1; year++) {
            if (asked > 0 && asked != year) {
                continue;
            }
            StringBuilder festivals = new StringBuilder();
            for (String[] f : FESTIVALS) {
                LocalDate day = LocalDate.parse(year + "-" + f[1]);
                festivals.append(festivals.length() == 0 ? "" : ",").append(f[0]).append('|').append(day.getDayOfYear());
            }
            // the National Day holiday: seven days from October 1st
            StringBuilder holidays = new StringBuilder("国庆");
            int first = LocalDate.of(year, 10, 1).getDayOfYear();
            for (int d = first; d < first + 7; d++) {
                holidays.append('|').append(d);
            }
            JsonObject item = new JsonObject();
            item.addProperty("year", year);
            item.addProperty("festivals", festivals.toString());
            item.addProperty("holidays", holidays.toString());
            item.addProperty("solaritems", "");
            calendar.add(item);
        }
        JsonObject reply = Route.ok();
        reply.add("calendar", calendar);
        return reply;
    }

    /**
     * The year's trips summed per year, month and day: "distance|litres per 100 km|yuan|minutes|count",
     * the first three in tenths (the app divides them by 10).
     */
    private JsonObject calendar(Call call) {
        JsonObject vehicle = vehicle(call);
        if (vehicle == null) {
            return Route.error(NO_TRIP, "车辆不存在");
        }
        int year = call.body.get("year").getAsInt();
        List<JsonObject> trips = trips(vehicle);
        TreeMap<Integer, List<JsonObject>> byMonth = new TreeMap<>();
        TreeMap<Integer, List<JsonObject>> byDay = new TreeMap<>();
        List<JsonObject> ofYear = new ArrayList<>();
        String first = null;
        for (JsonObject t : trips) {
            LocalDateTime start = start(t);
            String day = start.format(DAY);
            first = first == null || day.compareTo(first) < 0 ? day : first;
            if (start.getYear() == year) {
                ofYear.add(t);
                byMonth.computeIfAbsent(start.getMonthValue(), k -> new ArrayList<>()).add(t);
                byDay.computeIfAbsent(start.getDayOfYear(), k -> new ArrayList<>()).add(t);
            }
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("yearstat", ofYear.isEmpty() ? "" : sums(ofYear));
        stat.addProperty("monthstat", joined(byMonth));
        stat.addProperty("daystat", joined(byDay));
        JsonObject yearCalendar = new JsonObject();
        yearCalendar.addProperty("year", year);
        yearCalendar.add("statcalendar", stat);
        JsonArray tripstat = new JsonArray();
        tripstat.add(yearCalendar);
        JsonObject reply = Route.ok();
        reply.addProperty("firstdate", first == null ? LocalDate.now().format(DAY) : first);
        reply.addProperty("festivalversion", 1);
        reply.addProperty("licensestate", vehicle.has("license") ? 1 : 0);
        reply.add("tripstat", tripstat);
        reply.add("affairstat", affairs(vehicle.get("vehicleid").getAsString(), year));
        return reply;
    }

    /** The calendar's order of the affair kinds in a day's entry (AffairRoutes' kind names). */
    static final String[] AFFAIR_DAY = {"fuelup", "maintain", "insurance", "inspection", "repair", "other"};

    /**
     * The vehicle's affair costs of the year, in cents (AffairRoutes holds yuan): the year's total,
     * "month|total" per month and "day of year|fuel|maintain|insurance|inspection|repair|other" per
     * day, a blank where the day has none of a kind (the app trims it to empty).
     */
    private static JsonArray affairs(String vehicleId, int year) {
        long total = 0;
        TreeMap<Integer, Long> byMonth = new TreeMap<>();
        TreeMap<Integer, long[]> byDay = new TreeMap<>();
        for (JsonObject r : AffairRoutes.of(vehicleId, null)) {
            String date = AffairRoutes.text(r, "date");
            LocalDate day = date.length() >= 10 ? LocalDate.parse(date.substring(0, 10)) : null;
            int kind = Arrays.asList(AFFAIR_DAY).indexOf(AffairRoutes.text(r, "kind"));
            if (day == null || day.getYear() != year || kind < 0) {
                continue;
            }
            long cents = Math.round((r.has("cost") ? r.get("cost").getAsDouble() : 0) * 100);
            total += cents;
            byMonth.merge(day.getMonthValue(), cents, Long::sum);
            long[] costs = byDay.computeIfAbsent(day.getDayOfYear(), k -> new long[]{-1, -1, -1, -1, -1, -1});
            costs[kind] = Math.max(costs[kind], 0) + cents;
        }
        JsonArray affairstat = new JsonArray();
        if (byDay.isEmpty()) {
            return affairstat;
        }
        StringBuilder months = new StringBuilder();
        byMonth.forEach((m, c) -> months.append(months.length() == 0 ? "" : ",").append(m).append('|').append(c));
        StringBuilder days = new StringBuilder();
        byDay.forEach((d, costs) -> {
            days.append(days.length() == 0 ? "" : ",").append(d);
            for (long c : costs) {
                days.append('|').append(c < 0 ? " " : String.valueOf(c));
            }
        });
        JsonObject stat = new JsonObject();
        stat.addProperty("yearstat", String.valueOf(total));
        stat.addProperty("monthstat", months.toString());
        stat.addProperty("daystat", days.toString());
        JsonObject yearCalendar = new JsonObject();
        yearCalendar.addProperty("year", year);
        yearCalendar.add("statcalendar", stat);
        affairstat.add(yearCalendar);
        return affairstat;
    }

    private static String joined(Map<Integer, List<JsonObject>> groups) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<Integer, List<JsonObject>> e : groups.entrySet()) {
            s.append(s.length() == 0 ? "" : ",").append(e.getKey()).append('|').append(sums(e.getValue()));
        }
        return s.toString();
    }

    private static String sums(List<JsonObject> trips) {
        double km = sum(trips, t -> t.get("distance").getAsDouble());
        double litres = sum(trips, t -> t.get("fuel").getAsDouble());
        return String.format(Locale.ROOT, "%d|%d|%d|%d|%d", Math.round(km * 10), Math.round(avgOil(km, litres) * 10),
                Math.round(sum(trips, t -> t.get("fuelbills").getAsDouble()) * 10), Math.round(sum(trips, TripRoutes::seconds) / 60), trips.size());
    }

    private JsonObject tripsOfDay(Call call) {
        JsonObject vehicle = vehicle(call);
        if (vehicle == null) {
            return Route.error(NO_TRIP, "车辆不存在");
        }
        LocalDate day = date(call.body.get("date"));
        JsonArray set = new JsonArray();
        List<JsonObject> ofDay = new ArrayList<>();
        for (JsonObject t : trips(vehicle)) {
            if (start(t).toLocalDate().equals(day)) {
                ofDay.add(t);
                JsonObject item = new JsonObject();
                item.add("rtripid", t.get("rtripid"));
                item.add("dtcheck_start", t.get("starttime"));
                item.add("dtcheck_end", t.get("endtime"));
                item.add("distance", t.get("distance"));
                item.add("fuelbills", t.get("fuelbills"));
                item.addProperty("mark", mark(t));
                item.addProperty("firstposdesc", place(first(t)));
                item.addProperty("lastposdesc", place(last(t)));
                item.addProperty("deviceid", "");
                set.add(item);
            }
        }
        double km = sum(ofDay, t -> t.get("distance").getAsDouble());
        JsonObject reply = Route.ok();
        reply.addProperty("distance", km);
        reply.addProperty("duration", (int) sum(ofDay, TripRoutes::seconds));
        reply.addProperty("fuelbills", sum(ofDay, t -> t.get("fuelbills").getAsDouble()));
        reply.addProperty("averageoil", avgOil(km, sum(ofDay, t -> t.get("fuel").getAsDouble())));
        if (set.size() > 0) {
            reply.add("tripset", set); // a day with no trips has none, as the trip pages read it
        }
        return reply;
    }

    private JsonObject remove(Call call) {
        JsonObject vehicle = vehicle(call);
        JsonObject trip = vehicle == null ? null : trip(vehicle, call.string("rtripid"));
        if (trip == null) {
            return Route.error(NO_TRIP, "行程不存在");
        }
        synchronized (vehicle) {
            vehicle.getAsJsonArray("trips").remove(trip);
        }
        return Route.ok();
    }

    // ---- the overview and the statistics ----

    private JsonObject overview(Call call) {
        JsonObject vehicle = vehicle(call);
        if (vehicle == null) {
            return Route.error(NO_TRIP, "车辆不存在");
        }
        List<JsonObject> trips = trips(vehicle);
        JsonObject reply = Route.ok();
        reply.add("plateno", vehicle.get("platenumber"));
        reply.addProperty("brand", vehicle.has("brandname") ? vehicle.get("brandname").getAsString() : "");
        if (trips.isEmpty()) {
            return reply;
        }
        double km = sum(trips, t -> t.get("distance").getAsDouble());
        double litres = sum(trips, t -> t.get("fuel").getAsDouble());
        String sync = trips.get(0).get("endtime").getAsString();
        for (JsonObject t : trips) {
            sync = t.get("endtime").getAsString().compareTo(sync) > 0 ? t.get("endtime").getAsString() : sync;
        }
        double ratio = vehicle.has("oilratio") ? vehicle.get("oilratio").getAsDouble() : 1;
        JsonObject o = new JsonObject();
        o.add("vehicleid", vehicle.get("vehicleid"));
        o.addProperty("distance", round(km + (vehicle.has("distancecorrection") ? vehicle.get("distancecorrection").getAsDouble() : 0)));
        o.addProperty("oilratio", ratio);
        o.addProperty("originalavgoil", round(avgOil(km, litres)));
        o.addProperty("runningtime", round(sum(trips, TripRoutes::seconds) / 3600));
        o.addProperty("fuelbills", round(sum(trips, t -> t.get("fuelbills").getAsDouble())));
        o.addProperty("avgoil", round(avgOil(km, litres) * ratio));
        o.addProperty("carbonemission", round(litres * CO2_PER_LITRE));
        o.addProperty("mark", (int) Math.round(sum(trips, TripRoutes::mark) / trips.size()));
        o.addProperty("synctime", sync);
        reply.add("overview", o);
        return reply;
    }

    /** The vehicle's total mileage as the owner reads it: the overview adds the difference to the trips' sum. */
    private JsonObject correctDistance(Call call) {
        JsonObject vehicle = vehicle(call);
        if (vehicle == null) {
            return Route.error(NO_TRIP, "车辆不存在");
        }
        double km = sum(trips(vehicle), t -> t.get("distance").getAsDouble());
        vehicle.addProperty("distancecorrection", call.body.get("distance").getAsDouble() - km);
        return Route.ok();
    }

    /** The owner's factor on the measured consumption, which the overview applies. */
    private JsonObject correctOilRatio(Call call) {
        JsonObject vehicle = vehicle(call);
        if (vehicle == null) {
            return Route.error(NO_TRIP, "车辆不存在");
        }
        vehicle.addProperty("oilratio", call.body.get("oilratio").getAsDouble());
        return Route.ok();
    }

    /**
     * One figure per day (week: the last 7 days; month: the last 30 days; natural month: that
     * month's days) or per month (year: the last 12 months; natural year: that year's months).
     */
    private JsonObject statistics(Call call, String name, boolean natural) {
        JsonObject vehicle = vehicle(call);
        if (vehicle == null) {
            return Route.error(NO_TRIP, "车辆不存在");
        }
        int type = call.body.get("type").getAsInt();
        LocalDate from;
        LocalDate to;
        boolean byMonth;
        if (natural) {
            int year = call.body.get("year").getAsInt();
            int month = call.body.has("month") ? call.body.get("month").getAsInt() : 0;
            byMonth = type != 1 || month <= 0;
            from = byMonth ? LocalDate.of(year, 1, 1) : LocalDate.of(year, month, 1);
            to = byMonth ? from.plusYears(1) : from.plusMonths(1);
        } else {
            to = LocalDate.now().plusDays(1);
            byMonth = type == 3;
            from = type == 1 ? to.minusDays(7) : type == 2 ? to.minusDays(30) : to.withDayOfMonth(1).minusMonths(11);
            if (byMonth) {
                to = to.withDayOfMonth(1).plusMonths(1);
            }
        }
        TreeMap<LocalDate, List<JsonObject>> buckets = new TreeMap<>();
        for (LocalDate d = from; d.isBefore(to); d = byMonth ? d.plusMonths(1) : d.plusDays(1)) {
            buckets.put(d, new ArrayList<>());
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : trips(vehicle)) {
            LocalDate day = start(t).toLocalDate();
            if (!day.isBefore(from) && day.isBefore(to)) {
                buckets.get(byMonth ? day.withDayOfMonth(1) : day).add(t);
                all.add(t);
            }
        }
        JsonObject reply = Route.ok();
        if ("trip".equals(name)) {
            for (String figure : new String[]{"fuelbills", "avgoil", "distance", "duration", "carbonemission"}) {
                reply.add(figure, figure(figure, buckets, all));
            }
            return reply;
        }
        // one figure: its chart, the number of trips and its total
        JsonObject figure = figure(name, buckets, all);
        reply.add("statistics", figure);
        reply.addProperty("drivingtimes", all.size());
        reply.add(name, figure.get("total" + name));
        if ("avgoil".equals(name)) {
            reply.add("totalavgoil", figure.get("totalavgoil"));
        } else if ("carbonemission".equals(name)) {
            reply.addProperty("treeplanting", round(value(name, all) / CO2_PER_TREE));
        } else if ("distance".equals(name)) {
            reply.add("drivingtag", lengths(all));
        }
        return reply;
    }

    /** The trips counted by length, under the app's keys: 1 below 10 km, 8 below 50, 19 below 100, 10 from 100 on. */
    private static JsonArray lengths(List<JsonObject> trips) {
        int[] keys = {1, 8, 19, 10};
        double[] upTo = {10, 50, 100, Double.MAX_VALUE};
        int[] counts = new int[keys.length];
        for (JsonObject t : trips) {
            int i = 0;
            while (t.get("distance").getAsDouble() >= upTo[i]) {
                i++;
            }
            counts[i]++;
        }
        JsonArray tags = new JsonArray();
        for (int i = 0; i < keys.length; i++) {
            JsonObject tag = new JsonObject();
            tag.addProperty("key", keys[i]);
            tag.addProperty("value", String.valueOf(counts[i]));
            tags.add(tag);
        }
        return tags;
    }

    private static JsonObject figure(String name, TreeMap<LocalDate, List<JsonObject>> buckets, List<JsonObject> all) {
        JsonArray items = new JsonArray();
        double max = 0;
        double min = Double.MAX_VALUE;
        int used = 0;
        for (Map.Entry<LocalDate, List<JsonObject>> e : buckets.entrySet()) {
            double v = value(name, e.getValue());
            JsonObject item = new JsonObject();
            item.addProperty("datetime", e.getKey().format(DAY));
            item.addProperty("value", round(v));
            items.add(item);
            max = Math.max(max, v);
            min = Math.min(min, v);
            used += e.getValue().isEmpty() ? 0 : 1;
        }
        double total = value(name, all);
        JsonObject f = new JsonObject();
        f.add("statistics", items);
        f.addProperty("maxvalue", round(max));
        f.addProperty("minvalue", round(items.size() == 0 ? 0 : min));
        // the average consumption's "total" is that of the whole period; the others' average is per driven day or month
        f.addProperty("total" + name, round(total));
        f.addProperty("avg" + ("avgoil".equals(name) ? "oil" : name), round("avgoil".equals(name) ? total : used == 0 ? 0 : total / used));
        return f;
    }

    private static double value(String name, List<JsonObject> trips) {
        double litres = sum(trips, t -> t.get("fuel").getAsDouble());
        switch (name) {
            case "fuelbills":
                return sum(trips, t -> t.get("fuelbills").getAsDouble());
            case "avgoil":
                return avgOil(sum(trips, t -> t.get("distance").getAsDouble()), litres);
            case "distance":
                return sum(trips, t -> t.get("distance").getAsDouble());
            case "duration":
                return sum(trips, TripRoutes::seconds) / 3600;
            default:
                return litres * CO2_PER_LITRE;
        }
    }

    // ---- a trip's track ----

    /** A trip's figures and track; with no "rtripid", the vehicle's latest trip. */
    private JsonObject trackAnalysis(Call call) {
        JsonObject vehicle = vehicle(call);
        List<JsonObject> all = vehicle == null ? new ArrayList<>() : trips(vehicle);
        String id = call.string("rtripid");
        JsonObject trip = id == null ? (all.isEmpty() ? null : all.get(all.size() - 1)) : trip(vehicle, id);
        if (trip == null) {
            return Route.error(NO_TRIP, "行程不存在");
        }
        double km = trip.get("distance").getAsDouble();
        JsonObject reply = Route.ok();
        reply.add("starttime", trip.get("starttime"));
        reply.add("endtime", trip.get("endtime"));
        reply.addProperty("distance", km);
        reply.addProperty("duration", (int) seconds(trip));
        reply.add("fuelbills", trip.get("fuelbills"));
        reply.addProperty("avgoil", round(avgOil(km, trip.get("fuel").getAsDouble())));
        reply.addProperty("mark", mark(trip));
        reply.addProperty("star", (int) Math.ceil(mark(trip) / 20));
        reply.add("track", trackOf(trip));
        JsonObject analysis = new JsonObject();
        analysis.add("rtripid", trip.get("rtripid"));
        analysis.add("starttime", trip.get("starttime"));
        analysis.add("endtime", trip.get("endtime"));
        analysis.addProperty("firstposdesc", place(first(trip)));
        analysis.addProperty("lastposdesc", place(last(trip)));
        analysis.addProperty("distance", km);
        analysis.add("fuelbills", trip.get("fuelbills"));
        reply.add("trackanalysis", analysis);
        return reply;
    }

    private JsonObject track(Call call) {
        JsonObject vehicle = vehicle(call);
        JsonObject trip = vehicle == null ? null : trip(vehicle, call.string("rtripid"));
        if (trip == null) {
            return Route.error(NO_TRIP, "行程不存在");
        }
        JsonObject track = trackOf(trip);
        track.addProperty("distance", (int) Math.round(trip.get("distance").getAsDouble() * 1000));
        track.addProperty("duration", (int) seconds(trip));
        JsonObject reply = Route.ok();
        reply.add("track", track);
        return reply;
    }

    /**
     * The trips of a day ("date", yyyy-MM-dd) or of a range ("starttime" to "endtime",
     * yyyy-MM-dd HH:mm:ss) as one track, with their sums; no track and no behaviour when none.
     */
    private JsonObject periodTrack(Call call, boolean range) {
        JsonObject vehicle = vehicle(call);
        if (vehicle == null) {
            return Route.error(NO_TRIP, "车辆不存在");
        }
        LocalDateTime from = range ? moment(call.string("starttime")) : LocalDate.parse(call.string("date")).atStartOfDay();
        LocalDateTime to = range ? moment(call.string("endtime")) : from.plusDays(1);
        List<JsonObject> trips = new ArrayList<>();
        JsonObject joined = new JsonObject();
        JsonArray points = new JsonArray();
        for (JsonObject t : trips(vehicle)) {
            if (!start(t).isBefore(from) && start(t).isBefore(to)) {
                trips.add(t);
                points.addAll(t.getAsJsonArray("points"));
            }
        }
        double km = sum(trips, t -> t.get("distance").getAsDouble());
        double litres = sum(trips, t -> t.get("fuel").getAsDouble());
        JsonObject reply = Route.ok();
        reply.addProperty("distance", round(km));
        reply.addProperty("duration", (int) sum(trips, TripRoutes::seconds));
        reply.addProperty("fuebills", round(sum(trips, t -> t.get("fuelbills").getAsDouble())));
        reply.addProperty("averageoil", round(avgOil(km, litres)));
        reply.addProperty("carbonemission", round(litres * CO2_PER_LITRE));
        if (trips.isEmpty()) {
            return reply;
        }
        joined.add("points", points);
        joined.add("starttime", trips.get(0).get("starttime"));
        joined.add("endtime", trips.get(trips.size() - 1).get("endtime"));
        JsonObject track = trackOf(joined);
        track.addProperty("distance", (int) Math.round(km * 1000));
        track.addProperty("duration", (int) sum(trips, TripRoutes::seconds));
        reply.add("track", track);
        JsonObject behavior = new JsonObject();
        behavior.addProperty("speeduptimes", 0);
        behavior.addProperty("speeddowntimes", 0);
        behavior.addProperty("turnningtimes", 0);
        reply.add("behavior", behavior);
        return reply;
    }

    /** "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss", with any more after it ignored. */
    private static LocalDateTime moment(String s) {
        return LocalDateTime.parse(s.length() >= 19 ? s.substring(0, 19) : s + ":00", TIME);
    }

    /** First and last position, and the points between as "lon|lat|lon|lat..." */
    private static JsonObject trackOf(JsonObject trip) {
        JsonArray points = trip.getAsJsonArray("points");
        StringBuilder between = new StringBuilder();
        for (int i = 1; i < points.size() - 1; i++) {
            JsonArray p = points.get(i).getAsJsonArray();
            between.append(between.length() == 0 ? "" : "|").append(p.get(1).getAsDouble()).append('|').append(p.get(0).getAsDouble());
        }
        JsonObject track = new JsonObject();
        track.add("firstpos", position(first(trip), trip.get("starttime").getAsString()));
        track.add("lastpos", position(last(trip), trip.get("endtime").getAsString()));
        track.addProperty("track", between.toString());
        track.addProperty("count", points.size());
        return track;
    }

    private static JsonObject position(JsonArray point, String time) {
        if (point == null) {
            return null;
        }
        JsonObject p = new JsonObject();
        p.add("lat", point.get(0));
        p.add("lon", point.get(1));
        p.addProperty("description", place(point));
        p.addProperty("locationtime", time);
        return p;
    }

    // ---- vouchers ----

    /** A voucher of one trip ("tripid") or of the trips from "starttime" to "endtime". */
    private JsonObject voucher(Call call) {
        JsonObject vehicle = vehicle(call);
        if (vehicle == null) {
            return Route.error(NO_TRIP, "车辆不存在");
        }
        List<JsonObject> trips = new ArrayList<>();
        if (call.string("starttime") != null) {
            LocalDateTime from = moment(call.string("starttime"));
            LocalDateTime to = moment(call.string("endtime"));
            for (JsonObject t : trips(vehicle)) {
                if (!start(t).isBefore(from) && start(t).isBefore(to)) {
                    trips.add(t);
                }
            }
        } else if (trip(vehicle, call.string("tripid")) != null) {
            trips.add(trip(vehicle, call.string("tripid")));
        }
        if (trips.isEmpty()) {
            return Route.error(NO_TRIP, "行程不存在");
        }
        JsonObject voucher = new JsonObject();
        String id = "v" + IDS.incrementAndGet();
        voucher.addProperty("voucherid", id);
        voucher.addProperty("zjid", call.user().get("zjid").getAsString());
        voucher.add("platenumber", vehicle.get("platenumber"));
        JsonArray ids = new JsonArray();
        JsonArray rows = new JsonArray();
        for (JsonObject t : trips) {
            ids.add(t.get("rtripid"));
            rows.add(t.get("starttime").getAsString() + " - " + t.get("endtime").getAsString().substring(11) + "  " + t.get("distance").getAsDouble() + " 公里");
        }
        voucher.add("trips", ids);
        voucher.add("rows", rows);
        voucher.addProperty("distance", round(sum(trips, t -> t.get("distance").getAsDouble())));
        voucher.addProperty("fuelbills", round(sum(trips, t -> t.get("fuelbills").getAsDouble())));
        vouchers.put(id, voucher);
        JsonObject reply = Route.ok();
        reply.addProperty("voucherid", id);
        reply.addProperty("url", server.baseUrl() + "/dx/trip/voucher?voucherid=" + id);
        return reply;
    }

    private JsonObject voucherPdf(Call call) {
        JsonObject voucher = vouchers.get(String.valueOf(call.string("voucherid")));
        if (voucher == null || !voucher.get("zjid").getAsString().equals(call.user().get("zjid").getAsString())) {
            return Route.error(NO_TRIP, "凭证不存在");
        }
        JsonObject reply = Route.ok();
        reply.addProperty("url", server.baseUrl() + "/dx/trip/voucherpdf?voucherid=" + voucher.get("voucherid").getAsString());
        return reply;
    }

    /** The voucher's lines: its vehicle, each trip, the sums. */
    private static List<String> lines(JsonObject voucher) {
        List<String> lines = new ArrayList<>();
        lines.add("行程凭证 " + voucher.get("voucherid").getAsString());
        lines.add("车辆 " + voucher.get("platenumber").getAsString());
        voucher.getAsJsonArray("rows").forEach(row -> lines.add(row.getAsString()));
        lines.add("合计 " + voucher.get("distance").getAsDouble() + " 公里，油费 " + voucher.get("fuelbills").getAsDouble() + " 元");
        return lines;
    }

    /** The voucher named by the query's voucherid: its page (HTML), or its PDF. */
    private static void serveVoucher(HttpExchange exchange, boolean pdf) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        JsonObject voucher = query == null ? null : vouchers.get(query.replaceFirst("^voucherid=", ""));
        byte[] body;
        if (voucher == null) {
            body = "凭证不存在".getBytes(StandardCharsets.UTF_8);
        } else if (pdf) {
            body = pdf(lines(voucher));
        } else {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>行程凭证</title></head><body>");
            lines(voucher).forEach(line -> html.append("<p>").append(line).append("</p>"));
            body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", voucher == null || !pdf ? "text/html; charset=utf-8" : "application/pdf");
        exchange.sendResponseHeaders(voucher == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A one-page PDF of the lines, in the reader's built-in Chinese font (STSong-Light, UCS-2 text). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 790 Td 24 TL");
        for (String line : lines) {
            text.append(" <");
            for (byte b : line.getBytes(StandardCharsets.UTF_16BE)) {
                text.append(String.format("%02X", b));
            }
            text.append("> Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [0 -200 1000 900] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> pdf.append(String.format("%010d 00000 n \n", o)));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---- the footprint ----

    /**
     * Where each trip of the period ended. Tabs: 1 the last 7 days, 2 the last 30 days, 3 all,
     * 4 from starttime to endtime ("yyyy-MM-dd HH:mm"); natural: 1 a month, 2 a year.
     */
    private JsonObject footmarks(Call call, boolean natural) {
        JsonObject vehicle = vehicle(call);
        if (vehicle == null) {
            return Route.error(NO_TRIP, "车辆不存在");
        }
        int type = call.body.get("type").getAsInt();
        LocalDateTime from = LocalDateTime.MIN;
        LocalDateTime to = LocalDateTime.MAX;
        if (natural) {
            int month = call.body.has("month") ? call.body.get("month").getAsInt() : 0;
            from = LocalDate.of(call.body.get("year").getAsInt(), type == 1 && month > 0 ? month : 1, 1).atStartOfDay();
            to = type == 1 && month > 0 ? from.plusMonths(1) : from.plusYears(1);
        } else if (type == 1 || type == 2) {
            from = LocalDate.now().minusDays(type == 1 ? 6 : 29).atStartOfDay();
        } else if (type == 4) {
            from = LocalDateTime.parse(call.string("starttime") + ":00", TIME);
            to = LocalDateTime.parse(call.string("endtime") + ":59", TIME);
        }
        JsonArray marks = new JsonArray();
        for (JsonObject t : trips(vehicle)) {
            LocalDateTime end = LocalDateTime.parse(t.get("endtime").getAsString(), TIME);
            JsonArray point = last(t);
            if (point != null && !end.isBefore(from) && end.isBefore(to)) {
                JsonObject m = new JsonObject();
                m.add("rtripid", t.get("rtripid"));
                m.add("platenumber", vehicle.get("platenumber"));
                m.add("lat", point.get(0));
                m.add("lon", point.get(1));
                m.addProperty("description", place(point));
                m.add("locationtime", t.get("endtime"));
                marks.add(m);
            }
        }
        JsonObject reply = Route.ok();
        reply.add("footmarks", marks);
        return reply;
    }

    // ---- helpers ----

    /** The vehicle named by "vehicleid", else the user's first. */
    private static JsonObject vehicle(Call call) {
        JsonObject user = call.user();
        String id = call.string("vehicleid");
        JsonElement vehicles = user.get("vehicles");
        if (vehicles == null || !vehicles.isJsonArray() || vehicles.getAsJsonArray().size() == 0) {
            return null;
        }
        if (id == null || id.isEmpty()) {
            return vehicles.getAsJsonArray().get(0).getAsJsonObject();
        }
        for (JsonElement v : vehicles.getAsJsonArray()) {
            if (id.equals(v.getAsJsonObject().get("vehicleid").getAsString())) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    static List<JsonObject> trips(JsonObject vehicle) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (vehicle) {
            if (vehicle.has("trips")) {
                for (JsonElement t : vehicle.getAsJsonArray("trips")) {
                    list.add(t.getAsJsonObject());
                }
            }
        }
        list.sort((a, b) -> a.get("starttime").getAsString().compareTo(b.get("starttime").getAsString()));
        return list;
    }

    private static JsonObject trip(JsonObject vehicle, String id) {
        for (JsonObject t : trips(vehicle)) {
            if (t.get("rtripid").getAsString().equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static LocalDateTime start(JsonObject trip) {
        return LocalDateTime.parse(trip.get("starttime").getAsString(), TIME);
    }

    private static double seconds(JsonObject trip) {
        return ChronoUnit.SECONDS.between(start(trip), LocalDateTime.parse(trip.get("endtime").getAsString(), TIME));
    }

    /** 100 less 2 points for each litre per 100 km above 6, within 0..100. */
    private static double mark(JsonObject trip) {
        double oil = avgOil(trip.get("distance").getAsDouble(), trip.get("fuel").getAsDouble());
        return Math.max(0, Math.min(100, Math.round(100 - Math.max(0, oil - 6) * 2)));
    }

    private static double avgOil(double km, double litres) {
        return km <= 0 ? 0 : litres * 100 / km;
    }

    private static JsonArray first(JsonObject trip) {
        JsonArray points = trip.getAsJsonArray("points");
        return points.size() == 0 ? null : points.get(0).getAsJsonArray();
    }

    private static JsonArray last(JsonObject trip) {
        JsonArray points = trip.getAsJsonArray("points");
        return points.size() == 0 ? null : points.get(points.size() - 1).getAsJsonArray();
    }

    /** A place's description: its coordinates (the stand-in knows no addresses). */
    private static String place(JsonArray point) {
        return point == null ? "" : String.format(Locale.ROOT, "%.4f,%.4f", point.get(0).getAsDouble(), point.get(1).getAsDouble());
    }

    private static double sum(List<JsonObject> trips, ToDoubleFunction<JsonObject> f) {
        double s = 0;
        for (JsonObject t : trips) {
            s += f.applyAsDouble(t);
        }
        return s;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The day of a "date" sent as "yyyy-MM-dd..." or as Gson writes a java.util.Date; today when none. */
    private static LocalDate date(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return LocalDate.now();
        }
        String s = e.getAsString();
        if (s.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return LocalDate.parse(s.substring(0, 10));
        }
        Date d = new Gson().fromJson(new JsonPrimitive(s), Date.class);
        return d.toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }
}
