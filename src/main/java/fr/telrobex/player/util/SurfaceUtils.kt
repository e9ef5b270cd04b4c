/*
 * Paints a renderer's surface opaque black once: it sets up a throwaway EGL display, config,
 * context and window surface, clears and presents one frame with GLES20, then tears all of it
 * down.
 */
package fr.telrobex.player.util

import android.opengl.EGL14
import android.opengl.GLES20
import android.view.Surface
import fr.telrobex.player.core.video.SurfaceRenderer
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

object SurfaceUtils {

    /**
     * Clears the renderer's surface to opaque black using a temporary EGL context.
     */
    @Suppress("DEPRECATION")
    fun clearSurface(surfaceRenderer: SurfaceRenderer?) {
        // Without a renderer or surface, it returns before any EGL object is created.
        if (surfaceRenderer == null || surfaceRenderer.surface == null) {
            return
        }
        val egl = EGLContext.getEGL() as EGL10

        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)

        egl.eglInitialize(display, null)

        val conf = surfaceRenderer.surface

        val configAttr = intArrayOf(
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE, 0,
                EGL10.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val configCounts = IntArray(1)
        egl.eglChooseConfig(display, configAttr, configs, 1, configCounts)

        val config = configs[0]

        val surfAttr = intArrayOf(
                EGL10.EGL_NONE
        )
        val contextAttribs = intArrayOf(
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        )
        val context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttribs)

        // For an android Surface, the renderer's surfaceView is given to EGL as the native window;
        // any other surface object is passed directly.
        @Suppress("UNUSED_VALUE")
        var surf = egl.eglCreateWindowSurface(
                display,
                config,
                if (surfaceRenderer.surface is Surface) surfaceRenderer.surfaceView else surfaceRenderer.surface,
                surfAttr
        )


        // Binding context and surface to the calling thread is what routes the GLES20 clear below
        // into this surface.
        egl.eglMakeCurrent(display, surf, surf, context)

        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        egl.eglSwapBuffers(display, surf)

        egl.eglDestroySurface(display, surf)
        @Suppress("UNUSED_VALUE")
        surf = EGL10.EGL_NO_SURFACE
        // The context is unbound before being destroyed, and the display is terminated only after
        // everything created on it is released.
        egl.eglMakeCurrent(display, surf, surf, EGL10.EGL_NO_CONTEXT)
        egl.eglDestroyContext(display, context)
        egl.eglTerminate(display)
    }
}
