/*
 * Stand-in for the MiPush SDK's MiPushMessage, which can't be had here: a pushed message with its
 * content, carried to PushMessageReceiver in an intent extra.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
