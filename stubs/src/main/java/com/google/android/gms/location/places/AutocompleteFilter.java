// Stand-in for com.google.android.gms.location.places.AutocompleteFilter of the legacy
// play-services-places library, which is not published in a public Maven repository. CreateExpense
// builds one with a type filter (2 = addresses only); nothing reads it back.
package com.google.android.gms.location.places;

public class AutocompleteFilter {

    public static final class Builder {

        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
