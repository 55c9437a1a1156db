/*
 * Holds typed references to the views of the community_activity_draft_list layout: a RecyclerView
 * for drafts and an instructions block made of a text view, a close button and a ConstraintLayout
 * Group. Both inflate overloads end in bind, which finds the four child views by id in a fixed
 * order and throws on the first one missing, naming its resource. The root is cast to
 * ConstraintLayout, which the Group needs, since a Group only acts on views inside a
 * ConstraintLayout.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

public final class CommunityActivityDraftListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDraftsInstructionsClose;

  /**
   * A Group draws nothing itself; changing its visibility changes the visibility of every view it
   * references in the layout.
   */
  @NonNull
  public final Group groupInstructions;

  @NonNull
  public final RecyclerView recyclerDrafts;

  @NonNull
  public final TextView txtDraftsInstructions;

  public CommunityActivityDraftListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDraftsInstructionsClose, @NonNull Group groupInstructions,
      @NonNull RecyclerView recyclerDrafts, @NonNull TextView txtDraftsInstructions) {
    this.rootView = rootView;
    this.btnDraftsInstructionsClose = btnDraftsInstructionsClose;
    this.groupInstructions = groupInstructions;
    this.recyclerDrafts = recyclerDrafts;
    this.txtDraftsInstructions = txtDraftsInstructions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityDraftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityDraftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_activity_draft_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityDraftListBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out to the throw with id still set to the view that was not found; the
    // four lookups run in field order, so only the first absent view is named.
    missingId: {
      id = R.id.btn_drafts_instructions_close;
      ImageButton btnDraftsInstructionsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDraftsInstructionsClose == null) {
        break missingId;
      }

      id = R.id.group_instructions;
      Group groupInstructions = ViewBindings.findChildViewById(rootView, id);
      if (groupInstructions == null) {
        break missingId;
      }

      id = R.id.recycler_drafts;
      RecyclerView recyclerDrafts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDrafts == null) {
        break missingId;
      }

      id = R.id.txt_drafts_instructions;
      TextView txtDraftsInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtDraftsInstructions == null) {
        break missingId;
      }

      return new CommunityActivityDraftListBinding((ConstraintLayout) rootView,
          btnDraftsInstructionsClose, groupInstructions, recyclerDrafts, txtDraftsInstructions);
    }
    // Reached only by a break; the message gives the missing id in resource-name form rather than
    // as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
