/*
 * Click handler tied to one list position that passes the message stored there, plus its creation
 * time formatted by AppUtils.formatRelativeDate, to the adapter's listener.
 */
package com.galbevia.lannodor_.ui.feeds.personal_chat;

import android.view.View;

import app.prefs.AppUtils;

public final class MessageClickListener implements View.OnClickListener {

    public final ChatAdapter adapter;
    public final int position;

    public MessageClickListener(final ChatAdapter chatAdapter, final int position) {
        adapter = chatAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // The item is looked up in the adapter's list when the click happens, not when the handler
        // is built.
        adapter.listener.onMessageAction(adapter.messages.get(position).getMessage(), AppUtils.formatRelativeDate(adapter.messages.get(position).getCreatedAt()));
    }
}
