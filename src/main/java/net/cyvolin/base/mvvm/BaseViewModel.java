/*
 * AndroidViewModel base that holds a repository built by the subclass and an optional lifecycle
 * owner that onCleared releases. It also holds three LiveData streams observed by the MVVM base
 * screens: login state, integer loading codes and toast text. Login state is seeded from the
 * session manager during construction.
 */
package net.cyvolin.base.mvvm;

import app.storage.SessionManager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Scheduler;

import repository.BaseRepository;

public abstract class BaseViewModel<R extends BaseRepository> extends AndroidViewModel {
  
  public LifecycleOwner lifecycleOwner;

  
  public boolean autoLoad = true;
  
  public R model;
  
  public final MutableLiveData<Boolean> loginState = new MutableLiveData<>();
  public final MutableLiveData<Integer> loadingState = new MutableLiveData<>();
  public final MutableLiveData<String> toastMessage = new MutableLiveData<>();
  
  
  public LiveData<Boolean> getLoginState() {
    return loginState;
  }
  
  
  public LiveData<Integer> getLoadingState() {
    return loadingState;
  }
  
  
  public LiveData<String> getToastMessage() {
    return toastMessage;
  }

  
  public abstract R createModel();
  
  
  public BaseViewModel(@NonNull Application application) {
    super(application);
    // createModel runs inside this constructor, before the subclass's field initializers, so
    // implementations must not depend on subclass state.
    model = createModel();
    // LiveData.setValue must run on the main thread, so the ViewModel has to be constructed there.
    loginState.setValue(SessionManager.getInstance().isSessionValid());
  }


  /**
   * 该类绑定的生命周期
   */
  public void bindLifecycleOwner(LifecycleOwner owner) {
    this.lifecycleOwner = owner;
  }
  

  /**
   * 发送加载状态
   */
  public void postLoadingState(int loadingState) {
    // Uses setValue as well, so callers on background threads must switch to the main thread
    // first, for example with getRemoteApi.
    this.loadingState.setValue(loadingState);
  }

  
  /**
   * Gives the IO scheduler for background work, while getRemoteApi gives the Android main-thread
   * scheduler.
   */
  public Scheduler getApi() {
    return Schedulers.io();
  }
  
  
  public Scheduler getRemoteApi() {
    return AndroidSchedulers.mainThread();
  }
  
  
  @Override
  public void onCleared() {
    super.onCleared();
    if (this.lifecycleOwner != null) {
      this.lifecycleOwner = null;
    }
   
  }
  
  
  public void onLoadingCanceled() {
  
  }
  
  
}
