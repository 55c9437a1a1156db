/*
 * Holds one render view for a video player and hides which kind it is. createRender picks a
 * surface, GL or texture view from the global render type in GSYVideoType and keeps it in
 * renderer. The other instance methods forward to that view, and all but getLayoutParams2 do
 * nothing, or return 0 or null, until createRender has run. The static helpers add a given view
 * centred in a RelativeLayout or FrameLayout, sized from the global show type.
 */
package video.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import listener.FrameSaveListener;
import listener.VideoSource;

import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import callback.PlayerHost;

import glrender.GLRenderer;

import java.io.File;

public class RenderHolder {
    /**
     * Null until createRender, and replaced on each later call.
     */
    public IGSYRenderView renderer;

    public void createRender(Context context, ViewGroup viewGroup, int mode, PlayerHost playerHost, MeasureHelper.MeasureFormVideoParamsListener listener, GSYVideoGLView.ShaderInterface effect, float[] mvpMatrix, GLRenderer glRenderer, int renderId) {
        // The render type is global, so it must be set before this call. Only the GL branch uses
        // effect, mvpMatrix, glRenderer and renderId, and any other type falls back to a texture
        // view.
        if (GSYVideoType.getRenderType() == GSYVideoType.SUFRACE) {
            renderer = GSYSurfaceView.addSurfaceView(context, viewGroup, mode, playerHost, listener);
        } else if (GSYVideoType.getRenderType() == GSYVideoType.GLSURFACE) {
            renderer = GSYVideoGLView.addGLView(context, viewGroup, mode, playerHost, listener, effect, mvpMatrix, glRenderer, renderId);
        } else {
            renderer = GSYTextureView.addTextureView(context, viewGroup, mode, playerHost, listener);
        }
    }


    public static int getLayoutSize() {
        // Show type 0 gives MATCH_PARENT; any other value, e.g. 1, gives WRAP_CONTENT.
        boolean showAdViewSpec = GSYVideoType.getShowType() != 0;
        return showAdViewSpec ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public static void addCentered(ViewGroup container, View view) {
        // Width and height use the same size; a container that is neither a RelativeLayout nor a
        // FrameLayout gets nothing added.
        int size = getLayoutSize();
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(view, lp);
        } else if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.gravity = Gravity.CENTER;
            container.addView(view, lp);
        }
    }

    public int getRenderHeight() {
        // These read the view's laid-out size, so they are 0 before layout as well as when no
        // renderer exists.
        return null != renderer ? renderer.getRenderView().getHeight() : 0;
    }

    public int getRenderWidth() {
        return null != renderer ? renderer.getRenderView().getWidth() : 0;
    }

    public ViewGroup.LayoutParams getLayoutParams2() {
        // Unlike the other accessors, this dereferences renderer directly, so createRender must
        // have run first.
        return renderer.getRenderView().getLayoutParams();
    }

    public Bitmap getScreenshot() {
        return null != renderer ? renderer.b() : null;
    }

    public View getRenderView() {
        return null != renderer ? renderer.getRenderView() : null;
    }

    public void release() {
        if (null != renderer) {
            renderer.c();
        }
    }

    public void refreshLayout() {
        if (null != renderer) {
            renderer.getRenderView().requestLayout();
        }
    }

    public void saveFrame(File file, boolean high, FrameSaveListener listener) {
        if (null != renderer) {
            renderer.saveFrame(file, high, listener);
        }
    }

    /**
     * These setters only forward and store nothing, so a value set before createRender is lost and
     * must be passed to createRender instead.
     */
    public void setEffectFilter(GSYVideoGLView.ShaderInterface effectFilter) {
        if (null != renderer) {
            renderer.setGLEffectFilter(effectFilter);
        }
    }

    public void setRenderMode(int mode) {
        if (null != renderer) {
            renderer.setRenderMode(mode);
        }
    }

    public void setGlRenderer(GLRenderer mGlRenderer) {
        if (null != renderer) {
            renderer.setGLRenderer(mGlRenderer);
        }
    }

    /**
     * setLayoutParams2 and setRotation2 act on the Android view itself rather than through the
     * renderer interface.
     */
    public void setLayoutParams2(ViewGroup.LayoutParams params) {
        if (null != renderer) {
            renderer.getRenderView().setLayoutParams(params);
        }
    }

    public void setMvpMatrix(float[] mvpMatrix) {
        if (null != renderer) {
            renderer.setGLMVPMatrix(mvpMatrix);
        }
    }

    public void setRotation2(float rotation) {
        if (null != renderer) {
            renderer.getRenderView().setRotation(rotation);
        }
    }

    public void setVideoSource(VideoSource dataSource, boolean seamLess) {
        if (null != renderer) {
            renderer.taskShotPic(dataSource, seamLess);
        }
    }

}
