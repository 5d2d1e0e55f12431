/*
 * Holds the graphics to draw over the preview, plus the camera frame size and facing, all under
 * the lock of the graphics set. This is because detector callbacks add, remove and configure while
 * the UI thread draws. Each draw pass first recomputes the scale factors as view size over frame
 * size, then calls every graphic's draw. A graphic's translateX and translateY then turn frame
 * coordinates into view coordinates.
 */
package com.ralvilia.try_jewellery_live.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.vision.CameraSource;

import java.util.HashSet;
import java.util.Set;

/**
 * Laid over the camera preview; draws its graphics, which map camera frame coordinates to the
 * view's, mirrored in x for the front camera.
 */
public class GraphicOverlay extends View {
    /**
     * Also serves as the lock for the preview fields and scale factors.
     */
    private final Set<Graphic> mGraphics = new HashSet<>();
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mFacing;
    /**
     * These stay 1.0 until setCameraInfo has given a non-zero frame size and a draw has run.
     */
    private float mWidthScaleFactor = 1.0f;
    private float mHeightScaleFactor = 1.0f;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Graphic {
        private final GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            return horizontal * mOverlay.mWidthScaleFactor;
        }

        public float scaleY(float vertical) {
            return vertical * mOverlay.mHeightScaleFactor;
        }

        public float translateX(float x) {
            // The front camera mirrors x: with a 480-wide view and frame, a landmark at x 140
            // lands at 480 - 140 = 340.
            return mOverlay.mFacing == CameraSource.CAMERA_FACING_FRONT ? mOverlay.getWidth() - scaleX(x) : scaleX(x);
        }

        public float translateY(float y) {
            // Only x is mirrored; y is scaled but not mirrored.
            return scaleY(y);
        }

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }

    public void add(Graphic graphic) {
        synchronized (mGraphics) {
            mGraphics.add(graphic);
        }
        // postInvalidate works from any thread, and add and remove are called from the detector's
        // processor.
        postInvalidate();
    }

    public void remove(Graphic graphic) {
        synchronized (mGraphics) {
            mGraphics.remove(graphic);
        }
        postInvalidate();
    }

    // set when the camera starts
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (mGraphics) {
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mFacing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mGraphics) {
            // A zero size means setCameraInfo has not run yet; skipping keeps the last factors
            // rather than an infinite one.
            if (mPreviewWidth != 0 && mPreviewHeight != 0) {
                // For example, a 480-wide view over a 480-wide frame gives 1.0, and a 960-wide
                // view would give 2.0.
                mWidthScaleFactor = (float) getWidth() / mPreviewWidth;
                mHeightScaleFactor = (float) getHeight() / mPreviewHeight;
            }
            for (Graphic graphic : mGraphics) {
                // HashSet order is unspecified, so with several graphics the one drawn on top is
                // not fixed.
                graphic.draw(canvas);
            }
        }
    }
}
