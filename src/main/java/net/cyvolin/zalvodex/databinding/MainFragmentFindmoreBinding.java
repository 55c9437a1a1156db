/*
 * Binds the "find more" page layout under a LinearLayout root into public final fields. The layout
 * has five entries, each made of a RelativeLayout and an ImageView icon, plus one name TextView,
 * eleven views in all. inflate creates the tree and hands it to bind, which resolves each required
 * id in turn. bind throws NullPointerException with the first missing id's resource name, so a
 * returned binding has every field set.
 */
package net.cyvolin.zalvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.R;

/**
 * 主页界面更多页面布局
 */
public final class MainFragmentFindmoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Icons and layouts pair by entry name, for example circleIcon with circleLayout; the binding
   * holds both but gives neither any behaviour.
   */
  @NonNull
  public final ImageView circleIcon;

  @NonNull
  public final ImageView mallIcon;

  @NonNull
  public final ImageView moveCarIcon;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final ImageView violationIcon;

  @NonNull
  public final RelativeLayout circleLayout;

  @NonNull
  public final RelativeLayout mallLayout;

  @NonNull
  public final RelativeLayout moveCarLayout;

  @NonNull
  public final RelativeLayout positionLayout;

  @NonNull
  public final RelativeLayout violationLayout;

  /**
   * Bound from the txt_name id, the last one checked in bind.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Assigns the references as given; only bind verifies that the views exist.
   */
  public MainFragmentFindmoreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView circleIcon, @NonNull ImageView mallIcon,
      @NonNull ImageView moveCarIcon, @NonNull ImageView positionIcon,
      @NonNull ImageView violationIcon, @NonNull RelativeLayout circleLayout,
      @NonNull RelativeLayout mallLayout, @NonNull RelativeLayout moveCarLayout,
      @NonNull RelativeLayout positionLayout, @NonNull RelativeLayout violationLayout,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.circleIcon = circleIcon;
    this.mallIcon = mallIcon;
    this.moveCarIcon = moveCarIcon;
    this.positionIcon = positionIcon;
    this.violationIcon = violationIcon;
    this.circleLayout = circleLayout;
    this.mallLayout = mallLayout;
    this.moveCarLayout = moveCarLayout;
    this.positionLayout = positionLayout;
    this.violationLayout = violationLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that was bound.
    return rootView;
  }

  @NonNull
  public static MainFragmentFindmoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentFindmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens through the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_fragment_findmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentFindmoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The five icons are checked first, then the five layouts, then the name text; with both
    // rl_findmore_mall and txt_name missing, only rl_findmore_mall is reported.
    missingId: {
      id = R.id.iv_findmore_circle;
      // A null result means no descendant of rootView carries the id, and control jumps past the
      // constructor call.
      ImageView circleIcon = ViewBindings.findChildViewById(rootView, id);
      if (circleIcon == null) {
        break missingId;
      }

      id = R.id.iv_findmore_mall;
      ImageView mallIcon = ViewBindings.findChildViewById(rootView, id);
      if (mallIcon == null) {
        break missingId;
      }

      id = R.id.iv_findmore_movecar;
      ImageView moveCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (moveCarIcon == null) {
        break missingId;
      }

      id = R.id.iv_findmore_position;
      ImageView positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.iv_findmore_violation;
      ImageView violationIcon = ViewBindings.findChildViewById(rootView, id);
      if (violationIcon == null) {
        break missingId;
      }

      id = R.id.rl_findmore_circle;
      RelativeLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.rl_findmore_mall;
      RelativeLayout mallLayout = ViewBindings.findChildViewById(rootView, id);
      if (mallLayout == null) {
        break missingId;
      }

      id = R.id.rl_findmore_movecar;
      RelativeLayout moveCarLayout = ViewBindings.findChildViewById(rootView, id);
      if (moveCarLayout == null) {
        break missingId;
      }

      id = R.id.rl_findmore_position;
      RelativeLayout positionLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionLayout == null) {
        break missingId;
      }

      id = R.id.rl_findmore_violation;
      RelativeLayout violationLayout = ViewBindings.findChildViewById(rootView, id);
      if (violationLayout == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new MainFragmentFindmoreBinding((LinearLayout) rootView, circleIcon, mallIcon,
          moveCarIcon, positionIcon, violationIcon, circleLayout, mallLayout, moveCarLayout,
          positionLayout, violationLayout, nameText);
    }
    // id is the one whose lookup failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
