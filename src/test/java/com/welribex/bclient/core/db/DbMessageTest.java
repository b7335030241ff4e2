package com.welribex.bclient.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welribex.bclient.bean.message.MessageBean;
import com.welribex.bclient.business.UserBusiness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The push message store behind the message center and the home page's latest-news strip: messages
 * are kept per user, newest first, and reading or deleting touches only the signed-in user's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DbMessageTest {

    private DbMessage store;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        store = new DbMessage(context);
        UserBusiness.setUserId("U1");
    }

    private MessageBean message(String user, String pkNo, long time) {
        MessageBean bean = new MessageBean();
        bean.userNo = user;
        bean.pkNo = pkNo;
        bean.actionDate = String.valueOf(time);
        bean.actionName = "标题" + pkNo;
        bean.detail = "内容" + pkNo;
        bean.type = 3;
        bean.url = "";
        return bean;
    }

    private static List<String> pkNos(List<MessageBean> messages) {
        List<String> result = new ArrayList<>();
        for (MessageBean bean : messages) {
            result.add(bean.pkNo);
        }
        return result;
    }

    @Test
    public void savedMessageComesBackWithAllItsFields() {
        MessageBean bean = message("U1", "P1", 1000L);
        bean.extra = "promo-9";
        bean.userName = "张三";
        assertTrue(store.save2(bean));

        List<MessageBean> recent = store.getRecentMessages();
        assertEquals(1, recent.size());
        MessageBean read = recent.get(0);
        assertEquals("P1", read.pkNo);
        assertEquals("标题P1", read.actionName);
        assertEquals("内容P1", read.detail);
        assertEquals("promo-9", read.extra);
        assertEquals("张三", read.userName);
        assertEquals(3, read.type);
        assertEquals(0, read.isReaded);
    }

    @Test
    public void recentMessagesAreTheSignedInUsersThreeNewest() {
        store.save2(message("U1", "A", 1000L));
        store.save2(message("U1", "B", 4000L));
        store.save2(message("U2", "X", 9000L));
        store.save2(message("U1", "C", 3000L));
        store.save2(message("U1", "D", 2000L));

        assertEquals(List.of("B", "C", "D"), pkNos(store.getRecentMessages()));

        UserBusiness.setUserId("U2");
        assertEquals(List.of("X"), pkNos(store.getRecentMessages()));
    }

    @Test
    public void pagesHoldTwentyMessagesAndTheArgumentIsTheRowOffset() {
        for (int i = 1; i <= 25; i++) {
            store.save2(message("U1", "M" + i, 100000L + i));
        }
        List<MessageBean> first = store.getMessagesPage(0);
        assertEquals(20, first.size());
        assertEquals("M25", first.get(0).pkNo);
        assertEquals("M6", first.get(19).pkNo);

        List<MessageBean> rest = store.getMessagesPage(first.size());
        assertEquals(List.of("M5", "M4", "M3", "M2", "M1"), pkNos(rest));
    }

    @Test
    public void markingReadAndDeletingTouchOnlyTheSignedInUsersRow() {
        store.save2(message("U1", "SAME", 1000L));
        store.save2(message("U2", "SAME", 1000L));

        store.markAsRead("SAME");
        assertEquals(1, store.getRecentMessages().get(0).isReaded);
        UserBusiness.setUserId("U2");
        assertEquals(0, store.getRecentMessages().get(0).isReaded);

        UserBusiness.setUserId("U1");
        store.deleteMessage("SAME");
        assertTrue(store.getRecentMessages().isEmpty());
        UserBusiness.setUserId("U2");
        assertEquals(List.of("SAME"), pkNos(store.getRecentMessages()));
    }

    @Test
    public void quotesInKeysDoNotBreakTheStatements() {
        store.save2(message("U1", "it's", 1000L));
        store.save2(message("U1", "other", 2000L));
        UserBusiness.setUserId("U1' or '1'='1");
        assertTrue(store.getRecentMessages().isEmpty());

        UserBusiness.setUserId("U1");
        store.markAsRead("it's");
        store.deleteMessage("other' or '1'='1");
        List<MessageBean> recent = store.getRecentMessages();
        assertEquals(List.of("other", "it's"), pkNos(recent));
        assertEquals(1, recent.get(1).isReaded);
        assertEquals(0, recent.get(0).isReaded);
    }

    @Test
    public void deleteAllEmptiesTheStoreForEveryone() {
        store.save2(message("U1", "A", 1000L));
        store.save2(message("U2", "B", 1000L));
        store.deleteAll();
        assertTrue(store.getRecentMessages().isEmpty());
        UserBusiness.setUserId("U2");
        assertTrue(store.getRecentMessages().isEmpty());
    }
}
