package net.cyvolin.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.PackageUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import app.storage.SessionBootstrap;
import net.cyvolin.base.utils.ScreenUtils2;
import net.cyvolin.base.utils.ChannelUtils;

/**
 * Base of the host application and of the component applications it creates. The host, created
 * first, is the one getInstance returns; it sets up what the components share (initComponents).
 */
public class BaseApplication extends Application {
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    private static BaseApplication instance;
    private static boolean statisticsStarted;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The component applications run their onCreate after the host's, so the host stays.
        if (instance == null) instance = this;
    }

    /**
     * Session storage and routing; the statistics start only after the user agreed to the privacy
     * policy (initStatistics).
     */
    public void initComponents() {
        SessionBootstrap.init(this);
        ScreenUtils2.init(this);
        indexRouteTables();
        ARouter.init(this);
    }

    /**
     * Starts the statistics (Umeng), once per process. Called after the privacy consent: by the
     * privacy screen and, on later launches, by the splash screen (AppInitializer).
     */
    public void initStatistics() {
        synchronized (BaseApplication.class) {
            if (statisticsStarted) return;
            statisticsStarted = true;
        }
        UMConfigure.setLogEnabled(isDebuggable());
        UMConfigure.init(this, getMetaData("UMENG_APPKEY"), ChannelUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public boolean isDebuggable() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getMetaData(String name) {
        try {
            Bundle data = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data == null ? null : data.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * ARouter finds its route tables by scanning the app's dex files, or in the list it cached
     * from the last scan for this version. Where the classes come from a class path instead (a JVM
     * host such as Robolectric has no dex), the tables are listed from there into that cache.
     */
    private void indexRouteTables() {
        Set<String> tables = new HashSet<>();
        try {
            Enumeration<URL> dirs = getClass().getClassLoader().getResources(ROUTES_PACKAGE.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] names = new File(url.toURI()).list();
                    if (names == null) continue;
                    for (String name : names) {
                        if (name.endsWith(".class")) tables.add(ROUTES_PACKAGE + "." + name.substring(0, name.length() - 6));
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName().replace('/', '.');
                        if (name.startsWith(ROUTES_PACKAGE + ".") && name.endsWith(".class")
                                && name.indexOf('.', ROUTES_PACKAGE.length() + 1) == name.length() - 6) {
                            tables.add(name.substring(0, name.length() - 6));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tables.isEmpty()) return;
        // isNewVersion records this version, updateVersion stores it, so ARouter reads the cache.
        PackageUtils.isNewVersion(this);
        PackageUtils.updateVersion(this);
        getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit().putStringSet("ROUTER_MAP", tables).commit();
    }
}
