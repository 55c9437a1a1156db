package wheel;

import com.zalvodex.mobile.wheelview.time.WheelView;

/** Told each time a wheel's current item changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
