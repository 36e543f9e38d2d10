// Stand-in for the NetEase IM SDK's SDKOptions.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public ServerAddresses serverConfig;
}
