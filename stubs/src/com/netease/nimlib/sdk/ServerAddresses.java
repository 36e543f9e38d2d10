// Stand-in for the NetEase IM SDK's ServerAddresses: lbs is the base URL of the IM server.
package com.netease.nimlib.sdk;

public class ServerAddresses {
    public String lbs;
}
