/*
 * Gives typed access to the person_item_person_manager row: a RelativeLayout root with head and
 * more images and alias, nickname and phone text views. Both inflate overloads end in bind, after
 * any attach to parent. bind resolves the five ids in a fixed sequence before it calls the
 * constructor. A missing id ends binding at once with a NullPointerException that carries that
 * id's resource name, instead of leaving a field null.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

public final class PersonItemPersonManagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView head;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView alias;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView phone;

  public PersonItemPersonManagerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView head,
      @NonNull ImageView more, @NonNull TextView alias, @NonNull TextView nickname,
      @NonNull TextView phone) {
    this.rootView = rootView;
    this.head = head;
    this.more = more;
    this.alias = alias;
    this.nickname = nickname;
    this.phone = phone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemPersonManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the caller places getRoot() into a hierarchy
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemPersonManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_item_person_manager, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemPersonManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_item_person_manager_head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.iv_item_person_manager_more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tv_item_person_manager_alias;
      TextView alias = ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.tv_item_person_manager_nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tv_item_person_manager_phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // Reached only when all five views were found; rootView must be a RelativeLayout for the
      // cast.
      return new PersonItemPersonManagerBinding((RelativeLayout) rootView, head, more, alias,
          nickname, phone);
    }
    // If nickname is missing, for example, id was last set to
    // R.id.tv_item_person_manager_nickname, and getResourceName turns it into the readable name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
