/*
 * Shows one message session as a scrolling list, sends text and images into it, and opens a target
 * screen when a message is tapped. A SessionContentPresenter is built with this activity as its
 * view. It loads messages for the inherited sessionType and targetId and hands them back through
 * showMessages, which refreshes the PrivateLetterAdapter. Sent text returns through onSendSuccess
 * and is appended to the list. A long press stores the message in selectedContent, which the copy
 * and delete popup actions then read. A layout listener uses baseHeightDiff and lastLayoutTime to
 * spot the soft keyboard and scroll to the newest message.
 */
package com.zalvodex.mobile.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.TripTrackMapAnalysisActivity;
import com.zalvodex.mobile.blog.BlogDetailActivity;
import com.zalvodex.mobile.blog.BlogHomePageActivity;
import com.zalvodex.mobile.blog.tour.BlogTourContentActivity;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import com.zalvodex.mobile.message.adapter.PrivateLetterAdapter;
import com.zalvodex.mobile.message.entity.SessionContent;
import com.zalvodex.mobile.message.model.SessionContentListResponse;
import com.zalvodex.mobile.mirror.BackMirrorMediaDetailActivity;
import com.zalvodex.mobile.tourrecord.CommentActivity;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.KeyboardUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.AddAnnualInspectionActivity;
import com.zalvodex.mobile.vehicleaffairs.AddFuelUpActivity;
import com.zalvodex.mobile.vehicleaffairs.AddInsuranceActivity;
import com.zalvodex.mobile.vehicleaffairs.AddMaintainActivity;
import com.zalvodex.mobile.vehicleaffairs.AddOtherActivity;
import com.zalvodex.mobile.vehicleaffairs.AddRepairActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.VehicleAffairImgExplorer;
import com.zalvodex.mobile.vehicleaffairs.VehicleAffairsListActivity;
import com.zalvodex.mobile.vehiclelocation.RealTimeDrivingActivity;
import com.zalvodex.mobile.vehiclelocation.VehicleLocationSimpleActivity;
import com.zalvodex.mobile.vehiclemanage.setting.message.VehicleMessageSettingActivity;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.util.ArrayList;
import java.util.List;

import message.session.MessageApiImpl;
import contract.MessageLetterView;
import app.mvp.PresenterFactory;
import message.presenter.SessionContentPresenter;
import app.storage.SessionManager;
import app.widget.ClickBuilder;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

/**
 * Registers this screen with ARouter under this path, so other code can open it by path string.
 */
@Route(path = "/old/MessageLetterListActivity")
public class MessageLetterListActivity extends BaseMessageListActivity<SessionContent, SessionContentPresenter, PrivateLetterAdapter> implements MessageLetterView<SessionContent> {
    private LinearLayout rootLayout;
    private LinearLayout bottomEditLayout;
    private ImageButton addImageButton, addVideoButton, sendButton;
    private CheckBox addMediaCheckBox;
    private RelativeLayout mediaLayout;
    private EditText inputEdit;//输入框
    /**
     * Built in initView; the long-press listener in initAdapter shows it, so initView must have
     * run before any item can be long-pressed.
     */
    private ClickBuilder popupMenu;
    /**
     * Set on every long press and never cleared, so the copy and delete actions act on the most
     * recently long-pressed message.
     */
    private SessionContent selectedContent;

    /**
     * Stays 0 until the keyboard is first seen; after that it holds the time of the last
     * keyboard-driven scroll, which limits those scrolls to one per 2000 ms.
     */
    private long lastLayoutTime;
    /**
     * -1 means nothing has been measured yet; after that it holds the smallest window-bottom gap
     * seen, which is taken as the gap with no keyboard shown.
     */
    private int baseHeightDiff = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void initParams() {
        // Every view that initView looks up by id comes from this layout, so it must be set before
        // initView runs.
        setContentView(R.layout.message_activity_letter);
    }

    @Override
    public void initLoaderData() {
        // The same request as refreshData; the loaded list comes back through showMessages.
        presenter.loadMessages(sessionType, targetId);
    }

    @Override
    public void loadLocalData() {
        // Pull-to-refresh is on and load-more is off; loadMoreData is empty, so the list never
        // pages from the bottom.
        setRefreshEnable(true);
        setLoadMoreEnable(false);
    }

    @Override
    public void refreshData() {
        presenter.loadMessages(sessionType, targetId);

    }

    @Override
    public void refreshOnPush() {
        // A push uses the presenter's own refresh rather than a new loadMessages call with the
        // session type and target id.
        presenter.refresh();

    }

    @Override
    public void loadMoreData() {
    }

    @Override
    public PresenterFactory<SessionContentPresenter> initPresenterFactory() {
        // Each presenter gets a new MessageApiImpl and this activity as its view.
        return new PresenterFactory<SessionContentPresenter>() {
            @Override
            public SessionContentPresenter create() {
                return new SessionContentPresenter(new MessageApiImpl(), MessageLetterListActivity.this);
            }
        };
    }

    @Override
    public void initAdapter() {
        adapter = new PrivateLetterAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new PrivateLetterAdapter.PrivateLetterListener() {
            @Override
            public void onItemDelete(int position, String id) {
                // Deletion only runs after the user confirms; position is not used, and the id
                // alone identifies the message.
                new LosDialogFragment.LosDialogFragmentBuilder()
                        .setPositiveText("确定")
                        .setNegativeText("取消")
                        .setMessage("请确认是否删除此条信息？")
                        .setListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doPositiveClick() {
                                presenter.deleteSession(id);
                            }

                            @Override
                            public void doNegativeClick() {

                            }
                        })
                        .build()
                        .show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onItemInserted(int position) {
                // Keeps a newly inserted item in view.
                recyclerView.scrollToPosition(position);
            }

            @Override
            public void onItemLongClick(View v, SessionContent localContent) {
                // The content must be stored before the popup shows, because the copy and delete
                // handlers read it rather than receiving it.
                selectedContent = localContent;
                popupMenu.show(v, 1, 0);
            }

            @Override
            public void onClick(View v, SessionContentListResponse response, SessionContent content) {
                // An image message with a non-empty image URL always opens the image viewer and
                // returns early, even if it also carries detail data.
                int style = content.getStyle();
                //查看大图
                if (style == 4 && !TextUtils.isEmpty(content.getImg())) {
                    // The double-brace initializer builds a one-element list holding only this
                    // message's image URL.
                    VehicleAffairImgExplorer.launch(MessageLetterListActivity.this, 1, 0, new ArrayList<String>() {
                        {
                            add(content.getImg());
                        }
                    });
                    return;
                }
                // Only detailtype 2 (web page) and 1 (event) lead anywhere; any other detailtype
                // makes a tap do nothing.
                if (content.getDetailtype() == 2) {//详细内容为网页
                    MessageDetailWebPageActivity.startMessageDetailActivity(MessageLetterListActivity.this, content.getDetailparas());
                } else if (content.getDetailtype() == 1) {
                    SessionContent.DetailIDEvent detailIDEvent = content.getDetailIDEvent();
                    // An event-type message without parsed event data is ignored.
                    if (detailIDEvent == null) return;
                    //按事件类型跳转到对应页面
                    switch (detailIDEvent.type) {
                        case 20:
                            BackMirrorMediaDetailActivity.startForEvent(MessageLetterListActivity.this, detailIDEvent.vehicleid, detailIDEvent.eventid, 0);
                            break;
                        case 32:
                            VehicleLocationSimpleActivity.launch(MessageLetterListActivity.this, detailIDEvent.vehicleid);
                            break;
                        case 1:
                            // Event type 1 needs the vehicle to still be in the session's vehicle
                            // list; an empty or null list stops here with a toast.
                            SessionVehicleInfoBean[] vehicles = SessionManager.getInstance().getVehicles();
                            if (vehicles == null || vehicles.length == 0) {
                                ToastUtils.showToast("该车辆已不存在\n");
                                return;
                            }

                            // Takes the plate number of the first vehicle whose id matches the
                            // event's vehicle id.
                            String name = null;
                            for (SessionVehicleInfoBean vehicle : vehicles) {
                                if (detailIDEvent.vehicleid.equals(vehicle.getVehicleid())) {
                                    name = vehicle.getPlatenumber();
                                    break;
                                }
                            }
                            // Covers both no matching vehicle and a match with an empty plate
                            // number.
                            if (TextUtils.isEmpty(name)) {
                                ToastUtils.showToast("该车辆已不存在");
                                return;
                            }
                            // name is assigned more than once, so it is not effectively final;
                            // this copy lets the dialog's anonymous listener capture it.
                            final String finalName = name;
                            // The static RealTimeDrivingActivity.vehicleId is checked first: if it
                            // is empty or equals the event vehicle, the live view opens directly,
                            // and otherwise the user is asked before switching.
                            if (TextUtils.isEmpty(RealTimeDrivingActivity.vehicleId) || RealTimeDrivingActivity.vehicleId.equals(detailIDEvent.vehicleid)) {
                                //未在直播或直播的就是当前车辆
                                RealTimeDrivingActivity.start(MessageLetterListActivity.this, detailIDEvent.vehicleid, name);
                            } else {
                                //车辆信息有值但不等于当前
                                new LosDialogFragment.LosDialogFragmentBuilder()
                                        .setPositiveText("现在就去")
                                        .setNegativeText("以后再说")
                                        .setMessage("实时驾驶直播中，是否切换到当前车辆（" + name + "）")
                                        .setListener(new LosDialogFragment.DialogListener() {
                                            @Override
                                            public void doPositiveClick() {
                                                RealTimeDrivingActivity.start(MessageLetterListActivity.this, detailIDEvent.vehicleid, finalName);
                                            }

                                            @Override
                                            public void doNegativeClick() {

                                            }
                                        })
                                        .build()
                                        .show(getSupportFragmentManager(), "DeleteCardialog");
                            }
                            break;
                        case 35:
                        case 36:
                        case 37:
                            // For types 35 to 37: blogtype 8 goes to the routed community page, 7
                            // to the tour screen, and any other value to the general blog detail.
                            if (detailIDEvent.blogtype == 8) {
                                ARouter.getInstance().build("/community/DetailsContentActivity")
                                        .withString("blogId", detailIDEvent.blogid)
                                        .navigation();
                            } else if (detailIDEvent.blogtype == 7) {//路书
                                BlogTourContentActivity.startBlogTourActivity(MessageLetterListActivity.this, detailIDEvent.blogid);
                            } else {
                                BlogDetailActivity.startBlogDetailActivity(MessageLetterListActivity.this, detailIDEvent.blogid, 0);
                            }
                            break;
                        case 40:
                            BlogHomePageActivity.startBlogHomePageActivity(MessageLetterListActivity.this, detailIDEvent.zjid);
                            break;
                        // Same routing as 35 to 37 but with no fallback, so blog types other than
                        // 7 and 8 do nothing here.
                        case 38:
                        case 39:
                            if (detailIDEvent.blogtype == 8) {
                                ARouter.getInstance().build("/community/DetailsContentActivity")
                                        .withString("blogId", detailIDEvent.blogid)
                                        .navigation();
                            } else if (detailIDEvent.blogtype == 7) {//路书
                                BlogTourContentActivity.startBlogTourActivity(MessageLetterListActivity.this, detailIDEvent.blogid);
                            }
                            break;
                        case 10://路书评论列表
                        case 11:
                            // Opens the comment list for the event's tour id with a fixed screen
                            // title.
                            Intent intent = new Intent(MessageLetterListActivity.this, CommentActivity.class);
                            intent.putExtra("tourid", detailIDEvent.tourid);
                            intent.putExtra("title", "路书评论");
                            startActivity(intent);
                            break;
                        case 9:
                            // A trip event without a trip id does nothing.
                            if (!TextUtils.isEmpty(detailIDEvent.rtripid)) {
                                TripTrackMapAnalysisActivity.start(MessageLetterListActivity.this, detailIDEvent.vehicleid, detailIDEvent.rtripid);
                            }
                            break;
                        case 41:
                            // affairtype 0 to 5 each open the matching affair form for that affair
                            // id; any other value opens the affairs list positioned at affairtype,
                            // for example 7 launches the list at position 7.
                            switch (detailIDEvent.affairtype) {
                                case 0:
                                    AddVehicleAffairBaseActivity.startAffairActivity(MessageLetterListActivity.this, detailIDEvent.vehicleid, detailIDEvent.affid, AddFuelUpActivity.class);
                                    break;
                                case 1:
                                    AddVehicleAffairBaseActivity.startAffairActivity(MessageLetterListActivity.this, detailIDEvent.vehicleid, detailIDEvent.affid, AddMaintainActivity.class);
                                    break;
                                case 2:
                                    AddVehicleAffairBaseActivity.startAffairActivity(MessageLetterListActivity.this, detailIDEvent.vehicleid, detailIDEvent.affid, AddRepairActivity.class);
                                    break;
                                case 3:
                                    AddVehicleAffairBaseActivity.startAffairActivity(MessageLetterListActivity.this, detailIDEvent.vehicleid, detailIDEvent.affid, AddInsuranceActivity.class);
                                    break;
                                case 4:
                                    AddVehicleAffairBaseActivity.startAffairActivity(MessageLetterListActivity.this, detailIDEvent.vehicleid, detailIDEvent.affid, AddAnnualInspectionActivity.class);
                                    break;
                                case 5:
                                    AddVehicleAffairBaseActivity.startAffairActivity(MessageLetterListActivity.this, detailIDEvent.vehicleid, detailIDEvent.affid, AddOtherActivity.class);
                                    break;
                                default:
                                    VehicleAffairsListActivity.launchAtPosition(MessageLetterListActivity.this, detailIDEvent.vehicleid, detailIDEvent.affairtype);
                                    break;
                            }
                            break;
                        // Event types not listed here are ignored.
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // The base must set up its views first, because the toolbar button and title used here and
        // in onNewIntent are inherited fields.
        super.initView();
        // Only session type 1016 gets the settings button, which opens message settings for this
        // target and title.
        if (sessionType == 1016) {
            toolbar_btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_icon_setting, 0);
            toolbar_btn_right.setCompoundDrawablePadding(ScreenUtils2.dp2px(5.0F));
            toolbar_btn_right.setVisibility(View.VISIBLE);
            toolbar_btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VehicleMessageSettingActivity.start(MessageLetterListActivity.this, targetId, title);
                }
            });
        }
        rootLayout = findViewById(R.id.layout_root);
        bottomEditLayout = findViewById(R.id.ll_bottom_edit);
        inputEdit = findViewById(R.id.txt_private_letter_content);

        // Every layout pass runs this check, and the keyboard state is inferred from the window's
        // visible frame.
        inputEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // A gap between the root view's height and the bottom of the visible frame that is
                // larger than the smallest gap seen so far (such as a navigation bar) counts as the
                // keyboard being shown. For example, a root of 2000 px with a visible bottom of
                // 1200 px gives 800.
                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                // The first reading, or any smaller one, becomes the new baseline; for example a
                // first gap of 120 px sets the baseline to 120, and a later 920 px then counts as
                // keyboard shown.
                if (baseHeightDiff < 0 || heightDiff < baseHeightDiff) {
                    baseHeightDiff = heightDiff;
                }
                if (heightDiff > baseHeightDiff) {
                    //键盘受显示
                    if (lastLayoutTime == 0) {
                        lastLayoutTime = System.currentTimeMillis();
                        scrollToBottom();
                    } else {
                        long current = System.currentTimeMillis();
                        if (current - lastLayoutTime > 2000) {
                            scrollToBottom();
                            lastLayoutTime = current;
                        }
                    }
                }
            }
        });
        addMediaCheckBox = findViewById(R.id.btn_add_media);
        addImageButton = findViewById(R.id.btn_add_img);
        addVideoButton = (ImageButton) findViewById(R.id.btn_add_video);
        mediaLayout = findViewById(R.id.layout_media);
        // The checkbox only toggles the media panel; the buttons inside it do the actual picking.
        addMediaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mediaLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the single-image picker; its result is handled in onActivityResult.
                ImageSelectorActivity.startImageSelectorForResult_Single(MessageLetterListActivity.this);
            }
        });

        addVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the camera through the image selector; its result is also handled in
                // onActivityResult.
                ImageSelectorActivity.startImageCamera(MessageLetterListActivity.this);
            }
        });

        sendButton = (ImageButton) findViewById(R.id.txt_private_letter_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is passed on, and all checks happen in sendTextMessage.
                sendTextMessage(inputEdit.getText().toString());
            }
        });
        // Sets a default hint only when the input has none yet.
        updateInputHint(sessionType);

        // Focusable, so the popup takes touches and can be dismissed by a tap outside it; its
        // dismiss listener does nothing.
        popupMenu = ClickBuilder.create().setLayout(this, R.layout.message_popup_letter).setFocusable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .build();

        popupMenu.getView(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the selected message's text as plain text, then closes the popup; with
                // nothing selected the tap is ignored and the popup stays open.
                if (null != selectedContent) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", selectedContent.getContent());
                    cmb.setPrimaryClip(mClipData);
                    popupMenu.dismiss();
                }
            }
        });

        popupMenu.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != selectedContent) {
                    new LosDialogFragment.LosDialogFragmentBuilder()
                            .setPositiveText("确定")
                            .setNegativeText("取消")
                            .setMessage("请确认是否删除此条信息？")
                            .setListener(new LosDialogFragment.DialogListener() {
                                @Override
                                public void doPositiveClick() {
                                    // selectedContent is read when the user confirms, not when the
                                    // dialog opens.
                                    presenter.deleteSession(selectedContent.getId());
                                }

                                @Override
                                public void doNegativeClick() {

                                }
                            })
                            .build()
                            .show(getSupportFragmentManager(), "dialog");
                    popupMenu.dismiss();
                }
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done and Search actions and an Enter key-down all send. Returning true
                // consumes every editor action, including ones that do not send.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    sendTextMessage(inputEdit.getText().toString());
                }
                return true;
            }
        });
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input collapses the media panel so it does not sit beside the
                // keyboard.
                addMediaCheckBox.setChecked(false);
            }
        });
    }

    /**
     * Checks run in order: empty text, then whitespace only (for example "   " passes the first
     * check and fails here), then length, where 500 characters pass and 501 are rejected. Text
     * that passes is sent untrimmed.
     */
    private void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入内容");
            return;
        }
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showToast("不能发送空白消息");
            return;
        }
        if (content.length() > 500) {
            ToastUtils.showToast("内容不能超过500字");
            return;
        }

        presenter.sendText(content);
    }

    @Override
    public void onSendSuccess(SessionContent sessionContent) {
        // On success the keyboard is hidden, the input cleared and the returned message appended,
        // so a failed send keeps the typed text.
        KeyboardUtils2.hideSoftInput(this, sendButton);
        inputEdit.setText("");
        adapter.addItem(sessionContent);
    }

    @Override
    public void updateInputHint(int sessionType) {
        // The session type is stored even when a hint already exists, and the hint is only filled
        // while empty. Type 1018 gets "@" plus the title, or an empty hint with no title, which
        // lets a later call fill it. Other positive types get the help hint, and zero or negative
        // types leave it unset.
        this.sessionType = sessionType;
        if (!TextUtils.isEmpty(inputEdit.getHint()))
            return;
        if (this.sessionType > 0) {
            if (this.sessionType == 1018) {
                inputEdit.setHint(TextUtils.isEmpty(title) ? "" : "@" + title);
            } else {
                inputEdit.setHint("如需帮助请发送h");
            }
        }
    }

    @Override
    public void showMessages(List<SessionContent> messages, SessionContentListResponse response, String msgId, boolean isLatest) {
        // The adapter receives the response, message id and latest flag along with the list.
        adapter.refreshData(messages, response, msgId, isLatest);
    }

    @Override
    public void scrollToBottom() {
        // The guard stops a scroll to position -1 when the list is empty or the adapter is not yet
        // created.
        if (null != adapter && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and camera results are accepted on request code 256 or 512 whenever data is
        // present; the result code is not checked. The selected paths are uploaded and the media
        // panel is collapsed.
        if ((requestCode == 256 || requestCode == 512) && null != data) {
            presenter.uploadImages(data.getStringArrayListExtra("select_image_result"));
            addMediaCheckBox.setChecked(false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new session, then reads its
        // target id, title and session type, with -1 when the type is absent.
        setIntent(intent);
        targetId = intent.getStringExtra("toid");
        title = intent.getStringExtra("title");
        sessionType = intent.getIntExtra("sessiontype", -1);
        // Rebuilds the views and refresh settings for the new session; loadLocalData only sets the
        // refresh flags and does not load messages itself.
        initView();
        loadLocalData();
        if (!TextUtils.isEmpty(title)) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // The title is always stored, but the toolbar text is written only while it is empty, so
        // the first title shown stays until onNewIntent sets one directly.
        this.title = title;
        if (TextUtils.isEmpty(toolbarTitle.getText())) {
            toolbarTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }
}
