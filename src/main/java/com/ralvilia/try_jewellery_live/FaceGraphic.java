/*
 * Overlay graphic that draws the selected earrings and necklace over one detected face. updateFace
 * stores the latest Face and requests a redraw. On each redraw, draw reads that face once,
 * rescales the jewellery bitmaps from the static Helper fields, and walks the face's landmarks to
 * place them. Helper.faceangle chooses the mode: "side" draws an earring at each ear tip, and
 * "font" draws a pair of earrings and an optional necklace relative to the nose base. Exceptions
 * are logged and swallowed, so a frame that fails part way leaves whatever was already drawn.
 */
package com.ralvilia.try_jewellery_live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.ralvilia.try_jewellery_live.camera.GraphicOverlay;

class FaceGraphic extends GraphicOverlay.Graphic {

    /**
     * Used only to decode the default earring resource.
     */
    Context con;

    /**
     * Volatile so a draw sees the Face most recently passed to updateFace, even when that call
     * comes from another thread.
     */
    private volatile Face mFace;
    private int mFaceId;

    private PointF Nosetip = null;

    /**
     * Rebuilt on each draw but kept between frames, so a frame whose resize fails or is skipped
     * draws the previous frame's bitmap, or null if none was ever built.
     */
    Bitmap EarRing_resized = null;
    Bitmap Necklace_resized = null;

    ShowAlert showAlert;

    Activity activity;
    FaceGraphic(Context con,GraphicOverlay overlay) {
        super(overlay);
        this.con = con;

    }
    void setId(int id) {
        mFaceId = id;
    }


    /**
     * Stores the face first and then asks for a redraw, so the next draw uses this face.
     */
    void updateFace(Face face) {
        mFace = face;
        postInvalidate();
    }


    @Override
    public void draw(Canvas canvas) {
        try {
            // Read the volatile field once so the whole frame uses one consistent Face.
            Face face = mFace;
            if (face == null) {
                return;
            }

            Paint mycircle=new Paint();
            Paint text=new Paint();

            mycircle.setColor(Color.GREEN);
            text.setTextSize(50);
            text.setColor(Color.WHITE);
            mycircle.setStyle(Paint.Style.STROKE);

            // fall back to a default earring when nothing has been picked yet
            if (Helper.earring_image == null) {
                // The defaults give a front view with a small earring and no necklace: factor 0.1
                // in each direction and necklace type "No".
                Helper.earring_image = BitmapFactory.decodeResource(con.getResources(), com.ralvilia.try_jewellery_live.base.R.drawable.common_full_open_on_phone);
                Helper.earringimageheight = 0.1;
                Helper.earringimagewidth = 0.1;
                Helper.eartype = "e";
                Helper.necklasetype = "No";
                Helper.faceangle = "font";
            }

            try {
                if (Helper.eartype.equals("e")) {
                    Log.d("facegraphic", Helper.eartype);

                    if (Helper.server) {

                        // face.getWidth() is a float, so dividing by the int reference width is a
                        // float division. For example, width 300 / 15 = 20, scaleX at factor 1
                        // gives 20, and × 0.1 gives 2.0, which casts to 2 px. A zero result makes
                        // createScaledBitmap throw; the throw is caught below. Both branches
                        // compute the same size.
                        EarRing_resized = Bitmap.createScaledBitmap(Helper.earring_image, (int) (scaleX(face.getWidth() / Helper.selected_Face_width) * Helper.earringimagewidth), (int) (scaleY(face.getHeight() / Helper.selected_Face_height) * Helper.earringimageheight), true);
                        Log.d("facegraphic", "server_earring_resized");
                    } else {

                        EarRing_resized = Bitmap.createScaledBitmap(Helper.earring_image, (int) (scaleX(face.getWidth() / Helper.selected_Face_width) * Helper.earringimagewidth), (int) (scaleY(face.getHeight() / Helper.selected_Face_height) * Helper.earringimageheight), true);
                        Log.d("facegraphic", "custom_earring_resized");

                    }

                }

                // Uses the same ratio-of-reference-face scaling as the earrings, with the
                // necklace's own factors.
                if (Helper.necklasetype.equals("n")) {
                    Necklace_resized = Bitmap.createScaledBitmap(Helper.necklaseimage, (int) (scaleX(face.getWidth() / Helper.selected_Face_width) * Helper.necklaseimagewidth), (int) (scaleY(face.getHeight() / Helper.selected_Face_height) * Helper.necklaseimageheight), true);
                }

            } catch (Exception e) {
                Log.d("facegraphic", e.getMessage());
            }

            // draw the jewellery relative to the required landmarks only
            for (Landmark landmark : face.getLandmarks()) {
                Log.d("facegraphic", "run_Landmark");

                // Only the two ear tips and the nose base are used, and each only in its matching
                // faceangle mode; all other landmarks fall through to default.
                switch (landmark.getType()) {
                    case Landmark.LEFT_EAR_TIP:
                        if (Helper.faceangle.equals("side")) {
                            Log.d("facegraphic", Helper.faceangle);
                            PointF Eartip = new PointF(translateX(landmark.getPosition().x), translateY(landmark.getPosition().y));
                            // Puts the bitmap's right edge on the left ear tip and its top below
                            // the tip by 0.66 × scaled quarter face height. For example, a face
                            // height of 200 at scale 1 gives 50 × 0.66 = 33 px.
                            canvas.drawBitmap(EarRing_resized, Eartip.x - EarRing_resized.getWidth(), (float) (Eartip.y + scaleY(face.getHeight() / 4) * 0.66), null);
                        }
                        break;
                    case Landmark.NOSE_BASE:
                        if (Helper.faceangle.equals("font")) {
                            Log.d("facegraphic", Helper.faceangle);
                            // Earrings are drawn only when yaw is in -5..15 degrees and roll is
                            // under 20; the necklace below is drawn at this frame's nose either way.
                            Nosetip = new PointF(translateX(landmark.getPosition().x), translateY(landmark.getPosition().y));
                            if ((face.getEulerY() >= -5) && (face.getEulerY() <= 15) && (face.getEulerZ() < 20)) {
                                // Horizontal offset from the nose to each earring centre. For
                                // example, a face width of 200 at scale 1 gives 100 × 0.75 = 75 px
                                // on each side.
                                float xposcalc_first = (float) (scaleX(face.getWidth() / 2) * 0.75);

                                Log.d("facegraphic", "Earing resized height " + String.valueOf(EarRing_resized.getHeight()));
                                Log.d("facegraphic", "Earing resized width" + String.valueOf(EarRing_resized.getWidth()));
                                // Subtracting half the bitmap width (integer division) centres
                                // each earring on its offset point; the first call draws on the
                                // right of the nose and the second on the left, both with their
                                // tops at the nose base height.
                                canvas.drawBitmap(EarRing_resized, Nosetip.x + (xposcalc_first - (EarRing_resized.getWidth() / 2)), Nosetip.y, null);
                                canvas.drawBitmap(EarRing_resized, Nosetip.x - (xposcalc_first + (EarRing_resized.getWidth() / 2)), Nosetip.y, null);

                            }

                            if (Helper.necklasetype.equals("n")) {
                                Log.d("facegraphic", Helper.necklasetype);
                                // Centres the necklace on the nose x and puts its top 0.66 ×
                                // scaled (height / 2.5) below the nose. For example, a face height
                                // of 250 gives 100 × 0.66 = 66 px at scale 1.
                                canvas.drawBitmap(Necklace_resized, Nosetip.x - (Necklace_resized.getWidth() / 2), (float) (Nosetip.y + scaleY((float) (face.getHeight() / 2.5)) * 0.66), null);
                            }

                        }
                        break;
                    case Landmark.RIGHT_EAR_TIP:
                        if (Helper.faceangle.equals("side")) {
                            PointF Eartip = new PointF(translateX(landmark.getPosition().x), translateY(landmark.getPosition().y));
                            // Unlike the left ear, the bitmap's left edge here sits a quarter of
                            // its width to the left of the right ear tip.
                            canvas.drawBitmap(EarRing_resized, Eartip.x - (EarRing_resized.getWidth() / 4), (float) (Eartip.y + scaleY(face.getHeight() / 4) * 0.66), null);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.d("facegraphic", e.getMessage());
        }

    }
}
