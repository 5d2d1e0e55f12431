/*
 * Drives the real activities through Start's helpers against a local DesignService. It checks the
 * face button's stored shape and sent intent, the thumbnails and what a tap stores in Helper, the
 * alert on a failed request, and the bitmaps the overlay draws for a given face. Each test gets a
 * fresh service, whose URL replaces Configuration.API_URL_PROD before any activity starts.
 * Helper's fields are static and outlive each activity, so later steps in a test see what earlier
 * steps picked.
 */
package com.ralvilia.try_jewellery_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.ralvilia.try_jewellery_live.base.R;

import designservice.DesignService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's four steps (README), started as the app starts them. This screen makes the overlay
 * 480 x 640 like the camera frame, so the two differ only by the mirroring.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h696dp")
public class AppTest {
    DesignService service;

    @Before
    public void serve() throws Exception {
        service = new DesignService();
        // This must happen before any activity starts, so their requests go to this service's
        // random port.
        Configuration.API_URL_PROD = service.url();
        // a newly started app has picked nothing
        Helper.earring_image = null;
    }

    @After
    public void stop() {
        service.stop();
    }

    @Test
    public void faceButtonStoresTheShapeThatMainActivityReads() {
        // Each row holds the button id, then the face height and width it should store; for
        // example, thirdface gives height 25 and width 15.
        int[][] shapes = {{R.id.firstface, 20, 15}, {R.id.secondface, 20, 20}, {R.id.thirdface, 25, 15}};
        for (int[] shape : shapes) {
            // A fresh FirstActivity is started for each shape, so each press is checked on its own
            // intent.
            FirstActivity first = Start.first("1");
            Start.main(first, shape[0]);
            Intent sent = shadowOf(first).peekNextStartedActivity();
            assertEquals(MainActivity.class.getName(), sent.getComponent().getClassName());
            assertEquals("1", sent.getStringExtra("imageid"));
            // assertSame holds because the intent is only peeked, never parceled, so the extra is
            // still the list object itself.
            assertSame(first.designProperties, sent.getSerializableExtra("designs"));
            assertEquals(shape[1], Helper.selected_Face_height);
            assertEquals(shape[2], Helper.selected_Face_width);
        }
    }

    @Test
    public void designsShowAndATapPicksOne() {
        MainActivity main = Start.main(Start.first("1"), R.id.firstface);
        // Waits for the background request; catalogue id 1 gives two designs.
        Start.await(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() == 2);
        // Design 0 is the necklace, a 64-pixel-wide image with factors 15 wide and 6 high. Design
        // 1 is the earring, 16 pixels wide with factors 2.5 and 4.
        Start.pick(main, 0);
        assertEquals("n", Helper.necklasetype);
        assertEquals(64, Helper.necklaseimage.getWidth());
        assertEquals(15, Helper.necklaseimagewidth, 0);
        assertEquals(6, Helper.necklaseimageheight, 0);
        Start.pick(main, 1);
        assertEquals("e", Helper.eartype);
        assertEquals(16, Helper.earring_image.getWidth());
        assertEquals(2.5, Helper.earringimagewidth, 0);
        assertEquals(4, Helper.earringimageheight, 0);
        // a tap before the design's image has loaded (here it never does) picks nothing
        MainActivity unloaded = Start.main(Start.first("3"), R.id.firstface);
        // Catalogue id 3 lists one design.
        Start.await(() -> ((RecyclerView) unloaded.findViewById(R.id.recyclerView)).getChildCount() == 1);
        ((RecyclerView) unloaded.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // This is still the necklace from the first screen, because the tap stored nothing.
        assertEquals(64, Helper.necklaseimage.getWidth());
    }

    @Test
    public void failedRequestShowsTheAlert() {
        // The service is stopped before MainActivity starts, so its request is refused and
        // loadDesigns takes the catch branch.
        service.stop();
        Start.main(Start.first("1"), R.id.firstface);
        // The alert is posted to the UI thread, so the test waits for it.
        Start.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(Constants.RequestFailed_msg, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void overlayDrawsThePickedJewelleryOnTheTrackedFace() {
        // a 300 x 400 face on the 15 x 20 shape: 20 times each design's factors
        MainActivity main = Start.main(Start.first("1"), R.id.firstface);
        // Before any pick, two 2 x 2 bitmaps are drawn at the earring spots and no necklace.
        Start.giveFace(main, Start.face(0));
        assertEquals(Arrays.asList("351.5,240.0 2x2", "126.5,240.0 2x2"), drawn(main));
        Start.pick(main, 0);
        // The pick adds the necklace at 300 x 120, which is 20 times its 15 x 6 factors; the
        // earrings stay as they were.
        assertEquals(Arrays.asList("351.5,240.0 2x2", "126.5,240.0 2x2", "90.0,345.6 300x120"), drawn(main));
        // turned beyond 15 degrees: no earrings, the necklace stays
        Start.giveFace(main, Start.face(30));
        assertEquals(Arrays.asList("90.0,345.6 300x120"), drawn(main));
        // also on a new screen's first frame
        MainActivity again = Start.main(Start.first("1"), R.id.firstface);
        Start.giveFace(again, Start.face(30));
        assertEquals(Arrays.asList("90.0,345.6 300x120"), drawn(again));
        // side view: an earring at each ear tip, mirrored
        main.findViewById(R.id.faceangle).performClick();
        // No new face is given; drawn(main) redraws the overlay with the face it already holds.
        assertEquals(Arrays.asList("338.0,256.0 2x2", "140.0,256.0 2x2"), drawn(main));
        // No face removes the graphic, so nothing is drawn.
        Start.giveFace(main, null);
        assertEquals(new ArrayList<>(), drawn(main));
    }

    /** What the overlay draws: each bitmap's left, top and size. */
    static List<String> drawn(MainActivity main) {
        List<String> drawn = new ArrayList<>();
        // This Canvas records drawBitmap calls instead of painting, and only this overload is
        // recorded. Drawing the overlay view runs its onDraw, so the scale factors are recomputed
        // too.
        main.mGraphicOverlay.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(left + "," + top + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }
        });
        return drawn;
    }
}
