/*
 * Turns a connection search result into a Departures board for the origin station. getDepartures
 * takes, from each connection, the first section that has both a departure stop and a journey. It
 * adds that journey to the board, so each connection gives at most one entry. The nested classes
 * hold only the response fields that this conversion reads.
 */
package ch.opendata.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Connections implements Serializable {

    public List<ConnectionsItem> connections;
    public FromToStation stations;

    public Departures getDepartures(){
        Departures result = new Departures();
        result.station=stations.from;
        result.stationboard=new ArrayList<Stationboard>();
        for (ConnectionsItem c:connections) {
            if(c.sections!=null && c.sections.size()>=1){
                for (Section s : c.sections) {
                    if (s.departure != null && s.journey != null) {
                        // The section's departure becomes the journey's stop, which gives the
                        // board entry its departure time. The first pass stop is dropped when it
                        // has no arrival time, so passList needs at least one entry.
                        s.journey.stop = s.departure;
                        if(s.journey.passList.get(0).arrival == null){
                            s.journey.passList.remove(0);
                        }
                        // Splits the name at spaces: the last word becomes the number and the
                        // words before it the name. For example, "IC 5" gives "IC" and "5", and a
                        // one-word name leaves the name empty.
                        String n[] = s.journey.name.split(" ");
                        String m = "";
                        for (int i = 0; i < n.length - 1; i++) {
                            m = m + n[i] + " ";
                        }
                        s.journey.name = m.trim();
                        s.journey.number = n[n.length - 1];
                        result.stationboard.add(s.journey);
                        break;
                    }
                }
            }
        }
        return result;

    }

    private class ConnectionsItem {
        List<Section> sections;
    }
    private class FromToStation {
        Station from;
    }

    private class Section {
        Stop departure;
        Stationboard journey;

    }
}
