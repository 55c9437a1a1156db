/*
 * Fills one static Bundle with share parameters. withStyle creates or clears it, the setters add
 * WeChat keys, and fillDefaults copies them into the SMS and copy keys before returning the
 * bundle. Because the bundle is static, every builder writes the same object, and starting a new
 * share wipes the previous one.
 */
package bundle;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class ShareBuilder {
    public static Bundle bundle;
    public static Boolean trackEnabled=true;
    public static ShareBuilder withStyle(int style) {
        if(null == bundle)
            bundle = new Bundle();
        else
            bundle.clear();
        bundle.putInt("style", style);
        return new ShareBuilder();
    }
    /**
     * Does nothing until withStyle has created the bundle.
     */
    public static void setWxData(String data) {
        if(null != bundle)
            bundle.putString("wxdata", data);
    }
    public ShareBuilder setShareParams(int wxtypeid,String wxdataid,String vehicleid,
            String wxdata, String wximgUrl, String ...wximgUrlmatch) {
        if(null == bundle)
            throw new RuntimeException("Bundle 没有初始化");
        bundle.putInt("wxtypeid", wxtypeid);
        bundle.putString("wxdataid", wxdataid);
        bundle.putString("vehicleid", vehicleid);
        bundle.putString("wxdata", wxdata);
        bundle.putString("wximgUrl", wximgUrl);
        // Java passes an empty array when no trailing arguments are given, so this is true only
        // when null is passed explicitly.
        bundle.putBoolean("isUseSimulated", wximgUrlmatch==null );
        return this;
    }
    /** 此步骤设置分享内部数据 */
    public ShareBuilder setShareContent(@Nullable String ...param) {
        if(null == bundle)
            throw new RuntimeException("Bundle 没有初始化");
        // Needs exactly four values in this order: title, content, url and image url. Null, fewer
        // or more values throw.
        if(null!=param&&param.length==4){
            bundle.putString("wxtitle", param[0]);
            bundle.putString("wxcontent", param[1]);
            bundle.putString("wxurl", param[2]);
            bundle.putString("wximgUrl", param[3]);
        } else
            throw new RuntimeException("分享参数错误");
        return this;
    }
    /**
     * Call withStyle first. Each key is filled only when it is empty, so values set earlier are
     * kept. For example, title A, content B and url u give the SMS text "A,B u".
     */
    public Bundle fillDefaults() {
        if( TextUtils.isEmpty(bundle.getString("smstypeid")))
            bundle.putInt("smstypeid",bundle.getInt("wxtypeid"));
        if( TextUtils.isEmpty(bundle.getString("smsmsg")))
            bundle.putString("smsmsg",bundle.getString("wxtitle") + ","
                    + bundle.getString("wxcontent") + " " + bundle.getString("wxurl"));
        if( TextUtils.isEmpty(bundle.getString("smsdata")))
            bundle.putString("smsdata",bundle.getString("wxdata"));
        if( TextUtils.isEmpty(bundle.getString("copyurl")))
            bundle.putString("copyurl",bundle.getString("wxurl"));
        return bundle;
    }
}
