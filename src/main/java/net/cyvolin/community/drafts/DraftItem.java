/*
 * Pairs a saved draft with the store key that deletion and editing use.
 */
package net.cyvolin.community.drafts;

import net.cyvolin.community.entity.DraftEntity;

public class DraftItem {
    public DraftEntity draft;
    public String key;

    public DraftItem(String key, DraftEntity entity) {
        this.key = key;
        this.draft = entity;
    }
}
