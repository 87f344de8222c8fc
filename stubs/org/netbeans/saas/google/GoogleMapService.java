// Stand-in for the client of Google's map service, which cannot be reached from here:
// it returns a plain HTML page naming the address and zoom instead of a rendered map.
package org.netbeans.saas.google;

import org.netbeans.saas.RestResponse;

public class GoogleMapService {

    public static RestResponse getGoogleMap(String address, Integer zoom, String iframe) {
        return new RestResponse("<html><body><p>Map of " + address + " at zoom " + zoom + "</p></body></html>");
    }
}
