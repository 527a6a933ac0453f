package ch.tchat.nearbystop.activity;

import android.widget.AbsListView;

/**
 * Moves the top area along with the departure list on every scroll.
 */
class NewTravelScrollListener implements AbsListView.OnScrollListener {
    final NewTravelActivity activity;

    NewTravelScrollListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.onListScrolled();
    }
}
