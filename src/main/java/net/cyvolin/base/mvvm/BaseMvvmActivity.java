/*
 * Base activity that builds its content by reflection from the ViewBinding type argument and gets
 * its ViewModel from the second type argument. It turns the ViewModel's loading, toast and login
 * LiveData into UI actions. onCreate creates the ViewModel and binds it to this activity before
 * the superclass onCreate runs, then applies a light status bar, runs initContent and starts
 * observing. A loading code shows either an in-page wheel, inflated once from a ViewStub, or a
 * popup, and closing the popup reports a cancel to the ViewModel. Subclasses override the empty
 * hooks for no data, no network and login changes.
 */
package net.cyvolin.base.mvvm;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX;
import com.cyvolin.base.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import net.cyvolin.base.BaseActivity;
import net.cyvolin.base.loading.LoadingProgressPopup;
import net.cyvolin.base.utils.ToastUtils;

public abstract class BaseMvvmActivity<VB extends ViewBinding, VM extends BaseViewModel<?>> extends BaseActivity {
  
  public VM viewModel;
  public ImageView loadingWheel;
  public long loadingStartTime;
  public LoadingProgressPopup loadingPopup;
  
  public VB binding;
  
  
  @Override
  public int getContentLayoutId() {
    return 0;
  }
  
  
  @Override
  public View getContentView() {
    // The generic superclass of the concrete class must be BaseMvvmActivity with concrete type
    // arguments, or this cast fails; index 0 is the binding class.
    ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
    Class<VB> vbCls = (Class<VB>) type.getActualTypeArguments()[0];
    try {
      Method method = vbCls.getDeclaredMethod("inflate", LayoutInflater.class);
      // Calls the generated static inflate(LayoutInflater). If reflection fails, the trace is
      // printed and binding stays null, so the next line throws NullPointerException.
      this.binding = (VB) method.invoke(null, this.getLayoutInflater());
    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      e.printStackTrace();
    }
    return this.binding.getRoot();
  }
  

  @MainThread
  public abstract void initContent();
  
  
  @Override
  public void initDataFromBundle(Bundle saveInstanceState) {
  
  }

  
  public void changeUserLoginState(boolean logined) {
  
  }
  
  
  public void noNetwork() {
  
  }
  
  
  public void noData() {
  
  }
  
  
  /**
   * 用来监听viewModel中的方法发生了改变
   */
  public void observeViewModel() {
    // Each observer is tied to this activity's lifecycle, so values are delivered only while it is
    // started.
    viewModel.getLoadingState().observe(this, this::handleLoadingState);
    viewModel.getToastMessage().observe(this, ToastUtils::showToast);
    viewModel.getLoginState().observe(this, this::handleLoginState);
  }

  
  /**
   * Codes map as follows: 0 hides all loading UI, 2 shows the popup, 1 shows the in-page wheel, -1
   * and -2 call the no-data and no-network hooks, and other values are ignored. A null value
   * throws when the switch unboxes it.
   */
  private void handleLoadingState(Integer loadingState) {
    switch (loadingState) {
      case 0:
        hideLoading();
        break;
      case 2:
        showLoading();
        break;
      case 1:
        showInitLoading();
        break;
      case -1:
        noData();
        break;
      case -2:
        noNetwork();
        break;
      default:
        break;
    }
  }
  
  
  private void handleLoginState(Boolean logined) {
    changeUserLoginState(logined);
  }
  
  
  public VM initViewModel() {
    ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
    Class<VM> vmCls = (Class<VM>) type.getActualTypeArguments()[1];
    // AndroidViewModelFactory builds the instance through its Application constructor, and the
    // provider keeps returning that instance for this activity across configuration changes.
    return new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(vmCls);
  }
  
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The ViewModel is created and bound first, so it is already set when the superclass onCreate
    // runs.
    viewModel = initViewModel();
    if(viewModel != null){
      viewModel.bindLifecycleOwner(this);
    }
    
    super.onCreate(savedInstanceState);
    UltimateBarX.with(this).light(true).applyStatusBar();
    initContent();
    // Observing starts after initContent, so views set up there exist before the first LiveData
    // values arrive.
    observeViewModel();
  }
  
  
  public void showInitLoading() {
    // loadingStub is inherited, and when it is null this method does nothing.
    if (loadingStub != null) {
      // A ViewStub can be inflated only once, so later calls reuse the inflated view.
      if (loadingWheel == null) {
        loadingStub.inflate();
        loadingWheel = findViewById(R.id.base_img_loading_wheel);
      }
      ((AnimationDrawable) loadingWheel.getDrawable()).start();
      loadingStub.setVisibility(View.VISIBLE);
      // hideLoading uses this start time to keep the wheel visible for a minimum time.
      loadingStartTime = System.currentTimeMillis();
    }
  }
  
  
  /**
   * 显示加载框
   */
  public void showLoading() {
    if (null == loadingPopup) {
      // Created once and then reused. Any dismissal, including the one made by hideLoading, calls
      // onLoadingCanceled on the ViewModel.
      loadingPopup = new LoadingProgressPopup(this);
      loadingPopup.setDismissListener(new LoadingProgressPopup.LoadingProgressDismissListener() {
        @Override
        public void onDismiss() {
          if (viewModel != null) {
            viewModel.onLoadingCanceled();
          }
        }
      });
    }
  
    loadingPopup.showPopupWindow();
  }
  
  /**
   * 隐藏加载框
   */
  public void hideLoading() {

    if (loadingPopup != null) {
      loadingPopup.dismiss();
    }

    if (loadingStub != null) {
      long loadingDuration = System.currentTimeMillis() - loadingStartTime;
      Handler handler = new Handler();
      Runnable hideStubTask = () -> {
        // If the wheel was never inflated, the stub is hidden at once; otherwise the animation is
        // cleared, the posting thread sleeps 100 ms, and then the stub is hidden.
        if (getLoadingWheel(BaseMvvmActivity.this) == null) {
          getStubForHide(BaseMvvmActivity.this).setVisibility(View.GONE);
        } else {
          getLoadingWheel(BaseMvvmActivity.this).clearAnimation();
          try {
            Thread.sleep(100);
          } catch (InterruptedException e) {
          }
          getLoadingStub(BaseMvvmActivity.this).setVisibility(View.GONE);
        }
      };

      // Keeps the wheel on screen for at least one second after showInitLoading. For example,
      // after 300 ms the hide runs 700 ms later, and after 1500 ms it runs after 1 ms.
      if (loadingDuration < 1000) {
        handler.postDelayed(hideStubTask, 1000 - loadingDuration);
      } else {
        handler.postDelayed(hideStubTask, 1);
      }
    }
  }
  
  /**
   * These static accessors give the posted Runnable the stub and wheel fields; getStubForHide and
   * getLoadingStub return the same field.
   */
  public static ViewStub getStubForHide(BaseMvvmActivity baseMvvmActivity) {
    return baseMvvmActivity.loadingStub;
  }
  
  public static ViewStub getLoadingStub(BaseMvvmActivity baseMvvmActivity) {
    return baseMvvmActivity.loadingStub;
  }
  
  public static ImageView getLoadingWheel(BaseMvvmActivity baseMvvmActivity) {
    return baseMvvmActivity.loadingWheel;
  }
  
}
