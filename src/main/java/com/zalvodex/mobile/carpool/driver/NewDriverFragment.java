/*
 * Shows a driver's published lines, each with its journeys, and a separate discover list inside
 * one scrolling page, all filled by JourneyDriverPresenter. The presenter reports back through
 * showJourneyDriverData, showJourneyDriverFail and canceLine, and each of these updates the shared
 * lists in place and switches between the lines panel, the discover panel and the empty view. A
 * pull refresh reloads with false, while cancelling a line reloads with true. Tapping a journey
 * records its group and child positions so that a later DRIVER_REFRESH_RED event can mark that
 * journey as read. EventBus registration runs from onCreateView to onDestroyView.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.TravelFragment;
import com.zalvodex.mobile.carpool.driver.adapter.DiscoverAdapter;
import com.zalvodex.mobile.carpool.driver.adapter.DriverJourneyAdapter;
import com.zalvodex.mobile.carpool.driver.adapter.MyLineAdapter;
import com.zalvodex.mobile.carpool.entity.DiscoverInfo;
import com.zalvodex.mobile.carpool.entity.HangLine;
import com.zalvodex.mobile.carpool.entity.JourneySummary;
import com.zalvodex.mobile.carpool.response.DriverPageResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.home.BaseMainFragment;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.shared.ShareDialog;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.carpool.presenter.JourneyDriverPresenter;
import app.carpool.presenter.JourneyDriverView;

import app.event.JourneyEventType;

import bundle.ShareBuilder;

public class NewDriverFragment extends BaseMainFragment implements JourneyDriverView, MyLineAdapter.LineActionListener, DriverJourneyAdapter.JourneyClickListener, CustomeSwipeRefreshLayout.OnPullRefreshListener {
    private View mView;
    private NestedScrollView mSlTravel;
    private RecyclerView mDriverRecycler,recy_find;
    private LinearLayout mLlDrivierValue,layout_find;
    private MyLineAdapter mMyLineAdapter;
    private PopupWindow window;
    /**
     * Handed to MyLineAdapter by reference, so it is refilled in place and never replaced.
     */
    private List<HangLine> mLines = new ArrayList<HangLine>();
    private JourneyDriverPresenter mNewDriverPresenter;
    private RelativeLayout mRlEmty;
    /**
     * onClickPosition and parentPosition are set together in JourneyItemClick and read back by
     * onEvent.
     */
    private JourneySummary onClickJourney;
    private int onClickPosition;
    private int parentPosition;
    /**
     * Receives the vehicle, driving and ID card states from every non-null page response.
     */
    private TravelFragment.CarpoolAuthListener driverAuthenticationStateListener;
    private DiscoverAdapter mDiscoverAdapter;
    /**
     * Shared with DiscoverAdapter by reference in the same way as mLines.
     */
    private ArrayList<DiscoverInfo> discoverInfoList = new ArrayList<>();


    /**
     * Uses the positions from the last journey tap, so it assumes mLines still has the same group
     * and journey order as when that tap happened.
     */
    public void onEvent(JourneyEventType eventType) {
        if (eventType == JourneyEventType.DRIVER_REFRESH_RED) {
            mLines.get(parentPosition).getJourneys().get(onClickPosition).setIsreadchange(true);
            // Only the group row is rebound, which redraws its nested journey with the read flag.
            mMyLineAdapter.notifyItemChanged(parentPosition);
        }

    }

    public static NewDriverFragment newInstance() {
        return new NewDriverFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before any view lookup, with this fragment as the view the presenter calls back.
        mNewDriverPresenter = new JourneyDriverPresenter(getActivity(), this);
        mView = inflater.inflate(R.layout.fragment_new_driver, container, false);
        mSlTravel = mView.findViewById(R.id.sl_travel);
        mDriverRecycler = mView.findViewById(R.id.recy_driver);
        recy_find = (RecyclerView) mView.findViewById(R.id.recy_find);
        mLlDrivierValue = mView.findViewById(R.id.ll_driver_value);
        layout_find = (LinearLayout) mView.findViewById(R.id.layout_find);
        mRlEmty = mView.findViewById(R.id.rl_enpty);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDriverRecycler.setLayoutManager(mLayoutManager);
        mDriverRecycler.setHasFixedSize(true);
        // Both recyclers give up their own scrolling, so the outer NestedScrollView scrolls the
        // lines and the discover list as one page.
        mDriverRecycler.setNestedScrollingEnabled(false);
        mMyLineAdapter = new MyLineAdapter(getActivity(), mLines);
        mMyLineAdapter.setListener(NewDriverFragment.this);
        mMyLineAdapter.setJourneyListener(this);
        mDriverRecycler.setAdapter(mMyLineAdapter);
        recy_find.setLayoutManager(new LinearLayoutManager(getContext()));
        recy_find.setHasFixedSize(true);
        recy_find.setNestedScrollingEnabled(false);
        mDiscoverAdapter = new DiscoverAdapter(getActivity(),discoverInfoList);
        recy_find.setAdapter(mDiscoverAdapter);

        // EventBus delivers to the onEvent method whose parameter type matches the posted object,
        // here JourneyEventType or LogoutEvent.
        EventBus.getDefault().register(this);

        return mView;
    }

    @Override
    public void lineItemClick(HangLine line) {
        // While the more menu is open, a tap on a line only closes the menu and does not open the
        // map.
        if (window != null && window.isShowing()) {
            window.dismiss();
            return;
        }
        DriverJourneyMapActivity.startWithHangLine(getActivity(), line);
    }

    @Override
    public void JourneyItemClick(int childPosition, JourneySummary journeySummary, int groupPosition) {
        // Kept so onEvent can find this journey in mLines after the detail screen reports back.
        onClickJourney = journeySummary;
        onClickPosition = childPosition;
        parentPosition = groupPosition;
        DriverJourneyDetailActivity.launch(getActivity(), journeySummary.getId());
    }

    /**
     * Same menu-closing rule as lineItemClick, but the map is opened from the line id alone.
     */
    public void LineItemClick(int groupPosition, String lineId) {
        if (window != null && window.isShowing()) {
            window.dismiss();
            return;
        }
        DriverJourneyMapActivity.startWithLineId(getActivity(), lineId);
    }

    @Override
    public void moreOnClick(View view, int position, final HangLine line) {
        // The menu layout and its three listeners are built on each call, and each listener
        // captures the line that was tapped.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.pop_driver, null);
        TextView mtvSharejourney;
        mtvSharejourney = layout.findViewById(R.id.sharejourney);
        mtvSharejourney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Shares the journey identified by this line's id, with the style and extra
                // parameters passed unchanged to ShareBuilder.
                Bundle bundle = ShareBuilder.withStyle(4)
                        .setShareParams(SharedEnum.JOURNEY.getType(), line.getLine().getId(), null, "", "", "removeSimulated")
                        .fillDefaults();

                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setContext(getActivity());
                shareDialog.setArguments(bundle);
                shareDialog.show(getFragmentManager(), "Dialog");
            }
        });
        TextView mtvCancelrelease;
        mtvCancelrelease = layout.findViewById(R.id.cancelrelease);
        mtvCancelrelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();

                // When no journey on the line has an agreed passenger, a short confirmation is
                // shown; otherwise a longer warning is shown about the agreed journeys.
                if (!isAgree(line)) {
                    initDialog(line.getLine().getId(), "您确认要取消发布该路线？", "取消", "確定");
                } else {
                    initDialog(line.getLine().getId(), "若重新发布路线，当前路线将被取消，现有已同意的行程也将一并取消订单，您是否确认要取消并重新发布路线？", "取消", "確定");
                }

            }
        });
        TextView mtvRepublish;
        mtvRepublish = layout.findViewById(R.id.republish);
        mtvRepublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Uses the same agreement check as cancel, but a confirmed dialog leads to
                // ReleaseActivity instead of a cancel request.
                if (!isAgree(line)) {
                    initAgainDialog(line, "您确认要取消并重新发布路线？", "取消", "確定");
                } else {
                    initAgainDialog(line, "若重新发布路线，当前路线将被取消，现有已同意的行程也将一并取消订单，您是否确认要取消并重新发布路线？", "取消", "確定");
                }
            }
        });
        // The check comes after the layout is built, so a tap while a menu is open just closes
        // that menu and discards the new layout.
        if (window != null && window.isShowing()) {
            window.dismiss();
            return;
        }
        window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.update();
        // A transparent background together with outside touch lets a tap outside the menu dismiss
        // it.
        ColorDrawable dw = new ColorDrawable(0);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true);
        int[] location = new int[2];
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Drops the menu below the more button and raises it 40 pixels.
        window.showAsDropDown(view, location[0] - window.getWidth(), -40);
    }

    /**
     * On confirm, opens ReleaseActivity with the whole HangLine as the "line" extra, so the line
     * must be Serializable or Parcelable for putExtra to accept it.
     */
    private void initAgainDialog(final HangLine line, String message, String cancelText, String conformText) {
        LosDialogFragment dialogFragment = LosDialogFragment.newInstance("", message, cancelText, conformText);
        dialogFragment.setListener(new LosDialogFragment.DialogListener() {
            @Override
            public void doPositiveClick() {
                Intent intent = new Intent(getActivity(), ReleaseActivity.class);
                intent.putExtra("line", line);
                startActivity(intent);
            }

            @Override
            public void doNegativeClick() {
            }
        });
        dialogFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * On confirm, asks the presenter to cancel the line by id, and the presenter's answer arrives
     * in canceLine.
     */
    private void initDialog(final String lineId, String message, String cancelText, String conformText) {
        LosDialogFragment dialogFragment = LosDialogFragment.newInstance("", message, cancelText, conformText);
        dialogFragment.setListener(new LosDialogFragment.DialogListener() {
            @Override
            public void doPositiveClick() {
                mNewDriverPresenter.cancelLine(lineId);
            }

            @Override
            public void doNegativeClick() {
            }
        });
        dialogFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Returns true as soon as any journey has agreenum above zero. A null or empty journey list
     * gives false; for example, agreenum values 0, 0, 1 give true at the third journey.
     */
    private boolean isAgree(HangLine line) {
        boolean isAgree = false;
        if (line.getJourneys() != null && line.getJourneys().size() != 0) {
            for (JourneySummary journeySummary : line.getJourneys()) {
                if (journeySummary.getAgreenum() > 0) {
                    isAgree = true;
                    break;
                }
            }
        }
        return isAgree;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so a view that is recreated registers again
        // without a duplicate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void canceLine(ApiResponseBean params) {
        // Reloads with true, so the result path closes the progress dialog rather than the pull
        // spinner.
        mNewDriverPresenter.loadJourneyDriver(true);
    }

    @Override
    public void onRefresh() {
        // The null check covers a refresh that arrives before onCreateView has created the
        // presenter.
        if (mNewDriverPresenter != null) {
            // Passing false makes the result handlers post ClOSEREFRESH to stop the pull spinner
            // instead of closing the progress dialog.
            mNewDriverPresenter.loadJourneyDriver(false);
        }
    }

    public void setOnDriverAuthenticationStateListener(TravelFragment.CarpoolAuthListener listener) {
        this.driverAuthenticationStateListener = listener;
    }

    //订单刷新完成
    @Override
    public void showJourneyDriverData(DriverPageResponse response, boolean isLoseding) {
        // The listener gets these states even when the page has no lines or discover items.
        if (driverAuthenticationStateListener != null && response != null) {
            driverAuthenticationStateListener.onAuthStateChanged(response.vehiclestate, response.drivingstate, response.idcardstate);
        }
        // Tells the two load paths apart: true closes the progress dialog and false ends the pull
        // refresh.
        if (isLoseding) {
            hideLoding();
        } else {
            EventBus.getDefault().post(JourneyEventType.ClOSEREFRESH);
        }

        // The empty view stays hidden when either list has entries. For example, zero lines and
        // two discover items hide it, and a null response shows it.
        if (response == null) {
            mRlEmty.setVisibility(View.VISIBLE);
        } else if (response.lines == null || response.lines.size() <= 0) {
            if (response.discover == null || response.discover.length <= 0) {
                mRlEmty.setVisibility(View.VISIBLE);
            } else {
                mRlEmty.setVisibility(View.GONE);
            }
        } else {
            mRlEmty.setVisibility(View.GONE);
        }
        // The lines panel is shown only for a non-empty line list. Otherwise the list is cleared
        // so that no stale rows stay in the adapter.
        if (response != null && response.lines != null && response.lines.size() > 0) {
            mLlDrivierValue.setVisibility(View.VISIBLE);
            mRlEmty.setVisibility(View.GONE);

            // Clearing and refilling the same list keeps the adapter's reference valid before it
            // is told the data changed.
            mLines.clear();
            mLines.addAll(response.lines);
            mMyLineAdapter.notifyDataSetChanged();
        } else {
            mLines.clear();
            mMyLineAdapter.notifyDataSetChanged();
            mLlDrivierValue.setVisibility(View.GONE);
        }

        // The discover panel follows the same show-and-fill or hide-and-clear rule, fed from the
        // response array.
        if (response != null && response.discover != null && response.discover.length > 0) {
            layout_find.setVisibility(View.VISIBLE);
            discoverInfoList.clear();
            discoverInfoList.addAll(Arrays.asList(response.discover));
            mDiscoverAdapter.notifyDataSetChanged();
        } else {
            layout_find.setVisibility(View.GONE);
            discoverInfoList.clear();
            mDiscoverAdapter.notifyDataSetChanged();
        }

        // Every loaded page starts from the top of the scroll view.
        mSlTravel.scrollTo(0, 0);
    }

    /**
     * On logout, the driver's lines are cleared and the empty view is shown, while the discover
     * list keeps its current entries.
     */
    public void onEvent(LogoutEvent event) {
        if (mLines != null)
            mLines.clear();
        if (mMyLineAdapter != null)
            mMyLineAdapter.notifyDataSetChanged();
        mLlDrivierValue.setVisibility(View.GONE);
        mRlEmty.setVisibility(View.VISIBLE);

    }

    @Override
    public void showJourneyDriverFail(boolean n) {
        // Uses the same flag rule as showJourneyDriverData to close the dialog or the pull
        // spinner, then shows the empty view and leaves the list contents unchanged.
        if (n) {
            hideLoding();
        } else {
            EventBus.getDefault().post(JourneyEventType.ClOSEREFRESH);
        }
        mLlDrivierValue.setVisibility(View.GONE);
        mRlEmty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // Shown by the presenter before a load that later ends in hideLoding.
        ProgressDialogUtils.showProgress(getActivity());
    }

    @Override
    public void hideLoding() {
        ProgressDialogUtils.dismissProgress();
    }
}
