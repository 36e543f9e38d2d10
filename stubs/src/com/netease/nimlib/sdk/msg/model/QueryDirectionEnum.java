// Stand-in for the NetEase IM SDK's QueryDirectionEnum: the direction of a history pull (the app pulls older messages only).
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD
}
