/*
 * Video player that extends StandardGSYVideoPlayer and swaps in MediaCodecRenderView as its render
 * view. The three constructors, the fullscreen method and onSurfaceAvailable only pass through to
 * the superclass. addTextureView and onSurfaceDestroyed change how the surface is created and
 * released.
 */
package com.telrorio.fireeye.util.video.mediacodec;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class MediaCodecVideo extends StandardGSYVideoPlayer {


    public MediaCodecVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MediaCodecVideo(Context context) {
        super(context);
    }

    public MediaCodecVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return super.startWindowFullscreen(context, actionBar, statusBar);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
    }

    @Override
    protected void addTextureView() {
        // A new render view is made each time the base player adds its texture view. The player
        // passes itself twice, once as the surface listener and once as the video-params listener.
        mTextureView = new MediaCodecRenderView();
        mTextureView.addView(getContext(),mTextureViewContainer,mRotate,
                this,this,mEffectFilter,mMatrixGL,mRenderer,mMode);
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        // This returns true right away and does not call the superclass, so none of the base
        // player's surface-destroyed handling runs.
        return true;
    }
}
