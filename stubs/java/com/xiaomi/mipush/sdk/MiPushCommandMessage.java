/*
 * Stand-in for the MiPush SDK's MiPushCommandMessage, which can't be had here: the result of a
 * command such as registration. The app only logs it, so it carries nothing.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
}
