/*
 * Exercises the message center and push handling on a signed-in home screen, with a StubServer
 * holding the messages table. Read state is checked in the server's table through read. Pushes are
 * sent to the app as broadcasts and checked in the local DbMessage store, on the home list and in
 * the center's second tab. Tests reach the center the way a user does, through the home message
 * icon, via openFromHome.
 */
package com.welribex.bclient.activity.msg;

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

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.MainActivity;
import com.welribex.bclient.activity.WebHotActivity;
import com.welribex.bclient.activity.promotions.FlashSaleActivity;
import com.welribex.bclient.core.db.DbMessage;
import com.welribex.bclient.view.ChatMessCount;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The message center from the home message icon: list, mark read, mark all read; pushes stored and opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class MessagesTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /**
     * Looks up one message's read flag in the server's messages table by id, iterating while
     * holding the store's lock. An unknown id throws AssertionError, so a wrong id fails the test
     * instead of reading as unread. Used inside await to wait for the app's mark-read request to
     * reach the server.
     */
    private boolean read(String id) {
        synchronized (server.store()) {
            for (JsonElement element : server.store().table("messages")) {
                JsonObject message = element.getAsJsonObject();
                if (id.equals(message.get("id").getAsString())) {
                    return message.get("read").getAsBoolean();
                }
            }
        }
        throw new AssertionError("no message " + id);
    }

    private SystemMsgCenterActivity openFromHome(MainActivity main) {
        click(main.findViewById(R.id.msg_notify));
        return open(SystemMsgCenterActivity.class, awaitStarted(SystemMsgCenterActivity.class));
    }

    @Test
    public void messagesAreListedMarkedReadOneByOneAndAllAtOnce() {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        ChatMessCount badge = (ChatMessCount) main.findViewById(R.id.msg_notify);
        await(() -> badge.getCount() == 1);
        SystemMsgCenterActivity center = openFromHome(main);
        View list = center.msgFragment.recyclerView;
        View shipped = await(() -> rowShowing(list, "订单已发货"));
        assertTrue(shows(list, "优惠券到账"));

        click(shipped);
        // Opening one row marks only that message: M0001 becomes read, while M0002 stays unread
        // until the header's right text marks all of them.
        await(() -> read("M0001"));
        assertEquals(false, read("M0002"));

        click(center, R.id.right_text_tv);
        await(() -> read("M0002"));
    }

    @Test
    public void aLotteryMessageOpensItsPage() {
        SystemMsgCenterActivity center = openFromHome(signInToMain("hzshop01", "shop1234"));
        click(await(() -> rowShowing(center.msgFragment.recyclerView, "幸运大转盘")));
        awaitStarted(WebHotActivity.class);
        assertTrue(read("M0002"));
    }

    /**
     * Builds a push intent with the extras keys the app reads: the title, the alert text, the JSON
     * extra whose type picks the target screen, and a notification id. The alert is the title plus
     * a fixed suffix, which is the text the home marquee is expected to show.
     */
    private static Intent push(String action, String title, String extra) {
        Intent push = new Intent(action);
        push.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        push.putExtra("cn.jpush.android.ALERT", title + "，点击查看");
        push.putExtra("cn.jpush.android.EXTRA", extra);
        push.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        return push;
    }

    @Test
    public void aPushIsStoredShownOnTheHomeMarqueeAndOpensTheScreenItsTypeNames() {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        View home = main.findViewById(R.id.list);
        await(() -> rowShowing(home, "新品速递"));

        App.getInstance().sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "限时抢购开始啦", "{\"type\":3}"));
        // The broadcast is handled on the main looper, so the looper is idled before the local
        // store is read synchronously; the marquee check after it still waits.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("限时抢购开始啦", new DbMessage(App.getInstance()).getRecentMessages().get(0).actionName);
        await(() -> shows(home, "限时抢购开始啦，点击查看"));

        // Type 3 in the extra is expected to open FlashSaleActivity, both from the notification
        // and from the push tab.
        App.getInstance().sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "限时抢购开始啦", "{\"type\":3}"));
        awaitStarted(FlashSaleActivity.class);

        // the push tab of the message center lists it; opening it there starts the same screen
        SystemMsgCenterActivity center = openFromHome(main);
        center.mViewPager.setCurrentItem(1);
        View pushRow = await(() -> rowShowing(pushListOf(center.getWindow().getDecorView()), "限时抢购开始啦"));
        // Clicks the first child of the swipe row's content view, which is the row itself rather
        // than its swipe menu.
        click(((ViewGroup) pushRow.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0));
        awaitStarted(FlashSaleActivity.class);
        assertEquals(1, new DbMessage(App.getInstance()).getRecentMessages().get(0).isReaded);
    }

    /** The push tab's list: the swipe-menu list of the message center. */
    private static View pushListOf(View view) {
        // Searches depth-first from the window's decor view for a SwipeMenuRecyclerView that
        // already shows the push title. Swipe lists that don't show it yet are passed over, and it
        // returns null when none does yet.
        if (view instanceof SwipeMenuRecyclerView) {
            if (rowShowing(view, "限时抢购开始啦") != null) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = pushListOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
