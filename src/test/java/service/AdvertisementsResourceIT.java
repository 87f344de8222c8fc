/*
 * Integration test that starts Payara Micro in a child process with the built war, waits for its
 * log to report readiness, and fills the advertisement table over JDBC with three rows. It then
 * calls the REST endpoints over HTTP and checks the replies and the stored rows. All tests share
 * one server and one database. update changes row 2 and delete removes row 3, so the read tests
 * rely only on row 1.
 */
package service;

import categorization.Advertisement;

import converter.AdvertisementsConverter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdvertisementsResourceIT {

    private static final String BASE = "http://localhost:8080/categorization/resources/advertisements/";
    private static final String XML = "application/xml", JSON = "application/json";
    private static final Client client = ClientBuilder.newClient();
    private static Process payara;

    @BeforeClass
    public static void start() throws Exception {
        Path log = Paths.get("target/payara.log");
        payara = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar", "target/dependency/payara-micro.jar", "--nocluster",
                "--deploy", "target/categorization.war").redirectErrorStream(true).redirectOutput(log.toFile()).start();
        // Rereads the whole log once a second. It fails after 300 tries, or as soon as the process
        // exits before " ready in " appears.
        for (int second = 0; !new String(Files.readAllBytes(log)).contains(" ready in "); second++) {
            assertTrue("not deployed, see target/payara.log", second < 300 && payara.isAlive());
            Thread.sleep(1000);
        }
        try (Connection c = connect(); PreparedStatement insert = c.prepareStatement("INSERT INTO advertisement"
                + " (adid, shortdisc, category, longdisc, type, price, image, contact, location, day) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            // Removes rows left from earlier runs, so ids 1 to 3 are always free.
            c.createStatement().executeUpdate("DELETE FROM advertisement");
            for (int adid = 1; adid <= 3; adid++) {
                // Values follow the column order of the INSERT. Only location differs, so adid 2
                // gets "Oslo 2", and a reply can be matched to its row.
                Object[] row = {adid, "Bike", "Sport", "Red", "sell", 100, "b.png", "Ann", "Oslo " + adid, 7};
                for (int i = 0; i < row.length; i++) {
                    // JDBC parameter indexes start at 1, hence i + 1.
                    insert.setObject(i + 1, row[i]);
                }
                insert.executeUpdate();
            }
        }
        get("1/", XML); // the service's first request: the list must not keep its URI
    }

    @AfterClass
    public static void stop() throws Exception {
        payara.destroy();
        // Blocks until the server process has ended.
        payara.waitFor();
    }

    private static Connection connect() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://localhost:5432/categorization", "categorization", "categorization");
    }

    private static List<String> stored() throws Exception {
        List<String> rows = new ArrayList<String>();
        try (Connection c = connect(); ResultSet rs = c.createStatement().executeQuery("SELECT adid, shortdisc, price, location FROM advertisement ORDER BY adid")) {
            while (rs.next()) {
                // Builds "adid shortdisc price location". A NULL location prints as null, which
                // update relies on.
                rows.add(rs.getInt(1) + " " + rs.getString(2) + " " + rs.getInt(3) + " " + rs.getString(4));
            }
        }
        return rows;
    }

    private static String get(String path, String type) {
        return client.target(BASE + path).request(type).get(String.class);
    }

    private static int status(String method, String path, Entity<String> entity) {
        // Returns only the status code. entity is null for GET and DELETE.
        return client.target(BASE + path).request(XML).method(method, entity).getStatus();
    }

    @Test
    public void listHasTheListsOwnUriAfterAReadOfOne() {
        // At the default level 1 each item is nested with its uri and fields. At level 0 only the
        // uri remains, as an empty XML element or a JSON object with a single uri property.
        assertTrue(get("", XML).contains("<advertisements uri=\"" + BASE + "\"><advertisement uri=\"" + BASE + "1/\"><adid>1</adid>"));
        assertTrue(get("?expandLevel=0", XML).contains("<advertisement uri=\"" + BASE + "1/\"/>"));
        assertTrue(get("?expandLevel=0", JSON).contains("{\"uri\":\"" + BASE + "1/\"}"));
    }

    @Test
    public void readOne() {
        // Fields come out in alphabetical element order, from adid to type, after the item's uri.
        assertTrue(get("1/", XML).endsWith("1/\"><adid>1</adid><category>Sport</category><contact>Ann</contact><day>7</day><image>b.png</image>"
                + "<location>Oslo 1</location><longDisc>Red</longDisc><price>100</price><shortDisc>Bike</shortDisc><type>sell</type></advertisement>"));
        assertTrue(get("1/?expandLevel=0", XML).endsWith("<advertisement uri=\"" + BASE + "1/\"/>"));
        assertTrue(get("1/", JSON).contains("\"location\":\"Oslo 1\""));
        assertEquals("{\"uri\":\"" + BASE + "1/\"}", get("1/?expandLevel=0", JSON));
    }

    @Test
    public void map() {
        assertTrue(get("1/", "text/html").contains("Oslo 1"));
        // An unknown id asked for as text/html gives 404, not a page.
        assertEquals(404, client.target(BASE + "9/").request("text/html").get().getStatus());
    }

    @Test
    public void update() throws Exception {
        assertEquals(204, status("PUT", "2/", Entity.xml("<advertisement><shortDisc>Sofa</shortDisc><price>5</price></advertisement>")));
        // The PUT sends only shortDisc and price, and the row reads "2 Sofa 5 null". The body
        // replaces the whole row, so location becomes NULL.
        assertTrue(stored().contains("2 Sofa 5 null"));
        assertEquals(204, status("PUT", "2/", Entity.json("{\"shortDisc\":\"Bed\",\"price\":7,\"location\":\"Bergen\"}")));
        assertTrue(stored().contains("2 Bed 7 Bergen"));
    }

    @Test
    public void delete() {
        // A DELETE answers 204 with no body. Afterwards a GET of the same id must give 404.
        assertEquals(204, status("DELETE", "3/", null));
        assertEquals(404, status("GET", "3/", null));
    }

    @Test
    public void missingIdGivesNotFound() {
        assertEquals(404, status("GET", "9/", null));
        // A PUT to an absent id also gives 404, so PUT does not create rows.
        assertEquals(404, status("PUT", "9/", Entity.xml("<advertisement/>")));
    }

    @Test
    public void listReadAtLevelZeroResolvesItsItemsByUri() throws Exception {
        List<String> read = new ArrayList<String>();
        // The level-0 XML carries only uris, so for adid, shortDisc, price and location to match
        // the table, each item must have been fetched by its uri during unmarshalling.
        for (Advertisement e : client.target(BASE).queryParam("expandLevel", 0).request(XML).get(AdvertisementsConverter.class).getEntities()) {
            read.add(e.getAdid() + " " + e.getShortDisc() + " " + e.getPrice() + " " + e.getLocation());
        }
        // Sorts as strings to line up with stored(), which orders by adid. With single-digit ids
        // both orders agree.
        Collections.sort(read);
        assertEquals(stored(), read);
    }
}
