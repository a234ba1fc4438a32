/*
 * Robolectric tests for the Settings screen. Every test first sets the static flags in Variables
 * and CameraActivity, because the screen reads them and they are shared statics. It then opens the
 * screen, clicks its rows, and checks the flags, the check drawables, the flashlight label, and
 * any dialogs, toasts or started intents. The Robolectric shadows stand in for the device. They
 * say whether a camera flash exists (withFlash) and which intents can be resolved (onlyOpenable).
 * BusyCamera stands in for a camera that cannot be opened.
 */
package apps.fortuneappsdev.laserswordlightsaber.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.fortuneappsdev.laserswordlightsaber.R;
import apps.fortuneappsdev.laserswordlightsaber.activity.variable.BusyCamera;
import apps.fortuneappsdev.laserswordlightsaber.activity.variable.CameraActivity;
import apps.fortuneappsdev.laserswordlightsaber.camera.Variables;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=apps.fortuneappsdev.laserswordlightsaber";

    /**
     * The flags are set before setupActivity because the screen shows them while it is created.
     * isFlashOn and the camera are reset so that state left by an earlier test does not carry
     * over.
     */
    private static Settings open(boolean sound, boolean vibrate, boolean flash) {
        Variables.bool_sound = sound;
        Variables.bool_vibrate = vibrate;
        Variables.bool_flash = flash;
        Variables.isFlashOn = false;
        CameraActivity.camera = null;
        return Robolectric.setupActivity(Settings.class);
    }

    /**
     * Tests that leave this out rely on Robolectric's default package manager, which reports no
     * flash feature.
     */
    private static void withFlash() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
    }

    /**
     * Gives the resource id the row's drawable was inflated from, so the tests can compare it with
     * R.drawable.check0 or check1.
     */
    private static int check(Settings settings, int id) {
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String label(Settings settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue, so each call sees the
     * next start. If nothing was started it gives null, and getData then throws.
     */
    private static Uri viewed(Settings settings) {
        return shadowOf(settings).getNextStartedActivity().getData();
    }

    /** The intent inside the chooser that the screen started. */
    private static Intent chosen(Settings settings) {
        // Share and feedback wrap their intent in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Makes only the given address openable, so that every other intent finds no app. */
    private static void onlyOpenable(Settings settings, String uri) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), browser);
        shadowOf(settings.getApplication()).checkActivities(true);
    }

    /**
     * Opens the screen twice with opposite values, so each flag is checked both ways: check1 for
     * true, check0 for false. The flashlight label follows bool_flash.
     */
    @Test
    public void openingShowsTheFlags() {
        Settings settings = open(true, false, true);
        assertEquals(R.drawable.check1, check(settings, R.id.img_sound));
        assertEquals(R.drawable.check0, check(settings, R.id.img_vibrat));
        assertEquals(R.drawable.check1, check(settings, R.id.img_flashlight));
        assertEquals(settings.getString(R.string.flashlighton), label(settings, R.id.txt_flashlight));

        settings = open(false, true, false);
        assertEquals(R.drawable.check0, check(settings, R.id.img_sound));
        assertEquals(R.drawable.check1, check(settings, R.id.img_vibrat));
        assertEquals(R.drawable.check0, check(settings, R.id.img_flashlight));
        assertEquals(settings.getString(R.string.flashlightoff), label(settings, R.id.txt_flashlight));
    }

    /**
     * Each row is clicked twice, so after the second pass both flags and icons are back where they
     * began.
     */
    @Test
    public void soundAndVibrationRowsFlipTheirFlags() {
        Settings settings = open(true, false, true);
        settings.findViewById(R.id.ll_sound).performClick();
        settings.findViewById(R.id.ll_vibrat).performClick();
        assertFalse(Variables.bool_sound);
        assertTrue(Variables.bool_vibrate);
        assertEquals(R.drawable.check0, check(settings, R.id.img_sound));
        assertEquals(R.drawable.check1, check(settings, R.id.img_vibrat));

        settings.findViewById(R.id.ll_sound).performClick();
        settings.findViewById(R.id.ll_vibrat).performClick();
        assertTrue(Variables.bool_sound);
        assertFalse(Variables.bool_vibrate);
        assertEquals(R.drawable.check1, check(settings, R.id.img_sound));
        assertEquals(R.drawable.check0, check(settings, R.id.img_vibrat));
    }

    /**
     * With a flash reported, one tap sets bool_flash and switches the icon and label to on. A
     * second tap switches them back off.
     */
    @Test
    public void flashlightRowFlipsTheFlagOnADeviceWithAFlash() {
        withFlash();
        Settings settings = open(true, true, false);
        settings.findViewById(R.id.ll_flashlight).performClick();
        assertTrue(Variables.bool_flash);
        assertEquals(R.drawable.check1, check(settings, R.id.img_flashlight));
        assertEquals(settings.getString(R.string.flashlighton), label(settings, R.id.txt_flashlight));

        settings.findViewById(R.id.ll_flashlight).performClick();
        assertFalse(Variables.bool_flash);
        assertEquals(R.drawable.check0, check(settings, R.id.img_flashlight));
        assertEquals(settings.getString(R.string.flashlightoff), label(settings, R.id.txt_flashlight));
    }

    /**
     * withFlash is not called here, so the device has no flash. The tap leaves bool_flash false
     * and shows an error dialog whose message is Variables.unsupp_flash.
     */
    @Test
    public void flashlightRowOnlyWarnsOnADeviceWithoutAFlash() {
        Settings settings = open(true, true, false);
        settings.findViewById(R.id.ll_flashlight).performClick();
        assertFalse(Variables.bool_flash);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.error), shadowOf(dialog).getTitle().toString());
        assertEquals(Variables.unsupp_flash, shadowOf(dialog).getMessage().toString());
    }

    /**
     * BusyCamera makes Camera.open throw. bool_flash starts true, yet the screen shows it off as
     * soon as it opens. A tap then shows the attention dialog instead of turning it on.
     */
    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraHeldByAnotherAppTurnsTheFlashSettingOffAndWarnsOnTap() {
        withFlash();
        Settings settings = open(true, true, true);
        assertFalse(Variables.bool_flash);
        assertEquals(R.drawable.check0, check(settings, R.id.img_flashlight));
        assertEquals(settings.getString(R.string.flashlightoff), label(settings, R.id.txt_flashlight));

        settings.findViewById(R.id.ll_flashlight).performClick();
        assertFalse(Variables.bool_flash);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.attention), shadowOf(dialog).getTitle().toString());
        assertEquals(settings.getString(R.string.anotheruse), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void doneClosesTheScreen() {
        Settings settings = open(true, true, true);
        settings.findViewById(R.id.img_set_done).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateUsOpensTheStoreOrElseItsPage() {
        Settings settings = open(true, true, true);
        settings.findViewById(R.id.rl_rateus).performClick();
        assertEquals("market://details?id=apps.fortuneappsdev.laserswordlightsaber", viewed(settings).toString());

        onlyOpenable(settings, STORE_PAGE);
        settings.findViewById(R.id.rl_rateus).performClick();
        assertEquals(STORE_PAGE, viewed(settings).toString());
    }

    /**
     * Works like rate us. The developer page address contains an unencoded space, and Uri.parse
     * keeps it, so the string compares equal.
     */
    @Test
    public void moreAppsSearchesTheStoreOrElseOpensTheDeveloperPage() {
        Settings settings = open(true, true, true);
        settings.findViewById(R.id.rl_moreapp).performClick();
        assertEquals("market://search?q=pub:\"Sample Studio\"", viewed(settings).toString());

        String page = "https://play.google.com/store/apps/developer?id=Sample Studio";
        onlyOpenable(settings, page);
        settings.findViewById(R.id.rl_moreapp).performClick();
        assertEquals(page, viewed(settings).toString());
    }

    /**
     * The shared text must contain the app name and end with the store page address.
     */
    @Test
    public void shareOffersTheStorePage() {
        Settings settings = open(true, true, true);
        settings.findViewById(R.id.rl_share).performClick();
        Intent share = chosen(settings);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(settings.getString(R.string.app_name)));
        assertTrue(text.endsWith(STORE_PAGE));
    }

    /**
     * The first click checks the mail intent: one recipient, the app name as subject, and
     * message/rfc822 as its type. After checkActivities(true) with nothing registered, the chooser
     * cannot start, and the screen is expected to show the send_mail_fail toast instead.
     */
    @Test
    public void feedbackMailsTheDeveloperOrSaysThereIsNoMailApp() {
        Settings settings = open(true, true, true);
        settings.findViewById(R.id.rl_feedback).performClick();
        Intent mail = chosen(settings);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals(settings.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        assertEquals(settings.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(settings.getApplication()).checkActivities(true);
        settings.findViewById(R.id.rl_feedback).performClick();
        assertEquals(settings.getString(R.string.send_mail_fail), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The Facebook AdView stub always calls onError on load, so the banner area is expected to
     * hold just the Google AdView, with its unit id and size set.
     */
    @Test
    public void footerFallsBackToTheAdmobBanner() {
        // Uses buildActivity directly rather than open, so the static flags keep whatever value
        // earlier tests left.
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        LinearLayout footer = controller.get().findViewById(R.id.banner);
        assertEquals(1, footer.getChildCount());
        AdView adView = (AdView) footer.getChildAt(0);
        assertEquals(controller.get().getString(R.string.admobBannerID), adView.getAdUnitId());
        assertEquals(AdSize.SMART_BANNER, adView.getAdSize());
        // Runs the rest of the lifecycle so the screen's pause, resume and destroy handling of the
        // banner executes. The test fails if any of it throws.
        controller.pause().resume().pause().stop().destroy();
    }
}
