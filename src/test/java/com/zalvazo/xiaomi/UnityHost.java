// Stand-in for Unity: calls the bridge as the game does. mvn -B test -Dtest=UnityHost -Dcall=NAME
package com.zalvazo.xiaomi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void start() throws Exception {
        // Sends Robolectric log output to stdout so the SDK stub's logged calls show in the build
        // output.
        ShadowLog.stream = System.out;
        XiaoMiBridge.Init(Robolectric.buildActivity(Activity.class).setup().get());
        // Runs the public static no-argument bridge method named by the call property; an unset
        // property or an unknown name throws and fails the run.
        XiaoMiBridge.class.getMethod(System.getProperty("call")).invoke(null);
        // Prints the title and message only if the call showed a dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println(shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
    }
}
