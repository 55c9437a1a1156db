/*
 * A popup that starts the loading-wheel frame animation once its content view is created and,
 * before each dismissal, notifies an optional listener and then defers to the base popup.
 */
package net.cyvolin.base.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cyvolin.base.R;

import razerdp.basepopup.BasePopupWindow;

public class LoadingPopup extends BasePopupWindow {
  
    
    public LoadingPopupDismissListener dismissListener;
  

  protected LoadingPopup() {
    // Passes a null context and zero width and height to the superclass, and no content layout is
    // set in this class.
    super((Context) null, 0, 0);
  }

  
  @Override
  public void onViewCreated(@NonNull View contentView) {
    super.onViewCreated(contentView);
    ImageView loadingWheel = findViewById(R.id.base_img_loading_wheel);
    ((AnimationDrawable) loadingWheel.getDrawable()).start();
  }
  
  @Override
  public boolean onBeforeDismiss() {
    if (dismissListener != null) {
      dismissListener.onDismiss();
    }
    return super.onBeforeDismiss();
  }


  public interface LoadingPopupDismissListener {
    void onDismiss();
  }
  
}
