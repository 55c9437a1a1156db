/*
 * Binds the person_activity_care_presonset layout's views by id once. They cover the member card,
 * the alias and track rows, the two lists, the empty-fence view and two button bars. inflate
 * creates the layout and passes its root to bind. bind looks up fifteen children in field order
 * and builds the binding only if all of them exist. Otherwise it throws, naming the first id it
 * could not find. Field names do not mirror the layout ids, so renaming an id means editing bind,
 * not the field.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

/**
 * Holds the views of person_activity_care_presonset: the member card, the alias and track rows, the switch and fence lists and the two action bars.
 */
public final class PersonActivityCarePresonsetBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so the top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * ivHead, tvAlias, tvNickname and tvPhone are read from iv_presonset_head and
   * tv_presonset_alias, tv_presonset_nickname and tv_presonset_phone.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvAlias;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  /**
   * Bound from rl_presonset_alias; this and layoutTrack are typed RelativeLayout, so a different
   * element type under that id fails the cast at bind time.
   */
  @NonNull
  public final RelativeLayout layoutAlias;

  @NonNull
  public final RelativeLayout layoutTrack;

  @NonNull
  public final TextView tvTrack;

  /**
   * rvSwitch and rvFence come from recycler_presonset_switch and recycler_presonset_fence. The
   * binding only finds them, so their adapters and layout managers are left to the caller.
   */
  @NonNull
  public final RecyclerView rvSwitch;

  @NonNull
  public final RecyclerView rvFence;

  /**
   * Bound from ll_presonset_fence_empty; the binding sets no visibility, so whoever shows the
   * fence list decides which of it and this is visible.
   */
  @NonNull
  public final LinearLayout layoutFenceEmpty;

  @NonNull
  public final LinearLayout layoutConfirm;

  /**
   * btnConfirm, btnCancelCare and btnSave are TextViews from tv_presonset_confirm,
   * tv_presonset_cancel_care and tv_presonset_save, not Button instances.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout layoutCareActions;

  @NonNull
  public final TextView btnCancelCare;

  @NonNull
  public final TextView btnSave;

  /**
   * Parameter order must match the constructor call at the end of bind, which passes the views in
   * the same order they are looked up.
   */
  public PersonActivityCarePresonsetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead, @NonNull TextView tvAlias, @NonNull TextView tvNickname, @NonNull TextView tvPhone, @NonNull RelativeLayout layoutAlias, @NonNull RelativeLayout layoutTrack, @NonNull TextView tvTrack, @NonNull RecyclerView rvSwitch, @NonNull RecyclerView rvFence, @NonNull LinearLayout layoutFenceEmpty, @NonNull LinearLayout layoutConfirm, @NonNull TextView btnConfirm, @NonNull LinearLayout layoutCareActions, @NonNull TextView btnCancelCare, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvAlias = tvAlias;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
    this.layoutAlias = layoutAlias;
    this.layoutTrack = layoutTrack;
    this.tvTrack = tvTrack;
    this.rvSwitch = rvSwitch;
    this.rvFence = rvFence;
    this.layoutFenceEmpty = layoutFenceEmpty;
    this.layoutConfirm = layoutConfirm;
    this.btnConfirm = btnConfirm;
    this.layoutCareActions = layoutCareActions;
    this.btnCancelCare = btnCancelCare;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCarePresonsetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCarePresonsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs, while
    // still using parent for layout params.
    View root = inflater.inflate(R.layout.person_activity_care_presonset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCarePresonsetBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last tried, so a break leaves it naming the first missing view.
    missingId: {
      // Each lookup sets id before searching. The first null ends the block, so only one missing
      // id is reported even when several are absent.
      id = R.id.iv_presonset_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_presonset_alias;
      TextView tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tv_presonset_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_presonset_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.rl_presonset_alias;
      RelativeLayout layoutAlias = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlias == null) {
        break missingId;
      }

      id = R.id.rl_presonset_track;
      RelativeLayout layoutTrack = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrack == null) {
        break missingId;
      }

      id = R.id.tv_presonset_track;
      TextView tvTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvTrack == null) {
        break missingId;
      }

      id = R.id.recycler_presonset_switch;
      RecyclerView rvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rvSwitch == null) {
        break missingId;
      }

      id = R.id.recycler_presonset_fence;
      RecyclerView rvFence = ViewBindings.findChildViewById(rootView, id);
      if (rvFence == null) {
        break missingId;
      }

      id = R.id.ll_presonset_fence_empty;
      LinearLayout layoutFenceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutFenceEmpty == null) {
        break missingId;
      }

      id = R.id.ll_presonset_confirm;
      LinearLayout layoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
        break missingId;
      }

      id = R.id.tv_presonset_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_presonset_care_actions;
      LinearLayout layoutCareActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutCareActions == null) {
        break missingId;
      }

      id = R.id.tv_presonset_cancel_care;
      TextView btnCancelCare = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCare == null) {
        break missingId;
      }

      id = R.id.tv_presonset_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Only reached when all fifteen lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new PersonActivityCarePresonsetBinding((LinearLayout) rootView, ivHead, tvAlias, tvNickname, tvPhone, layoutAlias, layoutTrack, tvTrack, rvSwitch, rvFence, layoutFenceEmpty, layoutConfirm, btnConfirm, layoutCareActions, btnCancelCare, btnSave);
    }
    // The full resource name, in the form package:id/name, points straight to the missing element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
