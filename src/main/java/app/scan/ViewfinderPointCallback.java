/*
 * Forwards each candidate result point the ZXing decoder reports to the ViewfinderView given at
 * construction.
 */
package app.scan;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.zalvodex.lib.zxing.ViewfinderView;

public final class ViewfinderPointCallback implements ResultPointCallback {
    private final ViewfinderView viewfinderView;

    public ViewfinderPointCallback(ViewfinderView view) {
        viewfinderView = view;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }
}
