package com.eltatec.fourwork.interfaces;

import com.eltatec.fourwork.models.chatting.ChatUser;

/**
 * Reports the chat user picked from a list.
 */
public interface OnChatUserItemClickListener {
    public void onUserItemClicked(ChatUser users);
}
