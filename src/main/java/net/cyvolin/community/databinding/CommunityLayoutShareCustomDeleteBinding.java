/*
 * Binds the delete share layout, a FrameLayout root with one required Button, btn_delete. Both
 * inflate overloads converge on bind, which either returns a binding holding both views or throws,
 * so callers never see a null button.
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

public final class CommunityLayoutShareCustomDeleteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button btnDelete;

  public CommunityLayoutShareCustomDeleteBinding(@NonNull FrameLayout root,
      @NonNull Button btnDelete) {
    this.root = root;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityLayoutShareCustomDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutShareCustomDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation so the returned view is always the layout root,
    // not parent.
    View root = inflater.inflate(R.layout.community_layout_share_custom_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutShareCustomDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById searches the root's descendants for the id, returning null when it is
      // absent.
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      return new CommunityLayoutShareCustomDeleteBinding((FrameLayout) rootView, btnDelete);
    }
    // Reached only when the button lookup failed; the message names the missing id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
