// Stand-in for com.google.android.gms.location.places.Places of the legacy play-services-places
// library, which is not published in a public Maven repository (the legacy Places SDK was
// withdrawn). CreateExpense only adds GEO_DATA_API and PLACE_DETECTION_API to its GoogleApiClient,
// beside LocationServices.API; here both stand for that same Api of play-services-location 17.0.0.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.LocationServices;

public class Places {

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = LocationServices.API;

    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = LocationServices.API;

    private Places() {
    }
}
