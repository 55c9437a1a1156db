/*
 * Fragment version of the MVVM base. onCreateView inflates the binding named by the first type
 * argument. onActivityCreated creates the ViewModel from the second type argument and registers
 * the subclass observers first, then the base observers, against the view lifecycle. onDestroyView
 * drops the binding. Loading codes drive a progress popup created on first use, and closing it
 * reports a cancel to the ViewModel. The in-page loading, no-data, no-network and login hooks are
 * empty so subclasses can override them.
 */
package net.cyvolin.base.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.cyvolin.base.BaseFragment;
import net.cyvolin.base.loading.LoadingProgressPopup;
import net.cyvolin.base.utils.ToastUtils;

public abstract class BaseMvvmFragment<VB extends ViewBinding, VM extends BaseViewModel<?>> extends BaseFragment {
  
  @Override
  public int getLayoutId() {
    return 0;
  }
  
  public VB binding;
  public VM viewModel;
  
  public LoadingProgressPopup loadingProgressPopup;
  
  
  @Override
  public void initView(View view) {
  
  }
  

  
  public void initBaseViewModelObserve() {
    // Observers are bound to the view lifecycle, so they stop when the view is destroyed and do
    // not pile up when the view is recreated.
    viewModel.getLoginState().observe(getViewLifecycleOwner(), this::changeUserLoginState);
    viewModel.getLoadingState().observe(getViewLifecycleOwner(), loadingState -> {
      // 0 hides the popup, 2 shows it, 1 calls the in-page hook, -1 means no data and -2 means no
      // network; a null value throws on unboxing.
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
    });
    viewModel.getToastMessage().observe(getViewLifecycleOwner(), ToastUtils::showToast);
  }
  
  
  public void showInitLoading() {
  }

  
  /**
   * 显示加载框
   */
  public void showLoading() {
    if (null == loadingProgressPopup) {
      // The popup is built with this fragment. Its dismissal, including the one in hideLoading,
      // calls onLoadingCanceled.
      loadingProgressPopup = new LoadingProgressPopup(this);
      loadingProgressPopup.setDismissListener(new LoadingProgressPopup.LoadingProgressDismissListener() {
        @Override
        public void onDismiss() {
          if (viewModel != null) {
            viewModel.onLoadingCanceled();
          }
        }
      });
    }
    
    loadingProgressPopup.showPopupWindow();
  }
  
  /**
   * 隐藏加载框
   */
  public void hideLoading() {
    if (loadingProgressPopup != null) {
      loadingProgressPopup.dismiss();
    }
  }
  
  
  public VM initViewModel() {
    Type superClass = ((ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[1];
    Class<VM> clazz = (Class<VM>) superClass;
    // The ViewModel is scoped to this fragment, so it is not shared with the host activity or with
    // sibling fragments.
    return new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(clazz);
  }
  
  
  public void changeUserLoginState(boolean logined) {
  
  }
  
  
  public void noNetwork() {
  
  }


  public void noData() {
  
  }
  
  
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // initViewModelObserve runs before the base observers, so subclass observers are registered
    // first.
    viewModel = initViewModel();
    initViewModelObserve();
    initBaseViewModelObserve();
    super.onActivityCreated(savedInstanceState);
  }
  
  
  @MainThread
  public abstract void initViewModelObserve();
  
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    try {
      ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
      Class<VB> vbCls = (Class<VB>) type.getActualTypeArguments()[0];
      // Uses the three-argument generated inflate with attachToParent set to false, because the
      // fragment framework attaches the returned view itself.
      Method method = vbCls.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
      binding = (VB) method.invoke(null, this.getLayoutInflater(), container, false);
      rootView = binding.getRoot();
    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
      throw new RuntimeException(e);
    }
    return rootView;
  }
  
  
  @Override
  public void onDestroyView() {
    // The binding holds the view hierarchy, so it is cleared here and stays null until the next
    // onCreateView.
    binding = null;
    super.onDestroyView();
  }
  
  
}
