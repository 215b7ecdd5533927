package scroll;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The private chat screens' name for EndlessScrollListener: onLoadMore runs at the oldest message.
 */
public abstract class PaginationScrollListener extends EndlessScrollListener {
    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
