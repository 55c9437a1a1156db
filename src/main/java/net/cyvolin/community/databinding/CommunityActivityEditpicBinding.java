/*
 * Gives typed access to the views of the community_activity_editpic layout: a publish button,
 * title, content and site text inputs, a RecyclerView for pictures, and rows and icons for a site
 * and a track. Callers create it through inflate, which builds the tree and calls bind, or by
 * calling bind on a root they already have. bind resolves sixteen child views by id, one after
 * another, and gives up at the first absent one with a NullPointerException naming that id, so
 * every field of a returned binding is non-null. The binding sets no listeners or text, leaving
 * that to the code that holds it.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

public final class CommunityActivityEditpicBinding implements ViewBinding {
  /**
   * Same instance getRoot returns; bind requires the layout root to be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnPublish;

  /**
   * The site field here is an EditText, while the video editor binding holds a TextView for its
   * site, so code shared between the two screens cannot use one field type for it.
   */
  @NonNull
  public final EditText editEditpicSite;

  @NonNull
  public final EditText etEditpicContent;

  @NonNull
  public final EditText etEditpicTitle;

  @NonNull
  public final ImageView ivDeitpicSiteDel;

  @NonNull
  public final ImageView ivDeitpicTrackDel;

  @NonNull
  public final ImageView ivDeitpicTrackRight;

  @NonNull
  public final ImageView ivEditpicSiteRight;

  @NonNull
  public final LinearLayout llEditpicDraft;

  @NonNull
  public final LinearLayout llEditpicTitle;

  @NonNull
  public final LinearLayout llEditpicTrackCon;

  /**
   * The binding attaches no adapter or layout manager to this RecyclerView, so it shows no items
   * until the caller sets both.
   */
  @NonNull
  public final RecyclerView recyclerEditpicPic;

  @NonNull
  public final RelativeLayout rlEditpicAddsite;

  @NonNull
  public final RelativeLayout rlEditpicTrack;

  @NonNull
  public final RelativeLayout rlEditpicTrackCon;

  @NonNull
  public final TextView tvEditpicTrack;

  public CommunityActivityEditpicBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPublish, @NonNull EditText editEditpicSite,
      @NonNull EditText etEditpicContent, @NonNull EditText etEditpicTitle,
      @NonNull ImageView ivDeitpicSiteDel, @NonNull ImageView ivDeitpicTrackDel,
      @NonNull ImageView ivDeitpicTrackRight, @NonNull ImageView ivEditpicSiteRight,
      @NonNull LinearLayout llEditpicDraft, @NonNull LinearLayout llEditpicTitle,
      @NonNull LinearLayout llEditpicTrackCon, @NonNull RecyclerView recyclerEditpicPic,
      @NonNull RelativeLayout rlEditpicAddsite, @NonNull RelativeLayout rlEditpicTrack,
      @NonNull RelativeLayout rlEditpicTrackCon, @NonNull TextView tvEditpicTrack) {
    this.rootView = rootView;
    this.btnPublish = btnPublish;
    this.editEditpicSite = editEditpicSite;
    this.etEditpicContent = etEditpicContent;
    this.etEditpicTitle = etEditpicTitle;
    this.ivDeitpicSiteDel = ivDeitpicSiteDel;
    this.ivDeitpicTrackDel = ivDeitpicTrackDel;
    this.ivDeitpicTrackRight = ivDeitpicTrackRight;
    this.ivEditpicSiteRight = ivEditpicSiteRight;
    this.llEditpicDraft = llEditpicDraft;
    this.llEditpicTitle = llEditpicTitle;
    this.llEditpicTrackCon = llEditpicTrackCon;
    this.recyclerEditpicPic = recyclerEditpicPic;
    this.rlEditpicAddsite = rlEditpicAddsite;
    this.rlEditpicTrack = rlEditpicTrack;
    this.rlEditpicTrackCon = rlEditpicTrackCon;
    this.tvEditpicTrack = tvEditpicTrack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityEditpicBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, layout params declared on the XML
    // root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityEditpicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, so that the value handed to bind is the new
    // root and not the parent.
    View root = inflater.inflate(R.layout.community_activity_editpic, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this line throws NullPointerException, so
      // callers must pass a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityEditpicBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // Lookups run in field order; if several views are absent, only the first one is reported, for
    // example btn_publish before et_editpic_title.
    missingId: {
      id = R.id.btn_publish;
      Button btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.edit_editpic_site;
      EditText editEditpicSite = ViewBindings.findChildViewById(rootView, id);
      if (editEditpicSite == null) {
        break missingId;
      }

      id = R.id.et_editpic_content;
      EditText etEditpicContent = ViewBindings.findChildViewById(rootView, id);
      if (etEditpicContent == null) {
        break missingId;
      }

      id = R.id.et_editpic_title;
      EditText etEditpicTitle = ViewBindings.findChildViewById(rootView, id);
      if (etEditpicTitle == null) {
        break missingId;
      }

      id = R.id.iv_deitpic_site_del;
      ImageView ivDeitpicSiteDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDeitpicSiteDel == null) {
        break missingId;
      }

      id = R.id.iv_deitpic_track_del;
      ImageView ivDeitpicTrackDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDeitpicTrackDel == null) {
        break missingId;
      }

      id = R.id.iv_deitpic_track_right;
      ImageView ivDeitpicTrackRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDeitpicTrackRight == null) {
        break missingId;
      }

      id = R.id.iv_editpic_site_right;
      ImageView ivEditpicSiteRight = ViewBindings.findChildViewById(rootView, id);
      if (ivEditpicSiteRight == null) {
        break missingId;
      }

      id = R.id.ll_editpic_draft;
      LinearLayout llEditpicDraft = ViewBindings.findChildViewById(rootView, id);
      if (llEditpicDraft == null) {
        break missingId;
      }

      id = R.id.ll_editpic_title;
      LinearLayout llEditpicTitle = ViewBindings.findChildViewById(rootView, id);
      if (llEditpicTitle == null) {
        break missingId;
      }

      id = R.id.ll_editpic_track_con;
      LinearLayout llEditpicTrackCon = ViewBindings.findChildViewById(rootView, id);
      if (llEditpicTrackCon == null) {
        break missingId;
      }

      id = R.id.recycler_editpic_pic;
      RecyclerView recyclerEditpicPic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEditpicPic == null) {
        break missingId;
      }

      id = R.id.rl_editpic_addsite;
      RelativeLayout rlEditpicAddsite = ViewBindings.findChildViewById(rootView, id);
      if (rlEditpicAddsite == null) {
        break missingId;
      }

      id = R.id.rl_editpic_track;
      RelativeLayout rlEditpicTrack = ViewBindings.findChildViewById(rootView, id);
      if (rlEditpicTrack == null) {
        break missingId;
      }

      id = R.id.rl_editpic_track_con;
      RelativeLayout rlEditpicTrackCon = ViewBindings.findChildViewById(rootView, id);
      if (rlEditpicTrackCon == null) {
        break missingId;
      }

      id = R.id.tv_editpic_track;
      TextView tvEditpicTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvEditpicTrack == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new CommunityActivityEditpicBinding((RelativeLayout) rootView, btnPublish,
          editEditpicSite, etEditpicContent, etEditpicTitle, ivDeitpicSiteDel, ivDeitpicTrackDel,
          ivDeitpicTrackRight, ivEditpicSiteRight, llEditpicDraft, llEditpicTitle,
          llEditpicTrackCon, recyclerEditpicPic, rlEditpicAddsite, rlEditpicTrack,
          rlEditpicTrackCon, tvEditpicTrack);
    }
    // getResourceName itself throws Resources.NotFoundException if the id has no name, and that
    // exception then replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
