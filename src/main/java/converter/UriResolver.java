/*
 * Shared singleton that fetches a resource by URI through one JAX-RS client and turns the reply
 * into the requested type.
 */
package converter;

import java.net.URI;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

public class UriResolver {

    private static final UriResolver INSTANCE = new UriResolver();

    private final Client client = ClientBuilder.newClient();

    public static UriResolver getInstance() {
        return INSTANCE;
    }

    public <T> T resolve(Class<T> type, URI uri) {
        // Asks for application/xml only, so the type must be readable from XML.
        return client.target(uri).request("application/xml").get(type);
    }
}
