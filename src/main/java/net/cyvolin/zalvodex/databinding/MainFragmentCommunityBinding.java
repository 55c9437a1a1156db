/*
 * Binds the community page layout under a CoordinatorLayout root, resolving a top bar, an add
 * button, a TabLayout, a title TextView and a ViewPager into public final fields. inflate builds
 * the view tree and passes it to bind. bind checks each id in order and throws with the resource
 * name of the first missing one.
 */
package net.cyvolin.zalvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.cyvolin.zalvodex.R;

/**
 * 社区界面主页面
 */
public final class MainFragmentCommunityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout topBarLayout;

  /**
   * Only the reference is held here; no click listener is set in this class.
   */
  @NonNull
  public final ImageButton addCommunityButton;

  /**
   * The tab strip and the pager are bound side by side but not linked here; connecting them is up
   * to the code that uses this binding.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  public MainFragmentCommunityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout topBarLayout, @NonNull ImageButton addCommunityButton,
      @NonNull TabLayout tabLayout, @NonNull TextView titleText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.topBarLayout = topBarLayout;
    this.addCommunityButton = addCommunityButton;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.main_fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentCommunityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order is top bar, add button, tabs, title, pager; the first null breaks out with
    // id still set to that lookup.
    missingId: {
      id = R.id.cl_main_home_topbar;
      ConstraintLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.imgbtn_add_community;
      ImageButton addCommunityButton = ViewBindings.findChildViewById(rootView, id);
      if (addCommunityButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the bound view is not a CoordinatorLayout.
      return new MainFragmentCommunityBinding((CoordinatorLayout) rootView, topBarLayout,
          addCommunityButton, tabLayout, titleText, viewPager);
    }
    // Converts the failing id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
