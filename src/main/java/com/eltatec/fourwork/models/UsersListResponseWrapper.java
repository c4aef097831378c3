/*
 * Base response carrying a list read from the JSON key userDetails; the list stays null when that
 * key is absent.
 */
package com.eltatec.fourwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UsersListResponseWrapper extends BaseApiResponse {
    /**
     * The key userDetails differs from the field name, so only this annotation connects them.
     */
    @Expose
    @SerializedName("userDetails")
    private ArrayList<UsersList> usersList;

    public ArrayList<UsersList> getUsersList() {
        return usersList;
    }

    public void setUsersList(ArrayList<UsersList> usersList) {
        this.usersList = usersList;
    }
}
