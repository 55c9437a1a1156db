/*
 * Shows one blog post's detail screen, opened through its ARouter path or through start().
 * initData passes the blogId field to the view model, and processIntent asks the view model to
 * load the detail. initContent watches the view model's media type and either forwards to a legacy
 * route or puts an image/text or video fragment into layout_content, styling the status bar to
 * match. The hosted fragments call onInteraction to open a share sheet, and every share option
 * fetches share info from the view model with a one-shot observer. Back presses go to child
 * fragments first, and video playback is released on pause.
 */
package net.cyvolin.community.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.List;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX;

import net.cyvolin.api.share.response.WeiChatShareResponse;
import net.cyvolin.base.BaseFragment;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.base.utils.ToastUtils;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityActivityDetailContentBinding;
import net.cyvolin.share.ShareCommonBottomSheetDialogFragment;
import net.cyvolin.share.ShareUtils;

@Route(path = "/community/DetailsContentActivity")
public class DetailContentActivity extends BaseMvvmActivity<CommunityActivityDetailContentBinding, DetailContentViewModel> implements ContentVideoFragment.ContentVideoListener, ContentImageTxtFragment.InteractionListener {
    /**
     * The injector in this package reads this from the "blogId" extra, and start() writes the same
     * key, so both ways of launching set it.
     */
    @Autowired(name = "blogId")
    public String blogId;

    /**
     * Launches with an explicit intent instead of the ARouter path, using the extra key the
     * injector expects.
     */
    public static void start(@NonNull Context context, @NonNull String blogId) {
        Intent starter = new Intent(context, DetailContentActivity.class);
        starter.putExtra("blogId", blogId);
        context.startActivity(starter);
    }

    @Override
    public void processIntent(Intent intent) {
        viewModel.loadBlogDetail();
    }

    @Override
    public void initDataFromBundle(Bundle savedInstanceState) {
        super.initDataFromBundle(savedInstanceState);
    }

    @Override
    public void initData() {
        // Passes whatever injection left in the field, which is null if no "blogId" extra was
        // supplied.
        viewModel.setBlogId(blogId);
    }

    @Override
    public int getToolbarLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initContent() {
        // The observer is tied to this activity's lifecycle, and each emission of 1 or 2 replaces
        // the fragment in layout_content, so a repeated value swaps in a fresh fragment instance.
        viewModel.getMediaType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer mediaType) {
                // 0: legacy tour page, 1: image/text content, 2: video content
                if (mediaType == 0) {
                    ARouter.getInstance().build("/old/BlogTourContentActivity").withString("blogid", blogId).navigation();
                    // Finishing after the redirect keeps this activity off the back stack, so Back
                    // does not return to an empty screen.
                    finish();
                } else if (mediaType == 1) {
                    // The image/text layout uses a white status bar with light mode turned on,
                    // while the video branch below uses a black bar with light mode off.
                    UltimateBarX.with(DetailContentActivity.this)
                            .fitWindow(true)
                            .colorRes(R.color.res_white)
                            .light(true)
                            .applyStatusBar();
                    // commitNow runs the replacement synchronously, so the fragment is attached
                    // before this callback returns.
                    getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, ContentImageTxtFragment.newInstance()).commitNow();
                } else if (mediaType == 2) {
                    UltimateBarX.with(DetailContentActivity.this)
                            .fitWindow(true)
                            .colorRes(R.color.res_black)
                            .light(false)
                            .applyStatusBar();
                    // Media types other than 0, 1 and 2 fall through, leaving the content area
                    // unchanged.
                    getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, ContentVideoFragment.newInstance()).commitNow();
                }
            }
        });
    }


    @Override
    public void onInteraction() {
        // All three share options follow the same pattern: request share info, then handle the
        // next emission of getShareInfo once.
        ShareCommonBottomSheetDialogFragment shareBottomSheetDialog = ShareCommonBottomSheetDialogFragment.newInstance(new ShareCommonBottomSheetDialogFragment.ShareInteractionListener() {
            @Override
            public int getCustomLayoutId() {
                return 0;
            }

            @Override
            public void onCustomViewCreated(View view) {

            }

            @Override
            public void onWeChatShareClicked() {
                viewModel.shareToWeChat();
                // The observer removes itself on its first delivery, so repeated taps do not pile
                // up observers, and a null response ends the share silently.
                viewModel.getShareInfo().observe(DetailContentActivity.this, new Observer<WeiChatShareResponse>() {
                    @Override
                    public void onChanged(WeiChatShareResponse weiChatShareResponse) {
                        viewModel.getShareInfo().removeObserver(this);
                        if (weiChatShareResponse == null) {
                            return;
                        }
                        // This call matches the moments handler except for its final argument, 0
                        // here and 1 there.
                        ShareUtils.shareWebpageDefault(
                                DetailContentActivity.this,
                                weiChatShareResponse.getTitle(),
                                weiChatShareResponse.getDescription(),
                                weiChatShareResponse.getUrl(),
                                0
                        );
                    }
                });
            }

            @Override
            public void onMomentsShareClicked() {
                viewModel.shareToWeChat();
                viewModel.getShareInfo().observe(DetailContentActivity.this, new Observer<WeiChatShareResponse>() {
                    @Override
                    public void onChanged(WeiChatShareResponse weiChatShareResponse) {
                        viewModel.getShareInfo().removeObserver(this);
                        if (weiChatShareResponse == null) {
                            return;
                        }
                        ShareUtils.shareWebpageDefault(
                                DetailContentActivity.this,
                                weiChatShareResponse.getTitle(),
                                weiChatShareResponse.getDescription(),
                                weiChatShareResponse.getUrl(),
                                1
                        );
                    }
                });
            }

            @Override
            public void onLinkShareClicked() {
                // The link option uses the same share info request but copies the URL instead of
                // calling ShareUtils.
                viewModel.shareToWeChat();
                viewModel.getShareInfo().observe(DetailContentActivity.this, new Observer<WeiChatShareResponse>() {
                    @Override
                    public void onChanged(WeiChatShareResponse weiChatShareResponse) {
                        viewModel.getShareInfo().removeObserver(this);
                        if (weiChatShareResponse == null) {
                            return;
                        }
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Places the share URL on the system clipboard as plain text, and a toast
                        // confirms the copy.
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", weiChatShareResponse.getUrl()));
                        ToastUtils.showToast("复制成功");
                    }
                });
            }
        });

        shareBottomSheetDialog.show(getSupportFragmentManager(), "DetailsShareBottomSheetDialog");
    }

    @Override
    public void onBackPressed() {
        // Let a child fragment consume the back press first
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Fragments are checked in FragmentManager order, and the first BaseFragment that returns
        // true consumes the press. If none does, the activity's default handling runs.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing every Jzvd player here stops video playback once the screen leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }
}
