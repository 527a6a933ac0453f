package ch.opendata.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ch.tchat.nearbystop.R;

/**
 * One departure: line, destination, the departing stop and the stops passed afterwards.
 */
public class Stationboard implements Serializable {
    public Stop stop;
    public String name;
    public String category;
    public String subcategory;
    public int categoryCode;
    public String number;
    public String operator;
    public String to;
    public List<Stop> passList = new ArrayList<Stop>();
    public Object capacity1st;
    public Object capacity2nd;

    /**
     * Whether this line is a bus, guaranteed to return FALSe on trains, trams or other non bus transportation.
     * @return true if this line is a bus.
     */
    public boolean isBus(){
        // category must not be null. Codes are matched exactly and case-sensitively.
        switch (category) {
            case "NFB":
            case "KB":
            case "BUS":
            case "NFO":
                return true;
            default:
                return false;

        }
    }

    /**
     * Gets the image to be used as direction indicator image.
     * @return the image resource id
     */
    public int getDirectionImgResource(boolean second){
        // The category picks the icon family, and any unlisted category falls back to the train
        // icon. second selects the q5 variant instead of q1.
        switch (category){
            case "BAT":
                return second ? R.drawable.dir_bat_q5 : R.drawable.dir_bat_q1;
            case "M":
            case "T":
            case "NFT":
                return second ? R.drawable.dir_tram_q5 : R.drawable.dir_tram_q1;
            case "NFB":
            case "NFO":
            case "KB":
            case "BUS":
                return second ? R.drawable.dir_bus_q5 : R.drawable.dir_bus_q1;
            default:
                return second ? R.drawable.dir_train_q5 : R.drawable.dir_train_q1;
        }
    }

    @Override
    public boolean equals(Object o) {

        if (o instanceof Stationboard){
            Stationboard other = (Stationboard) o;

            // Equal when category, number, destination and departure time all match. Category,
            // number, to, stop and stop.departure must be non-null on both sides.
            return other.category.equals(this.category)
                    && other.number.equals(this.number)
                    && other.to.equals(this.to)
                    && other.stop.departure.getTime() == this.stop.departure.getTime();
        }else{
            return false;

        }

    }
}
