/*
 * Drives the main screen's update offer against a stub server that is started before each test and
 * stopped after it. Each test publishes version 1016 with a forced flag of "N" or "Y" and signs in
 * to reach the main screen. It then finds the offer dialog by its title among the dialogs
 * Robolectric recorded as shown. The download test follows the positive button through the
 * progress dialog to the install intent, then opens the saved APK to check its version record. The
 * failure test removes the published version from the server's store before tapping, so the
 * download has nothing to fetch.
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.nextStarted;
import static com.welribex.bclient.Screens.publish;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.welribex.bclient.App;
import com.welribex.bclient.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import stubserver.StubServer;

/** The main screen's update check on start, the APK download and its install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * Started anew before each test and stopped after it; the tests read and edit its store
     * directly.
     */
    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** The dialog showing with the given title, or null. */
    private static MaterialDialog shown(String title) {
        MaterialDialog dialog = everShown(title);
        // Narrows everShown to a dialog still on screen, so a closed offer reads as null and await
        // keeps waiting.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The dialog with the given title that the app has shown, showing or not since, or null. */
    private static MaterialDialog everShown(String title) {
        // Scans every dialog recorded as shown in this test and returns the first MaterialDialog
        // whose title view text equals the title; dialogs of other types are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog
                    && title.equals(((MaterialDialog) dialog).getTitleView().getText().toString())) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    /** The version record inside the APK file the app downloaded. */
    private static String downloadedVersion() throws Exception {
        // The app saves the download as new_version.apk under its download/ directory, and an APK
        // is a zip archive, so ZipFile can open it.
        String apk = FileUtil.getDirPath(App.getInstance(), "download/") + "new_version.apk";
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry("assets/version.json");
            try (InputStream in = zip.getInputStream(entry)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies the whole entry, then decodes it as UTF-8 so the JSON can be searched as
                // plain text.
                in.transferTo(out);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        }
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressAndInstalled() throws Exception {
        publish(1016, "N");
        signInToMain("hzshop01", "shop1234");
        MaterialDialog offer = await(() -> shown("发现新版本"));
        assertTrue(shows(offer.getWindow().getDecorView(), "支持扫码下单"));
        // A non-forced ("N") offer shows the cancel button; the forced test checks that it is
        // absent.
        assertTrue(shows(offer.getWindow().getDecorView(), "取消"));
        click(offer.getActionButton(DialogAction.POSITIVE));

        // Uses everShown rather than shown because the progress dialog may already be closed once
        // the download ends; only its having appeared is required.
        MaterialDialog progress = await(() -> everShown("正在下载新版本"));
        Intent install = await(() -> {
            Intent next = nextStarted();
            // Only an ACTION_VIEW intent counts as the install request; any other intent yields
            // null, so waiting goes on.
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        // The dialog object outlives its showing, so its last progress can still be read; 100
        // means the whole file arrived.
        assertEquals(100, progress.getCurrentProgress());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI is a content URI from the app's file provider authority, not a raw file
        // path.
        assertEquals("com.welribex.bclient.fileprovider", install.getData().getAuthority());
        // The version record inside the saved file shows that the published 1016 build is what was
        // stored.
        assertTrue(downloadedVersion().contains("\"verNum\":1016"));
    }

    @Test
    public void aForcedUpdateKeepsItsDialog() {
        // With forced flag "Y" the offer has no cancel button and ignores back.
        publish(1016, "Y");
        signInToMain("hzshop01", "shop1234");
        MaterialDialog offer = await(() -> shown("发现新版本"));
        assertFalse(shows(offer.getWindow().getDecorView(), "取消"));
        // Calls the dialog's back handler directly, the same path the back key takes.
        offer.onBackPressed();
        assertTrue(offer.isShowing());
    }

    @Test
    public void aDownloadThatFailsSaysSo() {
        publish(1016, "N");
        signInToMain("hzshop01", "shop1234");
        MaterialDialog offer = await(() -> shown("发现新版本"));
        // The file is withdrawn before the download starts.
        synchronized (server.store()) {
            // Edits the store under its lock, because the server runs alongside the test.
            Iterator<JsonElement> versions = server.store().table("versions").iterator();
            while (versions.hasNext()) {
                if (versions.next().getAsJsonObject().get("verNum").getAsInt() == 1016) {
                    // Removes every row with verNum 1016, using the iterator's remove so the loop
                    // survives the removal.
                    versions.remove();
                }
            }
        }
        click(offer.getActionButton(DialogAction.POSITIVE));
        // A failed download ends in this toast instead of an install intent.
        await(() -> toasted("安装包下载失败"));
    }
}
