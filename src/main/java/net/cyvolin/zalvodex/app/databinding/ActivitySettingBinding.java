/*
 * Typed handles onto the activity_setting layout: a LinearLayout root and seven EntrySettingView
 * children. The inflate methods build the view tree from the layout resource and pass it to bind,
 * which looks up each child by ID and stores it in a final field. If any child is absent, bind
 * throws rather than returning a partial binding, so every returned instance holds all seven
 * views.
 */
package net.cyvolin.zalvodex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvodex.mobile.widget.EntrySettingView;

import net.cyvolin.zalvodex.app.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EntrySettingView settingEntry1;

  @NonNull
  public final EntrySettingView settingEntry2;

  @NonNull
  public final EntrySettingView settingEntry3;

  @NonNull
  public final EntrySettingView settingEntry4;

  @NonNull
  public final EntrySettingView settingEntry5;

  @NonNull
  public final EntrySettingView settingEntry6;

  @NonNull
  public final EntrySettingView settingEntry7;

  public ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull EntrySettingView settingEntry1, @NonNull EntrySettingView settingEntry2,
      @NonNull EntrySettingView settingEntry3, @NonNull EntrySettingView settingEntry4,
      @NonNull EntrySettingView settingEntry5, @NonNull EntrySettingView settingEntry6,
      @NonNull EntrySettingView settingEntry7) {
    this.rootView = rootView;
    this.settingEntry1 = settingEntry1;
    this.settingEntry2 = settingEntry2;
    this.settingEntry3 = settingEntry3;
    this.settingEntry4 = settingEntry4;
    this.settingEntry5 = settingEntry5;
    this.settingEntry6 = settingEntry6;
    this.settingEntry7 = settingEntry7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the tree is built detached and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned View is the layout's own root rather than
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, or this call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before checking the lookup, so a break leaves id naming the
    // first missing view. For example, if setting_entry3 is absent, id holds R.id.setting_entry3
    // when control reaches the throw.
    missingId: {
      id = R.id.setting_entry1;
      EntrySettingView settingEntry1 = rootView.findViewById(R.id.setting_entry1);
      if (settingEntry1 == null) {
        break missingId;
      }

      id = R.id.setting_entry2;
      EntrySettingView settingEntry2 = rootView.findViewById(R.id.setting_entry2);
      if (settingEntry2 == null) {
        break missingId;
      }

      id = R.id.setting_entry3;
      EntrySettingView settingEntry3 = rootView.findViewById(R.id.setting_entry3);
      if (settingEntry3 == null) {
        break missingId;
      }

      id = R.id.setting_entry4;
      EntrySettingView settingEntry4 = rootView.findViewById(R.id.setting_entry4);
      if (settingEntry4 == null) {
        break missingId;
      }

      id = R.id.setting_entry5;
      EntrySettingView settingEntry5 = rootView.findViewById(R.id.setting_entry5);
      if (settingEntry5 == null) {
        break missingId;
      }

      id = R.id.setting_entry6;
      EntrySettingView settingEntry6 = rootView.findViewById(R.id.setting_entry6);
      if (settingEntry6 == null) {
        break missingId;
      }

      id = R.id.setting_entry7;
      EntrySettingView settingEntry7 = rootView.findViewById(R.id.setting_entry7);
      if (settingEntry7 == null) {
        break missingId;
      }

      // This is reached only after all seven lookups succeed. The cast requires the layout's root
      // to be a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, settingEntry1, settingEntry2,
          settingEntry3, settingEntry4, settingEntry5, settingEntry6, settingEntry7);
    }
    // Turns the numeric ID into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
