/*
 * Describes one stop of a journey: the place, platform and delay, with arrival and departure each
 * held as a Date and as an int timestamp.
 */
package ch.opendata.api;

import java.io.Serializable;
import java.util.Date;

public class Stop implements Serializable {
    public Location location;
    public Station station;
    public String platform;
    public int delay;
    public Date arrival;
    public int arrivalTimestamp;
    public Date departure;
    public int departureTimestamp;
    public Prognosis prognosis;
    public Object realtimeAvailability;
}
