package push.account;

/**
 * The push account of the signed-in user. No push service is joined to the app here (its SDKs
 * can't be had), so there is no binding to undo.
 */
public class PushAccountBinder {
    public static void unbindAccount() {
    }
}
