/*
 * Serves canned API responses from the properties file in R.raw.simulated for a fixed list of trip
 * and health paths. getSimulatedResponse loads the file once into a shared static field. It then
 * picks a key from the path and certain parameters, decodes the stored text as UTF-8, and parses
 * it with Gson into the requested ApiResponseBean subclass.
 */
package com.zalvodex.mobile.utils;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import net.cyvolin.base.BaseApplication;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

public class SimulatedResponses {
    /**
     * isWhitelistedPath matches whole strings exactly, with no trimming or case folding.
     */
    public static final ArrayList<String> whitelistedPaths = new ArrayList<String>() {
        {
            add("/dx/trip/gettripanalysis");
            add("/dx/trip/gettripsetbydate");
            add("/dx/trip/gettrackbyduration");
            add("/dx/trip/statistics/trip");
            add("/dx/trip/gettrack");
            add("/dx/trip/gettrackbydate");
            add("/dx/trip/statistics/fuelbills");
            add("/dx/trip/statistics/distance");
            add("/dx/trip/statistics/duration");
            add("/dx/trip/statistics/avgoil");
            add("/dx/trip/statistics/carbonemission");
            // health
            add("/dx/health/getallindexlatest");
            add("/dx/health/getindexlatest");
            add("/dx/health/getwoclatest");
            add("/dx/health/getfaultlatest");
        }
    };

    public static Properties simulatedProperties;

    public static boolean isWhitelistedPath(final String path) {
        return (whitelistedPaths.contains(path));
    }

    public static <T extends ApiResponseBean> T getSimulatedResponse(@NonNull String path, Map<String, Object> params, Class<T> t) throws IOException {
        // The file is read only on the first call; the stream is closed in finally even when
        // loading throws an IOException.
        if (simulatedProperties == null) {
            simulatedProperties = new Properties();
            Resources resources = BaseApplication.getInstance().getResources();
            InputStream simulated = resources.openRawResource(R.raw.simulated);
            try {
                simulatedProperties.load(simulated);
            } finally {
                simulated.close();
            }
        }
        String res = null;
        // For the gettrack path with a statindex parameter, the key is the path plus that value;
        // statindex 2 looks up "/dx/trip/gettrack2". params must not be null.
        if ("/dx/trip/gettrack".equals(path.trim()) && params.get("statindex") != null) {
            res = simulatedProperties.getProperty(path + params.get("statindex").toString());
        } else {
            res = simulatedProperties.getProperty(path);
        }
        Object direction = params.get("direction");
        if (direction instanceof Integer) {
            int direc = (int) direction;
            // For the trip set by date path with an Integer direction of 1, one fixed date in the
            // response text is replaced with another before parsing.
            if (path.trim().equals("/dx/trip/gettripsetbydate") && direc == 1) {
                res = res.replace("2015-06-29", "2015-06-27");
            }
        }
        // Only when the plain key finds nothing does it try the path plus "type", or else the path
        // plus "index".
        if (res == null) {
            if (params.get("type") != null) {
                res = simulatedProperties.getProperty(path
                        + params.get("type").toString());
            } else if (params.get("index") != null) {
                res = simulatedProperties.getProperty(path
                        + params.get("index").toString());
            }
        }
        if (res != null) {
            // Properties.load reads the stream as ISO-8859-1, so turning the text back into those
            // bytes and decoding them as UTF-8 recovers UTF-8 text stored in the file.
            String decodeStr = new String(res.getBytes("ISO-8859-1"), "utf-8");
            return new Gson().fromJson(decodeStr, t);
        }
        // Returns null when no key matched.
        return null;
    }
}
