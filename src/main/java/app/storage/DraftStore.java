/*
 * Stores Parcelable drafts in the default MMKV instance, each under the time in milliseconds at
 * which it was saved, and keeps the set of those keys in an index. saveDraft writes the draft
 * first and adds its key to the index only once that write succeeds. Listing reads the index,
 * sorts the keys as strings and decodes the drafts in that order.
 */
package app.storage;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Keeps Parcelable drafts in MMKV under time-stamp keys; the list of keys is stored under "drafts_key_ids".
 */
public class DraftStore {


    /**
     * Created lazily by getInstance. It is volatile so that the double-checked lock publishes a
     * fully built store.
     */
    public static volatile DraftStore instance;
    public MMKV kv;

    public DraftStore() {
        try {
            // If this throws, the trace is printed and kv stays null.
            kv = MMKV.defaultMMKV();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DraftStore getInstance() {
        if (instance == null) {
            synchronized (DraftStore.class) {
                if (instance == null) {
                    instance = new DraftStore();
                }
            }
        }
        return instance;
    }

    public final String keyIdsKey = "drafts_key_ids";

    /**
     * Deletes the draft value, then rewrites the index without label. The index is rewritten even
     * when label was not in it.
     */
    public void removeDraft(String label) {
        kv.removeValueForKey(label);
        Set<String> idsSet = kv.decodeStringSet(keyIdsKey, new HashSet<String>());
        if (idsSet != null) {
            idsSet.remove(label);
            kv.encode(keyIdsKey, idsSet);
        }
    }

    public List<String> getDraftKeyIds() {
        // A null default lets callers tell a missing index (null) from an empty one (empty list).
        Set<String> idsSet = kv.decodeStringSet(keyIdsKey, null);
        if (idsSet == null) return null;
        List<String> ids = new ArrayList<>(idsSet);
        // Keys are sorted as strings: "100" comes before "250", but "99" would come after "100".
        // Time stamps of equal length therefore sort oldest first.
        Collections.sort(ids);
        return ids;
    }

    public <T extends Parcelable> T getDraft(String keyId, Class<T> clazz) {
        return kv.decodeParcelable(keyId, clazz);
    }

    public <T extends Parcelable> LinkedHashMap<String, T> getAllDrafts(Class<T> clazz) {
        List<String> draftKeyIds = getDraftKeyIds();
        // Returns null rather than an empty map when there are no drafts.
        if (draftKeyIds == null || draftKeyIds.isEmpty()) return null;
        LinkedHashMap<String, T> drafts = new LinkedHashMap<>();
        for (String keyId : draftKeyIds) {
            // Every indexed key is put, mapped to whatever decodeParcelable returns for it.
            T draft = kv.decodeParcelable(keyId, clazz);
            drafts.put(keyId, draft);
        }
        return drafts;
    }

    public boolean saveDraft(String oldKeyId, @NonNull Parcelable draft) {
        if (!TextUtils.isEmpty(oldKeyId)) {
            // The old draft is removed before the new one is written.
            removeDraft(oldKeyId);
        }
        // The key is the current epoch time in milliseconds, as a decimal string.
        String draftKey = System.currentTimeMillis() + "";
        boolean saved = kv.encode(draftKey, draft);
        if (saved) {
            Set<String> idsSet = kv.decodeStringSet(keyIdsKey, new HashSet<String>());
            if (idsSet == null) {
                idsSet = new HashSet<>();
            }
            idsSet.add(draftKey);
            // The result is whether the index write succeeded.
            return kv.encode(keyIdsKey, idsSet);
        }
        return false;
    }

    public boolean addDraft(@NonNull Parcelable draft) {
        // A null old key skips the removal step in saveDraft.
        return saveDraft(null, draft);
    }
}
