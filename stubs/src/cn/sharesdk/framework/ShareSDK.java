// Stand-in for ShareSDK's entry point: one Platform object per platform name.
package cn.sharesdk.framework;

import android.app.Activity;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        if (!platforms.containsKey(name)) {
            Platform[] all = {new Wechat(), new WechatMoments(), new QQ(), new QZone(), new SinaWeibo()};
            for (Platform platform : all) if (platform.getName().equals(name)) platforms.put(name, platform);
        }
        return platforms.get(name);
    }

    /** The activity that platform screens open over; this stand-in opens none. */
    public static void setActivity(Activity activity) {
    }
}
