/*
 * PaginationScrollListener subclass used by PrivateChatActivity; the activity keeps one instance
 * and replaces it on every history reload.
 */
package com.galbevia.lannodor_.ui.feeds.personal_chat;

import androidx.recyclerview.widget.LinearLayoutManager;

import scroll.PaginationScrollListener;

public final class PrivateChatScrollListener extends PaginationScrollListener {
    @Override
    public final void onLoadMore() {
        // No further messages are loaded on scroll.
    }

    public PrivateChatScrollListener(final LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
