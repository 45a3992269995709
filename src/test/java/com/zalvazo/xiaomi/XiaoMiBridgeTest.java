package com.zalvazo.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiBridgeTest {
    private final MiCommplatform sdk = MiCommplatform.getInstance();

    @Before
    public void init() {
        XiaoMiBridge.Init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static String sdkCalls() {
        return ShadowLog.getLogsForTag("MiCommplatform").stream().map(log -> log.msg).collect(Collectors.joining(" "));
    }

    @Test
    public void agreenPrivacyTellsTheSdk() {
        XiaoMiBridge.AgreenPrivacy();
        assertEquals("onUserAgreed", sdkCalls());
    }

    @Test
    public void exitDialogEndsTheProcessOnlyOn10001() {
        XiaoMiBridge.setExitClickListener();
        assertEquals("miAppExit", sdkCalls());
        sdk.exitListener.onExit(10002);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        sdk.exitListener.onExit(10001);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
