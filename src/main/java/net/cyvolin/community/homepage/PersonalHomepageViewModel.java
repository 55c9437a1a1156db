/*
 * Holds the state of a personal homepage that its tabs share: the owner id, one page cursor per
 * list, and LiveData for user info, the follow relation, the draft entry, and each list's blogs
 * and load state. The works and liked lists load page by page through the repository with list
 * type 0 or 1. Each successful load publishes only the new page and advances the cursor, and an
 * empty cursor means the last page. Follow and unfollow calls update the relation LiveData on
 * success, and every failure posts a toast message.
 */
package net.cyvolin.community.homepage;

import app.storage.DraftStore;
import app.storage.SessionManager;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import reactive.ResponseObserver;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.Blog;
import net.cyvolin.api.community.entity.HomeUserInfo;
import net.cyvolin.api.community.request.FollowRequest;
import net.cyvolin.api.community.response.PersonalListResponse;
import net.cyvolin.base.mvvm.BaseViewModel;
import net.cyvolin.community.entity.DraftEntity;
import net.cyvolin.community.homepage.adapter.WorksDraftItemEntity;

public class PersonalHomepageViewModel extends BaseViewModel<HomepageRepository> {

    /**
     * The profile being shown; a null or empty value means the signed-in user's own profile, as
     * isSelfProfile decides.
     */
    public String ownerId;

    /**
     * Page cursors from the last successful load; null asks for the first page, and an empty value
     * returned by the server marks the end.
     */
    public String worksNextId;
    public String likedNextId;

    public final MutableLiveData<HomeUserInfo> userInfoLiveData = new MutableLiveData<>();

    public final MutableLiveData<List<Blog>> worksBlogsLiveData = new MutableLiveData<>();

    public final MutableLiveData<List<Blog>> likedBlogsLiveData = new MutableLiveData<>();

    /**
     * Follow relation reported by the latest list load or follow call; -1 when the response had no
     * user info.
     */
    public final MutableLiveData<Integer> relationTypeLiveData = new MutableLiveData<>();

    public final MutableLiveData<WorksDraftItemEntity> draftEntryLiveData = new MutableLiveData<>();

    // Load states: 0 = more pages available, -1 = no more pages, 1 = load failed
    public final MutableLiveData<Integer> worksLoadStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> likedLoadStateLiveData = new MutableLiveData<>();

    public PersonalHomepageViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<Blog>> getLikedBlogs() {
        return likedBlogsLiveData;
    }

    public LiveData<List<Blog>> getWorksBlogs() {
        return worksBlogsLiveData;
    }

    public LiveData<HomeUserInfo> getUserInfo() {
        return userInfoLiveData;
    }

    public LiveData<Integer> getLikedLoadState() {
        return likedLoadStateLiveData;
    }

    public LiveData<Integer> getWorksLoadState() {
        return worksLoadStateLiveData;
    }

    public LiveData<Integer> getRelationType() {
        return relationTypeLiveData;
    }

    public LiveData<WorksDraftItemEntity> getDraftEntry() {
        return draftEntryLiveData;
    }

    @Override
    public HomepageRepository createModel() {
        return new HomepageRepository();
    }

    public boolean isSelfProfile() {
        // Evaluates as (session valid && session id equals ownerId) || ownerId empty, because &&
        // binds tighter, so an empty ownerId counts as self even without a valid session.
        return SessionManager.getInstance().isSessionValid() && SessionManager.getInstance().getZjidOrNull().equals(ownerId) || TextUtils.isEmpty(ownerId);
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    // Tab 0 lists the user's works, tab 1 the liked blogs
    public void reloadTab(int tabIndex) {
        // Resetting the cursor first makes the load fetch page one; indices other than 0 and 1 are
        // ignored.
        if (tabIndex == 0) {
            worksNextId = null;
            loadWorksPage();
        } else if (tabIndex == 1) {
            likedNextId = null;
            loadLikedPage();
        }
    }

    // Builds the draft entry from the first stored draft
    public final void loadDraftEntry() {
        // Drafts are only offered on the user's own profile, so nothing is published otherwise.
        if (!isSelfProfile()) {
            return;
        }

        // The entry is published even with no stored drafts, keeping the entity's default field
        // values, so the fragment always gets an item to place at the top of the works list.
        WorksDraftItemEntity entry = new WorksDraftItemEntity();
        List<String> draftKeyIds = DraftStore.getInstance().getDraftKeyIds();
        if (draftKeyIds != null && draftKeyIds.size() > 0) {
            DraftEntity draftEntity = DraftStore.getInstance().getDraft(draftKeyIds.get(0), DraftEntity.class);
            if (draftEntity != null) {
                // The cover is the first image path of the first draft, or an empty string when
                // that draft has no images.
                entry.imageUrl = draftEntity.getImagePaths() != null && draftEntity.getImagePaths().size() > 0 ? draftEntity.getImagePaths().get(0) : "";
                // The count covers every stored draft key, not just the one whose image is used;
                // for example, three keys give 3.
                entry.draftCount = draftKeyIds.size();
            }
        }
        draftEntryLiveData.setValue(entry);
    }

    /**
     * Starts the works list over from page one with autoLoad set, so this load shows the loading
     * state, publishes the owner's user info and then clears the flag.
     */
    public void forceRefresh() {
        worksNextId = null;
        autoLoad = true;
        loadWorksPage();
    }

    /**
     * Fetches the next liked-blogs page (list type 1) from likedNextId; the published blog list
     * holds only this page, and appending is left to the observer.
     */
    public final void loadLikedPage() {
        (model).fetchPersonalList(ownerId, 1, likedNextId)
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<PersonalListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastMessage.setValue("请求异常,请重新操作");
                        likedLoadStateLiveData.setValue(1);
                    }

                    @Override
                    public void onSuccess(PersonalListResponse personalListEntity) {
                        if (personalListEntity.getCode() == 0) {
                            likedNextId = personalListEntity.getNextid();
                           relationTypeLiveData.setValue(personalListEntity.getUserinfo() != null?personalListEntity.getUserinfo().getRelationtype():-1);
                            likedBlogsLiveData.setValue(Arrays.asList(personalListEntity.getBlogs()));
                            // For example, a null or empty next id gives -1 so no more pages are
                            // requested, and any other id gives 0.
                            likedLoadStateLiveData.setValue(TextUtils.isEmpty(likedNextId) ? -1 : 0);
                        } else {
                            // Non-zero codes are shown as the server message followed by the code,
                            // and the state goes to 1 (failed).
                            toastMessage.setValue(personalListEntity.getMessage() + ": " + personalListEntity.getCode());
                            likedLoadStateLiveData.setValue(1);
                        }
                    }
                });
    }

    /**
     * Does nothing while the matching cursor is empty, which covers both the last page and a tab
     * that has not loaded yet.
     */
    public void loadMore(int typeIndex) {
        if (typeIndex == 0 && !TextUtils.isEmpty(worksNextId)) {
            loadWorksPage();
        } else if (typeIndex == 1 && !TextUtils.isEmpty(likedNextId)) {
            loadLikedPage();
        }
    }

    // Relation type 1: not followed yet, 2: followed
    public void toggleFollow() {
        // Reads the relation from relationTypeLiveData, falling back to the user info published
        // by an autoLoad works load. Values other than 1 and 2 do nothing.
        if(getUserInfo().getValue() == null) return;
        String blogerid = getUserInfo().getValue().getZjid();
        Integer relation = relationTypeLiveData.getValue();
        if(relation == null) relation = getUserInfo().getValue().getRelationtype();
        if(relation == 1){
            followUser(blogerid);
        }else if(relation == 2){
            unfollowUser(blogerid);
        }

    }

    /**
     * Sends the follow request for the given user id; on code 0 the relation becomes 2, otherwise
     * the server message is toasted and the relation is left unchanged.
     */
    public final void followUser(String blogerid){
        model
                .follow(new FollowRequest(blogerid))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<NtspHeaderResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onSuccess(NtspHeaderResponseBody commonResponseBody) {
                        if(commonResponseBody.getCode() == 0){
                            relationTypeLiveData.setValue(2);
                        } else {
                            toastMessage.setValue(commonResponseBody.getMessage());
                        }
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

    public final void unfollowUser(String blogerid){
        model
                .unfollow(new FollowRequest(blogerid))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<NtspHeaderResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(NtspHeaderResponseBody commonResponseBody) {
                        if(commonResponseBody.getCode() == 0){
                            // A successful unfollow sets the relation back to 1, the value
                            // toggleFollow reads as not followed.
                            relationTypeLiveData.setValue(1);
                        } else {
                            toastMessage.setValue(commonResponseBody.getMessage());
                        }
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
     * Fetches the next works page (list type 0) from worksNextId; only a load started with
     * autoLoad set shows loading, publishes user info and resets the flag, on both success and
     * error.
     */
    public final void loadWorksPage() {

        model.fetchPersonalList(ownerId, 0, worksNextId)
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<PersonalListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading state 1 is posted only for autoLoad loads; other loads post no
                        // loading state.
                        if (autoLoad) {
                            postLoadingState(1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastMessage.setValue("请求异常,请重新操作");
                        worksLoadStateLiveData.setValue(1);
                        if (autoLoad) {
                            postLoadingState(0);
                            autoLoad = false;
                        }
                    }

                    @Override
                    public void onSuccess(PersonalListResponse personalListEntity) {
                        if (personalListEntity.getCode() == 0) {
                            if(autoLoad)
                                userInfoLiveData.setValue(personalListEntity.getUserinfo());
                            // The relation is republished on every successful page, including
                            // load-more pages.
                            relationTypeLiveData.setValue(personalListEntity.getUserinfo() != null?personalListEntity.getUserinfo().getRelationtype():-1);
                            worksBlogsLiveData.setValue(Arrays.asList(personalListEntity.getBlogs()));
                            // The draft entry is only shown on the first page
                            if (isSelfProfile() && TextUtils.isEmpty(worksNextId)) {
                                loadDraftEntry();
                            }
                            // The cursor is advanced only after the first-page check above, which
                            // depends on the cursor still being the one this request used.
                            worksNextId = personalListEntity.getNextid();
                            worksLoadStateLiveData.setValue(TextUtils.isEmpty(worksNextId) ? -1 : 0);
                        } else {
                            toastMessage.setValue(personalListEntity.getMessage() + ": " + personalListEntity.getCode());
                            worksLoadStateLiveData.setValue(1);
                        }
                        // Cleared only after the response has been handled, so the userInfo branch
                        // above still sees it as set.
                        if (autoLoad) {
                            postLoadingState(0);
                            autoLoad = false;
                        }
                    }
                });
    }
}
