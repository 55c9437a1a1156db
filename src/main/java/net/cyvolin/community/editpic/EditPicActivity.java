/*
 * Lets the user compose a picture or video post and then publish it or save it to drafts. A post
 * has a title, body text, up to nine media items and an optional place. initData hands any draft
 * from the launching intent to the view model, and the view model's draft LiveData then refills
 * the text fields, media list and place in initContent. initView wires the media grid, the site
 * picker launched under REQ_SELECT_SITE, and the save and publish buttons, all of which read the
 * shared tip, location and adapter data. A publish success posts a PublishSuccessEvent and closes
 * the screen.
 */
package net.cyvolin.community.editpic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import event.PublishSuccessEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.cyvolin.common.dialog.ConfirmDialogFragment;

import java.util.List;

import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.base.utils.ToastUtils;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityActivityEditpicBinding;
import net.cyvolin.community.entity.DraftEntity;
import net.cyvolin.community.selectsite.SeletcSiteActivity;
import net.cyvolin.picture.PictureSelectorHelper;

@Route(path = "/community/CreateActivity")
public class EditPicActivity extends BaseMvvmActivity<CommunityActivityEditpicBinding, EditPicViewModel> implements ConfirmDialogFragment.OnConfirmDialogListener {

    /**
     * Request code that onActivityResult matches to pick out the site picker's result; both site
     * entry points use it.
     */
    private static final int REQ_SELECT_SITE = 2;

    /**
     * Holds the selected media; its data is what publish, saveDraft and the back check read, and
     * its footer serves as the add tile.
     */
    public SelectedPicAdapter mediaAdapter;
    /**
     * Chosen place, set from a draft or the site picker and cleared by the delete icon; a non-null
     * value counts as unsaved input on back press.
     */
    public Tip tip;
    /**
     * Location returned with the place; unlike tip, the delete icon leaves it as it is.
     */
    public AMapLocation location;
    /**
     * Passed back to saveDraft; null when the screen is opened for a fresh post.
     */
    public String draftId;

    @Override
    public void processIntent(Intent intent) {

    }

    @Override
    public void initData() {
        // Both extras are optional; with no draft the view model is left untouched and the screen
        // starts empty.
        draftId = getIntent().getStringExtra("draftId");
        DraftEntity draft = (DraftEntity) getIntent().getParcelableExtra("KEY_DRAFT");
        if (draft != null) {
            viewModel.setDraft(draft);
        }
    }

    @Override
    public void initContent() {
        viewModel.getPublishSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean published) {
                // Observers of PublishSuccessEvent elsewhere are told before this screen closes;
                // the Boolean value is not checked, so any emission counts as success.
                LiveEventBus.get(PublishSuccessEvent.class).post(new PublishSuccessEvent());
                finish();
            }
        });

        viewModel.getDraft().observe(this, new Observer<DraftEntity>() {
            @Override
            public void onChanged(DraftEntity draft) {
                binding.etEditpicTitle.setText(draft.getSummary());
                binding.etEditpicContent.setText(draft.getContent());
                // Paths are appended to whatever the adapter already holds, so the adapter must
                // exist by the time a draft is delivered.
                if (draft.getImagePaths() != null && draft.getImagePaths().size() > 0) {
                    for (String imagePath : draft.getImagePaths()) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(imagePath);
                        mediaAdapter.addData(media);
                    }

                    // The footer is hidden for a full set of nine, or for a single item of a
                    // published draft; for example, 9 paths gives GONE, 1 path with isPublished
                    // true gives GONE, and 3 paths gives VISIBLE.
                    if (mediaAdapter.getFooterLayout() != null)
                        mediaAdapter.getFooterLayout().setVisibility(draft.getImagePaths().size() == 9 || (draft.getImagePaths().size() == 1 && draft.isPublished()) ? View.GONE : View.VISIBLE);
                }

                // Restores the place into the shared fields, which save, publish and the back
                // check read.
                tip = draft.getTip();
                location = draft.getLocation();
            }
        });

        viewModel.getDraftSaved().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean saved) {
                // On success the screen closes; on failure it stays open so the user keeps their
                // input.
                if (saved) {
                    ToastUtils.showToast("保存草稿箱成功");
                    finish();
                } else {
                    ToastUtils.showToast("保存草稿箱失败");
                }
            }
        });
    }

    @Override
    public void initView() {
        mediaAdapter = new SelectedPicAdapter();
        View footerView = getLayoutInflater().inflate(R.layout.community_footer_add, binding.recyclerEditpicPic, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows one to nine items with at most one video of up to 120 seconds,
                // and it preselects the current adapter data so the result is the whole new
                // selection rather than additions.
                PictureSelectorHelper.openGalleryFromActivity(EditPicActivity.this, PictureMimeType.ofAll())
                        .maxSelectNum(9).minSelectNum(1).maxVideoSelectNum(1).videoMaxSecond(120)
                        .recordVideoSecond(120).selectionData(mediaAdapter.getData()).imageSpanCount(3)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Replaces the list outright, which is why the current data is
                                // preselected above.
                                mediaAdapter.setNewInstance(result);
                                // The add footer is hidden once nine items or a single video are selected
                                if (mediaAdapter.getFooterLayout() != null)
                                    mediaAdapter.getFooterLayout().setVisibility((result != null && (result.size() == 9 || (result.size() == 1 && PictureMimeType.isHasVideo(result.get(0).getMimeType())))) ? View.GONE : View.VISIBLE);

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });

        // The footer is the add tile that opens the picker; the listeners below and the draft
        // observer set its visibility.
        mediaAdapter.addFooterView(footerView, 0, 0);
        mediaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (mediaAdapter != null) {
                    // The position is used as an index into the data list for the preview.
                    PictureSelectorHelper.showExternalPreview(EditPicActivity.this, position, mediaAdapter.getData());
                }
            }
        });
        mediaAdapter.addChildClickViewIds(R.id.img_del);
        mediaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.img_del) {
                    if (mediaAdapter != null) {
                        // After a removal the footer is shown again whenever the item count is at
                        // most nine, so the user can add more.
                        mediaAdapter.removeAt(position);
                        if (mediaAdapter.getFooterLayout() != null)
                            mediaAdapter.getFooterLayout().setVisibility((mediaAdapter.getItemCount() <= 9) ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
        binding.recyclerEditpicPic.setAdapter(mediaAdapter);

        binding.rlEditpicAddsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the row and the site text open the same picker, whose result arrives in
                // onActivityResult under REQ_SELECT_SITE.
                SeletcSiteActivity.start(EditPicActivity.this, REQ_SELECT_SITE);
            }
        });

        binding.editEditpicSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeletcSiteActivity.start(EditPicActivity.this, REQ_SELECT_SITE);
            }
        });

        binding.ivDeitpicSiteDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the place and resets the icons to the empty state, with the arrow
                // visible and the delete icon hidden.
                tip = null;
                binding.editEditpicSite.setText("");
                binding.ivEditpicSiteRight.setVisibility(View.VISIBLE);
                binding.ivDeitpicSiteDel.setVisibility(View.GONE);
            }
        });

        binding.llEditpicDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance("确认保存作品至草稿箱吗?"
                        , "保存", "取消");
                dialogFragment.setOnConfirmDialogListener(new ConfirmDialogFragment.OnConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Runs only once the user confirms; the draft-saved LiveData observed in
                        // initContent then shows the toast and closes the screen on success.
                        viewModel.saveDraft(draftId, tip, location, binding.etEditpicContent.getText().toString(), binding.etEditpicTitle.getText().toString(), mediaAdapter.getData());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "SaveDraftConfirmDialog");
            }
        });

        binding.btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No validation happens here; the view model gets the current fields, the adapter
                // data and null for its last argument, and it signals through the publish-success
                // LiveData.
                viewModel.publish(tip, location, binding.etEditpicTitle.getText().toString(), binding.etEditpicContent.getText().toString(), mediaAdapter.getData(), null);
            }
        });
    }

    @Override
    public void onConfirm() {
        // Confirming a dialog that reports to this activity finishes the screen without saving
        // anything.
        finish();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave tip and location as they were.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQ_SELECT_SITE:
                if (data == null) {
                    return;
                }

                // Both fields are overwritten even when an extra is absent, so a result without a
                // tip clears the shown place.
                location = data.getParcelableExtra("key_location");
                tip = data.getParcelableExtra("key_tip");
                if (tip != null) {
                    binding.editEditpicSite.setText(tip.getName());
                    binding.ivEditpicSiteRight.setVisibility(View.GONE);
                    binding.ivDeitpicSiteDel.setVisibility(View.VISIBLE);
                } else {
                    binding.editEditpicSite.setText("");
                    binding.ivEditpicSiteRight.setVisibility(View.VISIBLE);
                    binding.ivDeitpicSiteDel.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Any input at all, including just a place or one media item, makes back show a confirm
        // dialog instead of leaving; an untouched screen exits at once.
        if (tip != null || location != null || !TextUtils.isEmpty(binding.etEditpicTitle.getText().toString())
                || !TextUtils.isEmpty(binding.etEditpicContent.getText().toString()) || mediaAdapter.getData().size() > 0) {
            ConfirmDialogFragment.newInstance("要退出发布吗","退出","取消").show(getSupportFragmentManager(), "PersonSetConfirmDialog");
            return;
        }
        super.onBackPressed();
    }


    /**
     * The extra keys here must match the ones read in initData. Either argument may be null
     * for a fresh post.
     */
    public static void start(Context context, String draftId, DraftEntity draft) {
        // Starts without flags or a request code, so nothing is returned to the caller.
        Intent intent = new Intent(context, EditPicActivity.class);
        intent.putExtra("draftId", draftId);
        intent.putExtra("KEY_DRAFT", draft);
        context.startActivity(intent);
    }
}
