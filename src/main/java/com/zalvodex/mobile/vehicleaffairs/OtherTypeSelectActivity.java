/*
 * Lets the user pick an OtherOption from a list passed in the launching Intent, or type a
 * free-text name, and returns the choice as the "otherOption" result extra. onCreate wires the
 * views and calls loadOptions, which pre-fills the text field from any previous choice, fills the
 * list through OtherTypeAdapter and checks the matching row. Tapping a row returns that option at
 * once. Pressing back returns an option built from the typed text only if the text was edited;
 * otherwise the screen closes without setting a result.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.fragments.ArrayBaseAdapter;
import com.zalvodex.mobile.utils.ViewUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherOption;

public class OtherTypeSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public static final Object TAG = OtherTypeSelectActivity.class.getSimpleName();
	public EditText editText;
	public TextView hintView;
	public ListView listView;
	public OtherTypeAdapter adapter;
	public OtherOption[] options;
	public OtherOption selectedOption;
	public boolean defaultFlag = true;
	/**
	 * Set by the text watcher on any edit and read in onBackPressed to decide whether the typed
	 * text becomes the result.
	 */
	public boolean textChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_type_select);
		editText = findViewById(R.id.edt_aots_type_name);
		hintView = findViewById(R.id.txt_aots_hint);
		listView = findViewById(R.id.liv_aots_types);
		hintView.setText(Html.fromHtml("您可以选择以下选项<font color=#909090> (如果下列没有可自行输入)</font>"));
		listView.setOnItemClickListener(this);
		loadOptions();
	}

	public final void loadOptions() {
		// The previous choice, if any, arrives under the same "otherOption" key this screen uses
		// for its result.
		selectedOption = getIntent().getParcelableExtra("otherOption");
		if (selectedOption != null && !TextUtils.isEmpty(selectedOption.name)) {
			editText.setText(selectedOption.name);
			editText.setSelection(editText.getText().length());
		}
		// The array arrives as Parcelable[] and is cast one element at a time; when the extra is
		// absent or empty, options keeps its prior value.
		Parcelable[] parcelables = this.getIntent().getParcelableArrayExtra("otherOptionArray");
		if (parcelables != null && parcelables.length > 0) {
			options = new OtherOption[parcelables.length];
			for (int t = 0; t < parcelables.length; t++) {
				options[t] = (OtherOption) parcelables[t];
			}
		}
		adapter = new OtherTypeAdapter(options);
		listView.setAdapter(adapter);
		// Without a previous selection the first item is checked.
		if (selectedOption == null) {
			listView.setItemChecked(0, true);
		} else {
			// Rows are matched by id, not by name; if no option has the previous id, no row is
			// checked here.
			for (int t = 0; t < options.length; t++) {
				if (options[t] != null && options[t].id == selectedOption.id) {
					listView.setItemChecked(t, true);
				}
			}
		}
		// The watcher is added after the pre-fill, so setting the previous name above does not
		// count as an edit.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				textChanged = true;
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (textChanged) {
			String name = editText.getText().toString().trim();
			// The typed result always carries id -1, whatever the listed ids are; clearing the
			// field still returns an option, with an empty name after trim.
			selectedOption = new OtherOption(-1, name);
			Intent intent = new Intent();
			intent.putExtra("otherOption", (Parcelable) selectedOption);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is checked before the null test; a null entry leaves the screen open and sets no
		// result.
		listView.setItemChecked(position, true);
		selectedOption = options[position];
		if(selectedOption == null){
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("otherOption", (Parcelable) selectedOption);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public class OtherTypeAdapter extends ArrayBaseAdapter<OtherOption> {

		public OtherTypeAdapter(OtherOption[] options) {
			super(options);
		}

		@Override
		public View buildView(int position, View cv, ViewGroup gp) {
			View convertView = cv;
			if (convertView == null) {
				convertView = LayoutInflater.from(OtherTypeSelectActivity.this).inflate(R.layout.item_other_type_selector, gp, false);
			}
			TextView txtName = (TextView) ViewUtils.getCachedView(convertView, R.id.txt_iots_type_name);
			ImageView imvArrow = (ImageView) ViewUtils.getCachedView(convertView, R.id.imv_iots_arrow);
			OtherOption option = getItem(position);
			if (option != null) {
				txtName.setText(option.name);
			}
			if (listView.isItemChecked(position)) {
				imvArrow.setVisibility(View.VISIBLE);
			} else {
				imvArrow.setVisibility(View.GONE);
			}
			return convertView;
		}

	}
}
