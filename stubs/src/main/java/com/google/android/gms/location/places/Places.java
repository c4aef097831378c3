// Stand-in for com.google.android.gms.location.places.Places of the legacy play-services-places
// library, which no registry we reach serves (the legacy Places SDK was withdrawn). CreateExpense
// only adds GEO_DATA_API and PLACE_DETECTION_API to its GoogleApiClient; everything else it needs
// (GoogleApiClient, LocationServices) comes from play-services-base/-location 17.0.0.
package com.google.android.gms.location.places;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * The two Places APIs, built the way the Play services library builds every Api: a client key
 * and a client builder whose client binds to the Places service inside Google Play services when
 * the GoogleApiClient connects. Where Play services is missing (as under Robolectric) the
 * GoogleApiClient reports the connection failure to its OnConnectionFailedListener, exactly as it
 * does for LocationServices.API.
 */
public class Places {

    private static final Api.ClientKey<PlacesClient> GEO_DATA_CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.ClientKey<PlacesClient> PLACE_DETECTION_CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<>("Places.GEO_DATA_API",
            new PlacesClientBuilder(65, "com.google.android.gms.location.places.GeoDataApi",
                    "com.google.android.gms.location.places.internal.IGooglePlacesService"),
            GEO_DATA_CLIENT_KEY);

    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = new Api<>("Places.PLACE_DETECTION_API",
            new PlacesClientBuilder(66, "com.google.android.gms.location.places.PlaceDetectionApi",
                    "com.google.android.gms.location.places.internal.IGooglePlaceDetectionService"),
            PLACE_DETECTION_CLIENT_KEY);

    private Places() {
    }

    private static class PlacesClientBuilder extends Api.AbstractClientBuilder<PlacesClient, Api.ApiOptions.NoOptions> {
        private final int serviceId;
        private final String startServiceAction;
        private final String serviceDescriptor;

        PlacesClientBuilder(int serviceId, String startServiceAction, String serviceDescriptor) {
            this.serviceId = serviceId;
            this.startServiceAction = startServiceAction;
            this.serviceDescriptor = serviceDescriptor;
        }

        @Override
        public PlacesClient buildClient(Context context, Looper looper, ClientSettings clientSettings,
                                        Api.ApiOptions.NoOptions options,
                                        GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                        GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
            return new PlacesClient(context, looper, serviceId, clientSettings, connectionCallbacks,
                    onConnectionFailedListener, startServiceAction, serviceDescriptor);
        }
    }

    /**
     * Binds to the Places service of Google Play services; the service interface is only the raw
     * binder, since nothing in the app calls the Places service itself.
     */
    private static class PlacesClient extends GmsClient<IInterface> {
        private final String startServiceAction;
        private final String serviceDescriptor;

        PlacesClient(Context context, Looper looper, int serviceId, ClientSettings clientSettings,
                     GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                     GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener,
                     String startServiceAction, String serviceDescriptor) {
            super(context, looper, serviceId, clientSettings, connectionCallbacks, onConnectionFailedListener);
            this.startServiceAction = startServiceAction;
            this.serviceDescriptor = serviceDescriptor;
        }

        @Override
        protected String getStartServiceAction() {
            return startServiceAction;
        }

        @Override
        protected String getServiceDescriptor() {
            return serviceDescriptor;
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            return () -> binder;
        }
    }
}
