/*
 * Handles a tap on a text row. It redraws the old selected row, stores the tapped row's adapter
 * position as the new selection and redraws that row. Then it reports the position to the
 * adapter's listener, if one is set.
 */
package ch.tchat.nearbystop.adapter;

import android.view.View;

class RecyclerItemClickListener implements View.OnClickListener {

    final ItemRecyclerAdapter adapter;
    final TextViewHolder holder;

    RecyclerItemClickListener(ItemRecyclerAdapter adapter, TextViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        // Must run before the position is overwritten, or the old row would keep its selected
        // look.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyItemChanged(adapter.selectedPosition);

        if (adapter.listener != null) {
            adapter.listener.onItemSelected(holder.getAdapterPosition());

        }

    }

}
