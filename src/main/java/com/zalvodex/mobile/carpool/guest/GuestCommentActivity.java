/*
 * Lets a carpool participant rate and comment on the other side of an order. launch() starts it
 * for a result, passing the order id and the caller's role code; onCreate reads both and picks the
 * title and hint from that role. Commit is refused until at least one star is set. Otherwise the
 * opposite role, the order id, the whole-star rating and the text go to the presenter. The
 * presenter's success callback, onEvaluateSucceed, is the only place that returns RESULT_OK.
 */
package com.zalvodex.mobile.carpool.guest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.ToastUtils;

import app.event.UserRole;

import app.mvp.PresenterFactory;

import app.carpool.presenter2.EvaluateView;
import app.carpool.presenter2.EvaluateModel;
import app.carpool.presenter2.EvaluatePresenter;

/**
 * 添加评价
 */
public class GuestCommentActivity extends BaseMvpActivity<EvaluatePresenter> implements EvaluateView {

    public RatingBar ratingBar;//星级评价
    public EditText contentEdit;//评价内容
    public Button commitButton;//提交按钮

    public String orderId;
    public int type;

    /**
     * Always uses request code 0, so the caller tells this result apart from others by that code.
     */
    public static void launch(Activity from, String orderId, int type) {
        Intent intent = new Intent(from, GuestCommentActivity.class);
        intent.putExtra("orderid", orderId);
        intent.putExtra("type", type);
        from.startActivityForResult(intent, 0);
    }

    @Override
    public void onEvaluateSucceed() {
        // Reached only through the presenter after a successful submit; backing out leaves the
        // caller with the default cancelled result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public PresenterFactory<EvaluatePresenter> initPresenterFactory() {
        return new PresenterFactory<EvaluatePresenter>() {
            @Override
            public EvaluatePresenter create() {
                return new EvaluatePresenter(new EvaluateModel(), GuestCommentActivity.this);
            }
        };
    }

    @Override
    public void initLoaderData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_guest_comment_add);
        this.orderId = getIntent().getStringExtra("orderid");
        // A missing extra gives 0, which is then compared against the GUEST role code below.
        this.type = getIntent().getIntExtra("type", 0);

        ratingBar = findViewById(R.id.bar_common_star);
        contentEdit = findViewById(R.id.et_common_content);
        commitButton = findViewById(R.id.btn_common_commit);
        //设置文字
        if (type == UserRole.GUEST.getCode()) {
            toolbarTitle.setText("乘客评价");
            contentEdit.setHint("请对车主进行评价");
        } else {
            toolbarTitle.setText("车主评价");
            contentEdit.setHint("请对乘客进行评价");
        }

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rating of 0 means no star is selected; the request is blocked here before the
                // presenter is called.
                if (ratingBar.getRating() == 0) {
                    ToastUtils.showToast("您还未给车主评分，还不能提交评价。");
                } else {
                    //提交
                    int evoltype = type == UserRole.GUEST.getCode() ?
                            UserRole.DRIVER.getCode() : UserRole.GUEST.getCode();
                    // The role sent is the one being rated, the opposite of the caller's: a GUEST
                    // caller sends the DRIVER code. The cast drops any fraction, so a 3.5 rating
                    // is sent as 3.
                    presenter.evaluate(evoltype, orderId, (int) ratingBar.getRating(),
                            contentEdit.getText().toString());
                }
            }
        });
    }
}
