/*
 * Wraps the shared DraftStore instance. It reads all drafts as a key-to-DraftEntity map and
 * removes one draft by its key.
 */
package net.cyvolin.community.drafts;

import java.util.LinkedHashMap;

import net.cyvolin.community.entity.DraftEntity;

import app.storage.DraftStore;

import repository.BaseRepository;

public class DraftRepository extends BaseRepository {
    public DraftStore store = DraftStore.getInstance();

    public void removeDraft(String key) {
        this.store.removeDraft(key);
    }

    public LinkedHashMap<String, DraftEntity> getAllDrafts() {
        return this.store.getAllDrafts(DraftEntity.class);
    }
}
