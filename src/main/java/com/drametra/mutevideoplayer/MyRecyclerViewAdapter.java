/*
 * Shows one row per video path from the list it is given: the file name, the duration and a
 * rounded square thumbnail. Binding a row opens the file with MediaPlayer to read its length and
 * formats it. It then asks Glide for a bitmap, which BitmapTarget crops and sets on the row's
 * image. Tapping a row starts VideoPlayer with the path under "path", then notifies the optional
 * ItemClickListener. The context given to the constructor is kept and used for inflating, for
 * Glide and MediaPlayer, and for starting the player activity.
 */
package com.drametra.mutevideoplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.List;

class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private List<String> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context cont;

    // data is passed into the constructor
    MyRecyclerViewAdapter(Context cont, List<String> data) {
        this.mInflater = LayoutInflater.from(cont);
        this.mData = data;
        this.cont=cont;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.videolist_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String videoPath = mData.get(position);
        String name = new File(videoPath).getName();


        // The length is read on every bind, so scrolling back to a row opens the file again. A
        // file that MediaPlayer cannot open gives 0, which is shown as 0:00.
        int duration = getVideoDur(videoPath);
        String dur = formateMilliSeccond(duration);
        holder.txtDur.setText(dur);

        // Each bind loads into this row's own target, which cancels the row's earlier load.
        Glide.with(this.cont).load(videoPath)
                .asBitmap()
                .centerCrop()
                .into(holder.thumbnail);


        holder.txtName.setText(name);
    }

    /**
     * MediaPlayer.create returns null when the file cannot be prepared, and then duration stays 0.
     * The player is released as soon as the length is read, so no player outlives this call.
     */
    private int getVideoDur(String videoPath) {
        File file =new File(videoPath);
        Uri uri = Uri.fromFile(file);
        int duration=0;
        MediaPlayer videoPlayer = MediaPlayer.create(cont, uri);
        if(videoPlayer != null){
            duration = videoPlayer.getDuration();
            videoPlayer.release();

            //now duration in milisecond
        }
        return duration;
    }

    /**
     * Formats milliseconds as m:ss, or as h:m:ss from one hour up, and pads only the seconds with
     * a zero. For 65000 ms, hours is 0, minutes 1 and seconds 5, giving "1:05". For 3725000 ms,
     * hours is 1 and the remainder of 125000 gives minutes 2 and seconds 5, giving "1:2:05".
     */
    public static String formateMilliSeccond(long milliseconds) {

        String finalTimerString = "";
        String secondsString = "";
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // convert millisecond to hours and min and sec
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        return finalTimerString;
    }
    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName,txtDur;
    ImageView imgLogo;
        /**
         * Created once per holder around imgLogo, and the row's image is set only through this
         * target.
         */
        BitmapTarget thumbnail;
        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.videolistitemTextView);
            imgLogo = itemView.findViewById(R.id.imageViewLogo);
            thumbnail = new BitmapTarget(imgLogo);
            txtDur = itemView.findViewById(R.id.videodur);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent i= new Intent(cont,VideoPlayer.class);
            // getAdapterPosition is the row's current index in mData, so the path sent to the
            // player is the one this row shows.
            i.putExtra("path",mData.get(this.getAdapterPosition()));
            cont.startActivity(i);
            // The listener is told only after the player activity has been started. With no
            // listener set, a click just opens the player.
            if (mClickListener != null) mClickListener.onItemClick(view, this.getAdapterPosition());
        }
    }





    // convenience method for getting data at click position
    String getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    class BitmapTarget extends SimpleTarget<Bitmap> {

        private final ImageView singleImg;

        BitmapTarget(ImageView singleImg) {
            this.singleImg = singleImg;
        }

        /**
         * Keeps the top-left square with a side of min(width, height), so a 320x180 frame becomes
         * its left 180x180 part. That square is then drawn with a corner radius of 20.
         */
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // square crop with rounded corners
            RoundedBitmapDrawable roundedBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(cont.getResources(), Bitmap.createBitmap(resource,0,0,Math.min(resource.getHeight(),resource.getWidth()),Math.min(resource.getHeight(),resource.getWidth())));
            roundedBitmapDrawable.setCornerRadius(20);
            singleImg.setImageDrawable(roundedBitmapDrawable);
        }
    }
}
