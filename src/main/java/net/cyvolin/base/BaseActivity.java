package net.cyvolin.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvolin.base.R;

/**
 * Screen base: the content comes from getContentView, or when that is null from the layout
 * getContentLayoutId names, below the bar getToolbarLayoutId names (none when 0), and sits under loadingStub, a stub of the inline loader. onCreate
 * then fills the @Autowired fields from the intent, hands the saved state to initDataFromBundle,
 * runs initData (which reads the intent), hands the intent to processIntent (which loads) and runs
 * initView; a new intent goes to processIntent again.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public ViewStub loadingStub;

    public abstract int getContentLayoutId();

    public View getContentView() {
        return null;
    }

    public int getToolbarLayoutId() {
        return 0;
    }

    public abstract void initDataFromBundle(Bundle savedInstanceState);

    /** The screen's title, shown in the bar's centre title when the bar has one. */
    public void setCenterTitle(String title) {
        setTitle(title);
        TextView center = findViewById(R.id.base_txt_toolbar_center_title);
        if (center != null) {
            center.setText(title);
        }
    }

    public void processIntent(Intent intent) {
    }

    public void initData() {
    }

    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        FrameLayout container = findViewById(R.id.base_fl_content);
        View content = getContentView();
        if (content == null) {
            content = getLayoutInflater().inflate(getContentLayoutId(), container, false);
        }
        if (getToolbarLayoutId() != 0) {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(getToolbarLayoutId(), column, true);
            column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            content = column;
        }
        container.addView(content, 0);
        loadingStub = findViewById(R.id.base_stub_loading);
        ARouter.getInstance().inject(this);
        initDataFromBundle(savedInstanceState);
        initData();
        processIntent(getIntent());
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processIntent(intent);
    }
}
