/*
 * Holds the helpers AppTest shares, and one test that runs the whole flow and saves two
 * screenshots. Because the camera and face model are replaced by the vision stubs, main() fires
 * the surface callbacks itself. giveFace pushes a face through the detector, whose processor runs
 * at once on the calling thread, then draws the whole window so the frame is rendered. Waiting is
 * done by await, which idles the main looper between polls so posted work can finish, such as
 * runOnUiThread results and image loads.
 */
package com.ralvilia.try_jewellery_live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.ralvilia.try_jewellery_live.base.R;

import designservice.DesignService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * The start: runs the app in its host here, Robolectric. It serves the catalogue from stubs/service,
 * opens FirstActivity with an "imageid" as a product page would, presses a face button, opens
 * MainActivity with the intent FirstActivity sent, hands it a face in place of the camera, picks
 * both designs and writes target/first.png and target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        DesignService service = new DesignService();
        // Set before any activity exists, so both screens' requests reach this service.
        Configuration.API_URL_PROD = service.url();
        FirstActivity first = first("1");
        shot(first, "first.png");
        MainActivity main = main(first, R.id.firstface);
        giveFace(main, face(0));
        pick(main, 0);
        pick(main, 1);
        // The face is given again so the screenshot shows the picked earrings and necklace on it.
        giveFace(main, face(0));
        shot(main, "main.png");
        service.stop();
    }

    static FirstActivity first(String imageId) {
        // setup() runs create, start, resume and visible, so the window is laid out and screen()
        // can draw it.
        return Robolectric.buildActivity(FirstActivity.class, new Intent().putExtra("imageid", imageId)).setup().get();
    }

    /** Presses the face button, opens MainActivity with the intent sent and readies its surface. */
    static MainActivity main(FirstActivity first, int button) {
        first.findViewById(button).performClick();
        // Robolectric does not start the next activity itself, so MainActivity is built from the
        // intent FirstActivity sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(first).peekNextStartedActivity()).setup().get();
        SurfaceView surfaceView = (SurfaceView) main.findViewById(R.id.surfaceView);
        // The fake holder never creates a surface on its own. Calling surfaceCreated here starts
        // the stubbed camera and gives the overlay its frame size; without it the scale factors
        // stay 1.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surfaceView.getHolder());
        }
        return main;
    }

    /** Taps thumbnail n until the tap picks it: once it shows and Glide has loaded its bitmap. */
    static void pick(MainActivity main, int n) {
        // Cleared so that only this tap's pick ends the wait; a tap that picks nothing leaves it
        // null.
        Helper.type = null;
        await(() -> {
            try {
                ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(n).performClick();
            } catch (NullPointerException notYet) {
                return false;
            }
            return Helper.type != null;
        });
    }

    /** A 300 x 400 face, nose base at (240, 240), ear tips 100 to either side and 50 higher. */
    static Face face(float eulerY) {
        return new Face(300, 400, eulerY, 0, Arrays.asList(new Landmark(new PointF(140, 190), Landmark.LEFT_EAR_TIP),
                new Landmark(new PointF(240, 240), Landmark.NOSE_BASE), new Landmark(new PointF(340, 190), Landmark.RIGHT_EAR_TIP)));
    }

    /** Hands a face (or none) to MainActivity's detector as the camera would; the display shows the frame. */
    static void giveFace(MainActivity main, Face face) {
        SparseArray<Face> detected = new SparseArray<>();
        if (face != null) {
            // Key 1 becomes the face id that MainActivity sets on its graphic.
            detected.put(1, face);
        }
        // The processor runs synchronously on this thread, so the face is applied before screen()
        // draws.
        main.detector.deliver(detected);
        screen(main);
    }

    static void await(BooleanSupplier condition) {
        // Up to 200 polls 50 ms apart, about 10 seconds in all, idling the main looper before each
        // sleep.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(50_000_000);
        }
        // A condition that is still false after the last poll fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    static Bitmap screen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out, as setup() leaves it; a zero size makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void shot(Activity activity, String name) throws Exception {
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            screen(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
