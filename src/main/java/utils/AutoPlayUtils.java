/*
 * Both methods take the visible position range from the caller's scroll handling. The first scans
 * the rows in that range for a fully shown player, and the second checks the library's single
 * current player against the range.
 */
package utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

/**
 * Starts and releases list videos while a feed scrolls: the first fully shown player of the visible
 * rows starts once scrolling stops, and the playing one is released when it leaves the screen.
 */
public class AutoPlayUtils {

    public static void onScrollPlayVideo(RecyclerView recyclerView, int jzvdId, int firstVisiblePosition, int lastVisiblePosition) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Scans from top to bottom, skipping rows that are not laid out and rows without a visible
        // Jzvd.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            View row = layoutManager.findViewByPosition(i);
            View player = row != null ? row.findViewById(jzvdId) : null;
            if (!(player instanceof Jzvd) || player.getVisibility() != View.VISIBLE) {
                continue;
            }
            Jzvd jzvd = (Jzvd) player;
            Rect rect = new Rect();
            // A player counts as fully shown only when its visible rect is as tall as the player
            // itself.
            if (jzvd.getLocalVisibleRect(rect) && rect.height() == jzvd.getHeight()) {
                if (jzvd.state != Jzvd.STATE_PLAYING) {
                    jzvd.startVideo();
                }
                // Returning even when the player is already playing keeps any lower player from
                // starting.
                return;
            }
        }
    }

    public static void onScrollReleaseAllVideos(int firstVisiblePosition, int lastVisiblePosition, float percent) {
        Jzvd current = Jzvd.CURRENT_JZVD;
        // A fullscreen player is left alone, and nothing happens when no player is current.
        if (current == null || current.screen == Jzvd.SCREEN_FULLSCREEN) {
            return;
        }
        int position = current.positionInList;
        Rect rect = new Rect();
        // Example: with percent 0.5 and a 400 px player, it counts as shown while at least 200 px
        // are visible.
        boolean shown = current.getLocalVisibleRect(rect) && rect.height() >= current.getHeight() * percent;
        // Any of the three cases releases every video: the row is above the range, the row is
        // below it, or too little of the player shows.
        if (position < firstVisiblePosition || position > lastVisiblePosition || !shown) {
            Jzvd.releaseAllVideos();
        }
    }
}
