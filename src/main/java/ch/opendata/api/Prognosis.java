/*
 * Forecast platform and arrival as untyped values, plus two capacity counts.
 */
package ch.opendata.api;

import java.io.Serializable;

public class Prognosis implements Serializable {
    public Object platform;
    public Object arrival;
    public int capacity1st;
    public int capacity2nd;
}
