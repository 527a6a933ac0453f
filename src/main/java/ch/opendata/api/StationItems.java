/*
 * Wraps the station list that the station search callback receives.
 */
package ch.opendata.api;

import java.io.Serializable;
import java.util.List;

public class StationItems implements Serializable {
    public List<Station> stations;
}
