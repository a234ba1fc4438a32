/*
 * Settings screen that toggles the shared sound, vibration and flashlight flags in Variables,
 * shows each as a check icon, and offers rate, more-apps, share and feedback links. onCreate
 * records whether the device has a camera flash and loads the custom typeface. It then calls init
 * to bind views and listeners, and setCheck to draw the current flags, so tf must exist before
 * init runs. A Facebook banner is requested first and replaced by an AdMob banner in the same
 * footer if it fails. The flashlight toggle is refused with a dialog when there is no flash or
 * another app holds the camera.
 */
package apps.fortuneappsdev.laserswordlightsaber.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.laserswordlightsaber.R;
import apps.fortuneappsdev.laserswordlightsaber.activity.variable.CameraActivity;
import apps.fortuneappsdev.laserswordlightsaber.camera.Variables;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Settings extends Activity implements View.OnClickListener {

    /**
     * Custom font loaded once in onCreate from the asset path named by R.string.font; init applies
     * it to every label.
     */
    Typeface tf;
    ImageView img_sound, img_vibrat, img_flashlight, img_set_settings, img_set_done;
    LinearLayout ll_sound, ll_vibrat, ll_flashlight;
    TextView txt_sound, txt_vibrat, txt_flashlight, txt_set_changemode, txt_set_fortune, txt_rateus, txt_moreapp, txt_share, txt_feedback;
    RelativeLayout rl_rateus, rl_moreapp, rl_share, rl_feedback;

    /**
     * Created only in showAdmobAdvertisement, so it stays null when the Facebook banner loads; the
     * lifecycle methods check for null before pausing, resuming or destroying it.
     */
    private AdView adView;
    private com.facebook.ads.AdView fbadView;
    private LinearLayout footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);

        // Stored in the shared Variables so the flashlight click can choose between toggling the
        // flag and showing the unsupported-flash dialog.
        Variables.hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        tf = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font));

        // init must run before setCheck, which writes to the image and text views that init looks
        // up.
        init();
        setCheck();

        footer = findViewById(R.id.banner);
        fbadView = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_320_50);
        // Clears the footer so that only a banner that actually loads is shown there.
        footer.removeAllViews();
        fbadView.setAdListener(new AdListener() {
            @Override
                public void onError(Ad ad, AdError adError) {
                    // Fallback: a Facebook load error switches the footer to an AdMob banner.
                    showAdmobAdvertisement();
            }

            @Override
                public void onAdLoaded(Ad ad) {
                    // The Facebook view is added only after it has loaded, so a failed request
                    // never leaves an empty banner in the footer.
                    footer.addView(fbadView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        fbadView.loadAd();
    }

    private void showAdmobAdvertisement() {
        Log.i("Admob", "Admob");
        adView = new AdView(this);
        // Smart banner width follows the screen; the unit id comes from the admobBannerID string
        // resource.
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobBannerID));

        // Removes anything already in the footer before adding the AdMob view, keeping a single
        // banner.
        footer.removeAllViews();
        footer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void init() {
        ImageView img_set_main = findViewById(R.id.img_set_main);
        img_set_main.setBackgroundResource(R.drawable.setting_bg);

        img_sound = findViewById(R.id.img_sound);
        img_vibrat = findViewById(R.id.img_vibrat);
        img_flashlight = findViewById(R.id.img_flashlight);

        ll_sound = findViewById(R.id.ll_sound);
        ll_vibrat = findViewById(R.id.ll_vibrat);
        ll_flashlight = findViewById(R.id.ll_flashlight);

        txt_sound = findViewById(R.id.txt_sound);
        txt_vibrat = findViewById(R.id.txt_vibrat);
        txt_flashlight = findViewById(R.id.txt_flashlight);

        img_set_settings = findViewById(R.id.img_set_settings);
        img_set_done = findViewById(R.id.img_set_done);

        txt_set_changemode = findViewById(R.id.txt_set_changemode);
        txt_set_fortune = findViewById(R.id.txt_set_fortune);
        txt_rateus = findViewById(R.id.txt_rateus);
        txt_moreapp = findViewById(R.id.txt_moreapp);
        txt_share = findViewById(R.id.txt_share);
        txt_feedback = findViewById(R.id.txt_feedback);

        rl_rateus = findViewById(R.id.rl_rateus);
        rl_moreapp = findViewById(R.id.rl_moreapp);
        rl_share = findViewById(R.id.rl_share);
        rl_feedback = findViewById(R.id.rl_feedback);

        txt_sound.setTypeface(tf);
        txt_vibrat.setTypeface(tf);
        txt_flashlight.setTypeface(tf);

        txt_set_changemode.setTypeface(tf);
        txt_set_fortune.setTypeface(tf);
        txt_rateus.setTypeface(tf);
        txt_moreapp.setTypeface(tf);
        txt_share.setTypeface(tf);
        txt_feedback.setTypeface(tf);

        // Every clickable row shares this activity as listener; onClick tells them apart by view
        // id.
        img_set_done.setOnClickListener(this);

        rl_rateus.setOnClickListener(this);
        rl_moreapp.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);

        ll_sound.setOnClickListener(this);
        ll_vibrat.setOnClickListener(this);
        ll_flashlight.setOnClickListener(this);
    }

    /**
     * Syncs the three check icons with the shared flags, check1 for on and check0 for off; the
     * flashlight row also swaps its label between the on and off strings.
     */
    private void setCheck() {
        if (Variables.bool_sound) {
            img_sound.setImageResource(R.drawable.check1);
        } else {
            img_sound.setImageResource(R.drawable.check0);
        }

        if (Variables.bool_vibrate) {
            img_vibrat.setImageResource(R.drawable.check1);
        } else {
            img_vibrat.setImageResource(R.drawable.check0);
        }

        if (Variables.bool_flash) {
            img_flashlight.setImageResource(R.drawable.check1);
            txt_flashlight.setText(getResources().getString(R.string.flashlighton));
        } else {
            img_flashlight.setImageResource(R.drawable.check0);
            txt_flashlight.setText(getResources().getString(R.string.flashlightoff));
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered in init; a click from any other view matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.img_set_done:
                onBackPressed();
                break;

            case R.id.ll_sound:

                // Flips the shared flag and its icon together, e.g. false becomes true and the
                // icon becomes check1, so the screen and Variables stay in step.
                if (!Variables.bool_sound) {
                    img_sound.setImageResource(R.drawable.check1);
                    Variables.bool_sound = true;
                } else {
                    img_sound.setImageResource(R.drawable.check0);
                    Variables.bool_sound = false;
                }
                break;

            case R.id.ll_vibrat:
                if (!Variables.bool_vibrate) {
                    img_vibrat.setImageResource(R.drawable.check1);
                    Variables.bool_vibrate = true;
                } else {
                    img_vibrat.setImageResource(R.drawable.check0);
                    Variables.bool_vibrate = false;
                }
                break;

            case R.id.ll_flashlight:
                if (Variables.hasFlash) {
                    // The flash counts as taken elsewhere when opening the camera fails, this
                    // class holds no camera and the flash is off; in that case the flag is left
                    // unchanged and a warning dialog is shown instead.
                    if (CameraActivity.isCameraInUse() && CameraActivity.camera == null && !Variables.isFlashOn) {
                        checkLedUsed();
                    } else {
                        if (!Variables.bool_flash) {
                            img_flashlight.setImageResource(R.drawable.check1);
                            txt_flashlight.setText(getResources().getString(R.string.flashlighton));
                            Variables.bool_flash = true;
                        } else {
                            img_flashlight.setImageResource(R.drawable.check0);
                            txt_flashlight.setText(getResources().getString(R.string.flashlightoff));
                            Variables.bool_flash = false;
                        }
                    }
                } else {
                    // The device has no flash, so the error dialog shows Variables.unsupp_flash.
                    checkFlashSupport();
                }

                break;

            case R.id.rl_rateus:
                //rateme
                try {
                    // Tries the store app's market scheme first; if no activity handles it, the
                    // web store page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.rl_moreapp:
                //moreapps
                try {
                    // Any exception, not only ActivityNotFoundException, triggers the web fallback
                    // here.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "\"" + "Sample Studio" + "\"")));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio")));
                }
                break;

            case R.id.rl_share:
                //share
                Intent in = new Intent(Intent.ACTION_SEND);
                in.setType("text/plain");
                // Share text is the quoted app name, a blank line, then the store link for this
                // package.
                String sAux = "Take a look at " + "\"" + getResources().getString(R.string.app_name) + "\"\n\n";
                sAux += "http://play.google.com/store/apps/details?id=" + getPackageName();
                in.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(in, "Share " + "\"" + getResources().getString(R.string.app_name) + "\"" + " via"));
                break;

            case R.id.rl_feedback:
                //feedback
                Intent i = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to mail apps; the address comes from
                // R.string.email and the subject is the app name.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(i, getResources().getString(R.string.send_mail)));
                } catch (ActivityNotFoundException ex) {
                    // If starting the chooser throws ActivityNotFoundException, a short toast
                    // reports the failure instead of ending the activity.
                    Toast.makeText(this, getResources().getString(R.string.send_mail_fail), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void checkLedUsed() {
        // Its single OK button only cancels the dialog; no setting is changed.
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(getResources().getString(R.string.attention));
        alert.setMessage(getResources().getString(R.string.anotheruse));
        alert.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alert.cancel();
            }
        });
        alert.show();
    }

    private void checkFlashSupport() {
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(getResources().getString(R.string.error));
        alert.setMessage(Variables.unsupp_flash);
        alert.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alert.cancel();
            }
        });
        alert.show();
    }

    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible: if another app now holds the camera, the
        // flash setting is forced off so the stored flag and the row show what can actually work.
        if (CameraActivity.isCameraInUse() && CameraActivity.camera == null && !Variables.isFlashOn) {
            img_flashlight.setImageResource(R.drawable.check0);
            txt_flashlight.setText(getResources().getString(R.string.flashlightoff));
            Variables.bool_flash = false;
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView exists only if the AdMob fallback ran.
        if (adView != null) {
            adView.resume();
            Log.i("Admob", "Resumed");
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
            Log.i("Admob", "Paused");
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // fbadView is created in onCreate, while adView exists only after the fallback, hence the
        // separate null checks.
        if (fbadView != null) {
            fbadView.destroy();
        }
        if (adView != null) {
            adView.destroy();
            Log.i("Admob", "Destroyed");
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
