/*
 * A centered progress popup that stays open when the user taps outside it. Both constructors call
 * initPopup to set the layout, turn off outside-tap dismissal and center the popup. onViewCreated
 * then caches the message text view, and an optional listener is told before each dismissal.
 */
package net.cyvolin.base.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvolin.base.R;

import razerdp.basepopup.BasePopupWindow;

  public class LoadingProgressPopup extends BasePopupWindow {
  
  public TextView messageView;
  public LoadingProgressDismissListener dismissListener;
  
  
  public LoadingProgressPopup(Context context) {
    super(context);
    initPopup();
  }
  
  
  public LoadingProgressPopup(Fragment fragment) {
    super(fragment);
    initPopup();
  }
  
  
  @Override
  public void onViewCreated(@NonNull View contentView) {
    super.onViewCreated(contentView);
    // messageView stays null until the content view has been created, so code that sets text must
    // run after that point.
    messageView = findViewById(R.id.base_txt_loading);
  }
  
  
  public void setDismissListener(LoadingProgressDismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  
  /**
   * Called from both constructors, and because it is final a subclass cannot override it while
   * construction is still running.
   */
  public final void initPopup() {
    setContentView(R.layout.base_popup_loading_progress);
    setOutSideDismiss(false);
    setPopupGravity(Gravity.CENTER);
  }
  
  
  @Override
  public boolean onBeforeDismiss() {
    // The listener is optional and is notified every time onBeforeDismiss() runs, before the
    // superclass handles it.
    if (dismissListener != null) {
      dismissListener.onDismiss();
    }
    return super.onBeforeDismiss();
  }
  
  
  public interface LoadingProgressDismissListener {
    void onDismiss();
  }
}
