/*
 * Static helpers that map server order and payment status codes to Chinese labels and test status
 * combinations. Every label method returns an empty string for null or unknown codes. The
 * predicates compare literal codes first, so null arguments just fail the match.
 */
package com.welribex.bclient.utils;

import android.text.TextUtils;

/**
 * 用于转换订单状态和支付状态
 */
public class OrderUtils {
    /**
     * 通过支付状态paymentStatus，获取汉字描述
     */
    public static String getPaymentStatusText(String paymentStatus) {
        String status = "";

        // The literal is the receiver of equals, so a null paymentStatus falls through to the
        // empty string.
        if ("WAITPAYMENT".equals(paymentStatus)) {
            status = "未支付";
        } else if ("PAID".equals(paymentStatus)) {
            status = "已支付";
        } else if ("PAYMENTPROCESS".equals(paymentStatus)) {
            status = "支付中";
        } else if ("REFUNDMENT".equals(paymentStatus)) {
            status = "已退款";
        }

        return status;
    }

    /**
     * 通过订单状态orderStatus和支付状态paymentStatus，获取汉字描述
     */
    public static String getOrderStatusText(String orderStatus, String paymentStatus) {
        String orderStatusText = "";

        // The first matching branch wins; the order codes are mutually exclusive except SUCCESS,
        // which is split by payment status.
        if ("WAITDELIVER".equals(orderStatus)) {
            orderStatusText = "待发货";
        } else if ("WAITPAYMENT".equals(orderStatus)) {
            orderStatusText = "待支付";
        } else if ("INPROCESS".equals(orderStatus)) {
            orderStatusText = "处理中";
        } else if ("DELIVERED".equals(orderStatus)) {
            orderStatusText = "已发货";
        } else if ("RETURNSING".equals(orderStatus)) {
            orderStatusText = "退单中";
        } else if ("SUCCESS".equals(orderStatus) && "WAITPAYMENT".equals(paymentStatus)) {
            orderStatusText = "配送成功";
        } else if ("SUCCESS".equals(orderStatus) && "PAID".equals(paymentStatus)) {
            orderStatusText = "交易成功";
        } else if ("CLOSE".equals(orderStatus)) {
            orderStatusText = "交易关闭";
        }
        return orderStatusText;
    }

    /**
     * 已支付、已完成、单据类型为W，且totalAmount大于paidAmount
     */
    public static boolean isPaidAndSettled(String paymentStatus, String status, String billTypeCode, Double totalAmount, Double paidAmount) {

        // This guard runs first so that the arithmetic below never unboxes a null Double.
        if (TextUtils.isEmpty(paymentStatus)
                || TextUtils.isEmpty(status)
                || TextUtils.isEmpty(billTypeCode)
                || totalAmount == null
                || paidAmount == null) {
            return false;
        }

        // For example, total 100.0 and paid 80.0 give 20 > 0 and return true, while equal amounts
        // return false.
        if ("PAID".equals(paymentStatus)
                && status.equals("SUCCESS")
                && billTypeCode.equals("W")
                && (totalAmount - paidAmount > 0)) {
            return true;
        }

        return false;
    }

    /**
     * 是欠款订货
     */
    public static boolean isUnsettledOrder(String orderId, String orderStatus,
                                           String paymentStatus, String reason) {
        // Three alternatives: the first fixed order id while both statuses wait for payment, or
        // the second fixed id with SUCCESS and WAITPAYMENT when reason is empty or is "欠款" or "空".
        // The third clause only calls reason.equals when the second failed, so reason is non-empty
        // there, e.g. reason "其他" gives false.
        return ("WAITPAYMENT".equals(orderStatus)
                && "WAITPAYMENT".equals(paymentStatus)
                && "4028b88146176a290146176a8ebc0000".equals(orderId))
                || ("SUCCESS".equals(orderStatus)
                && "WAITPAYMENT".equals(paymentStatus)
                && "4028b8814617694e0146176978250000".equals(orderId)
                && TextUtils.isEmpty(reason))
                || ("SUCCESS".equals(orderStatus)
                && "WAITPAYMENT".equals(paymentStatus)
                && "4028b8814617694e0146176978250000".equals(orderId)
                && (reason.equals("欠款") || reason.equals("空")))
                ;
    }

    /**
     * 是待支付的订单
     */
    public static boolean isOrderPendingPayment(String orderId, String status) {
        // Each fixed id counts as pending only with its own status, so the second id with
        // WAITPAYMENT returns false.
        return ("4028b88146176a290146176a8ebc0000".equals(orderId) && "WAITPAYMENT".equals(status))
                || ("4028b8814617694e0146176978250000".equals(orderId) && "WAITDELIVER".equals(status));
    }

}
