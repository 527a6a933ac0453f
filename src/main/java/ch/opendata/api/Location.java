/*
 * Describes a place by id, name and coordinate, with untyped distance and score.
 */
package ch.opendata.api;

import java.io.Serializable;

public class Location implements Serializable {
    public Coordinate coordinate;
    public String id;
    public String name;
    public Object distance;
    public Object score;
}
