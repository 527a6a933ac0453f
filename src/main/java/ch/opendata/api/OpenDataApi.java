package ch.opendata.api;

import android.support.annotation.Nullable;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Retrofit service for the transport API. Every call runs asynchronously and reports through its
 * Callback. Query values passed as null are left out of the request, so findStation can search by
 * name alone and traffic may be null for no transport filter. Each traffic entry becomes its own
 * transportations[] parameter. Connections take date and time separately, while the stationboard
 * takes a single datetime.
 */
public interface OpenDataApi {

    /**
     * Get a list of the stations.
     *
     * @param x the x coordinates(optional)
     * @param y the y coordinates(optional)
     * @param query the search keyword
     * @param callback the callback when the request is done
     */
    @GET("/locations?type=station")
    void findStation(@Query("x") Double x,
                     @Query("y") Double y,
                     @Query("query") String query,
                     Callback<StationItems> callback);

    /**
     * Get a list of the departures.
     *
     * @param station the station to check for
     * @param date the date to check for departures
     * @param callback the callback when the request is done
     */
    @GET("/stationboard")
    void departureStationAll(@Query("transportations[]") @Nullable List<String> traffic,
                           @Query("station") String station,
                           @Query("datetime") String date,
                           Callback<Departures> callback);

    /**
     * Get a list of the connections for stations.
     *
     * @param from the station to check for
     * @param to the station to check for
     * @param date the date to check for departures
     * @param callback the callback when the request is done
     */

    @GET("/connections?direct=1")
    void departureStationAllTo(@Query("transportations[]") @Nullable List<String> traffic,
                            @Query("from") String from,
                               @Query("to") String to,
                               @Query("date") String date,
                               @Query("time") String time,
                           Callback<Connections> callback);
}
