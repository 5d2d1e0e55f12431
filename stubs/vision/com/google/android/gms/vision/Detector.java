// Stand-in for Google Play Services Vision (not served here). It stands in for a camera and a
// face-detection model: nothing is opened and nothing is detected. deliver() hands the detections
// it is given to the processor the app registered; tests and the start call it in place of the camera.
package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Unlike the real Detector, this declares no abstract detect method.
 */
public abstract class Detector<T> {
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void deliver(SparseArray<T> items) {
        processor.receiveDetections(new Detections<>(items));
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
