/*
 * Holds typed references to the views of the person_activity_person_edit layout, so callers need
 * no findViewById or casts. Either inflate creates the layout and passes it to bind, or bind
 * receives a root that is already inflated. bind looks up ten child views by ID in a fixed order.
 * It then builds the object, or throws an exception naming the first ID it could not find. All
 * fields are final and set once in the constructor, so an instance always refers to a single view
 * tree.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

public final class PersonActivityPersonEditBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts it to RelativeLayout, so a root of any other type fails
   * with ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cardviewPersonHead;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final TextView aliasText;

  /**
   * Stores the views exactly as given. bind is the usual way in, because it checks each view for
   * null before calling this.
   */
  public PersonActivityPersonEditBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardviewPersonHead, @NonNull EditText phoneEdit,
      @NonNull ImageView addImage, @NonNull ImageView headImage,
      @NonNull LinearLayout addLayout, @NonNull LinearLayout deleteLayout,
      @NonNull LinearLayout editLayout, @NonNull LinearLayout submitLayout,
      @NonNull RelativeLayout headLayout, @NonNull TextView aliasText) {
    this.rootView = rootView;
    this.cardviewPersonHead = cardviewPersonHead;
    this.phoneEdit = phoneEdit;
    this.addImage = addImage;
    this.headImage = headImage;
    this.addLayout = addLayout;
    this.deleteLayout = deleteLayout;
    this.editLayout = editLayout;
    this.submitLayout = submitLayout;
    this.headLayout = headLayout;
    this.aliasText = aliasText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityPersonEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityPersonEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent but is told not to attach, so it can derive layout params from
    // parent while attaching stays under this method's control. If attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.person_activity_person_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityPersonEditBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw below.
    missingId: {
      id = R.id.cardview_person_head;
      // findChildViewById searches the views below rootView. A null result means no view with this
      // ID exists there.
      CardView cardviewPersonHead = ViewBindings.findChildViewById(rootView, id);
      if (cardviewPersonHead == null) {
        break missingId;
      }

      id = R.id.et_person_edit_phone;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.iv_person_edit_add;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.iv_person_edit_head;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.ll_person_edit_add;
      LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.ll_person_edit_del;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.ll_person_edit_edit;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.ll_person_edit_submit;
      LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.rl_person_edit_head;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.tv_person_edit_alias;
      TextView aliasText = ViewBindings.findChildViewById(rootView, id);
      if (aliasText == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded.
      return new PersonActivityPersonEditBinding((RelativeLayout) rootView, cardviewPersonHead,
          phoneEdit, addImage, headImage, addLayout, deleteLayout,
          editLayout, submitLayout, headLayout, aliasText);
    }
    // getResourceName turns the int ID into its full name of the form package:id/entry. Example:
    // if the card and phone views exist but iv_person_edit_add does not, id still holds
    // R.id.iv_person_edit_add, so the message ends in id/iv_person_edit_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
