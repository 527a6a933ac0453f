/*
 * Holds a station and its departure entries; the list starts empty, not null.
 */
package ch.opendata.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Departures implements Serializable {
    public Station station;
    public List<Stationboard> stationboard = new ArrayList<Stationboard>();

}
