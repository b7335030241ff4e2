/*
 * Immutable outcome of one payment, built only through the two create factories because the
 * constructor is private.
 */
package com.zaltedex.paymax;

/**
 * 支付结果：code 为 PaymaxSDK.CODE_*，channel 为 PaymaxSDK.CHANNEL_*（-1 表示未知），
 * channelStatus 为渠道自己的结果码（如支付宝的 9000/6001，LKL 的 0 成功/1 失败/2 取消），
 * description 为说明文字（可为null）。
 */
public class PayResult {

  private final int code;
  private final int channel;
  private final int channelStatus;
  private final String description;

  private PayResult(int code, int channel, int channelStatus, String description) {
    this.code = code;
    this.channel = channel;
    this.channelStatus = channelStatus;
    this.description = description;
  }

  /**
   * Fills channelStatus with 0 and description with null. Some channels also use 0 as a real
   * status (for example LKL success), so 0 alone does not tell the two apart.
   */
  public static PayResult create(int code, int channel) {
    return new PayResult(code, channel, 0, null);
  }

  public static PayResult create(int code, int channel, int channelStatus, String description) {
    return new PayResult(code, channel, channelStatus, description);
  }

  public int getCode() {
    return code;
  }

  public int getChannel() {
    return channel;
  }

  public int getChannelStatus() {
    return channelStatus;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public String toString() {
    // A null description prints as the text "null".
    return "PayResult{code=" + code + ", channel=" + channel + ", channelStatus=" + channelStatus
        + ", description=" + description + "}";
  }
}
