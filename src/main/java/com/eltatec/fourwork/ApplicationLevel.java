package com.eltatec.fourwork;

import android.app.Application;

/**
 * The app's Application class (named in the manifest). It holds state shared between screens and
 * services of the running process.
 */
public class ApplicationLevel extends Application {

    /**
     * Id of the user whose chat is on screen, or "" when no chat is visible. The messaging service
     * reads it to deliver a message to the open chat instead of notifying.
     */
    public static String isActive = "";
}
