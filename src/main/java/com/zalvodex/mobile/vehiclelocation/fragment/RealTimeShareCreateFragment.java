/*
 * Builds a new real-time share from a title, an expiry choice, a password choice and a start-time
 * switch, and hands every user action to a RealTimeSharePresenter. As the ShareDialogView, the
 * presenter calls back into this fragment to open the expiry, password and share dialogs and to
 * write results into the form. The presenter is built in onAttach from the "vid" argument and
 * detached in onDestroy. The views are bound in onViewCreated. The host activity must implement
 * ShareTitleView, because its share title is the tag used to find the list fragment whose item
 * count limits creation.
 */
package com.zalvodex.mobile.vehiclelocation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import bundle.ShareDialogUpdateException;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.fragment.TypeSelectorFragment;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.shared.ShareDialog;

import share.RealTimeSharePresenter;
import share.ShareDialogView;
import share.ShareTitleView;

public class RealTimeShareCreateFragment extends BaseFragment implements View.OnClickListener, ShareDialogView {
    /**
     * Log tag, used only when onAttach logs the vehicle id.
     */
    private static String TAG = RealTimeShareCreateFragment.class.getSimpleName();
    /**
     * The host activity, cast in onAttach; its getShareTitle value is the fragment-manager tag of
     * the sibling list fragment.
     */
    private ShareTitleView mRealTimeShareActivityContract;
    private RealTimeSharePresenter mPresenter;

    private EditText mTxtRealtimeShareTitle;
    private TextView mTxtRealtimeShareExpire;
    private TextView mTxtRealtimeSharePassword;
    private Switch mSwitchRealtimeStarttime;
    private LinearLayout mLayoutRealtimeShareExpire;
    private LinearLayout mLayoutRealtimeSharePassword;
    private Button mShareBtn;


    /**
     * The four dialogs below are created lazily on first use and then reused, so the listeners
     * attached at creation stay in force for later shows.
     */
    private ShareDialog mShareDialog;
    private TypeSelectorFragment mExpireDialog;
    private TypeSelectorFragment mPasswordDialog;
    private InputPasswordFragment mSetPasswordDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is not attached to the container here; the fragment manager adds it, and the
        // child views are looked up afterwards in onViewCreated.
        return inflater.inflate(R.layout.fragment_realtime_share_create, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTxtRealtimeShareTitle = view.findViewById(R.id.txt_realtime_share_title);
        mTxtRealtimeShareExpire = view.findViewById(R.id.txt_realtime_share_exprise);
        mTxtRealtimeSharePassword = view.findViewById(R.id.txt_realtime_share_pwd);
        mSwitchRealtimeStarttime = view.findViewById(R.id.switch_realtime_starttime);
        mLayoutRealtimeShareExpire = view.findViewById(R.id.layout_realtime_share_exprise);
        mLayoutRealtimeSharePassword = view.findViewById(R.id.layout_realtime_share_pwd);
        mShareBtn = view.findViewById(R.id.btn_realtime_share);
        // Only these three views get this fragment as their click listener, so onClick needs to
        // handle just their ids.
        mLayoutRealtimeShareExpire.setOnClickListener(this);
        mLayoutRealtimeSharePassword.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses, so it does not stay open over the
        // next screen.
        onHideSoftInput();
    }

    /**
     * Clears the title and turns the start-time switch back on; expiry and password text are left
     * as they are. The null checks let it run safely before onViewCreated has bound the views.
     */
    public void initViewValue() {
        if (mTxtRealtimeShareTitle != null) {
            mTxtRealtimeShareTitle.setText("");
        }
        if (mSwitchRealtimeStarttime != null) {
            mSwitchRealtimeStarttime.setChecked(true);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_realtime_share_exprise) {
            // The current label is passed so the presenter can work out which entry to pre-check.
            mPresenter.showExpireDialog(mTxtRealtimeShareExpire.getText().toString());
        } else if (v.getId() == R.id.layout_realtime_share_pwd) {
            mPresenter.showPasswordDialog(mTxtRealtimeSharePassword.getText().toString());
        } else if (v.getId() == R.id.btn_realtime_share) {
            // If no fragment is registered under the host's share title, or it is not a
            // RealTimeShareReadFragment, the count check below is skipped and creation goes ahead.
            Fragment fragment = getFragmentManager().findFragmentByTag(mRealTimeShareActivityContract.getShareTitle());

            // At most 10 shares may exist at a time
            if (fragment != null
                    && fragment instanceof RealTimeShareReadFragment
                    && ((RealTimeShareReadFragment) fragment).getShareCount() >= 10) {
                ToastUtils.showToast("最多可创建10条");
                return;
            }
            // The tag is stored through setRealTimeSharePasswordTag; it stays null if it was never
            // set or holds something other than a String.
            String randomPwdTag = null;
            Object obj = mTxtRealtimeSharePassword.getTag();
            if (obj != null && obj instanceof String) {
                randomPwdTag = (String) obj;
            }

            // The raw label texts go to the presenter unchanged; this fragment does no validation
            // of its own.
            mPresenter.createRealTimeShare(
                    mTxtRealtimeShareTitle.getText().toString(),
                    mTxtRealtimeShareExpire.getText().toString(),
                    mTxtRealtimeSharePassword.getText().toString(),
                    randomPwdTag,
                    mSwitchRealtimeStarttime.isChecked()
            );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        mPresenter = null;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement ShareTitleView.
        mRealTimeShareActivityContract = (ShareTitleView) context;
        String vid = null;
        if (getArguments() != null) {
            vid = getArguments().getString("vid");
        }
        LogUtils.log(TAG, "vid:" + vid);
        // vid stays null when the fragment has no arguments or the "vid" key is missing, and it is
        // passed to the presenter as it is.
        mPresenter = new RealTimeSharePresenter(vid, this);
    }

    @Override
    public void hideSoftInput() {
        onHideSoftInput();
    }

    @Override
    public void showRealTimeShareDialog(Bundle data) {
        // On the first call a dialog is created with the data as its arguments. Later calls try to
        // update the existing dialog in place, and if update throws, a fresh dialog replaces it.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog();
            mShareDialog.setArguments(data);
        } else {
            try {
                mShareDialog.update(data);
            } catch (ShareDialogUpdateException e) {
                mShareDialog = new ShareDialog();
                mShareDialog.setArguments(data);
            }
        }
        // Only shows the dialog when it is not already visible, so a repeated callback does not
        // add it twice.
        if (!mShareDialog.isVisible()) {
            mShareDialog.show(getFragmentManager(), "mShareDialog");
        }
    }

    @Override
    public void showRealTimeShareExpireDialog(int checkedPosition, String... expires) {
        if (mExpireDialog == null) {
            // checkedPosition is not used on first creation; it is applied through
            // setCheckedPosition only when the dialog is reused.
            mExpireDialog = new TypeSelectorFragment(getActivity().getApplicationContext(), 3, expires);
            mExpireDialog.typeListner = new TypeSelectorFragment.TypeListener() {
                @Override
                public void onTypeSelected(String selectedString) {
                    // The chosen expiry is written straight into the label, and onClick later
                    // reads it back as the expiry.
                    mTxtRealtimeShareExpire.setText(selectedString);
                }
            };
        } else {
            mExpireDialog.setCheckedPosition(checkedPosition);
        }
        mExpireDialog.show(getFragmentManager(), "mExpireDialog");
    }

    @Override
    public void showRealTimeSharePassWordDialog(int checkedPosition, String... passwords) {
        if (mPasswordDialog == null) {
            mPasswordDialog = new TypeSelectorFragment(getActivity().getApplicationContext(), 0, passwords);
            mPasswordDialog.typeListner = new TypeSelectorFragment.TypeListener() {
                @Override
                public void onTypeSelected(String selectedString) {
                    // Unlike expiry, a password choice goes back to the presenter, which decides
                    // what follows.
                    mPresenter.onPasswordSelected(selectedString);
                }
            };
        } else {
            mPasswordDialog.setCheckedPosition(checkedPosition);
        }
        mPasswordDialog.show(getFragmentManager(), "mPasswordDialog");
    }

    @Override
    public void showRealTimeShareSetPasswordDialog() {
        if (mSetPasswordDialog == null) {
            // An entered password goes to onPasswordInput, while the negative button reports
            // selectNoPassword to the presenter.
            mSetPasswordDialog = new InputPasswordFragment("设置密码", new InputPasswordFragment.PasswordInputListener() {
                @Override
                public void onPasswordEntered(String password) {
                    mPresenter.onPasswordInput(password);
                }

                @Override
                public void doNegativeClick() {
                    mPresenter.selectNoPassword();
                }
            });
        }
        mSetPasswordDialog.show(getFragmentManager(), "InputPasswordFragment");
    }

    @Override
    public void setRealTimeSharePassword(String password) {
        // The null check covers presenter callbacks that arrive before onViewCreated has bound the
        // label.
        if (mTxtRealtimeSharePassword != null) {
            mTxtRealtimeSharePassword.setText(password);
        }
    }

    @Override
    public void setRealTimeSharePasswordTag(String tag) {
        if (mTxtRealtimeSharePassword != null) {
            mTxtRealtimeSharePassword.setTag(tag);
        }
    }
}
