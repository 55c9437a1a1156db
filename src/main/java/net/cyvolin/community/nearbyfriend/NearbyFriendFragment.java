/*
 * Shows the users near the device in a list and lets each row follow or unfollow its user.
 * Location starts in initData, the view model's nearUsers list is fed to the adapter, and a button
 * tap flips the row's relation type at once, before the matching request is sent.
 */
package net.cyvolin.community.nearbyfriend;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import net.cyvolin.api.community.entity.NearUser;
import net.cyvolin.base.mvvm.BaseMvvmFragment;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityFragmentNearbyfriendBinding;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * ARouter registers this fragment under the given path, so other modules can open it by that path.
 */
@Route(path = "/community/NearbyFriendFragment")
public class NearbyFriendFragment extends BaseMvvmFragment<CommunityFragmentNearbyfriendBinding, NearByFriendViewModel> {

    private NearByFriendAdapter adapter;

    public static NearbyFriendFragment newInstance() {
        return new NearbyFriendFragment();
    }

    @Override
    public void initData() {
        viewModel.startLocation();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        adapter = new NearByFriendAdapter();
        binding.recyclerView.setAdapter(adapter);
        // The follow button must be registered as a child click view, or the listener below never
        // fires for it.
        adapter.addChildClickViewIds(R.id.btn_item_nearbyfriend_attention);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NearUser item = (NearUser) adapter.getItem(position);
                // Relation type 1 becomes 2 with a follow request; any other value, such as 2 or
                // 3, becomes 1 with an unfollow request.
                if (item.getUser().getRelationtype() == 1) {
                    // 未关注
                    item.getUser().setRelationtype(2);
                    viewModel.followUser(item.getUser().getZjid());
                } else {
                    item.getUser().setRelationtype(1);
                    viewModel.unfollowUser(item.getUser().getZjid());
                }
                // Redraws the row through convert, so the button shows the new relation type
                // without waiting for the server.
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void initViewModelObserve() {
        viewModel.getNearUsers().observe(this, new Observer<List<NearUser>>() {
            @Override
            public void onChanged(List<NearUser> users) {
                adapter.setNewInstance(users);
                // The list is set first. The empty layout is added only when users is null or
                // empty and adapter.hasEmptyView() is false.
                if ((users == null || users.size() <= 0) && !adapter.hasEmptyView()) {
                    adapter.setEmptyView(R.layout.community_layout_nearbyfriend_empty);
                }
            }
        });
    }

}
