/*
 * Runs several module Application objects inside this one process-wide Application.
 * attachBaseContext creates one instance of each module class through the context's class loader.
 * It then calls the framework's non-public Application.attach on each, so all of them share this
 * application's base context. onCreate runs the base class's initComponents and then each loaded
 * module's onCreate. The module instances live in the public fields, so loading must come before
 * the attach and onCreate steps can reach them.
 */
package net.cyvolin.zalvodex.app;

import android.app.Application;
import android.content.Context;

import com.zalvodex.mobile.MyApplication;

import java.lang.reflect.Method;

import net.cyvolin.alioss.AliOSSApplication;
import net.cyvolin.alipush.AliPushApplication;
import net.cyvolin.base.BaseApplication;
import net.cyvolin.picture.PictureSelectorApplication;
import net.cyvolin.zalvodex.HomeApplication;
import net.cyvolin.zalvodex.map.MapApplication;

public class AppApplication extends BaseApplication {
    /**
     * Each module field stays null until loadSubApplications fills it, and onCreate skips any
     * field that is still null.
     */
    public MyApplication mainApp;
    public MapApplication mapApp;
    public AliPushApplication pushApp;
    public HomeApplication homeApp;
    public PictureSelectorApplication pictureApp;
    public AliOSSApplication ossApp;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run before the reflective attach below, because the invocations use the instances
        // this call creates.
        loadSubApplications(this);
        try {
            // attach(Context) is not public on Application, so it is looked up by reflection and
            // opened with setAccessible; one Method object serves all six instances.
            Method sMethod = Application.class.getDeclaredMethod("attach", new Class[]{Context.class});
            sMethod.setAccessible(true);
            // The catch below covers every invocation, so an exception here skips the invocations
            // after it while earlier modules keep their context.
            sMethod.invoke(mainApp, getBaseContext());
            sMethod.invoke(mapApp, getBaseContext());
            sMethod.invoke(pushApp, getBaseContext());
            sMethod.invoke(pictureApp, getBaseContext());
            sMethod.invoke(ossApp, getBaseContext());
            sMethod.invoke(homeApp, getBaseContext());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 加载各组件Application
     */
    public final void loadSubApplications(Context cxt) {
        try {
            ClassLoader classLoader = cxt.getClassLoader();
            // The null checks make a repeated call fill only the fields that are still unset, and
            // newInstance needs a public no-argument constructor on each module class.
            if (null == mainApp && null != classLoader) {
                Class<?> mainClass = classLoader.loadClass(MyApplication.class.getName());
                if (null != mainClass) {
                    mainApp = (MyApplication) mainClass.newInstance();
                }
            }
            if (null == mapApp && null != classLoader) {
                Class<?> mapClass = classLoader.loadClass(MapApplication.class.getName());
                if (null != mapClass) {
                    mapApp = (MapApplication) mapClass.newInstance();
                }
            }
            if (null == pushApp && null != classLoader) {
                Class<?> pushClass = classLoader.loadClass(AliPushApplication.class.getName());
                if (null != pushClass) {
                    pushApp = (AliPushApplication) pushClass.newInstance();
                }
            }
            if (null == pictureApp && null != classLoader) {
                Class<?> pictureClass = classLoader.loadClass(PictureSelectorApplication.class.getName());
                if (null != pictureClass) {
                    pictureApp = (PictureSelectorApplication) pictureClass.newInstance();
                }
            }
            if (null == ossApp && null != classLoader) {
                Class<?> ossClass = classLoader.loadClass(AliOSSApplication.class.getName());
                if (null != ossClass) {
                    ossApp = (AliOSSApplication) ossClass.newInstance();
                }
            }
            if (null == homeApp && null != classLoader) {
                Class<?> homeClass = classLoader.loadClass(HomeApplication.class.getName());
                if (null != homeClass) {
                    homeApp = (HomeApplication) homeClass.newInstance();
                }
            }
        } catch (Exception exception) {
            // A failure on one module ends the whole try block, so that module and each one after
            // it in this order stay null.
            exception.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Base-class initialisation runs before any module's onCreate; the modules then start in
        // this order, which differs from the attach order above.
        initComponents();
        if (null != mainApp) mainApp.onCreate();
        if (null != mapApp) mapApp.onCreate();
        if (null != pushApp) pushApp.onCreate();
        if (null != pictureApp) pictureApp.onCreate();
        if (null != ossApp) ossApp.onCreate();
        if (null != homeApp) homeApp.onCreate();
    }
}
