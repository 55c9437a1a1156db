/*
 * Builds the intent a share answer arrives with and starts WXEntryActivity on it. For each errCode
 * it checks the toast shown and that the activity is finishing.
 */
package com.zalvodex.mobile.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** WeChat's answer to a share: a cancelled or refused share is told, a done one is not; the screen closes either way. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /** The intent WeChat sends back after a share, signed as the SDK checks it. */
    private static WXEntryActivity answer(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes the response fields, errCode among them, into extras, which then become
        // the intent's own extras.
        resp.toBundle(extras);
        // content and sdkVersion are held in locals because each goes in twice, as its own extra
        // and as an argument of the checksum call, so the two uses must stay equal.
        String content = "weixin://sendresp";
        int sdkVersion = 0x28000000;
        // The command type comes from resp.getType(), so the extras carry the kind of response the
        // Resp class reports.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", resp.getType());
        // setup takes the activity through create, start and resume, so whatever it does with the
        // intent has happened before the assertions.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aCancelledShareIsToldAndTheScreenCloses() {
        WXEntryActivity activity = answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDoneShareClosesQuietly() {
        WXEntryActivity activity = answer(BaseResp.ErrCode.ERR_OK);
        // No toast was shown in this test, so the latest toast text is null.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
