/*
 * Static fields shared between the selection adapter and FaceGraphic: the chosen bitmaps, their
 * size factors, type codes, view mode and reference face size. They hold their values across
 * activities and have no synchronization.
 */
package com.ralvilia.try_jewellery_live;

import android.graphics.Bitmap;

public class Helper {

    public static String faceangle;
    public static String eartype;
    public static String necklasetype;
    public static String type;
    public static Bitmap earring_image;
    public static double  earringimagewidth;
    public static double earringimageheight;
    public static boolean server;
    /**
     * FaceGraphic divides the detected face width by this value; while it keeps its default of 0,
     * that division yields an unusable scaled size.
     */
    public static  int selected_Face_width;
    public static  int selected_Face_height;
    public static Bitmap necklaseimage;
    public static double necklaseimagewidth;
    public static double necklaseimageheight;


}
