package com.mf.CraftDragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    /** Starts the app as a tap on its icon does: the launcher activity that the manifest names. */
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is resolved from the manifest's launch intent, so this test follows
        // whichever activity is declared as the entry point.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so a dialog it shows while
        // starting is already up on return.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static SharedPreferences agreement() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
    }

    /**
     * Keeps only message text for one tag, oldest first; a tag that was never logged gives an
     * empty list.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Button clicks in an AlertDialog are delivered through the main looper, so idling it runs the
     * dismiss and the listener before the caller asserts.
     */
    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertWentToSplashAndAdSdk(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Built in the same format the MiMoNewSdk stub logs, so this also checks the app id, the
        // app name and that debug and staging were both set false.
        assertEquals(List.of("init appId=" + UnityPlayerActivity.AppID + " appName="
                + activity.getString(R.string.app_name) + " debug=false staging=false"), logs("MiMoNewSdk"));
        assertEquals(List.of("mediation config init success"), logs("xiaomi"));
    }

    @Test
    public void firstLaunchShowsThePolicyOverTheBackdrop() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof PrivacyPolicyActivity);
        // One child under the content root means the backdrop layout is in place behind the
        // dialog.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户隐私政策", shadowOf(dialog).getTitle().toString());
        String policy = shadowOf(dialog).getMessage().toString();
        // Only the opening and closing of the policy text are compared, so wording in between can
        // change without failing here.
        assertTrue(policy.startsWith("        欢迎您选择由（星河互娱工作室）"));
        assertTrue(policy.endsWith("并在验证您的用户身份后的十五天内予以回复。"));
        assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("拒绝", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Before any choice, no SDK call is logged and no activity is started.
        assertTrue(logs("MiCommplatform").isEmpty());
        assertTrue(logs("MiMoNewSdk").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreeingReportsConsentSavesItAndGoesOn() throws Exception {
        Activity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        tap(dialog, DialogInterface.BUTTON_POSITIVE);

        // The first-run path reports consent once and does not call requestPermission.
        assertEquals(List.of("onUserAgreed"), logs("MiCommplatform"));
        assertTrue(agreement().getBoolean("userAgreementResult", false));
        assertFalse(dialog.isShowing());
        assertWentToSplashAndAdSdk(activity);
    }

    @Test
    public void backLeavesThePolicyShowingUntilTheUserChooses() throws Exception {
        Activity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // Back must not dismiss the dialog; the user still has to pick a button.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(dialog, DialogInterface.BUTTON_POSITIVE);
        assertWentToSplashAndAdSdk(activity);
    }

    @Test
    public void refusingKillsTheProcessSavesNothingAndAsksAgain() throws Exception {
        Activity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        tap(dialog, DialogInterface.BUTTON_NEGATIVE);

        assertFalse(dialog.isShowing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(agreement().getAll().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(logs("MiCommplatform").isEmpty());

        // A second launch in the same test finds nothing saved, so it must ask again.
        launch();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Compared by identity, so the dismissed dialog cannot pass for the new one.
        assertTrue(again != dialog && again.isShowing());
    }

    @Test
    public void launchAfterAgreeingSkipsTheDialog() throws Exception {
        // commit() writes synchronously, so the saved consent is in place before launch reads it.
        agreement().edit().putBoolean("userAgreementResult", true).commit();

        Activity activity = launch();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // On the returning path, requestPermission is expected before onUserAgreed.
        assertEquals(List.of("requestPermission", "onUserAgreed"), logs("MiCommplatform"));
        assertEquals("隐私协议已确认过", ShadowToast.getTextOfLatestToast());
        assertWentToSplashAndAdSdk(activity);
    }
}
