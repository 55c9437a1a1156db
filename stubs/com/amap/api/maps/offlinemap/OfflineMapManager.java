// Stand-in for the map SDK's OfflineMapManager: its downloads need the maker's servers; this one lists the SDK's own city list (asset offlinemapv4.png) and "downloads" nothing from the net, stepping each city through waiting, loading, unzip and success on the creating thread's looper.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.zip.GZIPInputStream;

public final class OfflineMapManager {
    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String name);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    /** The version the maker's server offers now; null: the list's own. A test may publish a newer one. */
    public static String publishedVersion;
    /**
     * No bytes are fetched, unlike the SDK: progress is a timer, so from 0 a city reaches 100
     * after five steps of 20, each 50 ms apart, then one more step gives UNZIP and one more
     * SUCCESS, about 350 ms in all whatever the city's size.
     */
    private static final int STEP_MS = 50, STEP = 20;

    private final ArrayList<OfflineMapProvince> provinces = new ArrayList<>();
    /** the cities on the device, by the version they hold */
    private final IdentityHashMap<OfflineMapCity, String> installed = new IdentityHashMap<>();
    private final LinkedList<OfflineMapCity> queue = new LinkedList<>();
    private final OfflineMapDownloadListener listener;
    private final Handler handler;
    private String listVersion;
    private OfflineMapCity active;

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) throws Exception {
        this.listener = listener;
        handler = new Handler(Looper.myLooper());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(context.getAssets().open("offlinemapv4.png"))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        JSONObject info = new JSONObject(out.toString("UTF-8")).getJSONObject("result")
                .getJSONObject("offlinemap_with_province_vfour").getJSONObject("offlinemapinfo_with_province");
        listVersion = info.getString("version");
        addProvinces(info.getJSONArray("provinces"));
        addProvinces(info.getJSONArray("others"));
    }

    private void addProvinces(JSONArray array) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            JSONObject p = array.getJSONObject(i);
            OfflineMapProvince province = new OfflineMapProvince();
            province.setProvinceName(p.getString("name"));
            province.setProvinceCode(p.getString("adcode"));
            province.setJianpin(p.getString("jianpin"));
            province.setPinyin(p.getString("pinyin"));
            province.setUrl(p.getString("url"));
            province.setVersion(p.getString("version"));
            province.setSize(p.getLong("size"));
            province.setState(OfflineMapStatus.CHECKUPDATES);
            ArrayList<OfflineMapCity> cities = new ArrayList<>();
            JSONArray list = p.getJSONArray("cities");
            // a province without cities (a municipality, the overview map) is its own one city
            for (int j = 0; j < Math.max(1, list.length()); j++) {
                JSONObject c = list.length() == 0 ? p : list.getJSONObject(j);
                OfflineMapCity city = new OfflineMapCity();
                city.setCity(c.getString("name"));
                city.setCode(c.getString("citycode"));
                city.setAdcode(c.getString("adcode"));
                city.setJianpin(c.getString("jianpin"));
                city.setPinyin(c.getString("pinyin"));
                city.setUrl(c.getString("url"));
                city.setVersion(c.getString("version"));
                city.setSize(c.getLong("size"));
                city.setState(OfflineMapStatus.CHECKUPDATES);
                cities.add(city);
            }
            province.setCityList(cities);
            provinces.add(province);
        }
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        return new ArrayList<>(provinces);
    }

    public OfflineMapCity getItemByCityName(String name) {
        for (OfflineMapProvince p : provinces)
            for (OfflineMapCity c : p.getCityList()) if (c.getCity().equals(name)) return c;
        return null;
    }

    public OfflineMapProvince getItemByProvinceName(String name) {
        for (OfflineMapProvince p : provinces) if (p.getProvinceName().equals(name)) return p;
        return null;
    }

    public synchronized ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        ArrayList<OfflineMapCity> list = new ArrayList<>();
        for (OfflineMapProvince p : provinces)
            for (OfflineMapCity c : p.getCityList()) if (installed.containsKey(c)) list.add(c);
        return list;
    }

    public synchronized ArrayList<OfflineMapProvince> getDownloadingProvinceList() {
        ArrayList<OfflineMapProvince> list = new ArrayList<>();
        for (OfflineMapProvince p : provinces)
            for (OfflineMapCity c : p.getCityList())
                if (queue.contains(c) || c == active) {
                    list.add(p);
                    break;
                }
        return list;
    }

    public synchronized void downloadByCityName(String name) throws AMapException {
        OfflineMapCity city = getItemByCityName(name);
        if (city == null) throw new AMapException("no such city: " + name);
        download(city);
    }

    public synchronized void downloadByProvinceName(String name) throws AMapException {
        OfflineMapProvince province = getItemByProvinceName(name);
        if (province == null) throw new AMapException("no such province: " + name);
        for (OfflineMapCity city : province.getCityList()) download(city);
    }

    /** A city already on the device is not fetched again: the listener hears whether the server has a newer one. */
    private synchronized void download(final OfflineMapCity city) {
        if (city.getState() != OfflineMapStatus.SUCCESS) {
            enqueue(city);
            return;
        }
        // No server is asked here, unlike the SDK: the newer version is publishedVersion when a
        // test sets it, otherwise the list's own, so without that an installed city never has an
        // update.
        final boolean hasNew = !served().equals(installed.get(city));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCheckUpdate(hasNew, city.getCity());
            }
        });
    }

    private synchronized void enqueue(OfflineMapCity city) {
        if (city == active || queue.contains(city)) {
            if (city.getState() == OfflineMapStatus.PAUSE) step(city, OfflineMapStatus.LOADING, city.getcompleteCode());
            return;
        }
        queue.add(city);
        step(city, OfflineMapStatus.WAITING, 0);
        if (active == null) next();
    }

    public synchronized void updateOfflineCityByName(String name) throws AMapException {
        OfflineMapCity city = getItemByCityName(name);
        if (city == null || !installed.containsKey(city)) throw new AMapException("not downloaded: " + name);
        if (served().equals(installed.get(city))) {
            listener.onCheckUpdate(false, name);
            return;
        }
        enqueue(city);
    }

    public synchronized void pause() {
        if (active != null && active.getState() == OfflineMapStatus.LOADING)
            step(active, OfflineMapStatus.PAUSE, active.getcompleteCode());
    }

    /** Removes a city (or a province's cities) from the device and from the queue. */
    public synchronized void remove(String name) {
        OfflineMapProvince province = getItemByProvinceName(name);
        OfflineMapCity one = getItemByCityName(name);
        ArrayList<OfflineMapCity> cities = province != null ? province.getCityList() : new ArrayList<OfflineMapCity>();
        if (province == null && one != null) cities.add(one);
        boolean removed = false;
        for (OfflineMapCity city : cities) {
            boolean held = installed.remove(city) != null | queue.remove(city);
            if (city == active) {
                active = null;
                held = true;
            }
            if (held) {
                removed = true;
                city.setVersion(listVersion);
                city.setCompleteCode(0);
                city.setState(OfflineMapStatus.CHECKUPDATES);
                refresh(city);
            }
        }
        final boolean success = removed;
        final String describe = success ? "" : "not downloaded";
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRemove(success, name, describe);
                if (active == null) next();
            }
        });
    }

    private String served() {
        return publishedVersion != null ? publishedVersion : listVersion;
    }

    private synchronized void next() {
        if (active != null || queue.isEmpty()) return;
        active = queue.poll();
        step(active, OfflineMapStatus.LOADING, 0);
    }

    /** One step of the active download: loading by STEP percent, then unzip, then success. */
    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            synchronized (OfflineMapManager.this) {
                advance();
            }
        }
    };

    private void advance() {
        OfflineMapCity city = active;
        if (city == null || city.getState() == OfflineMapStatus.PAUSE) return;
        if (city.getState() == OfflineMapStatus.LOADING && city.getcompleteCode() < 100) {
            step(city, OfflineMapStatus.LOADING, Math.min(100, city.getcompleteCode() + STEP));
        } else if (city.getState() == OfflineMapStatus.LOADING) {
            step(city, OfflineMapStatus.UNZIP, 100);
        } else {
            installed.put(city, served());
            city.setVersion(served());
            active = null;
            step(city, OfflineMapStatus.SUCCESS, 100);
            next();
        }
    }

    private synchronized void step(final OfflineMapCity city, final int state, final int code) {
        city.setState(state);
        city.setCompleteCode(code);
        refresh(city);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownload(state, code, city.getCity());
            }
        });
        if (city == active && (state == OfflineMapStatus.LOADING || state == OfflineMapStatus.UNZIP)) {
            handler.removeCallbacks(stepper);
            handler.postDelayed(stepper, STEP_MS);
        }
    }

    /** A province shows its cities' state: all done, the first one under way, or not all here; bytes done of its size. */
    private void refresh(OfflineMapCity city) {
        for (OfflineMapProvince p : provinces) {
            if (!p.getCityList().contains(city)) continue;
            int state = OfflineMapStatus.SUCCESS;
            long done = 0;
            for (OfflineMapCity c : p.getCityList()) {
                done += c.getSize() * c.getcompleteCode() / 100;
                boolean settled = state == OfflineMapStatus.SUCCESS || state == OfflineMapStatus.CHECKUPDATES;
                if (c.getState() == OfflineMapStatus.CHECKUPDATES && state == OfflineMapStatus.SUCCESS) state = c.getState();
                else if (c.getState() != OfflineMapStatus.SUCCESS && c.getState() != OfflineMapStatus.CHECKUPDATES && settled) state = c.getState();
            }
            p.setState(state);
            p.setCompleteCode((int) Math.min(100, done * 100 / Math.max(1, p.getSize())));
        }
    }
}
