/*
 * Shows a private-message conversation with one other user, named by the zjid extra, and lets the
 * user page through, send and delete its messages. initView reads the intent extras and wires the
 * list and its gesture and send handlers; initData then loads the first page. loadMessages stores
 * the first response in sessionContent and its list in messages, the list that sendLetter and
 * deleteLetter later change in place before updating the adapter. nextId holds the cursor for
 * older history: pull-down prepends older pages, and push-up clears the cursor and sets
 * loadingMore so the list is rebuilt from the newest page. On back, the caller receives RESULT_OK
 * and, if one was given, the position extra.
 */
package com.zalvodex.mobile.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.PrivateLetterSaveResponse;
import com.zalvodex.mobile.api.response.SessionContentListResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.me.adapter.HomePageLetterAdapter;
import com.zalvodex.mobile.api.response.Message;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import api.UserApi;

import java.util.ArrayList;
import java.util.Collections;

import app.network.ApiResponseListener;
import app.storage.SessionManager;

/**
 * Describe: 私信页面
 */
public class UserPrivateLetterActivity extends BaseNewActivity {
    public LinearLayout bottomLayout;
    public CustomeSwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EditText contentInput;
    public ImageButton sendButton;
    public HomePageLetterAdapter adapter;

    // 当前会话对方id
    public String zjid;
    public String nickName;
    /**
     * Defaults to -1 when the activity is started by startChat; onBackPressed only returns it when
     * it is above -1.
     */
    public int position;
    public LinearLayout getBottomLayout() {
        return bottomLayout;
    }
    public Toolbar getToolbar() {
        return toolbar;
    }

    public static final String TAG = "UserPrivateLetterActivity";

    /**
     * Holds only the first response that loadMessages receives; later responses add items to
     * messages but never replace this object.
     */
    public SessionContentListResponse sessionContent;
    //上一页最后一条带分页
    public String nextId;
    //页码
    public int pageNo = 1;
    //每页记录数
    public int pageSize = 20;

    //初次加载记录
    public ArrayList<Message> messages;
    //上拉时是否加载更多
    public boolean loadingMore = false;

    /**
    *@describe:启动私信页面
    */
    public static void startChat(Activity from, String zjid, String nikeName) {
        // The extra key is spelled "nikeName" and initView reads the same key, so both must change
        // together; 1001 is the request code the caller sees in its result.
        Intent mIntent = new Intent(from, UserPrivateLetterActivity.class);
        mIntent.putExtra("zjid", zjid);
        mIntent.putExtra("nikeName", nikeName);
        from.startActivityForResult(mIntent, 1001);
    }

    /**
     *@describe:启动私信页面
     */
    public static void startChatWithPosition(Activity from, String zjid, String nikeName, int position) {
        // Same as startChat, but also passes position, which is sent back to the caller when the
        // user presses back.
        Intent mIntent = new Intent(from, UserPrivateLetterActivity.class);
        mIntent.putExtra("zjid", zjid);
        mIntent.putExtra("nikeName", nikeName);
        mIntent.putExtra("position", position);
        from.startActivityForResult(mIntent, 1001);
    }

    @Override
    public void initData() {
        // nextId is null on the first call, so the newest page is fetched; loading is true, which
        // hands the activity to the listener and, in stopLoadingDelayed, leaves the swipe spinner
        // alone.
        loadMessages(this, zjid, nextId, pageNo, pageSize, true);
    }

    public final void initView() {
        // These extras must be read before initData runs, because loadMessages sends zjid as the
        // friend id.
        zjid = getIntent().getStringExtra("zjid");
        nickName = getIntent().getStringExtra("nikeName");

        position = getIntent().getIntExtra("position", -1);

        //点击编辑框，激活输入法
        bottomLayout = findViewById(R.id.ll_bottom_edit);
        contentInput = findViewById(R.id.txt_private_letter_content);
        sendButton = findViewById(R.id.txt_private_letter_send);

        // With a nickname "Ann" the empty input shows the hint "@Ann".
        if (!TextUtils.isEmpty(nickName)) {
            contentInput.setHint("@" + nickName);
        }

        refreshLayout = findViewById(R.id.layout_refresh_letter);
        recyclerView = findViewById(R.id.recview_private_letter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // sessionContent is still null here; the adapter receives the real response later through
        // setResponse in loadMessages.
        adapter = new HomePageLetterAdapter(this, sessionContent, new HomePageLetterAdapter.ItemActionListener() {
            @Override
            public void onHeaderClick(String friendId) {
                UserHomePageActivity.launchFromActivity(UserPrivateLetterActivity.this, friendId);
            }

            @Override
            public void onItemLongClick(int position, String friendId, String msgId) {
                // A long press opens a confirmation dialog, and only the positive button, when the
                // device is online, starts the delete.
                new LosDialogFragment.LosDialogFragmentBuilder()
                        .setMessage("请确认是否删除此条信息？")
                        .setRightButtonText("确认")
                        .setLeftButtonText("取消")
                        .setDialogListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doNegativeClick() {

                            }

                            @Override
                            public void doPositiveClick() {
                                if(isConnectingToInternet(true)){
                                    deleteLetter(position, friendId, msgId);
                                }
                            }
                        })
                        .build()
                        .show(getSupportFragmentManager(), "dialog");
            }
        });

        recyclerView.setAdapter(adapter);


        // Pull-down loads older history: it stops the spinner at once when offline, or when nextId
        // is null because no page has arrived yet or the server returned no further cursor.
        refreshLayout.setOnPullRefreshListener(new CustomeSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if(!isConnectingToInternet(true)){
                    refreshLayout.setRefreshing(false);
                    return;
                }
                if(nextId == null){
                    refreshLayout.setRefreshing(false);
                    ToastUtils.showToast("没有更多内容啦");
                    return;
                }
                //加载历史信息
                loadMessages(UserPrivateLetterActivity.this, zjid, nextId, pageNo, pageSize, false);
            }
        });

        // Push-up reloads the newest page and replaces the current list with it, rather than
        // appending to it.
        refreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(!isConnectingToInternet(true)){
                    refreshLayout.setRefreshing(false);
                    return;
                }
                //加载最新信息
                nextId = null;
                // The flag is set only when a list exists, so onDataReceived clears the old items
                // before the fresh page is added.
                if(messages != null){
                    loadingMore = true;
                }
                loadMessages(UserPrivateLetterActivity.this, zjid, nextId, pageNo, pageSize, false);
            }

            @Override
            public void onPushEnable(boolean enable) { }
        });

        // Send, search and done actions, and an Enter key-down, all run the same checks as the
        // send button.
        contentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                /*
                动作ID	描述
                EditorInfo.IME_ACTION_UNSPECIFIED	输入法自动推测如何处理这个控件，不指定具体的任何行为。
                EditorInfo.IME_ACTION_GO	输入法以“进入”按键完成输入，跳入目标位置
                EditorInfo.IME_ACTION_SEARCH	输入法以“搜索”按键完成输入，执行词条搜索
                EditorInfo.IME_ACTION_SEND	输入法以“发送”按键完成输入，输出编辑好的消息给“接收者”
                EditorInfo.IME_ACTION_NEXT	输入法以“下一个”按键完成输入，转向下一个交互控件
                EditorInfo.IME_ACTION_DONE	输入法以“完成”按键完成输入，表着这次交互操作结束
                EditorInfo.IME_ACTION_PREVIOUS	输入法以“回退”按键完成输入，回退上个交互控件
                 */
                if (i == EditorInfo.IME_ACTION_SEND
                        || i == EditorInfo.IME_ACTION_SEARCH
                        || i == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {

                    String content = contentInput.getText().toString();
                    // The checks run in order: empty, whitespace only, then over 500 characters
                    // counted on the untrimmed text. For example, 600 spaces trip the whitespace
                    // check before the length check.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast("请输入私信内容");
                        return true;
                    }
                    if (TextUtils.isEmpty(content.trim())) {
                        ToastUtils.showToast("不能发送空白消息");
                        return true;
                    }
                    if (content.length() > 500) {
                        ToastUtils.showToast("私信内容不能超过500字");
                        return true;
                    }

                    if (!isConnectingToInternet(true)) {
                        return true;
                    }
                    //发送私信
                    sendLetter(UserPrivateLetterActivity.this, zjid, content);
                }

                // Returns true for every action id, including ones that do not send, so the editor
                // action is always consumed.
                return true;
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the validation from the editor action; a change to either path should be
                // mirrored in the other.
                String content = contentInput.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请输入私信内容");
                    return;
                }
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtils.showToast("不能发送空白消息");
                    return  ;
                }
                if (content.length() > 500) {
                    ToastUtils.showToast("私信内容不能超过500字");
                    return;
                }

                if (!isConnectingToInternet(true)) {
                    return;
                }

                //发送私信
                sendLetter(UserPrivateLetterActivity.this, zjid, content);
            }
        });
    }

    /**
    *@describe:发送私信
    */
    public final void sendLetter(final Context context, String receiver, final String content) {
        // The listener shows a progress dialog while the request runs and, when it stops,
        // dismisses the dialog and hides the keyboard.
        UserApi.sendMessageContent(receiver, content, new ApiResponseListener<PrivateLetterSaveResponse>(context) {
            @Override
            public void stopLoadingDelayed(int what) {
                super.stopLoadingDelayed(what);
                ProgressDialogUtils.dismissProgress();
                onHideSoftInput();
            }

            @Override
            public void showLoading(int what) {
                super.showLoading(what);
                ProgressDialogUtils.showProgress(UserPrivateLetterActivity.this);
            }

            @Override
            public void onDataReceived(int what, PrivateLetterSaveResponse response) {
                try {
                    // Only errcode 0 counts as success; any other code leaves the input and list
                    // unchanged with no message. Exceptions, such as a missing header, are caught
                    // and printed.
                    if (response.getNtspheader().getErrcode() == 0) {
                        ToastUtils.showToast("发送成功");
                        //清空输入框
                        contentInput.setText("");
                        //更新界面
                        if (messages == null) {
                            // No list exists yet because the first load has not succeeded, so the
                            // whole conversation is reloaded instead of appending locally.
                            initData();
                            return;
                        }
                        // The sent message is built locally with the server's time and the current
                        // user's zjid, then appended at the end, where the newest item sits after
                        // the reversal in loadMessages.
                        Message item = new Message();
                        item.setContent(content);
                        item.setTime(response.getTime());
                        item.setZjid(SessionManager.getInstance().getUserInfo().getZjid());
                        messages.add(item);

                        // A first message goes through updateList; otherwise only the new last row
                        // is announced. For example, 20 messages become 21, index 20 is inserted
                        // and the list scrolls to it.
                        if (messages.size() == 1) {
                            adapter.updateList(messages);
                        } else {
                            adapter.notifyItemInserted(messages.size() - 1);
                            recyclerView.scrollToPosition(messages.size() - 1);
                        }
                        // Turns the swipe gestures back on, which are disabled while the
                        // conversation is empty.
                        refreshLayout.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<PrivateLetterSaveResponse> response) {
                super.onFailed(what, response);
                ToastUtils.showToast("发送失败");
            }
        }, UserPrivateLetterActivity.this);
    }

    /**
     *@describe:加载会话信息
     */
    public final void loadMessages(final Context context, final String friendId, String nextid,
                              int pageNo, int pageSize, boolean loading) {
        // The activity is passed as the listener's second argument only for the initial load;
        // gesture-driven loads pass null.
        UserApi.getMessageContentList(friendId, nextid, pageNo, pageSize, new ApiResponseListener<SessionContentListResponse>(this, loading ? UserPrivateLetterActivity.this : null) {
            @Override
            public void stopLoadingDelayed(int what) {
                super.stopLoadingDelayed(what);
                // loadingMore is reset here as well as in onDataReceived, so an interrupted
                // push-up does not clear the list on a later load.
                loadingMore = false;
                // Only non-initial loads come from swipe gestures, so only they have a spinner to
                // stop.
                if (!loading) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onRefresh(int what) {
                super.onRefresh(what);
                // A refresh requested through the listener restarts from the first page via
                // initData.
                initData();//重新初始化数据
            }

            @Override
            public void onDataReceived(int what, SessionContentListResponse response) {
                try {
                    // Runs only on the first response to arrive. Its list is reversed so the
                    // oldest message comes first, which matches sends appended at the end and the
                    // scroll to the last row.
                    if (sessionContent == null) {
                        sessionContent = response;
                        if (sessionContent != null) {
                            if (sessionContent.getList() != null) {
                                messages = sessionContent.getList();
                                Collections.reverse(messages);
                                LogUtils.log(TAG, "list not null");
                            } else {
                                // An empty list is created and stored back into the response, so
                                // messages and sessionContent share one list object.
                                messages = new ArrayList<>();
                                sessionContent.setList(messages);
                                LogUtils.log(TAG, "list is null");
                            }
                            adapter.setResponse(sessionContent);
                        }
                    }

                    // 上拉清空
                    if (loadingMore) {
                        if (messages != null) {
                            messages.clear();
                            loadingMore = false;
                        }
                    }

                    // Each response overwrites the cursor; a null value makes the next pull-down
                    // stop with the no-more-content toast.
                    nextId = response.getNextid();

                    if (response.getList() != null && response.getList().size() > 0 && messages != null) {
                        // 下拉加载的历史记录插到列表头部
                        if (!loading && response.getList() != messages) {
                            ArrayList<Message> tList = response.getList();
                            Collections.reverse(tList);
                            messages.addAll(0, tList);
                        }
                        adapter.updateList(messages);
                        refreshLayout.setEnabled(true);
                    } else if (messages != null && messages.size() > 0) {
                        ToastUtils.showToast("没有更多内容啦");
                    } else {
                        // No messages at all: the adapter is cleared and the swipe gestures are
                        // disabled until a message is sent.
                        adapter.clearList();
                        refreshLayout.setEnabled(false);
                    }

                    // Every load, including one that adds older history, scrolls the list to its
                    // newest item.
                    if (messages != null && messages.size() > 0) {
                        recyclerView.scrollToPosition(messages.size() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, UserPrivateLetterActivity.this);
    }

    /**
     *@describe:删除单条消息
     */
    public final void deleteLetter(final int position, String friendId, final String msgId) {

        // The progress dialog is shown and dismissed through the listener's loading callbacks, as
        // in sendLetter.
        UserApi.deleteMessageContent(friendId, msgId, new ApiResponseListener<ApiResponseBean>(UserPrivateLetterActivity.this) {
            @Override
            public void stopLoadingDelayed(int what) {
                super.stopLoadingDelayed(what);
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void showLoading(int what) {
                super.showLoading(what);
                ProgressDialogUtils.showProgress(UserPrivateLetterActivity.this);
            }

            @Override
            public void onDataReceived(int what, ApiResponseBean response) {
                try {
                    if (response.getNtspheader().getErrcode() == 0) {
                        ToastUtils.showToast("删除成功");
                        // position from the adapter's long-click is used directly as an index into
                        // messages.
                        messages.remove(position);
                        // Removing the last message clears the adapter and disables the swipe
                        // gestures, the same state as an empty first load.
                        if (messages.size() == 0) {
                            adapter.clearList();
                            refreshLayout.setEnabled(false);
                        } else {
                            adapter.notifyItemRemoved(position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<ApiResponseBean> response) {
                super.onFailed(what, response);
                ToastUtils.showToast("删除失败");
            }
        }, UserPrivateLetterActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views must be found and the intent read in initView before initData sends its
        // request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_letter);
        initView();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Falls back to a fixed title when no nickname was passed.
        setToolbarTitle(TextUtils.isEmpty(nickName)? "智驾用户" : nickName);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The result always uses RESULT_OK; the position extra is added only when the activity was
        // started with a position.
        if (position > -1) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }



}
