package net.cyvolin.base.utils;

import net.cyvolin.base.BaseApplication;

/**
 * The distribution channel the package was built for (the manifest's UMENG_CHANNEL meta-data).
 */
public class ChannelUtils {
    public static String getChannel() {
        return BaseApplication.getInstance().getMetaData("UMENG_CHANNEL");
    }
}
