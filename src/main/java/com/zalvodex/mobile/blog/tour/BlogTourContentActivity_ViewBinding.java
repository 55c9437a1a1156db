/*
 * Binds the blog tour content screen's views from a root view into the activity's fields, and
 * sends clicks on the comment input, like, cancel and send views to the activity's single
 * onViewClicked handler. The constructor looks up each view by id and fails at once if one is
 * missing or has the wrong type. unbind reverses this by nulling the activity's fields and
 * detaching the four click listeners. The constructor must run before unbind, and unbind may run
 * only once, because a second call finds the target cleared and throws.
 */
package com.zalvodex.mobile.blog.tour;

import com.zalvodex.mobile.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvodex.mobile.tourrecord.widget.NoTouchLinearLayout;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;
import com.zalvodex.mobile.widget.KeyboardEditText;

public class BlogTourContentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private BlogTourContentActivity target;

  /**
   * Kept only so unbind can remove the listener from this clickable view; the like, cancel and
   * send View fields below serve the same purpose.
   */
  private View viewTxtInputcom;

  private View viewBtnLike;

  private View viewBtnCancel;

  private View viewBtnSend;

  @UiThread
  public BlogTourContentActivity_ViewBinding(BlogTourContentActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogTourContentActivity_ViewBinding(final BlogTourContentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not an ImageView; the
    // quoted text names the field in that error message.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.recycleTourContent = Utils.findRequiredViewAsType(source, R.id.recycle_tour_content, "field 'recycleTourContent'", RecyclerView.class);
    // Clickable views are found as plain Views first, so the same reference can be cast into the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.txt_inputcom, "field 'txtInputcom' and method 'onViewClicked'");
    target.txtInputcom = Utils.castView(view, R.id.txt_inputcom, "field 'txtInputcom'", TextView.class);
    viewTxtInputcom = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call onViewClicked twice; all four listeners pass the clicked view so the handler can
    // tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'onViewClicked'");
    target.btnLike = Utils.castView(view, R.id.btn_like, "field 'btnLike'", ImageButton.class);
    viewBtnLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", KeyboardEditText.class);
    target.layoutComEdit = Utils.findRequiredViewAsType(source, R.id.layout_com_edit, "field 'layoutComEdit'", NoTouchLinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomeSwipeRefreshLayout.class);
    target.llBottomComEdit = Utils.findRequiredViewAsType(source, R.id.ll_bottom_com_edit, "field 'llBottomComEdit'", RelativeLayout.class);
    target.imgContentEmpty = Utils.findRequiredViewAsType(source, R.id.img_content_empty, "field 'imgContentEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogTourContentActivity target = this.target;
    // A second unbind ends here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails the check above.
    this.target = null;

    target.imgCover = null;
    target.recycleTourContent = null;
    target.txtInputcom = null;
    target.btnLike = null;
    target.btnCancel = null;
    target.btnSend = null;
    target.editComment = null;
    target.layoutComEdit = null;
    target.refreshLayout = null;
    target.llBottomComEdit = null;
    target.imgContentEmpty = null;

    // Removing the listeners drops the references these views hold to the anonymous listeners,
    // which in turn reference the activity.
    viewTxtInputcom.setOnClickListener(null);
    viewTxtInputcom = null;
    viewBtnLike.setOnClickListener(null);
    viewBtnLike = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
