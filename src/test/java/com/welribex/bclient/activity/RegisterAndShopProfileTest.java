/*
 * Tests the path a new or refused shop takes before reaching the main screen: registering with an
 * SMS code from the login screen's agreement link, and filling in the shop profile (place, photos,
 * business scope and shop type). The stub server plays the backend, so the tests read its store
 * for the SMS code sent, the user's status and fields, and the uploads table. Gallery picks are
 * answered with small files written to the cache directory. The chosen place is handed back to the
 * profile screen by passing the picker's result into it by hand.
 */
package com.welribex.bclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitDialog;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.nextStarted;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.row;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signIn;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.type;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.google.gson.JsonElement;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.dialog.CommonAlertDialog;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.RegisterSuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubserver.StubServer;
import stubserver.User;

/** Registering and the shop profile (areas, scopes, shop type, photos uploaded), then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndShopProfileTest {

    /**
     * The stub backend for each test; it holds the SMS codes, users and uploads that the
     * assertions read.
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

    private RegisterActivity openRegister() {
        // Login is built directly, and registration is entered through its agreement text.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ac_login_agreement_tv);
        return open(RegisterActivity.class, awaitStarted(RegisterActivity.class));
    }

    /**
     * Returns the code that the stub server recorded for the number once the app has asked for
     * one, so the test can type it back in.
     */
    private String sendCode(RegisterActivity register, String mobile) {
        type(register, R.id.et_register_phonenum, mobile);
        click(register, R.id.tv_register_getcode);
        return await(() -> server.store().smsCode(mobile));
    }

    @Test
    public void aNewShopRegistersBySmsCodeAndGoesOnToItsProfile() {
        RegisterActivity register = openRegister();
        // Both agreement links must open their pages before the form is filled in.
        click(register, R.id.tv_register_pact);
        awaitStarted(RegisterPactActivity.class);
        click(register, R.id.tv_register_secret_pact);
        awaitStarted(WebActivity.class);

        String code = sendCode(register, "13900000001");
        type(register, R.id.et_register_pwd, "abc12345");
        type(register, R.id.et_register_code, code);
        // The agreement box is ticked before committing; the next test shows that a commit without
        // it is refused.
        click(register, R.id.cb_register);
        click(register, R.id.btn_regisger_commit);

        Dialog success = awaitDialog(RegisterSuccessDialog.class);
        // A newly registered shop stays INCOMPLETE, and the app already holds its user number as
        // the current user.
        User user = server.store().findUserByMobile("13900000001");
        assertEquals("INCOMPLETE", user.status);
        assertEquals(user.userNo, UserBusiness.getUserId());
        click(success.findViewById(R.id.tv_registersuc_complete));
        awaitStarted(CompleteDataRebaseActivity.class);
    }

    @Test
    public void registeringNeedsTheAgreementAndTheRightCode() {
        RegisterActivity register = openRegister();
        String code = sendCode(register, "13900000002");
        type(register, R.id.et_register_pwd, "abc12345");
        type(register, R.id.et_register_code, code);
        click(register, R.id.btn_regisger_commit);
        // Without the box ticked, the message is shown as soon as commit is tapped, with no
        // waiting.
        assertTrue(shows(register, "请先查看示例网用户协议"));
        // Runs the main looper's tasks due in the next five seconds, so whatever the first attempt
        // left pending is done before the second attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        click(register, R.id.cb_register);
        // Picks a wrong code whatever the real one is: 111111 when the real code is 000000, and
        // 000000 otherwise.
        type(register, R.id.et_register_code, "000000".equals(code) ? "111111" : "000000");
        click(register, R.id.btn_regisger_commit);
        await(() -> shows(register, "验证码错误或已失效"));
        // A wrong code must leave no user for that number in the store.
        assertNull(server.store().findUserByMobile("13900000002"));
    }

    @Test
    public void aShopAskedToCompleteItsProfileFillsItInAndReachesTheMainScreen() throws IOException {
        App app = App.getInstance();
        // Fine location is granted to the app before sign-in, so no permission request stands in
        // the profile path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("13800000003", "shop1234");
        // This user's sign-in is answered with a dialog asking for the profile, and confirming it
        // starts the profile screen.
        Dialog ask = awaitDialog(CommonAlertDialog.class);
        click(ask.findViewById(R.id.tv_commondialog_confirm));
        CompleteDataRebaseActivity profile = open(CompleteDataRebaseActivity.class, awaitStarted(CompleteDataRebaseActivity.class));

        type(profile, R.id.ed_complete_shopname, "城东粮油便利店");
        type(profile, R.id.et_complete_shopuser, "张三");

        // The shop's place: province, city and district from the backend's areas, then the street.
        click(profile, R.id.rl_complete_location);
        Intent choose = awaitStarted(ChosePositionActivity.class);
        ChosePositionActivity position = open(ChosePositionActivity.class, choose);
        // Each level is a one-element array holding the id of its tab; the row's name is chosen by
        // that id, and the same list id serves all three levels.
        for (int[] level : new int[][]{{R.id.tv_chose_province}, {R.id.tv_chose_city}, {R.id.tv_chose_distrct}}) {
            click(position, level[0]);
            String name = level[0] == R.id.tv_chose_province ? "浙江省" : level[0] == R.id.tv_chose_city ? "杭州市" : "拱墅区";
            // Each row appears only after that level's areas have arrived from the server, hence
            // the wait.
            click(await(() -> row(position.findViewById(R.id.ry_picklist_province), name)));
        }
        type(position, R.id.tv_positon, "湖墅南路88号");
        click(position, R.id.btn_position);
        // Robolectric does not deliver the picker's result on its own, so its result code and
        // intent are handed to the profile screen as the answer to the choose intent.
        shadowOf(profile).receiveResult(choose, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        assertTrue(shows(profile, "浙江省杭州市拱墅区湖墅南路88号"));

        // The licence and the two storefront photos, picked from the gallery.
        int[] photos = {R.id.img_complete_license, R.id.img_upload_shopimg1, R.id.img_upload_shopimg2};
        // The index i picks both the control to tap and the file to hand back.
        for (int i = 0; i < photos.length; i++) {
            click(profile, photos[i]);
            // Each photo control opens a popup, and its gallery choice must start an ACTION_PICK
            // intent.
            click(latestPopup().getContentView().findViewById(R.id.photo_to_photo));
            Intent pick = nextStarted();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(i))));
        }

        // Business scope and shop type, as the backend lists them.
        click(profile, R.id.rl_business_scope);
        View scopes = await(() -> row(latestPopup().getContentView().findViewById(R.id.recycler_categories), "粮油副食"));
        // The checkbox inside the matching row is ticked, and the popup's confirm button then
        // applies the choice.
        click(scopes.findViewById(R.id.cb_popcheck));
        click(latestPopup().getContentView().findViewById(R.id.btn_pop_confirm));
        assertTrue(shows(profile, "粮油副食"));
        click(profile, R.id.rl_shoptype_scope);
        View types = await(() -> row(latestPopup().getContentView().findViewById(R.id.ry_popupwindow_shoplist), "便利店"));
        click(types.findViewById(R.id.cb_popcheck));
        click(latestPopup().getContentView().findViewById(R.id.btn_chose_shop_confirm));

        // The first tap fetches the upload key when the app has none yet; the next one uploads.
        boolean keyed = !TextUtils.isEmpty(ImageUpload.accessKeyId);
        click(profile, R.id.tv_complete_submit);
        if (!keyed) {
            await(() -> !TextUtils.isEmpty(ImageUpload.accessKeyId));
            click(profile, R.id.tv_complete_submit);
        }
        awaitStarted(MainActivity.class);

        User user = server.store().findUser("U10003");
        assertEquals("REVIEW", user.status);
        assertEquals("城东粮油便利店", user.name);
        // The area id comes from the district chosen in the picker, and accCat2 from the business
        // scope row that was ticked.
        assertEquals(330105, user.areaId);
        assertEquals("01", user.shop.get("accCat2").getAsString());
        // Three uploads, one per photo, each under the identity path of this user.
        assertEquals(3, server.store().table("uploads").size());
        for (JsonElement upload : server.store().table("uploads")) {
            assertTrue(upload.getAsJsonObject().get("path").getAsString().startsWith("app/identity/U10003/"));
        }
        // The licence was picked first, so the first upload's URL must be the shop's licenseUrl.
        assertEquals(server.store().table("uploads").get(0).getAsJsonObject().get("url").getAsString(),
                user.shop.get("licenseUrl").getAsString());
    }

    @Test
    public void aRefusedShopIsAskedAgainAndAnIncompleteProfileIsNotSent() {
        // A refused shop's sign-in brings up the same confirm dialog, with a text saying the
        // review did not pass.
        signIn("hzshop04", "shop1234");
        Dialog ask = awaitDialog(CommonAlertDialog.class);
        assertTrue(shows(ask.getWindow().getDecorView(), "门店资料审核未通过"));
        click(ask.findViewById(R.id.tv_commondialog_confirm));
        CompleteDataRebaseActivity profile = open(CompleteDataRebaseActivity.class, awaitStarted(CompleteDataRebaseActivity.class));
        type(profile, R.id.ed_complete_shopname, "滨江烟酒店");
        type(profile, R.id.et_complete_shopuser, "李四");
        // Submitting without a place must stop with a message asking for the address, start no
        // screen and leave the status REJECTED.
        click(profile, R.id.tv_complete_submit);
        assertTrue(shows(profile, "请选择店铺地址"));
        assertNull(nextStarted());
        assertEquals("REJECTED", server.store().findUser("U10004").status);
    }

    private static PopupWindow latestPopup() {
        // The application's shadow tracks the latest popup window shown; a missing one fails the
        // test here rather than as a null pointer later.
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    /** A small image file as the gallery hands it over. */
    private static File photo(int i) throws IOException {
        // The file name carries the index, so the three photos are separate files.
        File file = new File(App.getInstance().getCacheDir(), "photo" + i + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Nine bytes: the start of a PNG file followed by the index, so each file's content
            // differs.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, (byte) i});
        }
        return file;
    }

}
