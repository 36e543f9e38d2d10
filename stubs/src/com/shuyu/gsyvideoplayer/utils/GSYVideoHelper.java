// Stands in for GSYVideoPlayer's list video helper: only its types are named (the list's unused video helper fields).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoHelper {
    public static class GSYVideoHelperBuilder {
    }
}
