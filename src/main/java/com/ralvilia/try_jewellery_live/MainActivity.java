/*
 * Builds the try-on screen: a horizontal list of design thumbnails, a front camera preview and an
 * overlay that draws the picked jewellery on the first face found. onCreate first copies the
 * stored face shape into Helper and shows the designs passed in the extra. It then fetches the
 * image id's designs on a background thread and appends them on the UI thread. Each detector frame
 * either removes the single shared FaceGraphic when no face is seen, or re-adds it and updates it
 * with the first face. The camera starts only once the preview surface exists, which is also when
 * the overlay learns the frame size.
 */
package com.ralvilia.try_jewellery_live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.ralvilia.try_jewellery_live.base.R;
import com.ralvilia.try_jewellery_live.camera.GraphicOverlay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The designs of the "imageid" extra over the camera view, with the picked jewellery drawn on the
 * tracked face.
 */
public class MainActivity extends AppCompatActivity {
    PrefrenceManager prefrenceManager;
    ArrayList<DesignProperties> designProperties;
    CustomAdapter customAdapter;
    String image_id;
    ShowAlert showAlert;
    GraphicOverlay mGraphicOverlay;
    FaceDetector detector;
    CameraSource mCameraSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefrenceManager = new PrefrenceManager(MainActivity.this);
        // Both values default to 0 when no face button has stored a shape yet. They are copied
        // here, before the FaceGraphic below is built and fed frames.
        Helper.selected_Face_width = prefrenceManager.getFaceWidth();
        Helper.selected_Face_height = prefrenceManager.getFaceHeight();
        showAlert = new ShowAlert(MainActivity.this);

        Intent intent = getIntent();
        designProperties = (ArrayList<DesignProperties>) intent.getSerializableExtra("designs");
        image_id = intent.getStringExtra("imageid");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        customAdapter = new CustomAdapter(MainActivity.this, designProperties);
        recyclerView.setAdapter(customAdapter);
        // Android forbids network calls on the main thread, so the request runs on its own thread
        // and hands results back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDesigns();
            }
        }).start();

        mGraphicOverlay = (GraphicOverlay) findViewById(R.id.faceOverlay);
        // One graphic serves every frame and every face id; only its id and face change.
        final FaceGraphic faceGraphic = new FaceGraphic(MainActivity.this, mGraphicOverlay);
        detector = new FaceDetector.Builder(MainActivity.this).setLandmarkType(FaceDetector.ALL_LANDMARKS).build();
        detector.setProcessor(new Detector.Processor<Face>() {
            @Override
            public void receiveDetections(Detector.Detections<Face> detections) {
                SparseArray<Face> faces = detections.getDetectedItems();
                // With no face the graphic leaves the overlay, so the jewellery disappears instead
                // of staying at its last position.
                if (faces.size() == 0) {
                    mGraphicOverlay.remove(faceGraphic);
                    return;
                }
                // Only the first detected face is drawn; any further faces in the frame are
                // ignored.
                faceGraphic.setId(faces.keyAt(0));
                // The overlay keeps its graphics in a set, so adding the same graphic on every
                // frame keeps a single entry.
                mGraphicOverlay.add(faceGraphic);
                faceGraphic.updateFace(faces.valueAt(0));
            }
        });
        mCameraSource = new CameraSource.Builder(MainActivity.this, detector)
                .setFacing(CameraSource.CAMERA_FACING_FRONT)
                .setRequestedPreviewSize(640, 480)
                .build();
        ((SurfaceView) findViewById(R.id.surfaceView)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    mCameraSource.start(holder);
                    // the landscape camera frame is shown in portrait
                    Size size = mCameraSource.getPreviewSize();
                    // For example, the requested 640 x 480 preview reaches the overlay as 480 wide
                    // and 640 high.
                    mGraphicOverlay.setCameraInfo(size.getHeight(), size.getWidth(), mCameraSource.getCameraFacing());
                } catch (IOException e) {
                    // A camera that fails to start is only logged; setCameraInfo is then skipped,
                    // so the overlay keeps scale factors of 1.
                    Log.d("main", "camera " + e.getMessage());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    void loadDesigns() {
        try {
            // The API URL ends in "?", so image id "1" appends "imageid=1" as the query. The "\\A"
            // delimiter makes the whole body a single token.
            Scanner scanner = new Scanner(new URL(Configuration.API_URL_PROD + "imageid=" + image_id).openStream(), "UTF-8");
            // An empty body has no token, so next() throws and the alert shows.
            JSONArray designs = new JSONArray(scanner.useDelimiter("\\A").next());
            // This list is filled off the UI thread and handed over whole, so the shown list is
            // only ever changed on the UI thread.
            final ArrayList<DesignProperties> loaded = new ArrayList<>();
            for (int i = 0; i < designs.length(); i++) {
                JSONObject design = designs.getJSONObject(i);
                // A missing key or a non-numeric factor throws JSONException and drops the whole
                // batch, even the designs already parsed.
                loaded.add(new DesignProperties(design.getString("image_path"), design.getString("types"),
                        design.getDouble("image_height"), design.getDouble("image_width")));
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Appends to the same list the adapter was built with, after any designs that
                    // came in the extra.
                    designProperties.addAll(loaded);
                    customAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlert.show(Constants.RequestFailed_msg);
                }
            });
        }
    }

    // front view ("font") or side view ("side")
    public void faceangle(View view) {
        // Any value but "side", null included, becomes "side"; "side" goes back to "font".
        Helper.faceangle = "side".equals(Helper.faceangle) ? "font" : "side";
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraSource.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the source is not started again by this activity.
        mCameraSource.release();
    }
}
