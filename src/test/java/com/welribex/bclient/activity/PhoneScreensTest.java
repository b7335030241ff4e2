/*
 * Walks a phone of 360 by 740 dp from the welcome screen through login, the main screen's tabs,
 * the cart's count dialog, settlement and the order list, all against the stub server. After each
 * step it checks the whole view tree for clickable controls a finger could not use. assertUsable
 * gathers every fault that collectFaults finds into one list and compares it with an empty list,
 * so a failure names all the faulty controls at once. collectFaults walks the tree depth first and
 * gives each clickable view that has a listener one of three checks: zero size (through
 * hasContent), no visible part (through scrolls), or a covered middle (through reached and
 * contains).
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.touch;
import static com.welribex.bclient.Screens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch only: every control that a
 * screen shows has a size, lies on the screen (or in a list that scrolls it there) and is the view
 * that a finger on its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {

    /**
     * The stub backend, started before each test and stopped after it; the test reads its store to
     * see what the app sent.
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

    @Test
    public void theScreensNearTheStartCanBeUsedByTouch() {
        // The test starts from the welcome screen, so login is reached the way the app itself
        // reaches it.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        LoginActivity login = open(LoginActivity.class, awaitStarted(LoginActivity.class));
        assertUsable(login);
        type(login, R.id.ac_login_text_username, "hzshop01");
        type(login, R.id.ac_login_text_password, "shop1234");
        touch(login.findViewById(R.id.ac_login_submit));
        MainActivity main = open(MainActivity.class, awaitStarted(MainActivity.class));
        // More than one child in the list means rows have loaded, so the check that follows covers
        // real rows and not an empty list.
        await(() -> ((ViewGroup) main.findViewById(R.id.list)).getChildCount() > 1);
        assertUsable(main);

        touch(main.findViewById(R.id.ac_index_type_ly));
        await(() -> shows(main, "农夫山泉饮用天然水 550ml*24瓶"));
        assertUsable(main);
        touch(main.findViewById(R.id.img_hotrecommend_add));
        // The cart line in the stub store, not the screen, proves that the add went through; the
        // test waits until that user's quantity for the goods is 1.
        await(() -> server.store().carts().qty("U10001", "G1001") == 1);

        touch(main.findViewById(R.id.ac_index_shop_car_ly));
        await(() -> shows(main.findViewById(R.id.fr_cart_list), "农夫山泉饮用天然水 550ml*24瓶"));
        assertUsable(main);
        // Tapping the count opens a dialog; its own window is checked, and it is dismissed so that
        // later touches reach the main screen.
        touch(main.findViewById(R.id.num));
        assertUsable(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        touch(main.findViewById(R.id.fr_cart_settle));
        Activity settlement = open(SettlementActivity.class, awaitStarted(SettlementActivity.class));
        await(() -> shows(settlement, "实付款"));
        assertUsable(settlement);

        // The tabs are touched on the main activity object even after settlement has been started.
        touch(main.findViewById(R.id.ac_index_mine_ly));
        await(() -> shows(main, "杭州西湖便利店"));
        assertUsable(main);
        touch(main.findViewById(R.id.fr_mine_order));
        Activity orders = open(OrderListActivity.class, awaitStarted(OrderListActivity.class));
        await(() -> shows(orders, "订单编号：SO20003"));
        assertUsable(orders);
    }

    private static void assertUsable(Activity screen) {
        // The check starts at the decor view, so the whole window is covered and not just the
        // content layout.
        assertUsable(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
    }

    private static void assertUsable(Dialog dialog) {
        assertUsable(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
    }

    /**
     * Because the expected value is an empty list, assertEquals prints every fault in its message
     * when any are found.
     */
    private static void assertUsable(View root, String screen) {
        List<String> faults = new ArrayList<>();
        collectFaults(root, root, faults);
        assertEquals(screen + " has controls that a finger can't use", new ArrayList<String>(), faults);
    }

    /** Each shown control under the view that is 0 px, off the screen or covered where a finger touches it. */
    private static void collectFaults(View view, View root, List<String> faults) {
        // isShown is false when the view or any of its ancestors is not visible, so returning here
        // skips the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // Only a view that is clickable and also has a listener counts as a control; a clickable
        // container without a listener is passed over but still walked.
        if (view.isClickable() && view.hasOnClickListeners()) {
            Rect seen = new Rect();
            String name = name(view);
            // A control with zero width or height is a fault only if hasContent finds something to
            // see in it.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                if (hasContent(view)) {
                    faults.add(name + " is 0 px");
                }
            } else if (!view.getGlobalVisibleRect(seen)) {
                // Lying outside the screen is allowed under a scrolling parent.
                if (!scrolls(view)) {
                    faults.add(name + " is off the screen");
                }
            } else {
                // The finger is taken to land on the middle of the visible part. For example, a
                // view spanning x from -100 to 100 has seen from 0 to 100, so the touch lands at x
                // 50.
                View reached = reached(root, seen.centerX(), seen.centerY());
                // No fault when the touch lands on the control itself, on a clickable view inside
                // it, on a clickable ancestor that holds it, or on nothing clickable at all
                // (null).
                if (reached != null && reached != view && !contains(view, reached) && !contains(reached, view)) {
                    faults.add(name + " is covered by " + name(reached));
                }
            }
        }
        // Children are checked even under a faulty control, so nested controls are reported as
        // well.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectFaults(group.getChildAt(i), root, faults);
            }
        }
    }

    /** Whether the view has a word, picture or background of its own or in a shown child (an empty row is no control yet). */
    private static boolean hasContent(View view) {
        // INVISIBLE and GONE count as nothing to see, and the recursion stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // An own background, non-empty text or a set image drawable is enough; && binds tighter
        // than ||, so each instanceof guards only its own cast.
        if (view.getBackground() != null || view instanceof TextView && ((TextView) view).length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasContent(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view that a touch at the point goes to: the topmost clickable one under it. */
    private static View reached(View view, int x, int y) {
        Rect bounds = new Rect();
        // A view that is hidden, wholly off the screen, or whose visible part misses the point
        // can't take the touch, and neither can anything under it.
        if (!view.isShown() || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first because later children are drawn on top, so
            // the topmost one wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = reached(group.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        // When no child takes the touch, this view takes it only if it is clickable; otherwise
        // null passes the point back up to the parent's loop.
        return view.isClickable() ? view : null;
    }

    private static boolean contains(View outer, View inner) {
        // True only when outer is a strict ancestor of inner; the walk stops at the first parent
        // that is not a View, such as the view root.
        for (Object parent = inner.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == outer) {
                return true;
            }
        }
        return false;
    }

    /** Whether a list, pager or scroll view holds the view, so that it may lie outside the screen. */
    private static boolean scrolls(View view) {
        // Only ancestors are checked, so a scroll view that is itself the control does not count
        // as scrolling.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof AbsListView || parent instanceof RecyclerView || parent instanceof ScrollView
                    || parent instanceof HorizontalScrollView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        // getId returns View.NO_ID (-1) when no id is set, so an id above 0 gives the resource
        // entry name and anything else falls back to the class name.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
    }
}
