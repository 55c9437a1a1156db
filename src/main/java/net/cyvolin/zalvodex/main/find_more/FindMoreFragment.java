package net.cyvolin.zalvodex.main.find_more;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.mobile.vehiclemanage.MoveCarActivity;

import net.cyvolin.zalvodex.MainActivity;
import net.cyvolin.zalvodex.R;
import net.cyvolin.zalvodex.databinding.MainFragmentFindmoreBinding;

import app.storage.SessionManager;

/**
 * The main screen's "find more" tab: the car owners' circle (the community tab), the mall, moving
 * a car, the vehicle's position and the violation query. Moving a car and the position are the
 * signed-in user's vehicle's, so they ask for a login first.
 */
public class FindMoreFragment extends Fragment {
    public MainFragmentFindmoreBinding binding;

    public static FindMoreFragment newInstance() {
        return new FindMoreFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MainFragmentFindmoreBinding.inflate(inflater, container, false);
        binding.circleLayout.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).binding.navView.setSelectedItemId(R.id.main_navigation_community);
            }
        });
        binding.mallLayout.setOnClickListener(v -> ARouter.getInstance().build("/old/ZalvodexMallActivity").navigation(getContext()));
        binding.moveCarLayout.setOnClickListener(v -> {
            if (loginFirst()) startActivity(new Intent(getContext(), MoveCarActivity.class));
        });
        binding.positionLayout.setOnClickListener(v -> {
            if (loginFirst()) ARouter.getInstance().build("/old/VehicleLocationActivity").navigation(getContext());
        });
        binding.violationLayout.setOnClickListener(v -> ARouter.getInstance().build("/old/BreakRuleQueryActivity").navigation(getContext()));
        return binding.getRoot();
    }

    /**
     * True when a user is signed in; otherwise opens the login screen.
     */
    private boolean loginFirst() {
        if (SessionManager.getInstance().isLoggedIn()) return true;
        ARouter.getInstance().build("/old/LoginActivity").navigation(getContext());
        return false;
    }
}
