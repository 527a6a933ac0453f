/*
 * ArrayAdapter that shows each Stop as its arrival time in HH:mm and its station name in a
 * stoplist_item row. Both arrival and station must be set for every item shown. Each row keeps its
 * position in its tag, and StopClickListener passes that position to the adapter's listener.
 */
package ch.tchat.nearbystop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ch.opendata.api.Stop;
import ch.tchat.nearbystop.ItemSelectionListener;
import ch.tchat.nearbystop.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class StopAdapter extends ArrayAdapter<Stop> {

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    protected Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so that StopClickListener can reach it; the field is null until
     * setOnItemClickListener is called.
     */
    ItemSelectionListener listener;

    public StopAdapter(Context context, List<Stop> objects) {
        super(context, 0, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows get a click listener once. Recycled rows keep theirs and are made correct by
        // the tag reset below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stoplist_item, parent, false);
            convertView.setClickable(true);
            convertView.setOnClickListener(new StopClickListener(this));

        }
        Stop item = getItem(position);
        if (item != null) {
            TextView tvTime = (TextView)convertView.findViewById(R.id.stopTime);
            TextView tvStop = (TextView)convertView.findViewById(R.id.stopStation);

            // Updated on every bind, because the view may be reused for another position.
            convertView.setTag(position);

            tvTime.setText(timeFormat.format(item.arrival));
            tvStop.setText(item.station.name);

        }
        return convertView;

    }

    /**
     * Returns the context passed to the constructor.
     */
    @Override
    public Context getContext() {
        return context;
    }

}
