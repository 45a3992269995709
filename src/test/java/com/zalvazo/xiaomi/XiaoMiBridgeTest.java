/*
 * Drives XiaoMiBridge's static entry points against the stub SDK and checks the outcome through
 * what Robolectric records: messages logged under the MiCommplatform tag, the latest alert dialog,
 * and whether this process was killed. Each test starts with Init on a fresh Activity. The
 * player's answers are acted out by calling the listeners that the stub kept from the bridge's
 * calls.
 */
package com.zalvazo.xiaomi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.lang.reflect.Field;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiBridgeTest {
    /**
     * Same singleton the stub hands out, so its listener fields hold whatever was last passed to
     * miLogin or miAppExit.
     */
    private final MiCommplatform sdk = MiCommplatform.getInstance();

    @Before
    public void init() {
        XiaoMiBridge.Init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Joins logged messages with spaces so call order shows, e.g. "onUserAgreed miLogin"; with no
     * calls it gives "".
     */
    private static String sdkCalls() {
        return ShadowLog.getLogsForTag("MiCommplatform").stream().map(log -> log.msg).collect(Collectors.joining(" "));
    }

    /**
     * Idles the main looper after the click so work posted by the button handler runs before the
     * test asserts.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreenPrivacyTellsTheSdk() {
        XiaoMiBridge.AgreenPrivacy();
        assertEquals("onUserAgreed", sdkCalls());
    }

    @Test
    public void exitDialogEndsTheProcessOnlyOn10001() {
        XiaoMiBridge.setExitClickListener();
        // A code other than 10001 must leave the process alive.
        sdk.exitListener.onExit(10002);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        sdk.exitListener.onExit(10001);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void userAgreementComesBeforeLogin() throws Exception {
        XiaoMiBridge.alertUserAgreement();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Title, message and cancelable flag are checked in one string; false means the dialog
        // cannot be dismissed without choosing a button.
        assertEquals("重要提示 请同意用户协议 false", dialog.getTitle() + " " + dialog.getMessage() + " " + dialog.isCancelable());
        // Nothing reaches the SDK before the player answers.
        assertEquals("", sdkCalls());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        XiaoMiBridge.alertUserAgreement();
        // Accepting must report agreement to the SDK before starting login.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("onUserAgreed miLogin", sdkCalls());
        MiAccountInfo account = new MiAccountInfo("1");
        // A success with an account followed by a failure with null: the stored account must still
        // be the first one.
        sdk.loginListener.finishLoginProcess(0, account);
        sdk.loginListener.finishLoginProcess(-1, null);
        // accountInfo is a private static field, so it is read by reflection.
        Field accountInfo = XiaoMiBridge.class.getDeclaredField("accountInfo");
        accountInfo.setAccessible(true);
        assertSame(account, accountInfo.get(null));

        // Clearing the latest dialog lets the next line prove that, once agreed, no dialog is
        // shown and the SDK calls follow at once.
        ShadowAlertDialog.reset();
        XiaoMiBridge.alertUserAgreement();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("onUserAgreed miLogin onUserAgreed miLogin", sdkCalls());
    }
}
