package com.eltatec.fourwork.interfaces;

import com.eltatec.fourwork.models.UsersList;

import java.util.ArrayList;

/**
 * Reports the users fetched by ApiHit.apiGetUsers; failures pass an empty list.
 */
public interface UserListApiCallback {
    public void getResponse(boolean isSuccess, ArrayList<UsersList> usersList);
}
