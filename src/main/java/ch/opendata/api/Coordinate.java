/*
 * Holds a point as a type label plus x and y values.
 */
package ch.opendata.api;

import java.io.Serializable;

public class Coordinate implements Serializable {
    public String type;
    public double x;
    public double y;
}
