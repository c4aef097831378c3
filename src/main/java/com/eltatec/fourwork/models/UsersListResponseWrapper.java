package com.eltatec.fourwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UsersListResponseWrapper extends BaseApiResponse {
    @Expose
    @SerializedName("userDetails")
    private ArrayList<UsersList> usersList;

    public ArrayList<UsersList> getUsersList() {
        return usersList;
    }

    /**
     * The setter name differs from the getter, but it writes the same field that "userDetails"
     * fills.
     */
    public void setUsersListResponse(ArrayList<UsersList> usersListResponses) {
        this.usersList = usersListResponses;
    }
}
