/*
 * Lists messages through TextListFra, supplying the server command messageList and the title 消息.
 */
package com.dorrivik.tlcs.ui.fragment.system;

import com.dorrivik.tlcs.ui.fragment.TextListFra;

public class MessageFra extends TextListFra {

    @Override
    protected String cmd() {
        return "messageList";
    }

    @Override
    public String getTitleName() {
        return "消息";
    }
}
