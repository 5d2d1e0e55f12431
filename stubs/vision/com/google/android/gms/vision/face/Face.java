// Stand-in for Google Play Services Vision's Face (not served here): a detected face as the
// caller of Detector.deliver describes it.
package com.google.android.gms.vision.face;

import java.util.List;

public class Face {
    private final float width, height, eulerY, eulerZ;
    private final List<Landmark> landmarks;

    public Face(float width, float height, float eulerY, float eulerZ, List<Landmark> landmarks) {
        this.width = width;
        this.height = height;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.landmarks = landmarks;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getEulerY() {
        return eulerY;
    }

    public float getEulerZ() {
        return eulerZ;
    }

    public List<Landmark> getLandmarks() {
        return landmarks;
    }
}
