/*
 * Finds the views of community_activity_personal_homepage once and keeps them in final fields.
 * inflate reads the layout and passes its root to bind. bind looks up each required child by id
 * and either returns the full set or throws, naming the first id it could not find. The root must
 * be a CoordinatorLayout, because bind casts it to that type. All fields are set only in the
 * constructor, so a binding stays tied to the view tree it was built from.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import net.cyvolin.community.R;

/**
 * Typed handle to community_activity_personal_homepage: the user's card in a collapsing bar, then the works tabs and pages.
 */
public final class CommunityActivityPersonalHomepageBinding implements ViewBinding {
  /**
   * The layout's top view. getRoot returns this same object, and an activity would pass it to
   * setContentView.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView editBaseInfo;

  @NonNull
  public final TextView fansCount;

  /**
   * The follow and followed buttons are both required by bind; this class does not decide which
   * one is visible.
   */
  @NonNull
  public final Button followButton;

  @NonNull
  public final Button followedButton;

  @NonNull
  public final TextView followingCount;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The pager paired with tabLayout. Both are only looked up here; pages and tabs are attached by
   * the screen that owns the binding.
   */
  @NonNull
  public final ViewPager viewPager;

  public CommunityActivityPersonalHomepageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView avatar,
      @NonNull TextView editBaseInfo,
      @NonNull TextView fansCount,
      @NonNull Button followButton,
      @NonNull Button followedButton,
      @NonNull TextView followingCount,
      @NonNull ImageView genderIcon,
      @NonNull TextView level,
      @NonNull TextView likeCount,
      @NonNull TextView nickname,
      @NonNull TextView summary,
      @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.editBaseInfo = editBaseInfo;
    this.fansCount = fansCount;
    this.followButton = followButton;
    this.followedButton = followedButton;
    this.followingCount = followingCount;
    this.genderIcon = genderIcon;
    this.level = level;
    this.likeCount = likeCount;
    this.nickname = nickname;
    this.summary = summary;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityPersonalHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, so the
    // caller's container decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityPersonalHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root gets layout params generated by
    // that parent. The view is then added by hand only when asked. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.community_activity_personal_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityPersonalHomepageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the failure path after the labelled block can
    // report exactly which view was missing.
    int id;
    // Any break leaves this block and falls through to the throw below; reaching the return inside
    // means all fifteen children were found.
    missingId: {
      id = R.id.appbar_homepage;
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches, which is the only failure checked here.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_homepage_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_homepage_edit;
      TextView editBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (editBaseInfo == null) {
        break missingId;
      }

      id = R.id.tv_homepage_fans;
      TextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.btn_homepage_follow;
      Button followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.btn_homepage_followed;
      Button followedButton = ViewBindings.findChildViewById(rootView, id);
      if (followedButton == null) {
        break missingId;
      }

      id = R.id.tv_homepage_following;
      TextView followingCount = ViewBindings.findChildViewById(rootView, id);
      if (followingCount == null) {
        break missingId;
      }

      id = R.id.iv_homepage_gender;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.tv_homepage_level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.tv_homepage_likes;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.tv_homepage_nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tv_homepage_summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.tabs_homepage;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_homepage;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager_homepage;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout, which
      // is separate from the missing-id error.
      return new CommunityActivityPersonalHomepageBinding((CoordinatorLayout) rootView, appBarLayout, avatar, editBaseInfo, fansCount, followButton, followedButton, followingCount, genderIcon, level, likeCount, nickname, summary, tabLayout, toolbar, viewPager);
    }
    // getResourceName turns the numeric id into its "package:id/name" form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException carrying the view name, for example "Missing required view
    // with ID: ...:id/tabs_homepage" when the tabs are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
