package cn.finalteam.loadingviewfinal;

/**
 * Replacement for LoadingViewFinal's OnLoadMoreListener: told when a list wants its next page.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
