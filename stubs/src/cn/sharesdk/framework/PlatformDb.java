// Stand-in for ShareSDK's PlatformDb: the signed-in platform account.
package cn.sharesdk.framework;

public class PlatformDb {
    /**
     * Kept in memory only in this stub, unlike ShareSDK's PlatformDb, which stores the account
     * across app restarts.
     */
    String token, userId, userName, userIcon, userGender;

    public String getToken() { return token; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserIcon() { return userIcon; }
    public String getUserGender() { return userGender; }
}
