/*
 * Single listener type combining the start, selection and bind callbacks with callbacks on
 * segments and trips for end, tick, progress, scale updates, seek and scroll. An implementer must
 * supply every method, since none of them has a default body.
 */
package app.event.listener;

import app.event.Segment;
import app.event.Trip;

public interface CompositeListener extends StartListener, ViewListener, BindListener {

    void onEnd(Segment segment, boolean fromUser);

    void onTick(Segment segment, int position, int length);

    void onFinish(Trip trip, boolean fromUser);

    void onProgress(Segment segment, int progress, int secondaryProgress);

    void onUpdate(Segment segment, boolean isZooming, float fromScale, int minProgress, int maxProgress, int stepFactor);

    void onSeek(Trip trip, int progress, int secondaryProgress);

    void onAdjust(Trip trip, boolean isZooming, float fromScale, int minProgress, int maxProgress, int stepFactor);

    void onScroll(Trip trip, int progress, int secondaryProgress);

}
