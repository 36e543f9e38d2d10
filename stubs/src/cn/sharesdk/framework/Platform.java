// Stand-in for ShareSDK's Platform (the sign-in service can't be had): showUser signs in a platform user
// made from the platform's name and hands it to the action listener.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private int authorizations;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Authorizes when no account is kept (a new token each time), then reports the user's profile. */
    public void showUser(String account) {
        if (db.token == null) {
            String id = getName().toLowerCase(Locale.ROOT);
            db.token = id + "-token-" + (++authorizations);
            db.userId = id + "-user";
            db.userName = getName() + " user";
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("nickname", db.userName);
        if (listener != null) listener.onComplete(this, ACTION_USER_INFOR, res);
    }

    /** Forgets the signed-in account, so the next showUser authorizes again. */
    public void removeAccount(boolean removeCookie) {
        db.token = db.userId = db.userName = db.userIcon = db.userGender = null;
    }
}
