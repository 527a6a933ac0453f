/*
 * Checks the model rules the departure board depends on. It covers how a Connections answer parsed
 * by Gson becomes Departures, which category codes count as buses, which direction icon a category
 * gets and which fields make two Stationboard entries equal. Inputs are built as JSON strings or
 * through the board helper, and results are asserted directly.
 */
package ch.opendata.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.Date;

import ch.tchat.nearbystop.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules of the API model that the board rests on. */
public class ModelRulesTest {

    /**
     * The Z pattern reads numeric offsets such as +0100, the form used by every date in the JSON
     * below.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    @Test
    public void connectionsBecomeOneDepartureEachFromTheirFirstCompleteSection() {
        String arrival = "\"arrival\":\"2027-01-04T10:00:00+0100\"";
        // Trace of the four connections. In the first, the section without a departure is skipped.
        // The next section is used and the third is ignored. "S 12 7" splits at its last space
        // into name "S 12" and number "7", and of its stops A and B only B remains. The second
        // connection has no sections and the third has none at all, so both produce nothing. The
        // fourth is the lone "IC", which has no space, so it gives name "" and number "IC".
        Connections c = GSON.fromJson("{\"stations\":{\"from\":{\"name\":\"A\"}},\"connections\":["
                + "{\"sections\":[{\"journey\":{\"name\":\"X 9\",\"passList\":[{}]}},"
                + "{\"departure\":{\"platform\":\"4\"},\"journey\":{\"name\":\"S 12 7\",\"passList\":[{\"station\":{\"name\":\"A\"}},{" + arrival + ",\"station\":{\"name\":\"B\"}}]}},"
                + "{\"departure\":{},\"journey\":{\"name\":\"Z 1\",\"passList\":[{" + arrival + "}]}}]},"
                + "{\"sections\":[]},{},"
                + "{\"sections\":[{\"departure\":{},\"journey\":{\"name\":\"IC\",\"passList\":[{" + arrival + ",\"station\":{\"name\":\"C\"}}]}}]}]}",
                Connections.class);
        Departures d = c.getDepartures();
        assertEquals("A", d.station.name);
        assertEquals(2, d.stationboard.size());

        Stationboard split = d.stationboard.get(0);
        assertEquals("S 12", split.name);
        assertEquals("7", split.number);
        assertEquals("4", split.stop.platform);
        assertEquals(1, split.passList.size());
        assertEquals("B", split.passList.get(0).station.name);

        Stationboard single = d.stationboard.get(1);
        assertEquals("", single.name);
        assertEquals("IC", single.number);
        assertEquals("C", single.passList.get(0).station.name);
    }

    /**
     * Number, destination and departure time are fixed, so two boards with the same category
     * compare equal and a test changes only the field it examines.
     */
    private static Stationboard board(String category) {
        Stationboard s = new Stationboard();
        s.category = category;
        s.number = "1";
        s.to = "Bern";
        s.stop = new Stop();
        s.stop.departure = new Date(1800000000000L);
        return s;
    }

    @Test
    public void busesAreMatchedByExactCode() {
        // Matching is exact and case-sensitive: "BUS" is a bus but "Bus" is not.
        for (String bus : new String[]{"NFB", "KB", "BUS", "NFO"}) {
            assertTrue(bus, board(bus).isBus());
        }
        for (String other : new String[]{"Bus", "T", "IC", "BAT"}) {
            assertFalse(other, board(other).isBus());
        }
    }

    @Test
    public void directionIconFollowsTheCategoryFamily() {
        // The boolean chooses the q5 variant over q1, and NFT and M both map to the tram icons.
        assertEquals(R.drawable.dir_bat_q1, board("BAT").getDirectionImgResource(false));
        assertEquals(R.drawable.dir_bat_q5, board("BAT").getDirectionImgResource(true));
        assertEquals(R.drawable.dir_tram_q1, board("NFT").getDirectionImgResource(false));
        assertEquals(R.drawable.dir_tram_q5, board("M").getDirectionImgResource(true));
        assertEquals(R.drawable.dir_bus_q5, board("KB").getDirectionImgResource(true));
        assertEquals(R.drawable.dir_train_q1, board("IR").getDirectionImgResource(false));
    }

    @Test
    public void departuresAreEqualByCategoryNumberDestinationAndTime() {
        // Two separately built boards are equal, so equality goes by value. Moving the departure
        // by 60000 ms, one minute, breaks it.
        assertEquals(board("IC"), board("IC"));
        assertNotEquals(board("IC"), board("IR"));
        Stationboard later = board("IC");
        later.stop.departure = new Date(1800000060000L);
        assertNotEquals(board("IC"), later);
        Stationboard other = board("IC");
        other.to = "Basel";
        assertNotEquals(board("IC"), other);
        // Comparing with an object of another type gives false rather than an exception.
        assertFalse(board("IC").equals("IC 1"));
    }
}
