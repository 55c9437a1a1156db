package net.cyvolin.zalvodex.person.care.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import net.cyvolin.zalvodex.person.databinding.PersonDialogCareTrackBinding;

/**
 * Bottom dialog that picks how much of the driving history a cared-for member shares: "0" all
 * history, "1" only the history after the care began, "2" none. Each row reports to its listener;
 * selectTab marks the current choice.
 */
public class CareTrackDialog extends Dialog {

    public final PersonDialogCareTrackBinding binding;

    public CareTrackDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = PersonDialogCareTrackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shows the mark beside the row of the given code and hides the other two.
     */
    public void selectTab(String type) {
        binding.ivDialogTrackHistory.setVisibility("0".equals(type) ? View.VISIBLE : View.INVISIBLE);
        binding.ivDialogTrackAuthorHistory.setVisibility("1".equals(type) ? View.VISIBLE : View.INVISIBLE);
        binding.ivDialogTrackNot.setVisibility("2".equals(type) ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnAllOnclickListener(OnAllClickListener listener) {
        binding.rlDialogTrackHistory.setOnClickListener(v -> listener.onAllClick());
    }

    public void setOnAuthOnclickListener(OnAuthClickListener listener) {
        binding.rlDialogTrackAuthorhistory.setOnClickListener(v -> listener.onAuthClick());
    }

    public void setOnNotAllowOnclickListener(OnNotAllowClickListener listener) {
        binding.rlDialogTrackNot.setOnClickListener(v -> listener.onNotAllowClick());
    }

    public void setOnCancelOnclickListener(OnCancelClickListener listener) {
        binding.llDialogTrackCancle.setOnClickListener(v -> listener.onCancelClick());
    }

    public interface OnAllClickListener {
        void onAllClick();
    }

    public interface OnAuthClickListener {
        void onAuthClick();
    }

    public interface OnNotAllowClickListener {
        void onNotAllowClick();
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
