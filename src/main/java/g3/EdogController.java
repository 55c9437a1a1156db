package g3;

import android.content.Context;
import android.content.Intent;

import com.zalvodex.mobile.amap.service.EdogService;

/**
 * Turns the e-dog (speed-camera warnings while driving) on and off for a screen: start runs
 * EdogService, stop and destroy end it.
 */
public class EdogController {
    private final Context context;

    public EdogController(Context context) {
        this.context = context;
    }

    public void start() {
        context.startService(new Intent(context, EdogService.class));
    }

    public void stop() {
        context.stopService(new Intent(context, EdogService.class));
    }

    public void destroy() {
        stop();
    }
}
