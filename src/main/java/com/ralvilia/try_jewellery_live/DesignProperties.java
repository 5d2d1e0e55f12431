/*
 * Carries one design from the service's JSON array to the thumbnail list. It is Serializable so
 * the ArrayList of them can travel between activities as the "designs" Intent extra, which
 * MainActivity reads back with getSerializableExtra.
 */
package com.ralvilia.try_jewellery_live;

import java.io.Serializable;

/**
 * One jewellery design from the design service: its image, its type ("n" necklace, else earring)
 * and the height and width factors FaceGraphic sizes it by.
 */
public class DesignProperties implements Serializable {
    String image_path;
    String types;
    /**
     * All four fields are set once in the constructor and only read afterwards.
     */
    double image_height;
    double image_width;

    public DesignProperties(String image_path, String types, double image_height, double image_width) {
        this.image_path = image_path;
        this.types = types;
        this.image_height = image_height;
        this.image_width = image_width;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getTypes() {
        return types;
    }

    public double getImage_height() {
        return image_height;
    }

    public double getImage_width() {
        return image_width;
    }
}
