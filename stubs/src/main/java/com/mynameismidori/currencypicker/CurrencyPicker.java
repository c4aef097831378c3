// Stand-in for com.mynameismidori.currencypicker.CurrencyPicker, a currency picker dialog from a
// library that is not published in a public Maven repository. CreateExpense opens it to choose the expense currency.
// The list is built in code (no layout or drawable resources) from java.util.Currency.
package com.mynameismidori.currencypicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;

/**
 * Dialog listing every currency the platform knows, sorted by name, one row "name (code) symbol".
 * Tapping a row hands its name, code and symbol to the listener; the listener dismisses the
 * dialog.
 */
public class CurrencyPicker extends DialogFragment {

    private static final String DIALOG_TITLE = "dialogTitle";

    private CurrencyPickerListener listener;

    public static CurrencyPicker newInstance(String dialogTitle) {
        CurrencyPicker picker = new CurrencyPicker();
        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_TITLE, dialogTitle);
        picker.setArguments(bundle);
        return picker;
    }

    public void setListener(CurrencyPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getArguments() != null) {
            getDialog().setTitle(getArguments().getString(DIALOG_TITLE));
        }

        final List<Currency> currencies = new ArrayList<>(Currency.getAvailableCurrencies());
        Collections.sort(currencies, new Comparator<Currency>() {
            @Override
            public int compare(Currency c1, Currency c2) {
                return c1.getDisplayName().compareToIgnoreCase(c2.getDisplayName());
            }
        });
        List<String> rows = new ArrayList<>();
        for (Currency currency : currencies) {
            rows.add(currency.getDisplayName() + " (" + currency.getCurrencyCode() + ") " + currency.getSymbol());
        }

        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                Currency currency = currencies.get(position);
                listener.onSelectCurrency(currency.getDisplayName(), currency.getCurrencyCode(),
                        currency.getSymbol(), 0);
            }
        });
        return listView;
    }
}
