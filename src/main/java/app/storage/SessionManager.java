/*
 * Holds the logged-in session and the chosen vehicle, both persisted in the default MMKV instance.
 * The session is stored as a Parcelable under the SessionInfoBean class name, and the chosen
 * vehicle's id under "DefaultVehicleID". The singleton loads the session once in its constructor,
 * and saveSession writes it to MMKV and memory together. getDefaultVehicle resolves the current
 * vehicle from the session's list and the stored id, then writes the resolved id back. The static
 * needsVehicleSelection flag is recomputed on load, on save and on selection, and many other
 * public methods are alternative names that delegate to these.
 */
package app.storage;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.cyvolin.database.entity.SessionInfoBean;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

/**
 * 存储登录信息
 */

public class SessionManager {
    public MMKV kv;

    public SessionInfoBean session;

    /**
     * True when there is no valid session or no vehicle resolves. It is static, so every caller
     * shares it.
     */
    public static boolean needsVehicleSelection;

    public static volatile SessionManager instance;

    public SessionManager() {
        kv = MMKV.defaultMMKV();
        // If MMKV returns no instance, session stays null and the flag keeps its earlier value.
        if (kv == null) return;
        String domainKey = SessionInfoBean.class.getName();
        session = kv.decodeParcelable(domainKey, SessionInfoBean.class);
        // The call to getDefaultVehicle here may also write or delete the stored vehicle id.
        needsVehicleSelection = !isSessionValid() || getDefaultVehicle() == null;
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public String getZjid() {
        if (session != null) return session.getZjid();
        // Returns "-1" when no session is loaded; getZjidOrNull returns null in that case.
        return "-1";
    }

    public String getSessionId() {
        if (session != null) return session.getSessionid();
        return "-1";
    }

    public SessionInfoBean getSession() {
        return this.session;
    }

    /**
     * A one-element collection holding null. Passing it to removeAll strips null entries from the
     * vehicle list.
     */
    public final Collection<SessionVehicleInfoBean> excludedVehicles = Collections.singleton(null);

    /**
     * 获取默认车辆
     */
    public SessionVehicleInfoBean getDefaultVehicle() {
        if (session != null && session.getVehicles() != null && session.getVehicles().length > 0) {
            // Works on a copy, so removeAll does not change the session's array.
            List<SessionVehicleInfoBean> vehicleInfoBeans = new ArrayList<>(Arrays.asList(session.getVehicles()));
            vehicleInfoBeans.removeAll(excludedVehicles);
            String defaultKey = "DefaultVehicleID";
            String defaultVehicleId = kv.decodeString(defaultKey, "");
            // With no stored choice, the first vehicle is stored and returned.
            if (TextUtils.isEmpty(defaultVehicleId)) {
                kv.encode(defaultKey, vehicleInfoBeans.get(0).getVehicleid());
                return vehicleInfoBeans.get(0);
            } else {
                for (SessionVehicleInfoBean vehicle : vehicleInfoBeans) {
                    // A stored id matches only if that vehicle also has a non-empty plate number;
                    // otherwise the first vehicle is stored and returned. Example: with stored
                    // "v2" and list [v1, v2 without a plate], v1 is returned and "v1" is stored.
                    if (vehicle.getVehicleid().equals(defaultVehicleId) && !TextUtils.isEmpty(vehicle.getPlatenumber())) {
                        kv.encode(defaultKey, vehicle.getVehicleid());
                        return vehicle;
                    }
                }
                kv.encode(defaultKey, vehicleInfoBeans.get(0).getVehicleid());
                return vehicleInfoBeans.get(0);
            }
        } else {
            String defaultKey = "DefaultVehicleID";
            // With no vehicles, the stored choice is cleared, so a later session starts from its
            // own first vehicle.
            kv.removeValueForKey(defaultKey);
        }
        return null;
    }

    public String getZjidOrNull() {
        return session != null ? session.getZjid() : null;
    }

    public boolean isFirstIn() {
        // Defaults to true until setFirstIn(false) is stored.
        return kv.decodeBool("isFirstIn", true);
    }

    public boolean isSessionValid() {
        if (session == null || TextUtils.isEmpty(session.getZjid()) || TextUtils.isEmpty(session.getSessionid())) {
            return false;
        }
        return true;
    }

    public boolean isPrivacyAgreed() {
        // Defaults to false. The key must match the one setPrivacyAgreed writes.
        return kv.decodeBool("privacy_agree_636", false);
    }

    public boolean selectVehicle(String vehicleId) {
        String key = "DefaultVehicleID";
        // For "analog", the choice is cleared and the flag is raised instead of storing an id, and
        // the method returns true without any write result.
        if ("analog".equals(vehicleId)) {
            kv.removeValueForKey(key);
            needsVehicleSelection = true;
            return true;
        } else {
            boolean success = kv.encode(key, vehicleId);
            // The flag is cleared whatever encode returns, and the id is not checked against the
            // session's vehicles.
            needsVehicleSelection = false;
            return success;
        }
    }

    public void setFirstIn(boolean isFirstIn) {
        kv.encode("isFirstIn", isFirstIn);
    }

    public void setPrivacyAgreed(boolean agreed) {
        kv.encode("privacy_agree_636", agreed);
    }

    public void saveSession(SessionInfoBean sessionInfo) {
        boolean needsBefore;
        if (sessionInfo == null) {
            kv.removeValueForKey(SessionInfoBean.class.getName());
            session = null;
            needsVehicleSelection = true;
        } else {
            // Read before the new session replaces the old one, because it decides how the flag is
            // recomputed below.
            needsBefore = !isSessionValid() || getDefaultVehicle() == null;
            // An incoming session without a session id keeps the current one, so it still passes
            // isSessionValid.
            if (TextUtils.isEmpty(sessionInfo.getSessionid()) && session != null) {
                sessionInfo.setSessionid(session.getSessionid());
            }
            kv.encode(SessionInfoBean.class.getName(), sessionInfo);
            session = sessionInfo;
            // If the flag was needed before, it is recomputed in full. Otherwise a flag that is
            // already set, for example by selectVehicle("analog"), stays set, and a clear flag
            // becomes set only when no vehicle resolves.
            if (needsBefore) {
                needsVehicleSelection = !isSessionValid() || getDefaultVehicle() == null;
            } else if (!needsVehicleSelection) {
                needsVehicleSelection = getDefaultVehicle() == null;
            }
        }
    }

    /**
     * Fetches the session from the server and stores it through saveSession. The network layer
     * sets it (UserApi.getSession, "/system/user/session"); without it nothing is fetched.
     */
    public interface SessionSource {
        void load(SessionManager manager);
    }

    /**
     * Static and null until assigned; refreshSession does nothing while it is null.
     */
    public static SessionSource sessionSource;

    public static SessionManager instance() {
        return getInstance();
    }

    public SessionInfoBean getSessionInfo() {
        return session;
    }

    public SessionInfoBean getUserInfo() {
        return session;
    }

    public SessionInfoBean getUser() {
        return session;
    }

    public SessionInfoBean getCurrentUser() {
        return session;
    }

    public boolean isLoggedIn() {
        return isSessionValid();
    }

    public boolean isLogin() {
        return isSessionValid();
    }

    /**
     * The vehicle the app shows: the chosen one, else the first (see getDefaultVehicle).
     */
    public SessionVehicleInfoBean getCurrentVehicle() {
        return getDefaultVehicle();
    }

    public SessionVehicleInfoBean getVehicleInfo() {
        return getDefaultVehicle();
    }

    public SessionVehicleInfoBean getVehicle() {
        return getDefaultVehicle();
    }

    public SessionVehicleInfoBean getSessionVehicleInfo() {
        return getDefaultVehicle();
    }

    public SessionVehicleInfoBean getSessionVehicle() {
        return getDefaultVehicle();
    }

    public SessionVehicleInfoBean getSelectedVehicle() {
        return getDefaultVehicle();
    }

    /**
     * The session's vehicles, null when there is no session or it lists none.
     */
    public SessionVehicleInfoBean[] getVehicles() {
        return session != null ? session.getVehicles() : null;
    }

    public SessionVehicleInfoBean[] getVehicleInfos() {
        return getVehicles();
    }

    public SessionVehicleInfoBean[] getVehicleArray() {
        return getVehicles();
    }

    public boolean setSelectedVehicleId(String vehicleId) {
        return selectVehicle(vehicleId);
    }

    /**
     * Forgets the chosen vehicle (after it was deleted), so the first vehicle becomes current.
     */
    public void clearCurrentVehicle() {
        // Unlike selectVehicle("analog"), this leaves needsVehicleSelection unchanged.
        kv.removeValueForKey("DefaultVehicleID");
    }

    public void setSession(SessionInfoBean sessionInfo) {
        saveSession(sessionInfo);
    }

    public void refreshSession() {
        // The source receives this manager so it can hand its result to saveSession. Every refresh
        // alias below ends here.
        if (sessionSource != null) sessionSource.load(this);
    }

    public void refresh() {
        refreshSession();
    }

    public void refreshVehicles() {
        refreshSession();
    }

    public void refreshVehicleInfo() {
        refreshSession();
    }

    public void syncSession() {
        refreshSession();
    }
}
