/*
 * ArrayAdapter that fills departure_item rows from Stationboard entries. Each row shows the
 * departure time, line, destination and a direction icon. Platform and delay appear in an extra
 * area that is hidden when neither applies. Each row keeps its position in its tag, and
 * StationboardClickListener passes that position to the adapter's listener. Every field is set on
 * each bind, so a recycled row never keeps values from an earlier entry.
 */
package ch.tchat.nearbystop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ch.opendata.api.Stationboard;
import ch.tchat.nearbystop.ItemSelectionListener;
import ch.tchat.nearbystop.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class StationboardAdapter extends ArrayAdapter<Stationboard> {

    /**
     * Read once in the constructor and put before the platform value, as in label, space,
     * platform.
     */
    String platformLabel ="";
    /**
     * A 24-hour clock, so a departure at 2:05 pm shows as 14:05.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    protected Context context;
    private LayoutInflater inflater;
    ItemSelectionListener listener;

    public StationboardAdapter(Context context, List<Stationboard> objects) {
        super(context, 0, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        platformLabel = this.context.getString(R.string.stopboard_platform);
    }

    public void setOnItemClickListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.departure_item, parent, false);
            convertView.setClickable(true);
            convertView.setOnClickListener(new StationboardClickListener(this));

        }
        Stationboard item = getItem(position);
        if (item != null) {
            // Reset on every bind so that a recycled row reports its current position when tapped.
            convertView.setTag(position);

            TextView tvTime = (TextView) convertView.findViewById(R.id.departureTime);
            TextView tvLine = (TextView) convertView.findViewById(R.id.departureLine);
            TextView tvNumber = (TextView) convertView.findViewById(R.id.departureLineNumber);
            TextView tvDestination = (TextView) convertView.findViewById(R.id.departureDestination);
            TextView tvDelay = (TextView) convertView.findViewById(R.id.departureDelay);
            TextView tvPlatform = (TextView) convertView.findViewById(R.id.deaparturePlatform);
            ImageView ivDirection = (ImageView) convertView.findViewById(R.id.departureDirection);
            View additionalInfo = convertView.findViewById(R.id.departureAddInfo);

            // Uses the first icon variant, dimmed to 40% opacity.
            ivDirection.setImageResource(item.getDirectionImgResource(false));
            ivDirection.setAlpha(0.4f);

            // Needs stop and stop.departure to be set; Connections.getDepartures fills stop from
            // the section's departure.
            tvTime.setText(timeFormat.format(item.stop.departure));
            // A bus shows only its number in the line field: BUS 31 gives line "31" and an empty
            // number field. Other lines split across the two fields: IC 5 gives "IC" and "5".
            if (item.isBus()){
                tvLine.setText(""+item.number);
                tvNumber.setText("");
            }else{
                tvLine.setText(""+item.category);
                tvNumber.setText(""+item.number);
            }

            tvDestination.setText(item.to);

            boolean showAdditionalInfo = false;

            // Platform
            if (item.stop.platform != null && !item.stop.platform.trim().equals("")) {
                tvPlatform.setText(platformLabel + " " + item.stop.platform);
                showAdditionalInfo = true;
            }else{
                tvPlatform.setText("");
            }

            // Delay
            if (item.stop.delay > 0) {
                tvDelay.setText(context.getResources().getString(R.string.stopboard_delay, item.stop.delay));
                showAdditionalInfo = true;
            }else{
                tvDelay.setText("");
            }

            // hide/show additional info
            if (showAdditionalInfo) {
                additionalInfo.setVisibility(View.VISIBLE);
            }else{
                additionalInfo.setVisibility(View.GONE);
            }

        }
        return convertView;

    }

    @Override
    public Context getContext() {
        return context;
    }

}
