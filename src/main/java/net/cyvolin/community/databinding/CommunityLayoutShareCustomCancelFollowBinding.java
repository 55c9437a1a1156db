/*
 * Binds the cancel-follow share layout: a FrameLayout root holding one required Button,
 * btn_cancel_follow. inflate inflates detached, optionally attaches to parent, and calls bind,
 * which looks the button up once and fails fast if it is absent, so a constructed binding always
 * holds both views.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

public final class CommunityLayoutShareCustomCancelFollowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button btnCancelFollow;

  public CommunityLayoutShareCustomCancelFollowBinding(@NonNull FrameLayout root,
      @NonNull Button btnCancelFollow) {
    this.root = root;
    this.btnCancelFollow = btnCancelFollow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityLayoutShareCustomCancelFollowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutShareCustomCancelFollowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, so bind searches the inflated tree rather
    // than the parent.
    View root = inflater.inflate(R.layout.community_layout_share_custom_cancel_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutShareCustomCancelFollowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path below with id still
    // naming the missing view.
    missingId: {
      id = R.id.btn_cancel_follow;
      Button btnCancelFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelFollow == null) {
        break missingId;
      }

      return new CommunityLayoutShareCustomCancelFollowBinding((FrameLayout) rootView,
          btnCancelFollow);
    }
    // getResourceName turns the id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
