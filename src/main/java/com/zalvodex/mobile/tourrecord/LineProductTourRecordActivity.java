/*
 * Lists the tour records for one product. The product's pid arrives as the "pid" intent extra that
 * start puts in. onCreate creates the presenter and asks it for the records for that pid;
 * push-to-load asks it for more pages. Comment, share, applaud and avatar taps from the adapter
 * are all routed to the presenter. The presenter answers through showRecords, updateApplaud,
 * restoreApplaud and stopRefresh. Comment events from elsewhere adjust a record's comment count in
 * place.
 */
package com.zalvodex.mobile.tourrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.event.CommentEvent;
import com.zalvodex.mobile.tourrecord.adapter.LineProductTourRecordAdapter;
import com.zalvodex.mobile.tourrecord.entity.TourRecordIndex;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import java.util.ArrayList;

import app.tour.ui.TourRecordListPresenter;
import app.tour.ui.TourRecordListView;

public class LineProductTourRecordActivity extends BaseNewActivity implements TourRecordListView{

    /**
     * Builds the only intent shape onCreate reads: the product id under the key "pid".
     */
    public static void start(Context context, String pid){
        Intent starter = new Intent(context, LineProductTourRecordActivity.class);
        starter.putExtra("pid",pid);
        context.startActivity(starter);
    }
    public CustomeSwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LineProductTourRecordAdapter adapter;
    public TourRecordListPresenter presenter;


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_record_forproduct);
        refreshLayout = findViewById(R.id.layout_refresh_line_product);
        recyclerView = findViewById(R.id.recview_line_product);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
        presenter = new TourRecordListPresenter(this);
        Intent intent = getIntent();
        // If the extra is absent, pid is null and is passed to the presenter unchanged.
        String pid = intent.getStringExtra("pid");
        presenter.requestRecords(pid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
        presenter = null;
    }

    /**
     * Handler for a CommentEvent. The adapter finds the record by tour id and moves its count up
     * or down according to isAdd. It does nothing before the first page has created the adapter.
     */
    public void onEventMainThread(CommentEvent event) {
        if(null != adapter) {
            adapter.updateCommentCount(event.getTourId(), event.isAdd());
        }
    }

    @Override public void showRecords(ArrayList<TourRecordIndex> records) {
        // Like the product list, the first delivery creates the adapter and its action listener,
        // and later deliveries go through refreshData. An empty first page disables the refresh
        // layout.
        if (adapter == null) {
            adapter = new LineProductTourRecordAdapter(this,records);
            adapter .setOnClickListener(new LineProductTourRecordAdapter.TourRecordActionListener() {
                @Override
                public void onCommentClick(String tourId, boolean isComment, String publisherUserId) {
                    presenter.openComment(tourId,isComment,publisherUserId);
                }

                @Override
                public void onShareClick(String url, String tourId) {
                    presenter.openTourContent(url,tourId);
                }

                @Override
                public void onPraiseClick(String tourId, int position, boolean applaud) {
                    presenter.applaud(tourId,position,applaud);
                }

                @Override public void onHeaderClick(String userId) {
                    presenter.openUserHome(userId);
                }
            });
            recyclerView.setAdapter(adapter);
            if ((records == null || records.size() == 0) &&
                    refreshLayout != null) {
                refreshLayout.setEnabled(false);
            }
        } else {
            adapter.refreshData(records);
        }
    }

    /**
     * Applies the applaud state and total count that the presenter gives for the row at position.
     */
    @Override public void updateApplaud(int position, boolean applaud,int count) {
        if(null != adapter) {
            adapter.updateApplaudState(position,applaud,count);
        }
    }
    /**
     * Rebinds the row from the adapter's own data, so any applaud change shown in the view but not
     * stored in the data is dropped.
     */
    @Override public void restoreApplaud(int position) {
        if(null != adapter) {
            adapter.notifyItemChanged(position);
        }
    }
    @Override public Context getContext() {
        return this;
    }

    @Override public void stopRefresh() {
        // Ends both the load-more and refresh indicators after any request finishes.
        refreshLayout.setLoadMore(false);
        refreshLayout.setRefreshing(false);
    }
}
