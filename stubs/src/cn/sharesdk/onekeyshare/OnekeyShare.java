// Stand-in for ShareSDK's OnekeyShare (the share service can't be had): show() records what was shared, to which platform.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
    private static OnekeyShare lastShared;
    private String platform, title, titleUrl, text, imageUrl, url;

    public void setPlatform(String platform) { this.platform = platform; }
    public void setTitle(String title) { this.title = title; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public void setText(String text) { this.text = text; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setUrl(String url) { this.url = url; }

    public String getPlatform() { return platform; }
    public String getTitle() { return title; }
    public String getImageUrl() { return imageUrl; }
    public String getUrl() { return url; }

    public void show(Context context) {
        lastShared = this;
        System.out.println("share to " + platform + ": " + title + " " + url);
    }

    /** The last content shown for sharing, or null. */
    public static OnekeyShare getLastShared() {
        return lastShared;
    }
}
