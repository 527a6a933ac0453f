/*
 * RecyclerView adapter that shows a list of StopLabel items as single-line text rows and tracks
 * one selected row. selectedPosition is shared with RecyclerItemClickListener, which updates it on
 * each tap. Each bind marks a row selected when its index matches that position. Because the field
 * starts at 0, the first row begins selected. setSelectedPosition sets the selection from code and
 * redraws the rows.
 */
package ch.tchat.nearbystop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.tchat.nearbystop.ItemSelectionListener;
import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.model.StopLabel;

import java.util.List;

public class ItemRecyclerAdapter extends RecyclerView.Adapter {

    private List<StopLabel> items;
    /**
     * Package-private so that RecyclerItemClickListener can read the listener and read and write
     * the selection directly.
     */
    ItemSelectionListener listener;
    int selectedPosition;

    public ItemRecyclerAdapter(List<StopLabel> values) {
        this.items = values;
    }

    public void setOnItemClickListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    public TextViewHolder createTextViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_row_item, parent, false);
        TextViewHolder tvh = new TextViewHolder(view);
        tvh.itemView.setClickable(true);
        // Each holder gets its own click listener; it reads the holder's current adapter position
        // at tap time, so the listener stays correct when rows move.
        tvh.itemView.setOnClickListener(new RecyclerItemClickListener(this, tvh));
        tvh.itemView.setBackgroundResource(R.drawable.abc_list_selector_disabled_holo_light);
        return tvh;

    }

    public void bindTextViewHolder(TextViewHolder holder, int order) {

        holder.textView.setText(items.get(order).getLabel());
        // Rebinding refreshes the selected state, which is why a change of selection only needs
        // the affected rows redrawn.
        holder.itemView.setSelected((selectedPosition == order));

        // Colour 0 is fully transparent.
        holder.itemView.setBackgroundColor(0);

    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyItemChanged(position);
        // Redrawing every row also clears the mark on the previously selected row, whose index
        // this method does not keep.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTextViewHolder((TextViewHolder)holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTextViewHolder(parent, viewType);

    }

}
