/*
 * Describes a station by id, name and coordinate; the firsthoursearch flag starts false.
 */
package ch.opendata.api;

import java.io.Serializable;

public class Station implements Serializable {
    public boolean firsthoursearch=false;
    public String id;
    public String name;
    public Object score;
    public Object distance;
    public Coordinate coordinate;
}
