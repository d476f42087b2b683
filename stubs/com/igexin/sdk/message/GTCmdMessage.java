// Stand-in for Getui push SDK 2.10.x (com.getui:sdk) message.GTCmdMessage, not served by Maven Central.
package com.igexin.sdk.message;

/**
 * 命令回执消息（本替身从不产生）
 */
public class GTCmdMessage {
}
