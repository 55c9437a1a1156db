/*
 * Connects MusicListActivity's @BindView fields and toolbar click handler to the views under a
 * given root, and undoes that in unbind. The constructor resolves each id with
 * Utils.findRequiredViewAsType, which fails if a view is missing or has another type. Both toolbar
 * buttons forward clicks to onViewClicked through DebouncingOnClickListener. unbind works only
 * once, because it clears target first and throws on any later call.
 */
package com.zalvodex.mobile.media;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

public class MusicListActivity_ViewBinding implements Unbinder {
  public MusicListActivity target;

  /**
   * The two toolbar views are kept so unbind can detach their click listeners.
   */
  public View viewToolbarLeft;

  public View viewToolbarRight;

  @UiThread
  public MusicListActivity_ViewBinding(final MusicListActivity target, View source) {
    this.target = target;

    View view;
    target.viewpagerMusicCategory = Utils.findRequiredViewAsType(source, R.id.viewpager_music_category, "field 'viewpagerMusicCategory'", ViewPager.class);
    target.recyclerMusicView = Utils.findRequiredViewAsType(source, R.id.recycler_musicList, "field 'recyclerMusicView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomeSwipeRefreshLayout.class);
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
    target.recyclerMusicCategoryView = Utils.findRequiredViewAsType(source, R.id.recycler_musicCategoryList, "field 'recyclerMusicCategoryView'", RecyclerView.class);
    target.refreshLayoutCategory = Utils.findRequiredViewAsType(source, R.id.refresh_layout_category, "field 'refreshLayoutCategory'", CustomeSwipeRefreshLayout.class);
    target.layoutCategory = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'layoutCategory'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_btn_left, "method 'onViewClicked'");
    viewToolbarLeft = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_btn_right, "method 'onViewClicked'");
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails fast instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerMusicCategory = null;
    target.recyclerMusicView = null;
    target.refreshLayout = null;
    target.layoutRecommend = null;
    target.recyclerMusicCategoryView = null;
    target.refreshLayoutCategory = null;
    target.layoutCategory = null;

    // Clearing the listeners stops the buttons from holding listeners that refer to the activity.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
  }
}
