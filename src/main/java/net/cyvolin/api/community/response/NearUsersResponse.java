/*
 * Wraps a single list of NearUser entries on the header response base; the list is kept by
 * reference and is null until set.
 */
package net.cyvolin.api.community.response;

import java.util.List;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.NearUser;

public class NearUsersResponse extends NtspHeaderResponseBody {
    private List<NearUser> nearusers;


    public List<NearUser> getNearusers() {
        return nearusers;
    }

    public void setNearusers(List<NearUser> nearusers) {
        this.nearusers = nearusers;
    }
}
