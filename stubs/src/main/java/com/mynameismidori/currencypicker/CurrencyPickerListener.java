// Stand-in for com.mynameismidori.currencypicker.CurrencyPickerListener, part of a currency picker
// library that is not published in a public Maven repository. CreateExpense listens with it for the chosen currency.
package com.mynameismidori.currencypicker;

public interface CurrencyPickerListener {
    /**
     * flagDrawableResID is 0: the stand-in carries no flag drawables.
     */
    void onSelectCurrency(String name, String code, String symbol, int flagDrawableResID);
}
