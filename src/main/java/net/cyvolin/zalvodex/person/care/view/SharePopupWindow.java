package net.cyvolin.zalvodex.person.care.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import net.cyvolin.zalvodex.person.databinding.PersonDialogCareShareBinding;

/**
 * Bottom popup with the share channels; every channel and the cancel entry go to the listener
 * the screen passes, which tells them apart by view id.
 */
public class SharePopupWindow extends PopupWindow {

    public final PersonDialogCareShareBinding binding;

    public SharePopupWindow(Activity activity, View.OnClickListener listener) {
        super(activity);
        binding = PersonDialogCareShareBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        binding.llShareNote.setOnClickListener(listener);
        binding.llShareWx.setOnClickListener(listener);
        binding.llShareQq.setOnClickListener(listener);
        binding.llShareCon.setOnClickListener(listener);
    }
}
