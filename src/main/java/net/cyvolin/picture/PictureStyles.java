/*
 * Builds a fresh PictureSelectorUIStyle for a dark picker: black status, navigation, title and
 * bottom bars, white title and action text, numbered check boxes, and app drawables and strings
 * for each control. Every call returns a new object, so a caller can change its copy without
 * affecting others. The bar heights and isCompleteReplaceNum are set only when PictureAppMaster
 * already holds an application context, which PictureSelectorApplication registers in onCreate.
 */
package net.cyvolin.picture;

import android.content.Context;
import android.graphics.Color;

import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.tools.ScreenUtils;

public class PictureStyles {

    public static PictureSelectorUIStyle createUiStyle() {
        // A new instance is made on each call; nothing is cached or shared between callers.
        PictureSelectorUIStyle pictureSelectorUIStyle = new PictureSelectorUIStyle();
        pictureSelectorUIStyle.picture_switchSelectTotalStyle = true;
        pictureSelectorUIStyle.picture_switchSelectNumberStyle = true;
        pictureSelectorUIStyle.picture_statusBarChangeTextColor = true;
        // The status bar, content area and navigation bar share one colour with the title and
        // bottom bars set further down.
        pictureSelectorUIStyle.picture_statusBarBackgroundColor = Color.parseColor("#000000");
        pictureSelectorUIStyle.picture_container_backgroundColor = Color.parseColor("#000000");
        pictureSelectorUIStyle.picture_navBarColor = Color.parseColor("#000000");
        //勾选、选择框样式
        pictureSelectorUIStyle.picture_check_style = R.drawable.picture_checkbox_num_selector;
        //关闭按钮，图标
        pictureSelectorUIStyle.picture_top_leftBack = R.drawable.picture_icon_close;
        //右侧文本颜色
        pictureSelectorUIStyle.picture_top_titleRightTextColor = new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")};
        // Text sizes are handed over as plain numbers, without the dip2px conversion used for the
        // bar heights below.
        pictureSelectorUIStyle.picture_top_titleRightTextSize = 14;
        pictureSelectorUIStyle.picture_top_titleTextSize = 18;
        pictureSelectorUIStyle.picture_top_titleArrowUpDrawable = R.drawable.picture_icon_arrow_up;
        pictureSelectorUIStyle.picture_top_titleArrowDownDrawable = R.drawable.picture_icon_arrow_down;
        //标题文本颜色
        pictureSelectorUIStyle.picture_top_titleTextColor = Color.parseColor("#FFFFFF");
        //标题栏背景颜色
        pictureSelectorUIStyle.picture_top_titleBarBackgroundColor = Color.parseColor("#000000");
        //文件夹文本大小
        pictureSelectorUIStyle.picture_album_textSize = 16;
        // Album list rows take their background and their check dot from app drawables, not from
        // colours.
        pictureSelectorUIStyle.picture_album_backgroundStyle = R.drawable.picture_item_select_bg;
        //文本颜色
        pictureSelectorUIStyle.picture_album_textColor = Color.parseColor("#4d4d4d");
        pictureSelectorUIStyle.picture_album_checkDotStyle = R.drawable.picture_blue_oval;
        //预览文本大小
        pictureSelectorUIStyle.picture_bottom_previewTextSize = 14;
        //预览文本颜色
        pictureSelectorUIStyle.picture_bottom_previewTextColor = new int[]{Color.parseColor("#9b9b9b"), Color.parseColor("#FFFFFF")};
        //完成文本色
        pictureSelectorUIStyle.picture_bottom_completeTextColor = new int[]{Color.parseColor("#9b9b9b"), Color.parseColor("#FFFFFF")};
        //底部条色
        pictureSelectorUIStyle.picture_bottom_barBackgroundColor = Color.parseColor("#000000");
        //设置 列表项➕色
        pictureSelectorUIStyle.picture_adapter_item_camera_backgroundColor = Color.parseColor("#999999");
        // The camera tile's text and icon use the same white as the grid item text set below, on a
        // grey tile background.
        pictureSelectorUIStyle.picture_adapter_item_camera_textColor = Color.parseColor("#FFFFFF");
        pictureSelectorUIStyle.picture_adapter_item_camera_textSize = 14;
        pictureSelectorUIStyle.picture_adapter_item_camera_textTopDrawable = R.drawable.picture_icon_camera;
        pictureSelectorUIStyle.picture_adapter_item_textSize = 12;
        pictureSelectorUIStyle.picture_adapter_item_textColor = Color.parseColor("#FFFFFF");
        pictureSelectorUIStyle.picture_adapter_item_video_textLeftDrawable = R.drawable.picture_icon_video;
        pictureSelectorUIStyle.picture_adapter_item_audio_textLeftDrawable = R.drawable.picture_icon_audio;
        pictureSelectorUIStyle.picture_bottom_originalPictureTextSize = 14;
        pictureSelectorUIStyle.picture_bottom_originalPictureCheckStyle = R.drawable.picture_original_checkbox;
        pictureSelectorUIStyle.picture_bottom_originalPictureTextColor = Color.parseColor("#FFFFFF");
        // Each label is given as a string resource id, so the library resolves the text for the
        // current locale.
        pictureSelectorUIStyle.picture_bottom_previewNormalText = R.string.picture_preview_num;
        pictureSelectorUIStyle.picture_bottom_originalPictureText = R.string.picture_original_image;
        pictureSelectorUIStyle.picture_bottom_completeDefaultText = R.string.picture_done;
        pictureSelectorUIStyle.picture_bottom_completeNormalText = R.string.picture_done_front_num;
        pictureSelectorUIStyle.picture_adapter_item_camera_text = R.string.picture_take_picture;
        // The right-hand title text uses picture_cancel for both its default and normal slots, so
        // it reads the same either way.
        pictureSelectorUIStyle.picture_top_titleRightDefaultText = R.string.picture_cancel;
        pictureSelectorUIStyle.picture_top_titleRightNormalText = R.string.picture_cancel;

        pictureSelectorUIStyle.picture_bottom_previewDefaultText = R.string.picture_preview;
        // This is null until the application has registered itself with PictureAppMaster. Without
        // a context the dp conversion cannot run, so the two heights and isCompleteReplaceNum keep
        // the values the new object started with.
        Context context = PictureAppMaster.getInstance().getAppContext();
        if (context != null) {
            // 48 and 45 are dp values converted to pixels for this device's density; at a density
            // of 2.0 they become 96 and 90 pixels.
            pictureSelectorUIStyle.picture_top_titleBarHeight = ScreenUtils.dip2px(context, 48);
            pictureSelectorUIStyle.picture_bottom_barHeight = ScreenUtils.dip2px(context, 45);
            // Set only inside the same context check as the heights, so it also depends on the
            // application having registered first.
            pictureSelectorUIStyle.isCompleteReplaceNum = true;
        }
        return pictureSelectorUIStyle;
    }
}
