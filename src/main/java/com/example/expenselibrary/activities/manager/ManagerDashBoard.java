/*
 * Shows the manager dashboard screen by inflating its layout when the activity is created. No
 * other setup happens here.
 */
package com.example.expenselibrary.activities.manager;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.expenselibrary.R;

public class ManagerDashBoard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_dash_board);



    }
}
