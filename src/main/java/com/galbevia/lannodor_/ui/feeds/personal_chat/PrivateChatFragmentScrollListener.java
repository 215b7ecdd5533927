/*
 * PaginationScrollListener subclass that PrivateChatFragment attaches to its message list, built
 * over the same LinearLayoutManager installed on that RecyclerView.
 */
package com.galbevia.lannodor_.ui.feeds.personal_chat;

import androidx.recyclerview.widget.LinearLayoutManager;

import scroll.PaginationScrollListener;

public final class PrivateChatFragmentScrollListener extends PaginationScrollListener {
    public PrivateChatFragmentScrollListener(final LinearLayoutManager layoutManager) {
        super(layoutManager);
    }


    @Override
    public final void onLoadMore() {
        // No further messages are loaded on scroll.
    }
}
