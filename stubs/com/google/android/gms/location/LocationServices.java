// Stand-in for play-services-location 8.4.0 (com.google.android.gms.location.LocationServices),
// not served by Maven Central: a device without the fused location service.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.stub.UnavailableServiceApi;

public final class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = UnavailableServiceApi.create("LocationServices.API");

    public static final FusedLocation FusedLocationApi = new FusedLocation();

    public static final class FusedLocation {
        /** No fix is ever cached here. */
        public Location getLastLocation(GoogleApiClient client) {
            return null;
        }
    }
}
