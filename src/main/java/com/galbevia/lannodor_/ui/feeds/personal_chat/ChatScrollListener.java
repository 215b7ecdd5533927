/*
 * Endless-scroll listener for the chat list's layout manager whose onLoadMore does nothing, so
 * reaching the threshold loads no more messages.
 */
package com.galbevia.lannodor_.ui.feeds.personal_chat;

import androidx.recyclerview.widget.LinearLayoutManager;

import scroll.EndlessScrollListener;

public final class ChatScrollListener extends EndlessScrollListener {


    @Override
    public final void onLoadMore() {
    }

    public ChatScrollListener(LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
    }
}
