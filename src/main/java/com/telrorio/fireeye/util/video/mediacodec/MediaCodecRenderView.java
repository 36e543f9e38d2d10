/*
 * Render view that always shows video through MediaCodecTextureView instead of choosing a view by
 * mode. The base class calls addView, which stores the created view in mShowView.
 */
package com.telrorio.fireeye.util.video.mediacodec;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class MediaCodecRenderView  extends GSYRenderView {
    @Override
    public void addView(Context context, ViewGroup textureViewContainer, int rotate, IGSYSurfaceListener gsyVideoPlayer, MeasureHelper.MeasureFormVideoParamsListener videoParamsListener, GSYVideoGLView.ShaderInterface effectFilter, float[] mMatrixGL, GSYVideoGLViewBaseRender renderer, int mode) {
        // Only context, container, rotation and the two listeners are forwarded. The effect
        // filter, GL matrix, renderer and mode arguments are not used, so GL effects passed in
        // have no effect here.
        mShowView = MediaCodecTextureView.addTextureView(context, textureViewContainer, rotate, gsyVideoPlayer, videoParamsListener);

    }
}
