/*
 * Endless-scroll listener on a LinearLayoutManager whose onLoadMore is empty, so a load-more
 * trigger fetches nothing.
 */
package chat;

import androidx.recyclerview.widget.LinearLayoutManager;

import scroll.EndlessScrollListener;

public final class ChatEndlessScrollListener extends EndlessScrollListener {
    public ChatEndlessScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);

    }

    @Override
    public void onLoadMore() {
    }
}
