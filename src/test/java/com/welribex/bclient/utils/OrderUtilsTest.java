package com.welribex.bclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order list and detail screens' status texts and the "owes money" / "awaits payment" rules. */
@RunWith(RobolectricTestRunner.class)
public class OrderUtilsTest {

    private static final String CREDIT = "4028b8814617694e0146176978250000";
    private static final String ONLINE = "4028b88146176a290146176a8ebc0000";

    @Test
    public void orderStatusTextDependsOnPaymentOnlyForFinishedOrders() {
        assertEquals("待发货", OrderUtils.getOrderStatusText("WAITDELIVER", null));
        assertEquals("待支付", OrderUtils.getOrderStatusText("WAITPAYMENT", "WAITPAYMENT"));
        assertEquals("已发货", OrderUtils.getOrderStatusText("DELIVERED", "PAID"));
        assertEquals("交易关闭", OrderUtils.getOrderStatusText("CLOSE", null));
        assertEquals("配送成功", OrderUtils.getOrderStatusText("SUCCESS", "WAITPAYMENT"));
        assertEquals("交易成功", OrderUtils.getOrderStatusText("SUCCESS", "PAID"));
        assertEquals("", OrderUtils.getOrderStatusText("SUCCESS", "REFUNDMENT"));
        assertEquals("", OrderUtils.getOrderStatusText("UNKNOWN", "PAID"));
    }

    @Test
    public void paymentStatusText() {
        assertEquals("未支付", OrderUtils.getPaymentStatusText("WAITPAYMENT"));
        assertEquals("已支付", OrderUtils.getPaymentStatusText("PAID"));
        assertEquals("支付中", OrderUtils.getPaymentStatusText("PAYMENTPROCESS"));
        assertEquals("已退款", OrderUtils.getPaymentStatusText("REFUNDMENT"));
        assertEquals("", OrderUtils.getPaymentStatusText(null));
    }

    @Test
    public void paidAndSettledNeedsAPaidFinishedWOrderWithAmountStillOpen() {
        assertTrue(OrderUtils.isPaidAndSettled("PAID", "SUCCESS", "W", 100.0, 80.0));
        assertFalse(OrderUtils.isPaidAndSettled("PAID", "SUCCESS", "W", 100.0, 100.0));
        assertFalse(OrderUtils.isPaidAndSettled("PAID", "SUCCESS", "X", 100.0, 80.0));
        assertFalse(OrderUtils.isPaidAndSettled("WAITPAYMENT", "SUCCESS", "W", 100.0, 80.0));
        assertFalse(OrderUtils.isPaidAndSettled("PAID", "DELIVERED", "W", 100.0, 80.0));
        // missing values never throw
        assertFalse(OrderUtils.isPaidAndSettled("PAID", "SUCCESS", "W", null, 80.0));
        assertFalse(OrderUtils.isPaidAndSettled(null, "SUCCESS", "W", 100.0, 80.0));
    }

    @Test
    public void unsettledOrderIsAnUnpaidOnlineOrderOrAFinishedUnpaidCreditOrder() {
        assertTrue(OrderUtils.isUnsettledOrder(ONLINE, "WAITPAYMENT", "WAITPAYMENT", null));
        assertTrue(OrderUtils.isUnsettledOrder(CREDIT, "SUCCESS", "WAITPAYMENT", null));
        assertTrue(OrderUtils.isUnsettledOrder(CREDIT, "SUCCESS", "WAITPAYMENT", "欠款"));
        assertTrue(OrderUtils.isUnsettledOrder(CREDIT, "SUCCESS", "WAITPAYMENT", "空"));
        assertFalse(OrderUtils.isUnsettledOrder(CREDIT, "SUCCESS", "WAITPAYMENT", "已结清"));
        assertFalse(OrderUtils.isUnsettledOrder(CREDIT, "SUCCESS", "PAID", null));
        assertFalse(OrderUtils.isUnsettledOrder(ONLINE, "SUCCESS", "WAITPAYMENT", null));
    }

    @Test
    public void pendingPaymentPairsEachPaymentTypeWithItsOwnStatus() {
        assertTrue(OrderUtils.isOrderPendingPayment(ONLINE, "WAITPAYMENT"));
        assertTrue(OrderUtils.isOrderPendingPayment(CREDIT, "WAITDELIVER"));
        assertFalse(OrderUtils.isOrderPendingPayment(ONLINE, "WAITDELIVER"));
        assertFalse(OrderUtils.isOrderPendingPayment(CREDIT, "WAITPAYMENT"));
        assertFalse(OrderUtils.isOrderPendingPayment(null, "WAITPAYMENT"));
    }
}
