package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.mmkv.MMKV;

import net.cyvolin.database.entity.SessionInfoBean;

/**
 * App initialization and session migration.
 *
 *   - MMKV.initialize is called before the session is migrated.
 *   - migrateLegacySession copies the legacy SharedPreferences session blob
 *     ("UserInfo" → "sessionJson") into MMKV via SessionManager.saveSession,
 *     then clears the old prefs.
 */
public class SessionBootstrap {
    public static void init(@NonNull Context ctx) {
        // Must run first, because migration reaches SessionManager, whose constructor calls
        // MMKV.defaultMMKV.
        MMKV.initialize(ctx);
        migrateLegacySession(ctx);
    }

    public static void migrateLegacySession(@NonNull Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String data = sp.getString("sessionJson", null);
        if (!TextUtils.isEmpty(data)) {
            SessionInfoBean sessionInfo = null;
            try {
                sessionInfo = new Gson().fromJson(data, SessionInfoBean.class);
            } catch (JsonParseException ignored) {
                // Unreadable blobs are dropped like sessions without ids.
            }
            // Sessions missing either id are dropped.
            if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.getZjid())
                    && !TextUtils.isEmpty(sessionInfo.getSessionid())) {
                SessionManager.getInstance().saveSession(sessionInfo);
            }
        }
        // Cleared even when the blob is empty or lacks ids, so migration happens at most once.
        sp.edit().clear().apply();
    }
}
