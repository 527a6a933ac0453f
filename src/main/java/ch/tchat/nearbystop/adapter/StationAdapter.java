/*
 * ArrayAdapter that shows each Station's name in a stationlist_item row. Every row keeps its
 * current position in its view tag. StationClickListener reads that tag to report which station
 * was tapped to the adapter's listener.
 */
package ch.tchat.nearbystop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ch.opendata.api.Station;
import ch.tchat.nearbystop.ItemSelectionListener;
import ch.tchat.nearbystop.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class StationAdapter extends ArrayAdapter<Station> {

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    protected Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so that StationClickListener can reach it; the field is null until
     * setOnItemClickListener is called.
     */
    ItemSelectionListener listener;

    public StationAdapter(Context context, List<Station> objects) {
        super(context, 0, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only newly inflated rows get a click listener. Recycled rows keep theirs, which works
        // because the listener reads the position from the tag at tap time.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stationlist_item, parent, false);
            convertView.setClickable(true);
            convertView.setOnClickListener(new StationClickListener(this));

        }
        Station item = getItem(position);
        // A null item leaves a recycled row with its old name and tag.
        if (item != null) {
            TextView tvName = (TextView)convertView.findViewById(R.id.stationName);

            // Reset on every bind, because a recycled view may now show a different position.
            convertView.setTag(position);

            tvName.setText(item.name);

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
