/*
 * Shows an editable list of maintenance options with a price field on each row, plus an optional
 * add row at the end. Each option row gets one PriceTextWatcher and one MyDeleteOnClickListener
 * when onCreateViewHolder builds it. onBindViewHolder then points both at the row's current
 * position, so edits and deletes write straight into the shared options list. The watcher keeps
 * the price text to at most two decimals and cleans up a leading point or leading zero, then
 * parses the text and stores it with setPrice. showAddButton both appends the add row and switches
 * option rows between editable and read-only.
 */
package com.zalvodex.mobile.vehicleaffairs.adapters;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainOption;

import java.util.List;

public class MaintainOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When false, getItemCount leaves out the add row, binding hides delete buttons and the price
     * field is disabled.
     */
    public boolean showAddButton = true;
    /**
     * A shared, mutable list: the watcher and the delete listener change it directly, so whoever
     * holds it sees edited prices and removals with no callback.
     */
    public List<MaintainOption> options;
    /**
     * Attached only to the add row's button; option rows get no handler from it.
     */
    public View.OnClickListener itemClickListener;


    /**
     * Any index at or past the end of options is the add row; with 3 options, position 3 is the
     * add row.
     */
    public final boolean isAddPosition(int position) {
        return position >= options.size();
    }

    public MaintainOptionAdapter(List<MaintainOption> options, boolean showAddButton, View.OnClickListener listener) {
        this.options = options;
        this.showAddButton = showAddButton;
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the add row at the end; 3 options give 4 items, or 3 when the button
        // is hidden.
        return showAddButton ? options.size() + 1 : options.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add row and 1 an option row; onCreateViewHolder switches on these same two
        // numbers.
        return isAddPosition(position) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OptionViewHolder) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            // Skips binding when the position no longer maps to an option.
            if (position >= options.size()) {
                return;
            }
            // Only the last option hides its divider; with 3 options, position 2 hides it and
            // positions 0 and 1 show it.
            if (position >= options.size() - 1) {
                ((OptionViewHolder) holder).lineView.setVisibility(View.GONE);
            } else {
                ((OptionViewHolder) holder).lineView.setVisibility(View.VISIBLE);
            }
            MaintainOption maintainOption = options.get(position);
            if (maintainOption == null) {
                return;
            }
            optionViewHolder.titleView.setText(maintainOption.getName());
            // In read-only mode the delete button is hidden; otherwise the holder's reused
            // listener is pointed at this row's index.
            if (!showAddButton) {
                optionViewHolder.deleteButton.setVisibility(View.GONE);
            } else {
                optionViewHolder.deleteListener.setPosition(position);
            }
            optionViewHolder.costEdit.setEnabled(showAddButton);
            // Must come before the setText calls below, because setText fires onTextChanged, which
            // writes the price into options at the watcher's position.
            optionViewHolder.priceWatcher.setPosition(position);
            // In edit mode, an unsaved option priced at zero shows an empty field instead of a
            // formatted zero.
            if (showAddButton && maintainOption.getPrice() == 0d && !maintainOption.isSave()) {
                optionViewHolder.costEdit.setText("");
            } else {
                optionViewHolder.costEdit.setText(NumberFormatUtils.formatTwoDecimals(maintainOption.getPrice()));
            }

        } else if (holder instanceof AddViewHolder) {
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each option holder gets its own watcher and delete listener here; binding only changes
        // their position and never replaces them.
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_vehicle_affair_maintain_option_add, parent, false);
                return new AddViewHolder(view);
            }
            case 1: {
//保养项目
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_vehicle_affair_maintain_option, parent, false);
                EditText costEdit = view.findViewById(R.id.edt_ivat_affair_cost);
                PriceTextWatcher priceWatcher = new PriceTextWatcher(costEdit);
                MyDeleteOnClickListener deleteOnClickListener = new MyDeleteOnClickListener();
                return new OptionViewHolder(view, priceWatcher, deleteOnClickListener);
            }
            default:
                // getItemViewType returns only 0 or 1, so any other value stops here with an
                // exception.
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's itemClickListener.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder {


        public Button addButton;

        public AddViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.btn_add);
            addButton.setOnClickListener(itemClickListener);
        }
    }


    /**
     * The watcher and listener are passed in because they are inner classes and need the adapter
     * instance to reach options.
     */
    public static class OptionViewHolder extends RecyclerView.ViewHolder {

        public View layoutInferior;
        public View lineView;
        public TextView titleView;
        public TextView unitView;
        public ImageButton deleteButton;
        public EditText costEdit;
        public PriceTextWatcher priceWatcher;

        public MyDeleteOnClickListener deleteListener;

        public OptionViewHolder(View itemView, PriceTextWatcher priceWatcher, MyDeleteOnClickListener deleteListener) {
            super(itemView);
            this.layoutInferior = itemView.findViewById(R.id.layout_inferior);
            this.lineView = itemView.findViewById(R.id.view_line);
            this.titleView = itemView.findViewById(R.id.txt_ivat_affair_title);
            this.unitView = itemView.findViewById(R.id.txt_ivat_unit);
            this.deleteButton = itemView.findViewById(R.id.btn_delete);

            this.costEdit = itemView.findViewById(R.id.edt_ivat_affair_cost);
            this.priceWatcher = priceWatcher;
            // Registered once for the holder's lifetime; binding only updates the watcher's
            // position.
            this.costEdit.addTextChangedListener(priceWatcher);

            this.deleteListener = deleteListener;
            deleteButton.setOnClickListener(deleteListener);

        }
    }

    public class PriceTextWatcher implements TextWatcher {

        public EditText editText;
        /**
         * Set on every bind to the index of the option this row currently shows.
         */
        public int position;

        public PriceTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            /**
             * 小数点后最多保留两位
             */
            if (s.toString().contains(".")) {
                // More than two digits after the point are cut to two: "12.345" has length 6 and
                // its point at index 2, 6 - 1 - 2 = 3 > 2, so it becomes "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }
            //如果第一个字符为点
            if (s.toString().trim().substring(0).equals(".")) {
                // Runs only when the whole trimmed text is ".", since substring(0) is the full
                // string; it becomes "0." and the cursor goes to the end.
                s = "0" + s;
                editText.setText(s);
                editText.setSelection(2);
            }
            //如果第一个字符为0并且第二个字符不为点就只保留第一个字符
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                // A leading zero followed by anything but a point is cut back to "0"; "05" becomes
                // "0", while "0.5" is kept.
                if (!s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                }
            }


            // Parses the EditText's current text rather than s, so any cut made above is included;
            // empty text counts as 0.
            double price = 0d;
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                price = Double.valueOf(editText.getText().toString().trim());
            }

            // The bounds check skips the write when the position is past the end of the list.
            if (position < options.size()) {
                options.get(position).setPrice(price);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public class MyDeleteOnClickListener implements View.OnClickListener {

        /**
         * Updated on each bind in edit mode.
         */
        public int position;

        public MyDeleteOnClickListener() {
        }

        public void setPosition(int positionp) {
            this.position = positionp;
        }

        @Override
        public void onClick(View v) {
            // Removes the option from the shared list and rebinds every row, so the remaining
            // rows' watchers and listeners get their shifted positions.
            if (position >= 0 && position < options.size()){
                options.remove(position);
                notifyDataSetChanged();
            }
        }
    };

}
