/*
 * Shows the member list for management, loading it through the view model at start and again after
 * each return from the edit screen. The view model's LiveData decides which of the list, the empty
 * view, the add entry and the full notice are visible. Tapping a row opens the edit screen for
 * that member, and tapping the add entry opens it in add mode. Both use request code 8193, so
 * onActivityResult can reload the list and broadcast an AddMemberEvent.
 */
package net.cyvolin.zalvodex.person.manage.personmanage;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import event.AddMemberEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;

import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.base.utils.ToastUtils;
import net.cyvolin.zalvodex.person.R;
import net.cyvolin.zalvodex.person.databinding.PersonActivityPersonManagerBinding;
import net.cyvolin.zalvodex.person.manage.adapter.PersonManageAdapter;
import net.cyvolin.zalvodex.person.manage.personedit.PersonEditActivity;

/**
 * 联系人管理界面
 */
@Route(path = "/manager/PersonManageActivity")
public class PersonManageActivity extends BaseMvvmActivity<PersonActivityPersonManagerBinding, PersonManageViewModel> {
    public PersonManageAdapter personAdapter;

    @Override
    public void processIntent(Intent intent) {
        viewModel.loadMembers(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initContent() {
        // Relies on initView having created personAdapter before a list arrives. An empty array
        // hides the recycler and shows the no-data layout, but leaves the adapter's old rows in
        // place.
        viewModel.getMemberList().observe(this, memberInfoViews -> {
            if (memberInfoViews.length > 0) {
                personAdapter.setNewInstance(Arrays.asList(memberInfoViews));
                binding.personRecycler.setAdapter(personAdapter);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.personRecycler.setVisibility(View.VISIBLE);
            } else {
                binding.personRecycler.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
            }
            // 少于10人时显示添加入口，否则显示已满
            if (memberInfoViews.length < 10) {
                binding.saveLayout.setVisibility(View.VISIBLE);
                binding.fullLayout.setVisibility(View.GONE);
            } else {
                binding.saveLayout.setVisibility(View.GONE);
                binding.fullLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initView() {
        binding.personRecycler.setLayoutManager(new LinearLayoutManager(this));
        personAdapter = new PersonManageAdapter(R.layout.person_item_person_manager);
        personAdapter.setOnItemClickListener((adapter, view, position) -> {
            PersonEditActivity.startEditActivity(PersonManageActivity.this, personAdapter.getItem(position).getId(), personAdapter.getItem(position).getHeadphoto(), personAdapter.getItem(position).getAlias(), personAdapter.getItem(position).getPhonenumber(), false, 8193);
        });


        binding.saveLayout.setOnClickListener(v -> {
            PersonEditActivity.startAddActivity(PersonManageActivity.this, true, 8193);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent returns here, so neither the reload nor the event happens.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 8193:
                // The deletion toast appears only when the edit type extra is 1; every other
                // result on this request code still reloads.
                if (data.getIntExtra(PersonEditActivity.extraEditType, 0) != 0 && data.getIntExtra(PersonEditActivity.extraEditType, 0) == 1) {
                    ToastUtils.show("删除成功");
                }
                LiveEventBus.get(AddMemberEvent.class).post(new AddMemberEvent());
                // Passing false reloads with loading state 2 rather than the dialog state used on
                // the first load.
                viewModel.loadMembers(false);
                break;
        }
    }
}
