package com.eltatec.fourwork.retrofitclient;

/**
 * The app's name for the expense module's ApiClient, which builds the Retrofit clients.
 */
public class ApiClient extends com.example.expenselibrary.retrofitclient.ApiClient {
}
