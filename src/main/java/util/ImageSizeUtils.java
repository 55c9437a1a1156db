package util;

import net.cyvolin.base.utils.ScreenUtils2;

/**
 * Height of a picture shown at the width of one column of the two-column feeds, keeping the
 * picture's ratio; a picture of unknown size is shown square.
 */
public class ImageSizeUtils {

    public static int calculateHeight(double width, double height) {
        int columnWidth = ScreenUtils2.getScreenWidth() / 2;
        if (width <= 0 || height <= 0) {
            return columnWidth;
        }
        return (int) (columnWidth * height / width);
    }
}
