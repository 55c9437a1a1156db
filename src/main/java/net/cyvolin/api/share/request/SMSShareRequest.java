/*
 * Carries an SMS type code and a data string, both set once by the only constructor, on top of
 * NtspHeaderRequestBody.
 */
package net.cyvolin.api.share.request;

import net.cyvolin.api.NtspHeaderRequestBody;

// 发送短信
public class SMSShareRequest extends NtspHeaderRequestBody {
    private int typeid;// 短信类型
    private String data;// 数据

    public SMSShareRequest(int typeid, String data) {
        this.typeid = typeid;
        this.data = data;
    }
}
