/*
 * Request carrying a setting item's type, its data id, a vehicle id and the setting data. The full
 * constructor sets all four fields, and the short one sets only the type and the data id.
 */
package net.cyvolin.api.share.request;

import net.cyvolin.api.NtspHeaderRequestBody;

// 微信分享
public class WeiChatShareRequest extends NtspHeaderRequestBody {
    private int typeid;// 设置项
    private String dataid;// 设置的数据唯一识别符
    private String vehicleid;// 车辆id
    private String data;// 设置选项的具体数据

    public WeiChatShareRequest(int typeid, String dataid, String vehicleid, String data) {
        this.typeid = typeid;
        this.dataid = dataid;
        this.vehicleid = vehicleid;
        this.data = data;
    }

    /**
     * Leaves vehicleid and data null, for requests that need only the item type and its id.
     */
    public WeiChatShareRequest(int typeid, String dataid) {
        this.typeid = typeid;
        this.dataid = dataid;
    }
}
