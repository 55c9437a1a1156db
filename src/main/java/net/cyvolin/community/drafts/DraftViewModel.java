/*
 * Holds the draft list for the draft screen as LiveData. loadDrafts reads every stored draft
 * through DraftRepository and publishes each one as a DraftItem. deleteDraft removes one draft
 * from the store by key without touching the published list.
 */
package net.cyvolin.community.drafts;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.cyvolin.base.mvvm.BaseViewModel;
import net.cyvolin.community.entity.DraftEntity;

public class DraftViewModel extends BaseViewModel<DraftRepository> {
    public final MutableLiveData<LinkedHashMap<String, DraftEntity>> draftMap = new MutableLiveData<>();
    public final MutableLiveData<List<DraftItem>> draftItems = new MutableLiveData<>();

    public DraftViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A null item is ignored, and the caller removes the row from its own adapter.
     */
    public void deleteDraft(DraftItem item) {
        if (item == null) {
            return;
        }
        this.model.removeDraft(item.key);
    }

    public LiveData<List<DraftItem>> getDraftItems() {
        return this.draftItems;
    }

    @Override
    public DraftRepository createModel() {
        return new DraftRepository();
    }

    public void loadDrafts() {
        LinkedHashMap<String, DraftEntity> allDrafts = this.model.getAllDrafts();
        // With no stored drafts, draftItems is set to an empty list.
        if (allDrafts == null || allDrafts.isEmpty()) {
            this.draftItems.setValue(new ArrayList<>());
            return;
        }
        ArrayList arrayList = new ArrayList();
        // Items keep the map's iteration order, which for a LinkedHashMap is the order it was
        // filled.
        for (Map.Entry<String, DraftEntity> entry : allDrafts.entrySet()) {
            arrayList.add(new DraftItem(entry.getKey(), entry.getValue()));
        }
        // setValue must run on the main thread, so loadDrafts has to be called from it.
        this.draftItems.setValue(arrayList);
    }
}
