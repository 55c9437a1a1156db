/*
 * Lets the user pick a place and returns it to the launching activity as a result. The list shows
 * the view model's tips below a fixed header row, and each edit of the search box runs a new tip
 * query whose results replace the list. Tapping the header returns an empty string as the tip, and
 * tapping a row returns that Tip. Both results also carry the view model's last location, which is
 * null if no fix has arrived.
 */
package net.cyvolin.community.selectsite;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityActivitySeletcsiteBinding;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class SeletcSiteActivity extends BaseMvvmActivity<CommunityActivitySeletcsiteBinding, SelectSiteViewModel> {
    public SelectSiteAdapter adapter;

    /**
     * The caller receives the picked place in onActivityResult under this requestCode.
     */
    public static void start(Activity from, int requestCode) {
        Intent intent = new Intent(from, SeletcSiteActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initContent() {
        viewModel.getTipsLiveData().observe(this, new Observer<List<Tip>>() {
            @Override
            public void onChanged(List<Tip> tips) {
                adapter.setNewInstance(tips);
            }
        });
    }

    @Override
    public void initView() {
        adapter = new SelectSiteAdapter();
        // Passing the list as parent with attachToRoot false gives the header its layout params
        // without attaching it; addHeaderView then places it above the tips.
        View view = getLayoutInflater().inflate(R.layout.community_item_header_txt, binding.recyclerView, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Callers must expect key_tip to hold either this empty String or a Tip object.
                data.putExtra("key_tip", "");
                data.putExtra("key_location", viewModel.getLastLocation());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        adapter.addHeaderView(view);
        binding.recyclerView.setAdapter(adapter);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, so each keystroke starts a search with the whole
                // current text.
                viewModel.queryTips(s.toString());
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent data = new Intent();
                // Reads the clicked Tip from the activity's adapter field, not from the listener
                // parameter of the same name.
                data.putExtra("key_tip", SeletcSiteActivity.this.adapter.getItem(position));
                data.putExtra("key_location", viewModel.getLastLocation());
                setResult(RESULT_OK, data);
                hideKeyboard();
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        // peekDecorView does not create the decor, so it may be null, and in that case the
        // keyboard is left as it is.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }


    @Override
    public void processIntent(Intent intent) {

    }
}
