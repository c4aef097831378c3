/*
 * Base response carrying a token string that stays null until it is set.
 */
package com.eltatec.fourwork.models;

public class LoginResponse extends BaseApiResponse {
    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
