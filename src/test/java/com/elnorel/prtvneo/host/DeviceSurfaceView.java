/*
 * Gives each SurfaceView under test its own holder whose surface belongs to a 64 by 36 RGBA
 * ImageReader, so the app has a real Surface to render video into; getSurfaceFrame reports that
 * same size.
 */
package com.elnorel.prtvneo.host;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** A SurfaceView with a surface to draw video into, as a device's window compositor gives it one. */
@Implements(SurfaceView.class)
public class DeviceSurfaceView extends ShadowSurfaceView {
    /**
     * One holder per shadowed view, so every getHolder call on that view returns the same surface.
     */
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    static final class Holder extends FakeSurfaceHolder {
        private final Surface surface = ImageReader.newInstance(64, 36, PixelFormat.RGBA_8888, 2).getSurface();

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Rect getSurfaceFrame() {
            // Matches the reader's 64 by 36 buffers, so sizing from the frame fits the surface.
            return new Rect(0, 0, 64, 36);
        }
    }
}
