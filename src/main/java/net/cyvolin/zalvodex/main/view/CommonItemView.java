/*
 * Builds a home-screen row from XML attributes: left text and its color, an optional left icon and
 * an optional right icon. Only the two-argument constructor inflates the layout and applies these
 * attributes; the one-argument constructor leaves the row empty.
 */
package net.cyvolin.zalvodex.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.cyvolin.zalvodex.R;
import net.cyvolin.zalvodex.databinding.MainItemCommonViewBinding;

/**
 * 首页 公共按钮
 */

public class CommonItemView extends RelativeLayout {

    /**
     * Assigned only in the attribute constructor, so it stays null when the view is created with
     * just a Context.
     */
    public MainItemCommonViewBinding binding;

    public CommonItemView(@NonNull Context context) {
        super(context);
    }

    public CommonItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = MainItemCommonViewBinding.bind(inflate(context, R.layout.main_item_common_view, this));
        // Attributes are read into locals before recycle(). The defaults are black text, resource
        // id 0 for both icons, and both icons hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
        String leftText = typedArray.getString(R.styleable.CommonItemView_left_text);
        int leftIcon = typedArray.getResourceId(R.styleable.CommonItemView_left_icon, 0);
        boolean isShowIcon = typedArray.getBoolean(R.styleable.CommonItemView_left_icon_visible, false);
        int leftTextColor = typedArray.getColor(R.styleable.CommonItemView_left_text_color, Color.BLACK);
        int rightIcon = typedArray.getResourceId(R.styleable.CommonItemView_right_icon, 0);
        boolean isShowRight = typedArray.getBoolean(R.styleable.CommonItemView_right_icon_visible, false);
        typedArray.recycle();

        binding.txtName.setText(leftText);
        binding.txtName.setTextColor(leftTextColor);
        // A hidden icon uses INVISIBLE rather than GONE, so it still takes up its space and the
        // text keeps its position.
        if (isShowIcon) {
            binding.ivIcon.setImageResource(leftIcon);
        }else {
            binding.ivIcon.setVisibility(INVISIBLE);
        }

        if (isShowRight) {
            binding.ivArrow.setImageResource(rightIcon);
        }else{
            binding.ivArrow.setVisibility(INVISIBLE);
        }
    }
}
