/*
 * Supplies the community ViewPager's four pages. The page count and the titles both come from
 * tabTitleIds, and getItem maps each position to a fragment fetched by ARouter path in the same
 * order. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
 */
package net.cyvolin.zalvodex.main.community;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import net.cyvolin.zalvodex.R;

public class CommunityPagerAdapter extends FragmentPagerAdapter {

    /**
     * Array order fixes tab positions that CommunityFragment relies on: position 0 requires a
     * session and position 2 gets renamed to the city.
     */
    @StringRes
    public static final int[] tabTitleIds = {
            R.string.main_community_tab_text_follow,
            R.string.main_community_tab_text_find,
            R.string.main_community_tab_text_samecity,
            R.string.main_community_tab_text_nearbyfriend
    };

    public final Context context;

    public CommunityPagerAdapter(Context context, @NonNull FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public int getCount() {
        return tabTitleIds.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // getCount is 4, so only positions 0 to 3 are requested; the default branch returns the
        // same route as position 1.
        switch (position) {
            case 0:
                return (Fragment) ARouter.getInstance().build("/community/FollowFragment").navigation();
            case 1:
                return (Fragment) ARouter.getInstance().build("/community/FindFragment").navigation();
            case 2:
                return (Fragment) ARouter.getInstance().build("/community/SameCityFragment").navigation();
            case 3:
                return (Fragment) ARouter.getInstance().build("/community/NearbyFriendFragment").navigation();
            default:
                return (Fragment) ARouter.getInstance().build("/community/FindFragment").navigation();

        }

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Position indexes tabTitleIds directly, so a value outside 0 to 3 would throw
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getString(tabTitleIds[position]);
    }
}
