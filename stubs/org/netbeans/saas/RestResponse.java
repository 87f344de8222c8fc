// Stand-in for the map service client's response: the real service cannot be reached from here.
package org.netbeans.saas;

public class RestResponse {

    private final String data;

    public RestResponse(String data) {
        this.data = data;
    }

    public String getDataAsString() {
        return data;
    }
}
