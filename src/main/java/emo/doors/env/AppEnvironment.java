package emo.doors.env;

import emo.main.MainApp;

/**
 * The running application's environment.
 */
public class AppEnvironment {

    /** the type of the open application (MainApp's); 0 before it starts */
    public static int getAppType() {
        MainApp app = MainApp.getInstance();
        return app == null ? 0 : app.getAppType();
    }
}
