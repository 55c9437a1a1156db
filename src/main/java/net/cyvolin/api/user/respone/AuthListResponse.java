/*
 * Response that splits users into two arrays: members with a permission record, as AuthMemberInfo,
 * and other users, as MemberInfoView. Both arrays pass by reference through plain getters and
 * setters, and either stays null if never set.
 */
package net.cyvolin.api.user.respone;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.user.entity.AuthMemberInfo;
import net.cyvolin.api.user.entity.MemberInfoView;

// 微信获取授权列表
public class AuthListResponse extends NtspHeaderResponseBody {
    private AuthMemberInfo[] authmemlist;// 成员列表
    private MemberInfoView[] unauthmemlist;// 其他用户列表

    public AuthMemberInfo[] getAuthmemlist() {
        return authmemlist;
    }

    public MemberInfoView[] getUnauthmemlist() {
        return unauthmemlist;
    }

    public void setAuthmemlist(AuthMemberInfo[] authmemlist) {
        this.authmemlist = authmemlist;
    }

    public void setUnauthmemlist(MemberInfoView[] unauthmemlist) {
        this.unauthmemlist = unauthmemlist;
    }
}
