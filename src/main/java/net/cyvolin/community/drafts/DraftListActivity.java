/*
 * Lists saved drafts and lets the user open or delete one. processIntent asks the view model to
 * load drafts, and initContent pushes each loaded list into the adapter. initView wires the
 * clicks: tapping a row opens EditPicActivity with the draft and its key, and the remove icon asks
 * for confirmation before deleting.
 */
package net.cyvolin.community.drafts;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvolin.common.dialog.ConfirmDialogFragment;

import java.util.List;

import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityActivityDraftListBinding;
import net.cyvolin.community.editpic.EditPicActivity;

public class DraftListActivity extends BaseMvvmActivity<CommunityActivityDraftListBinding, DraftViewModel> {

    public DraftAdapter adapter;

    @Override
    public void initData() {
    }

    @Override
    public void processIntent(Intent intent) {
        this.viewModel.loadDrafts();
    }

    @Override
    public void initContent() {
        this.viewModel.getDraftItems().observe(this, new Observer<List<DraftItem>>() {
            @Override
            public void onChanged(List<DraftItem> draftItems) {
                // setNewInstance replaces the adapter's whole list, so each load redraws it from
                // scratch.
                DraftListActivity.this.adapter.setNewInstance(draftItems);
            }
        });
    }

    @Override
    public void initView() {
        DraftAdapter draftAdapter = new DraftAdapter();
        this.adapter = draftAdapter;
        draftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                DraftItem item = DraftListActivity.this.adapter.getItem(position);
                EditPicActivity.start(DraftListActivity.this, item.key, item.draft);
            }
        });
        this.adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                if (view.getId() == R.id.img_remove) {
                    ConfirmDialogFragment newInstance = ConfirmDialogFragment.newInstance("\u786e\u5b9a\u8981\u5220\u9664\u8be5\u4f5c\u54c1\u8349\u7a3f\u5417?",
                            "\u5220\u9664", "\u53d6\u6d88");
                    newInstance.setOnConfirmDialogListener(new ConfirmDialogFragment.OnConfirmDialogListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            // The item is read before removeAt, because afterwards position,
                            // captured at click time, would point at the next row.
                            DraftListActivity.this.viewModel.deleteDraft(DraftListActivity.this.adapter.getItem(position));
                            // The store entry is deleted first, and then the row is removed
                            // without reloading the list.
                            DraftListActivity.this.adapter.removeAt(position);
                        }
                    });
                    newInstance.show(DraftListActivity.this.getSupportFragmentManager(), "RemoveDraftConfirmDialog");
                }
            }
        });
        this.binding.recyclerDrafts.setAdapter(this.adapter);
        this.binding.btnDraftsInstructionsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the visibility changes and nothing is stored, so the group shows again in a
                // new instance of the screen.
                DraftListActivity.this.binding.groupInstructions.setVisibility(View.GONE);
            }
        });
    }
}
