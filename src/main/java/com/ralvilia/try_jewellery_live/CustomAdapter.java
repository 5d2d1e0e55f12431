/*
 * RecyclerView adapter that shows one image tile for each DesignProperties entry and turns a tap
 * on a tile into a jewellery selection. Each bind starts two Glide loads of the same image path.
 * One load fills the tile's ImageView; the other delivers a Bitmap into a one-element array that
 * the tile's click listener reads. A tap copies the design's type, size factors and bitmap into
 * static Helper fields, which FaceGraphic reads on every draw to size and place the overlay. Type
 * "n" fills the necklace fields, and any other type fills the earring fields.
 */
package com.ralvilia.try_jewellery_live;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder>{
    Context context;
    ImageView imageView;
    ArrayList<DesignProperties> designProperties;


    /**
     * The list is stored by reference, so getItemCount follows whatever the caller later adds to
     * or removes from it.
     */
    public CustomAdapter(Context context, ArrayList<DesignProperties> designProperties) {
        this.context = context;
        this.designProperties  = designProperties;
        Log.d("custom","cus");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.ralvilia.try_jewellery_live.base.R.layout.design, parent, false);
        return  new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
       // Both locals are final so the anonymous Glide target and click listener can capture them;
       // the array lets the async callback write a value that the listener reads later.
       final  DesignProperties dg = designProperties.get(position);
       final Bitmap[] bmap = {null};
        // keep the loaded bitmap so a click can hand it to the overlay
        Glide.with(context).load(dg.getImage_path())
                .asBitmap()
                .animate(android.R.anim.fade_in)
                .dontTransform()
                .placeholder(com.ralvilia.try_jewellery_live.base.R.drawable.loading_image)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        bmap[0] = bitmap;
                    }
                });

        // Separate load for display; its result goes to the view, so the captured bitmap above
        // comes only from the first load.
        Glide.with(context).load(dg.getImage_path())
                 .asBitmap()
                 .animate(android.R.anim.fade_in)
                .dontTransform()
                 .placeholder(com.ralvilia.try_jewellery_live.base.R.drawable.loading_image)
                 .into(holder.image);

        Log.d("custom","glideset");
        Log.d("custom",designProperties.get(position).getImage_path());

         holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nothing to pick until the capture load has delivered the bitmap
                if (bmap[0] == null) return;
                Log.d("custom",dg.getTypes());
                // Marks the selection as coming from a design tile; FaceGraphic computes the
                // earring size the same way either way and only logs differently.
                Helper.server =true;
                Helper.type = dg.getTypes();


                // Only the exact type "n" counts as a necklace; every other type string, including
                // an unexpected one, goes to the earring branch.
                if(Helper.type.equals("n")) {
                    Log.d("custom",Helper.type);

                    Helper.necklaseimageheight = dg.getImage_height();
                    Log.d("custom","necklase_image_height "+String.valueOf(Helper.necklaseimageheight));

                    Helper.necklaseimagewidth = dg.getImage_width();
                    Log.d("custom","necklase_image_width "+String.valueOf(Helper.necklaseimagewidth));

                    // Stores the same Bitmap instance Glide delivered, not a copy, so FaceGraphic
                    // scales from it on each frame.
                    Helper.necklaseimage = bmap[0];
                    Log.d("custom", "necklase_image " + Helper.necklaseimage);
                    Log.d("custom", "necklase_image_width_bitmap " + Helper.necklaseimage.getWidth());
                    Log.d("custom", "necklase_image_height_bitmap " + Helper.necklaseimage.getHeight());

                    // FaceGraphic resizes and draws the necklace only while necklasetype equals
                    // "n", so this line makes the pick visible.
                    Helper.necklasetype = Helper.type;
                } else {

                    Helper.earring_image = bmap[0];
                    Log.d("custom","earring_image "+Helper.earring_image);
                    Helper.earringimageheight = dg.getImage_height();
                    Log.d("custom","earring_image_height "+String.valueOf(Helper.earringimageheight));

                    Helper.earringimagewidth = dg.getImage_width();
                    Log.d("custom","earring_image_width"+String.valueOf(Helper.earringimagewidth));


                    // FaceGraphic builds the earring bitmap only when eartype is "e", so a non-"n"
                    // type other than "e" stores an image that is not used for resizing.
                    Helper.eartype = Helper.type;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return designProperties.size();
    }

    /**
     * Holds the single ImageView of an inflated design tile so onBindViewHolder can load into it
     * and attach the click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(com.ralvilia.try_jewellery_live.base.R.id.imageView);
        }
    }
}
