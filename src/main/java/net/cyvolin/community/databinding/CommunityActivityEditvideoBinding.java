/*
 * Maps the community_activity_editvideo layout onto typed fields: title and content inputs, draft,
 * picture, publish and title rows, and site and track rows with a text view each. inflate creates
 * the view tree from the layout and passes its root to bind. bind looks up ten child views by id
 * in order, stops at the first absent one and throws a NullPointerException carrying that view's
 * resource name. A returned binding therefore has every field set and a RelativeLayout root.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

public final class CommunityActivityEditvideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etEditvideoContent;

  @NonNull
  public final EditText etEditvideoTitle;

  @NonNull
  public final LinearLayout llEditvideoDraft;

  @NonNull
  public final LinearLayout llEditvideoPic;

  @NonNull
  public final LinearLayout llEditvideoPublish;

  @NonNull
  public final LinearLayout llEditvideoTitle;

  @NonNull
  public final RelativeLayout rlEditvideoAddsite;

  @NonNull
  public final RelativeLayout rlEditvideoTrack;

  /**
   * The site is a TextView here, while the picture editor binds an EditText for its site, so this
   * value is displayed but not editable by default.
   */
  @NonNull
  public final TextView tvEditvideoSite;

  @NonNull
  public final TextView tvEditvideoTrack;

  public CommunityActivityEditvideoBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etEditvideoContent, @NonNull EditText etEditvideoTitle,
      @NonNull LinearLayout llEditvideoDraft, @NonNull LinearLayout llEditvideoPic,
      @NonNull LinearLayout llEditvideoPublish, @NonNull LinearLayout llEditvideoTitle,
      @NonNull RelativeLayout rlEditvideoAddsite, @NonNull RelativeLayout rlEditvideoTrack,
      @NonNull TextView tvEditvideoSite, @NonNull TextView tvEditvideoTrack) {
    this.rootView = rootView;
    this.etEditvideoContent = etEditvideoContent;
    this.etEditvideoTitle = etEditvideoTitle;
    this.llEditvideoDraft = llEditvideoDraft;
    this.llEditvideoPic = llEditvideoPic;
    this.llEditvideoPublish = llEditvideoPublish;
    this.llEditvideoTitle = llEditvideoTitle;
    this.rlEditvideoAddsite = rlEditvideoAddsite;
    this.rlEditvideoTrack = rlEditvideoTrack;
    this.tvEditvideoSite = tvEditvideoSite;
    this.tvEditvideoTrack = tvEditvideoTrack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityEditvideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no layout params from a parent until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityEditvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here and attaching is done below, because inflating with attach set returns
    // the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.community_activity_editvideo, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityEditvideoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; the throw below reads it to name the view that was missing.
    int id;
    // Each null lookup leaves this block early and skips the constructor; for example, if
    // ll_editvideo_pic is absent, the draft lookup has already passed and the pic lookup breaks,
    // so the error names ll_editvideo_pic.
    missingId: {
      id = R.id.et_editvideo_content;
      EditText etEditvideoContent = ViewBindings.findChildViewById(rootView, id);
      if (etEditvideoContent == null) {
        break missingId;
      }

      id = R.id.et_editvideo_title;
      EditText etEditvideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (etEditvideoTitle == null) {
        break missingId;
      }

      id = R.id.ll_editvideo_draft;
      LinearLayout llEditvideoDraft = ViewBindings.findChildViewById(rootView, id);
      if (llEditvideoDraft == null) {
        break missingId;
      }

      id = R.id.ll_editvideo_pic;
      LinearLayout llEditvideoPic = ViewBindings.findChildViewById(rootView, id);
      if (llEditvideoPic == null) {
        break missingId;
      }

      id = R.id.ll_editvideo_publish;
      LinearLayout llEditvideoPublish = ViewBindings.findChildViewById(rootView, id);
      if (llEditvideoPublish == null) {
        break missingId;
      }

      id = R.id.ll_editvideo_title;
      LinearLayout llEditvideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (llEditvideoTitle == null) {
        break missingId;
      }

      id = R.id.rl_editvideo_addsite;
      RelativeLayout rlEditvideoAddsite = ViewBindings.findChildViewById(rootView, id);
      if (rlEditvideoAddsite == null) {
        break missingId;
      }

      id = R.id.rl_editvideo_track;
      RelativeLayout rlEditvideoTrack = ViewBindings.findChildViewById(rootView, id);
      if (rlEditvideoTrack == null) {
        break missingId;
      }

      id = R.id.tv_editvideo_site;
      TextView tvEditvideoSite = ViewBindings.findChildViewById(rootView, id);
      if (tvEditvideoSite == null) {
        break missingId;
      }

      id = R.id.tv_editvideo_track;
      TextView tvEditvideoTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvEditvideoTrack == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when the layout root is not a RelativeLayout.
      return new CommunityActivityEditvideoBinding((RelativeLayout) rootView, etEditvideoContent,
          etEditvideoTitle, llEditvideoDraft, llEditvideoPic, llEditvideoPublish, llEditvideoTitle,
          rlEditvideoAddsite, rlEditvideoTrack, tvEditvideoSite, tvEditvideoTrack);
    }
    // Only the first missing view is named, even if later lookups would also fail, because those
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
