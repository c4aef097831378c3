/*
 * Hosts the chat screens: the user-tabs fragment always fills the container first, and when the
 * launching intent carries a ChatMessage under "notification_data", a chat fragment for that
 * sender is stacked on top of it. The back arrow hides the keyboard before going back, so Back
 * from a notification-opened chat returns to the tabs.
 */
package com.eltatec.fourwork.view.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.models.chatting.ChatMessage;
import com.eltatec.fourwork.utils.Utils;
import com.eltatec.fourwork.view.fragments.ChatFragment;
import com.eltatec.fourwork.view.fragments.ChatUserTabsFragment;

public class ChatTabActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_chat_activity);
        setListeners();

        // A recreated activity gets its screens back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }

        // replace tabs fragment
        replaceFragment(new ChatUserTabsFragment(), false);

        // replace chat fragment
        ChatMessage data = (ChatMessage) getIntent().getSerializableExtra("notification_data");
        // The chat fragment goes onto the back stack while the tabs do not, so the first Back pops
        // the chat and shows the tabs underneath.
        if (data != null) {
            replaceFragment(new ChatFragment(data.getSender_Name(), data.getSender_Id()), true);
        }
    }

    private void setListeners() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.closeKeyBoard(ChatTabActivity.this, v.findViewById(R.id.ivBack));
                onBackPressed();
            }
        });
    }

    /**
     * Replaces whatever fills R.id.container; a back-stack entry is named after the fragment's
     * class. commitAllowingStateLoss lets the transaction run even after state is saved, but the
     * change is then lost if the activity is recreated.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getName())
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
