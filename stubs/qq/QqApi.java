// Stand-in for the QQ open SDK's share entry (not served): hands the share to the QQ app by an Intent where it is installed.
package qq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class QqApi {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** Told how a share ended. */
    public interface Listener {
        void onComplete(Object response);

        void onError(String message);

        void onCancel();
    }

    public final String appId;
    public final Context context;

    public QqApi(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static QqApi create(String appId, Context context) {
        return new QqApi(appId, context);
    }

    /** Sends title, summary and targetUrl of params to QQ; without QQ the listener hears an error. */
    public void share(Context from, Bundle params, Listener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, params.getString("summary") + " " + params.getString("targetUrl"));
        if (intent.resolveActivity(from.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError("QQ is not installed");
            }
            return;
        }
        if (!(from instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        if (listener != null) {
            listener.onComplete(params);
        }
    }
}
