package com.example.expenselibrary.utils;

/**
 * Holds the signed-in user's token in memory for the request interceptors. The app sets it after
 * login and on start from the stored "token" preference.
 */
public class TokenManager {

    private static TokenManager instance;

    private String authToken;

    protected TokenManager() {
    }

    public static synchronized TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public synchronized String getAuthToken() {
        return authToken;
    }

    public synchronized void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
