/*
 * Preset screen that stores a reference face size and then opens MainActivity. Each of the three
 * handlers builds the same intent: the design list as a serializable "designs" extra and the image
 * id received by this activity under "imageid". The handlers differ only in the height × width
 * written through PrefrenceManager: 20 × 15, 20 × 20 and 25 × 15. designProperties starts empty
 * and nothing in this class adds to it, so the list is sent empty.
 */
package com.ralvilia.try_jewellery_live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class FirstActivity extends AppCompatActivity {
    PrefrenceManager prefrenceManager;
    String type;
    ArrayList<DesignProperties> designProperties;
    DisplayMetrics displayMetrics;
    ProgressDialog progressDialog;
    String image_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ralvilia.try_jewellery_live.base.R.layout.activity_first);
        Intent intent = getIntent();
        progressDialog= new ProgressDialog(this);
        // May be null when the launching intent lacks "imageid"; it is forwarded unchanged.
        image_id= intent.getStringExtra("imageid");
        designProperties = new ArrayList<>();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        prefrenceManager = new PrefrenceManager(FirstActivity.this);

        Log.d("firstAct", "oncreate");

    }

    public void firstface(View view) {

        Intent intent = new Intent(FirstActivity.this,MainActivity.class);
        Bundle args = new Bundle();
        // The list is an ArrayList, so it can go in as a Serializable.
        args.putSerializable("designs", designProperties);
        intent.putExtras(args);
        intent.putExtra("imageid",image_id);
        // The preset values are written before startActivity is called.
        prefrenceManager.setFaceHeight(20);
        prefrenceManager.setFaceWidth(15);
        startActivity(intent);

    }

    /**
     * Same as firstface except that the stored width is 20.
     */
    public void secondface(View view) {

        Intent intent = new Intent(FirstActivity.this,MainActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("designs", designProperties);
        intent.putExtras(args);
        intent.putExtra("imageid",image_id);
        prefrenceManager.setFaceHeight(20);
        prefrenceManager.setFaceWidth(20);
        startActivity(intent);

    }

    /**
     * Same as firstface except that the stored height is 25.
     */
    public void thirdface(View view) {

        Intent intent = new Intent(FirstActivity.this,MainActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("designs", designProperties);
        intent.putExtras(args);
        intent.putExtra("imageid",image_id);
        prefrenceManager.setFaceHeight(25);
        prefrenceManager.setFaceWidth(15);
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("firstAct", "onResume");

    }
}
