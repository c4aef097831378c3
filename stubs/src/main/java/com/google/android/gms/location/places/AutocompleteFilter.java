// Stand-in for com.google.android.gms.location.places.AutocompleteFilter of the legacy
// play-services-places library, which no registry we reach serves. CreateExpense builds one with
// a type filter (2 = addresses only) for its place autocomplete.
package com.google.android.gms.location.places;

/**
 * Restricts autocomplete predictions to one place type.
 */
public class AutocompleteFilter {

    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public static final class Builder {
        private int typeFilter = 0;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}
