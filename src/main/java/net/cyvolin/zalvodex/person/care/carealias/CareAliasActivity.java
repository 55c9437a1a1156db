/*
 * Shows a four-column grid of alias choices and returns the chosen alias to the caller as an
 * activity result. processIntent asks the view model to load the list, and initContent observes
 * that list to fill the adapter created in initView, so the adapter must exist before the first
 * list value arrives. A tapped grid item returns its alias and head photo with alias type 1. The
 * custom entry opens PersonCustomActivity, and its alias is passed back with type 0 and no photo.
 * Either path finishes this screen.
 */
package net.cyvolin.zalvodex.person.care.carealias;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.Arrays;

import net.cyvolin.api.user.entity.AliasInfo;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.zalvodex.person.R;
import net.cyvolin.zalvodex.person.care.adapter.CareAliasAdapter;
import net.cyvolin.zalvodex.person.databinding.PersonActivityCareAliasBinding;
import net.cyvolin.zalvodex.person.manage.personcustom.PersonCustomActivity;

public class CareAliasActivity extends BaseMvvmActivity<PersonActivityCareAliasBinding, CareAliasViewModel> {

    /**
     * Created in initView and read by both the list observer and the item click listener; the
     * observer replaces its items each time a new list arrives.
     */
    public CareAliasAdapter adapter;
    public String selectedAlias;

    /**
     * Only starts the network load; the result comes back through the LiveData observed in
     * initContent, not from this call.
     */
    @Override
    public void processIntent(Intent intent) {
        // 加载常用别名列表
        viewModel.loadAliasList();
    }

    @Override
    public void initData() {
        selectedAlias = getIntent().getStringExtra("KEY_SELECT_ALIAS");
    }

    @Override
    public void initContent() {
        // loadAliasList publishes only successful, non-empty lists, so an empty grid means nothing
        // usable came back. Each new array replaces the adapter's data and attaches the adapter to
        // the RecyclerView again.
        viewModel.getAliasList().observe(this, new Observer<AliasInfo[]>() {

            @Override
            public void onChanged(AliasInfo[] aliasInfos) {
                // Arrays.asList gives a fixed-size list view backed by the received array.
                adapter.setNewInstance(Arrays.asList(aliasInfos));
                binding.recyclerCareAlias.setAdapter(adapter);
            }
        });
    }

    @Override
    public void initView() {
        // 个人 - 我的关爱：设置别名页面
        binding.recyclerCareAlias.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CareAliasAdapter(R.layout.person_item_careset_alias);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Both extras come from the tapped item, and key_alias_type 1 tells the caller to
                // take the photo as well as the alias.
                Intent intent = new Intent()
                        .putExtra("key_alias", CareAliasActivity.this.adapter.getItem(position).getAlias())
                        .putExtra("key_photo", CareAliasActivity.this.adapter.getItem(position).getHeadphoto())
                        .putExtra("key_alias_type", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        binding.llCareAliasCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 20481 is the request code that onActivityResult checks to recognise the
                // custom-alias reply.
                PersonCustomActivity.startPersonCustomActivity(CareAliasActivity.this, 20481);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result intent there is nothing to forward, so this screen stays open.
        if (data == null) return;
        if (requestCode == 20481 && resultCode == RESULT_OK) {
            // 手动修改：自定义编辑别名页面
            String customAlias = data.getStringExtra("key_alias");
            // The custom alias is forwarded with type 0 and no key_photo, which CareEditActivity
            // treats as a manual alias with no head photo.
            Intent intent = new Intent()
                    .putExtra("key_alias", customAlias)
                    .putExtra("key_alias_type", 0);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The current alias travels as KEY_SELECT_ALIAS and is read back in initData.
     */
    public static void startSelectAlias(Activity activity, String selectedAlias, int requestCode) {
        Intent intent = new Intent(activity, CareAliasActivity.class).
                putExtra("KEY_SELECT_ALIAS", selectedAlias);
        activity.startActivityForResult(intent, requestCode);
    }
}
