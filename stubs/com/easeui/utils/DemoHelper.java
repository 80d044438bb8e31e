// Stand-in for the Easemob chat UI helper (a chat service, not rebuilt here): it only remembers
// which account is signed in.
package com.easeui.utils;

import android.content.Context;

public class DemoHelper {

    private static final DemoHelper INSTANCE = new DemoHelper();

    private String currentUser;

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void login(String username, String password) {
        currentUser = username;
    }

    public void logout() {
        currentUser = null;
    }

    /** The signed-in chat account, or null. */
    public String getCurrentUser() {
        return currentUser;
    }
}
