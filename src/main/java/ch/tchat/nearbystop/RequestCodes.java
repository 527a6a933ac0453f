/*
 * Six distinct integer codes, 101 through 106, each tied to a named kind of request.
 */
package ch.tchat.nearbystop;

public class RequestCodes {

    public static int pickStartStation = 101;

    public static int speechInput = 102;

    public static int transportFilter = 103;

    public static int locationPermission = 104;

    public static int appSettings = 105;

    public static int pickDestination = 106;

}
