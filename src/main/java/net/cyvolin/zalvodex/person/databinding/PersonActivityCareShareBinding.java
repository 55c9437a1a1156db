/*
 * Binds the person_activity_care_share layout, whose only looked-up child is the btn_careshare
 * TextView. inflate creates the layout and hands its root to bind, which throws naming the id if
 * that view is absent. getRoot returns the root for use as content.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

/**
 * Holds the views of person_activity_care_share: the share button.
 */
public final class PersonActivityCareShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCareshare;

  /**
   * Called from bind once the button has been found; the root must already be a LinearLayout.
   */
  public PersonActivityCareShareBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCareshare) {
    this.rootView = rootView;
    this.btnCareshare = btnCareshare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCareShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCareShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; attaching is done
    // separately by addView when requested.
    View root = inflater.inflate(R.layout.person_activity_care_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCareShareBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last tried, so a break leaves it naming the first missing view.
    missingId: {
      id = R.id.btn_careshare;
      TextView btnCareshare = ViewBindings.findChildViewById(rootView, id);
      if (btnCareshare == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new PersonActivityCareShareBinding((LinearLayout) rootView, btnCareshare);
    }
    // The resource name, in the form package:id/name, identifies the missing element in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
