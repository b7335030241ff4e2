/*
 * Signs in against a local StubServer and drives the home tab. It covers entering a count for a
 * hot product, the daily sign-in that records points, and the scan icon once permissions are
 * granted. Results are checked in the server's store (cart quantities and the points table) as
 * well as on screen. Each test signs in itself, so setup only starts the server.
 */
package com.welribex.bclient.activity.home;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.rowShowing;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.MainActivity;
import com.welribex.bclient.activity.QRcodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The home tab after sign-in: its sections, quantity entry on a hot product, daily sign-in, scan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class HomeIndexTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    private View list(MainActivity main) {
        // The home sections and products share this one list, which rowShowing searches.
        return main.findViewById(R.id.list);
    }

    @Test
    public void aHotProductGoesToTheCartThroughTheQuantityDialogAndTheBadgeCounts() {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        await(() -> rowShowing(list(main), "康师傅红烧牛肉面"));
        assertTrue(shows(main, "新品速递"));

        click(rowShowing(list(main), "康师傅红烧牛肉面").findViewById(R.id.tv_searchgrid_num));
        // The count dialog is looked up at once, without await, so it must already be attached
        // when the click returns.
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("searchresultDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_buycount_searchresult_ed)).setText("3");
        click(dialog.getDialog().findViewById(R.id.dialog_buycount_ok_bt));

        // Typing 3 sets the line to 3. The badge then shows 1 line and the row shows 3.
        await(() -> server.store().carts().qty("U10001", "G1002") == 3);
        TextView badge = (TextView) main.findViewById(R.id.tv_message_count);
        await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        await(() -> "3".equals(((TextView) rowShowing(list(main), "康师傅红烧牛肉面")
                .findViewById(R.id.tv_searchgrid_num)).getText().toString()));
    }

    @Test
    public void theDailySignInEarnsPointsOnceADay() {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        View sign = main.findViewById(R.id.sign);
        await(() -> sign.getVisibility() == View.VISIBLE);

        // Counted before the tap, so the check is exactly one more record, whatever the store held
        // before.
        long before = signIns();
        click(sign);
        // The sign-in button hides once the sign-in is done.
        await(() -> sign.getVisibility() == View.GONE);
        // The reward dialog is added with an empty tag.
        DialogFragment dialog = await(() -> (DialogFragment) main.getFragmentManager().findFragmentByTag(""));
        assertTrue(shows(dialog.getView(), "恭喜您获得10积分"));
        assertEquals(before + 1, signIns());

        // the next visit the same day offers no sign-in
        MainActivity again = open(MainActivity.class, main.getIntent());
        View signAgain = again.findViewById(R.id.sign);
        await(() -> rowShowing(list(again), "康师傅红烧牛肉面"));
        // Checked only after the list has loaded, so the check does not run before the screen has
        // loaded.
        assertEquals(View.GONE, signAgain.getVisibility());
    }

    private long signIns() {
        long signIns = 0;
        synchronized (server.store()) {
            for (JsonElement record : server.store().table("points")) {
                // A record counts only if both its user and its reason match. A record missing
                // either field throws.
                if ("U10001".equals(record.getAsJsonObject().get("userNo").getAsString())
                        && "每日签到".equals(record.getAsJsonObject().get("reason").getAsString())) {
                    signIns++;
                }
            }
        }
        return signIns;
    }

    @Test
    public void theScanIconOpensTheScannerOnceCameraAndStorageAreGranted() {
        // Both permissions are granted before the screen starts, so the scan tap goes straight to
        // the scanner.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = signInToMain("hzshop01", "shop1234");
        await(() -> rowShowing(list(main), "康师傅红烧牛肉面"));
        click(main, R.id.scan);
        awaitStarted(QRcodeActivity.class);
    }
}
