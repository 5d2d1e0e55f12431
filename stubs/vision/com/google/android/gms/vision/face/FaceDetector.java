// Stand-in for Google Play Services Vision's FaceDetector (not served here): no model runs; the
// faces come through Detector.deliver.
package com.google.android.gms.vision.face;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public class FaceDetector extends Detector<Face> {
    public static final int ALL_LANDMARKS = 1;

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Ignores the type, which really switches landmark detection on.
         */
        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
