/*
 * Drives the settings screen under Robolectric against a StubServer that is started before each
 * test and stopped after it, using the shared Screens helpers to open screens, click views and
 * wait for results. Each test signs in and reaches settings through the account tab, then follows
 * one path: clearing a cache file and logging out, the manual update check with and without a
 * newer published version, or the help page and its native bridge calls. Update offers are found
 * by scanning the dialogs Robolectric recorded as shown for the offer's title text, optionally
 * narrowed to the activity that owns the dialog.
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.nextStarted;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.openFromAccountTab;
import static com.welribex.bclient.Screens.pageCalls;
import static com.welribex.bclient.Screens.publish;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

/** The settings screen from the account tab: cache, about, help centre, manual update check, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Created anew for each test; tests read its base URL to check which address a page loaded.
     */
    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        // Stopping in @After runs even when the test fails, so the next test can start its own
        // server.
        server.stop();
    }

    /** Signs in, opens the account tab and taps 设置. */
    private SettingActivity openSettings() {
        return openFromAccountTab(R.id.fr_mine_setting, SettingActivity.class);
    }

    /** The update offer showing over the screen (all screens when null), or null. */
    private static MaterialDialog shownUpdateOffer(Activity screen) {
        // The recorded list can hold dialogs that are no longer on screen, which is why isShowing
        // is checked below.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context can be a wrapper around the activity, so base contexts are
            // unwrapped until an Activity or a non-wrapper is reached; only then can it be
            // compared with the screen by identity.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // All three must hold: still showing, owned by the given screen (any screen when
            // null), and its decor view showing the new-version title; the first dialog that
            // matches is returned.
            if (dialog.isShowing() && (screen == null || context == screen)
                    && shows(dialog.getWindow().getDecorView(), "发现新版本")) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void clearingTheCacheAndLoggingOutLeadBackToLogin() throws Exception {
        SettingActivity settings = openSettings();
        // A file under the cache directory gives the clear action something to delete; its parent
        // directory is made first because createNewFile does not create directories.
        File cached = new File(settings.getCacheDir(), "images/goods.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // The clear is checked right after the click, with no waiting: the file must be gone and
        // the success toast recorded.
        click(settings, R.id.ac_setting_clear);
        assertFalse(cached.exists());
        assertTrue(toasted("清除缓存成功"));

        click(settings, R.id.ac_setting_about_tv);
        // The about screen's start intent is turned into a live activity so its version line can
        // be read.
        SettingAboutActivity about = open(SettingAboutActivity.class, awaitStarted(SettingAboutActivity.class));
        assertTrue(shows(about, "版本:1.0_official"));

        // Logging out must start login in a new, cleared task, finish settings, and clear both the
        // in-memory login and the stored flag.
        click(settings, R.id.ac_setting_unlogin);
        Intent login = awaitStarted(LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(settings.isFinishing());
        assertFalse(UserBusiness.isLoggedIn());
        // The flag is read with default true, so a missing key fails this check just as a stored
        // true would; only an explicit false passes.
        assertFalse(SpUtil.getBoolean("LOGIN_flag", true));

        // Starting the splash afterwards shows that the cleared flag sends it to login.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        awaitStarted(LoginActivity.class);
    }

    @Test
    public void theCurrentVersionIsTheNewestAndTheLaunchCheckOffersNothing() {
        SettingActivity settings = openSettings();
        // The answer to the check comes back asynchronously, so the toast is awaited rather than
        // checked at once.
        click(settings, R.id.ac_setting_update);
        await(() -> toasted("当前已是最新版本"));
        // The main screen's own check was sent before this one.
        assertNull(shownUpdateOffer(null));
    }

    @Test
    public void aNewerVersionIsOffered() {
        SettingActivity settings = openSettings();
        // Publishing a version before the click gives the manual check something newer to offer.
        publish(1016, "N");
        click(settings, R.id.ac_setting_update);
        // The search is limited to the settings screen so that a dialog from the main screen's own
        // check is not counted.
        MaterialDialog offer = await(() -> shownUpdateOffer(settings));
        assertTrue(shows(offer.getWindow().getDecorView(), "支持扫码下单"));
    }

    @Test
    public void theHelpCentreComesFromTheStandInAndItsBridgeCallsWork() throws Exception {
        SettingActivity settings = openSettings();
        click(settings, R.id.ac_setting_help_tv);
        QiyuServiceActivity help = open(QiyuServiceActivity.class, awaitStarted(QiyuServiceActivity.class));
        WebView page = (WebView) help.findViewById(R.id.webView);
        // The help page must load from the server's base URL plus the help-centre path, not from
        // any other host.
        assertEquals(server.getBaseUrl() + "shop-wireless/b2b/helpCenter/getHelpType", shadowOf(page).getLastLoadedUrl());

        // The page calls the native handlers the way the bridge's script does: it signals, then
        // hands over its queued messages.
        pageCalls(page, "callPhone", "4000000000");
        // nextStarted takes the next recorded start intent; the number arrives as a tel: URI on a
        // dial action.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());

        // An empty payload is enough for exitWebView to finish the help screen.
        pageCalls(page, "exitWebView", "");
        assertTrue(help.isFinishing());
    }
}
