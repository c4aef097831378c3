package com.eltatec.fourwork.interfaces;

/**
 * The app's name for the expense module's IDialogResponse.
 */
public interface IDialogResponse extends com.example.expenselibrary.interfaces.IDialogResponse {
}
