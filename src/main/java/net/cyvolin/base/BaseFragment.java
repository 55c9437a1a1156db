package net.cyvolin.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment base: rootView is the layout getLayoutId names (subclasses that bind their own view
 * set rootView in onCreateView). Once the host activity is created, initView gets rootView and
 * initData runs, so subclasses that prepare state in onActivityCreated do so before calling super.
 */
public abstract class BaseFragment extends Fragment {

    public Context mContext;
    public View rootView;

    public abstract int getLayoutId();

    public abstract void initView(View root);

    public void initData() {
    }

    /** Asked by the host screen on a back press; true when this fragment used it up. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(rootView);
        initData();
    }
}
