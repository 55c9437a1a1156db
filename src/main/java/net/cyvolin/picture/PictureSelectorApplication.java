/*
 * Application subclass that registers itself with the picture library's PictureAppMaster at
 * startup and supplies the library's engine factory. onCreate stores the static instance before
 * calling initStatistics, so the field is already set when registration runs. getAppContext
 * returns this application, and PictureStyles reads it back through PictureAppMaster to size its
 * bars. The engine hands out the shared image engine from ImageEngineProvider together with a
 * default result listener.
 */
package net.cyvolin.picture;

import android.content.Context;

import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

import net.cyvolin.base.BaseApplication;

public class PictureSelectorApplication extends BaseApplication implements IApp{
    /**
     * Assigned in onCreate and stays null until the application has been created.
     */
    public static PictureSelectorApplication instance;
    public static final String TAG = PictureSelectorApplication.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    @Override
    public void initStatistics() {
        // Registers this object as the library's IApp, so getAppContext and
        // getPictureSelectorEngine become reachable through PictureAppMaster.
        PictureAppMaster.getInstance().setApp(this);

    }
    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // A new anonymous engine is built on every call, but its image engine always comes from
        // ImageEngineProvider.
        return new PictureSelectorEngine() {
            @Override
            public ImageEngine createEngine() {
                return ImageEngineProvider.getImageEngine();
            }

            @Override
            public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {

                return new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        PictureSelectorApplication.getTag();
                        new StringBuilder().append("onResult:").append(result.size());
                    }

                    @Override
                    public void onCancel() {
                        PictureSelectorApplication.getTag();
                    }
                };
            }
        };
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initStatistics();


    }

    @Override
    public Context getAppContext() {
        return this;
    }
}
