/*
 * Response type that adds three fields to NtspHeaderResponseBody: polygon views, member entries
 * and a flag, each with a plain getter and setter.
 */
package net.cyvolin.api.fence.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.fence.entity.PolygonInfoView;
import net.cyvolin.api.user.entity.AuthMemberInfo;

public class GetAllEnclosureListResponse extends NtspHeaderResponseBody {
    private PolygonInfoView[] allpolygoninfo;
    private AuthMemberInfo[] authmemlist;
    /**
     * A primitive boolean, so it reads false until setCanadd is called.
     */
    private boolean canadd;

    /**
     * Both array getters return the stored array itself, so a caller that edits its elements
     * changes this response.
     */
    public PolygonInfoView[] getAllpolygoninfo() {
        return allpolygoninfo;
    }

    public AuthMemberInfo[] getAuthmemlist() {
        return authmemlist;
    }

    public boolean isCanadd() {
        return canadd;
    }

    public void setAllpolygoninfo(PolygonInfoView[] allpolygoninfo) {
        this.allpolygoninfo = allpolygoninfo;
    }

    public void setAuthmemlist(AuthMemberInfo[] authmemlist) {
        this.authmemlist = authmemlist;
    }

    public void setCanadd(boolean canadd) {
        this.canadd = canadd;
    }
}
