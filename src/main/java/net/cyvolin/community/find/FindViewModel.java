/*
 * Loads the find feed page by page and sends like and unlike requests, exposing results through
 * three LiveData streams the fragment observes. nextId is the paging cursor shared by
 * requestList(), refresh() and loadMore(): refresh clears it, and each success stores the cursor
 * for the next page. Within requestList the page is published before the load state. Like and
 * unlike each emit a single-entry map from list position to blog id to the blog's new liked state.
 */
package net.cyvolin.community.find;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cyvolin.api.community.entity.Blog;
import net.cyvolin.api.community.entity.BlogListItem;
import net.cyvolin.api.community.request.LikeRequest;
import net.cyvolin.api.community.request.ListRequest;
import net.cyvolin.api.community.request.UnLikeRequest;
import net.cyvolin.api.community.response.LikeResponse;
import net.cyvolin.api.community.response.ListResponse;
import net.cyvolin.api.community.response.UnLikeResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

import repository.CommunityRepository;

public class FindViewModel extends BaseViewModel<CommunityRepository> {
    /**
     * Holds only the latest page from the server, not the whole list; the fragment decides whether
     * to replace or append it.
     */
    public MutableLiveData<List<BlogListItem>> blogs = new MutableLiveData<>();
    /**
     * Null asks the server for the first page; a null or empty value after a successful response
     * marks the last page.
     */
    public String nextId;
    public final MutableLiveData<Map<Integer, Map<String, Boolean>>> likeResults = new MutableLiveData<>();
    public final MutableLiveData<Integer> loadState = new MutableLiveData<>();

    public void loadMore() {
        requestList();
    }

    public FindViewModel(@NonNull Application application) {
        super(application);
    }

    public final void like(String blogId, int postion) {
        if (TextUtils.isEmpty(blogId)) return;
        // zip waits for the single response and pairs it with the blog id and position, so the
        // result can be matched to the item it was asked for.
        Observable.zip(Observable.just(blogId), Observable.just(postion), model.like(new LikeRequest(blogId)), new Function3<String, Integer, LikeResponse, Map<Integer, Map<String, Boolean>>>() {
            @Override
            public Map<Integer, Map<String, Boolean>> apply(String blogId, Integer position, LikeResponse response) throws Exception {
                Map<Integer, Map<String, Boolean>> result = new HashMap<>();
                Map<String, Boolean> map = new HashMap<>();
                // True only when the server accepted, which is the blog's new liked state; on
                // refusal false keeps it unliked and the message is toasted.
                map.put(blogId, response.getCode() == 0);
                result.put(position, map);
                if (response.getCode() != 0) {
                    toastMessage.postValue(response.getMessage());
                }
                return result;
            }
        }).subscribeOn(getApi()).observeOn(getRemoteApi()).subscribe(new Observer<Map<Integer, Map<String, Boolean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Map<Integer, Map<String, Boolean>> map) {
                likeResults.setValue(map);
            }

            @Override
            public void onError(Throwable e) {
                // On a request or mapping error no like result is emitted, so the card keeps its
                // state and count.
                toastMessage.setValue("请求异常,请重新操作");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void toggleLike(int position, Blog blog) {
        if (blog != null) {
            // liked 0 sends a like; any other value sends an unlike.
            if (blog.getLiked() == 0) {
                like(blog.getBlogid(), position);
            } else {
                unlike(blog.getBlogid(), position);
            }
        }
    }

    public final void unlike(String blogId, int position) {
        if (TextUtils.isEmpty(blogId)) return;
        Observable.zip(Observable.just(blogId), Observable.just(position), model.unlike(new UnLikeRequest(blogId)), new Function3<String, Integer, UnLikeResponse, Map<Integer, Map<String, Boolean>>>() {
            @Override
            public Map<Integer, Map<String, Boolean>> apply(String blogId, Integer position, UnLikeResponse response) throws Exception {
                Map<Integer, Map<String, Boolean>> result = new HashMap<>();
                Map<String, Boolean> map = new HashMap<>();
                // Inverted compared with like: code 0 means the unlike went through, so the new
                // liked state is false, while a refusal reports true (still liked).
                map.put(blogId, response.getCode() != 0);
                result.put(position, map);
                if (response.getCode() != 0) {
                    toastMessage.postValue(response.getMessage());
                }
                return result;
            }
        }).subscribeOn(getApi()).observeOn(getRemoteApi()).subscribe(new Observer<Map<Integer, Map<String, Boolean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Map<Integer, Map<String, Boolean>> map) {
                likeResults.setValue(map);
            }

            @Override
            public void onError(Throwable e) {
                toastMessage.setValue("请求异常,请重新操作");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 帖子列表
     */
    public LiveData<List<BlogListItem>> getBlogs() {
        return blogs;
    }

    /**
     * 点赞或者取消点赞 成功或失败的结果
     */
    public LiveData<Map<Integer, Map<String, Boolean>>> getLikeResults() {
        return likeResults;
    }

    /**
     * 上拉加载 0加载完成 1加载失败 -1没有更多了
     */
    public LiveData<Integer> getLoadState() {
        return loadState;
    }

    @Override
    public CommunityRepository createModel() {
        return new CommunityRepository();
    }

    public final void requestList() {
        // Each call fetches the page after the cursor in nextId, and on failure nextId is
        // untouched, so the next loadMore retries the same page.
        model.getBlogList(new ListRequest(nextId, 1)).subscribeOn(getApi()).observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<ListResponse>() {
                    @Override
                    public void onSuccess(ListResponse listResponse) {
                        if (listResponse.getCode() == 0) {
                            // blogs is set before loadState so the fragment adds the rows before
                            // loadMoreComplete or loadMoreEnd updates the footer.
                            blogs.setValue(listResponse.getBlogs());
                            nextId = listResponse.getNextid();
                            // A nonempty cursor gives 0 and an empty or null one gives -1, so the
                            // last page ends the footer in the same update.
                            loadState.setValue(!TextUtils.isEmpty(nextId) ? 0 : -1);
                        } else {
                            // A refused request keeps nextId and the list unchanged and shows code
                            // and message, for example 500:busy.
                            toastMessage.setValue(listResponse.getCode() + ":" + listResponse.getMessage());
                            loadState.setValue(1);
                        }
                        // Pairs with postLoadingState(1) in onSubscribe, so the loading state is
                        // reset on success and on error.
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        postLoadingState(0);
                        loadState.setValue(1);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void refresh() {
        // Clearing the cursor makes requestList fetch the first page; the fragment's isRefreshing
        // flag decides that the result replaces the list.
        nextId = null;
        requestList();
    }
}
