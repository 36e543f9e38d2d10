// Stands in for GSYVideoPlayer's standard player: only its type is named (the article page's unused player field).
package com.shuyu.gsyvideoplayer.video;

public class StandardGSYVideoPlayer {
}
