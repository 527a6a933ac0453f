/*
 * Holds a row view and its firstLineTextView. The text view is looked up once when the holder is
 * built, so each bind sets text without searching the view again.
 */
package ch.tchat.nearbystop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ch.tchat.nearbystop.R;

public class TextViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public TextViewHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.firstLineTextView);
    }
}
