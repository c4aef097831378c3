package com.eltatec.fourwork.interfaces;

/**
 * The app's name for the expense module's IDialogResponse1.
 */
public interface IDialogResponse1 extends com.example.expenselibrary.interfaces.IDialogResponse1 {
}
