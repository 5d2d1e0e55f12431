// Stand-in for Google Play Services Vision's CameraSource (not served here): it opens no camera;
// frames come through Detector.deliver instead.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

public class CameraSource {
    public static final int CAMERA_FACING_FRONT = 1;
    private final int facing;
    private final Size previewSize;

    private CameraSource(int facing, Size previewSize) {
        this.facing = facing;
        this.previewSize = previewSize;
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        return this;
    }

    public void stop() {
    }

    public void release() {
    }

    /**
     * Returns the requested size unchanged; the real CameraSource reports the supported size it
     * picked, which can differ.
     */
    public Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    public static class Builder {
        private int facing;
        private Size previewSize;

        public Builder(Context context, Detector<?> detector) {
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            previewSize = new Size(width, height);
            return this;
        }

        public CameraSource build() {
            return new CameraSource(facing, previewSize);
        }
    }
}
