package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.clearRecords;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.row;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.GoodsAssess;
import com.welribex.bclient.bean.OrderSuccInfo;
import com.welribex.bclient.business.UserBusiness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * J36-J43: the screens of other versions of the app, each started with the extras its callers
 * pass, showing what the stand-in serves from its store.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(App.getInstance(), screen);
    }

    /** Signs the seeded shop in through the old login screen, which these screens' callers use. */
    private static LoginActivity signInAsShop(String password) {
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.ac_login_text_username, "hzshop01");
        type(login, R.id.ac_login_text_password, password);
        click(login, R.id.ac_login_submit);
        return login;
    }

    private static void signInAsShop() {
        await(signInAsShop("shop1234")::isFinishing);
    }

    private void addRecord(String table, String json) {
        synchronized (server.store()) {
            server.store().table(table).add(new JsonParser().parse(json));
        }
    }

    @Test
    public void j36TheDeliveryPointListsShowTheShopsAcceptedAndPendingPoints() {
        signInAsShop();
        DistributionListActivity points = open(DistributionListActivity.class, intent(DistributionListActivity.class));
        await(() -> shows(points, "文三路配送点") && shows(points, "古墩路配送点"));
    }

    @Test
    public void j36NearbyDeliveryPointsAreSearchedByNameAndDistance() {
        signInAsShop();
        UserBusiness.setPosition("30.2779,120.1372");
        AddDistributionListActivity nearby = open(AddDistributionListActivity.class, intent(AddDistributionListActivity.class));
        View list = nearby.findViewById(R.id.ac_dis_recycler_view);
        await(() -> row(list, "古墩路配送点"));
        assertNull(row(list, "新街口配送点"));

        type(nearby, R.id.ac_search_contenet_ed, "文二");
        click(nearby, R.id.ac_search_bt);
        await(() -> row(list, "古墩路配送点") == null);
        click(row(list, "文二路配送点").findViewById(R.id.item_dis_ok));
        assertEquals("LMC03", awaitStarted(AddDistributionActivity.class).getStringExtra("lmcode"));
    }

    @Test
    public void j37TheOldPurseShowsTheSubAccountBalanceAndThePoints() {
        clearRecords("subaccounts", "U10001");
        clearRecords("points", "U10001");
        addRecord("subaccounts", "{\"userNo\": \"U10001\", \"balance\": 1234.5, \"frozen\": 0}");
        addRecord("points", "{\"userNo\": \"U10001\", \"amount\": 300, \"reason\": \"签到\", \"time\": \"2026-12-01 09:00:00\"}");
        addRecord("points", "{\"userNo\": \"U10001\", \"amount\": -120, \"reason\": \"抵扣\", \"time\": \"2026-12-02 09:00:00\"}");
        signInAsShop();
        PurseActivity purse = open(PurseActivity.class, intent(PurseActivity.class));
        await(() -> shows(purse, "￥1234.50"));
        assertTrue(shows(purse, "180"));
    }

    @Test
    public void j38TheOldLoginSignsTheShopInAndCloses() {
        LoginActivity login = signInAsShop("shop1234");
        await(login::isFinishing);
        assertEquals("U10001", UserBusiness.getUserId());
        assertEquals("hzshop01", UserBusiness.getAccountNum());
    }

    @Test
    public void j38TheOldLoginShowsTheRefusalOfAWrongPassword() {
        LoginActivity login = signInAsShop("nope");
        await(() -> ShadowToast.getLatestToast() != null
                && shows(ShadowToast.getLatestToast().getView(), "用户名或密码错误"));
        assertTrue(!login.isFinishing());
        assertTrue(!UserBusiness.isLoggedIn());
    }

    @Test
    public void j39TheOldGoodsListFindsCatalogueGoodsByKeyword() {
        GoodsListActivityBak list = open(GoodsListActivityBak.class,
                intent(GoodsListActivityBak.class).putExtra("keyword", "可乐"));
        await(() -> shows(list, "可口可乐 330ml*24听"));
        assertTrue(!shows(list, "农夫山泉"));
    }

    @Test
    public void j40TheOldOrderPlacedScreenShowsTheOrderItWasGiven() {
        OrderSuccInfo order = new OrderSuccInfo();
        order.orderno = "O20261216001";
        ShoppingOrderSuccActivity placed = open(ShoppingOrderSuccActivity.class,
                intent(ShoppingOrderSuccActivity.class).putExtra("info", order)
                        .putExtra("payType", "货到付款").putExtra("paymoney", "45.6"));
        assertTrue(shows(placed, "下单成功"));
        assertTrue(shows(placed, "O20261216001"));
        assertTrue(shows(placed, "45.60"));
    }

    @Test
    public void j41TheOldReviewSavesTheGoodsScoreAndText() {
        addRecord("orders", "{\"orderNo\": \"P9001\", \"pkNo\": \"P9001\", \"userNo\": \"U10001\", \"state\": \"DONE\","
                + " \"lines\": [{\"stkC\": \"G1001\", \"name\": \"农夫山泉饮用天然水 550ml*24瓶\", \"price\": 28.8, \"qty\": 2, \"unit\": \"箱\"}]}");
        signInAsShop();
        GoodsAssess goods = new GoodsAssess();
        goods.goodsId = "G1001";
        goods.OrderId = "P9001";
        goods.OrderItemId = "P900101";
        SingleAssessActivity assess = open(SingleAssessActivity.class,
                intent(SingleAssessActivity.class).putExtra("data", goods));
        type(assess, R.id.ac_singleassee_message_ed, "送货快，包装好");
        ((RatingBar) assess.findViewById(R.id.ac_singleassess_star_rt)).setRating(4);
        click(assess, R.id.ac_singleassess_button);
        await(assess::isFinishing);
        JsonObject review = server.store().table("reviews").get(0).getAsJsonObject();
        assertEquals("P900101", review.get("itemNo").getAsString());
        assertEquals("4", review.get("score").getAsString());
        assertEquals("送货快，包装好", review.get("content").getAsString());
    }

    @Test
    public void j42TheOldChatListIsClearedOnceConfirmed() {
        signInAsShop();
        MessageActivity chats = open(MessageActivity.class, intent(MessageActivity.class));
        EaseConversationAdapter conversations = chats.conversationListFragment.conversationListView.adapter;
        conversations.conversationList.add(new EMConversation("wlw_sys_tz"));
        click(chats, R.id.title_right_bt);
        assertEquals(1, conversations.getCount());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, conversations.getCount());
    }

    @Test
    public void j43TheOldAvatarPickerReportsThatNoPhotoCameBack() {
        SelectPicPopupWindowActivity picker = open(SelectPicPopupWindowActivity.class,
                intent(SelectPicPopupWindowActivity.class));
        click(picker, R.id.photo_to_photo);
        assertEquals("更新头像失败", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }
}
