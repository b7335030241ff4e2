package com.velrorio.pay.data.bean;

/**
 * Result of a quick-card payment (QuickCrdPay): the same signed response data and paid order as
 * the other payments' PayResult.
 */
public class CardPayInfo extends PayResult {
}
