/*
 * Lists videos with a check box and collects the checked ones in checkedVideos as the boxes
 * change. The constructor binds AllVideoForPlaylist_Activity's static addText to addCheckedVideos.
 * addCheckedVideos turns each checked VideoItem into a Track and stores it with
 * MySql.addToPlaylist under the static playlistName. It then starts ActivityAllPlaylist for that
 * name and finishes the activity. Both statics are read from the activity, so they must be set
 * before the adapter is built or Add is pressed.
 */
package zd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import media.VideoItem;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.playlist.ActivityAllPlaylist;
import eltafen.max.hdvideoplayer.VideoPlayer.playlist.AllVideoForPlaylist_Activity;
import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.db.MySql;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.utils.MyUtils;

/**
 * Every video with a check box, to be added to the playlist AllVideoForPlaylist_Activity was
 * opened for. The screen's Add text adds the checked ones and returns to that playlist; with none
 * checked it is refused with a toast.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    public Context context;
    /**
     * Typed as Object, but every element is cast to VideoItem when bound or added.
     */
    public List<Object> videos;
    public Activity activity;
    /**
     * Items are matched by VideoItem's inherited equals, that is by identity, so a box stays
     * checked only while the same object is in videos.
     */
    public List<Object> checkedVideos = new ArrayList<>();

    public VideoListAdapter(Context context, List<Object> videos, Activity activity) {
        this.context = context;
        this.videos = videos;
        this.activity = activity;
        // Each new adapter replaces addText's listener, so the last one built handles the Add
        // text.
        AllVideoForPlaylist_Activity.addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCheckedVideos();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_vp_video_check, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final VideoItem item = (VideoItem) videos.get(position);
        holder.title.setText(item.videoTitle);
        // The duration must parse as a long; dividing by 1000 turns milliseconds into seconds, so
        // "95000" gives 95.
        holder.duration.setText(MyUtils.secondsToString(Long.parseLong(item.duration) / 1000));
        MyApp.getInstance().getMyImageUtil().loadImageLocalVideo(item.videoPath, holder.thumbnail);
        // A recycled row keeps its old listener: it is dropped before the box is set for this item.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(checkedVideos.contains(item));
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    checkedVideos.add(item);
                } else {
                    checkedVideos.remove(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Each checked video goes into the playlist as the Eltafen screens add a media-store video:
     * duration and date formatted, the folder as the channel.
     */
    public void addCheckedVideos() {
        if (checkedVideos.size() == 0) {
            Toast.makeText(context, R.string.vp_select_videos, Toast.LENGTH_SHORT).show();
            return;
        }
        // Read at click time, so it is the name the activity holds when Add is pressed.
        String playlistName = AllVideoForPlaylist_Activity.playlistName;
        // Tracks are added in the order their boxes were checked.
        for (Object video : checkedVideos) {
            VideoItem item = (VideoItem) video;
            Track track = new Track();
            track.setId(item.videoId);
            track.setTitle(item.videoTitle);
            track.setPath(item.videoPath);
            track.setChannelTitle(item.folderName);
            track.setDuration(MyUtils.secondsToString(Long.parseLong(item.duration) / 1000));
            // dateTaken must parse as a long too; it is divided by 1000 to give seconds before
            // being formatted.
            track.setPublisgedAt(MyUtils.convertDateToString(Long.parseLong(item.dateTaken) / 1000));
            track.setType("media");
            MySql.addToPlaylist(context, track, playlistName);
        }
        // The playlist screen is started with the same "foldername" key and this screen is
        // finished, so Back does not return to the picker.
        activity.startActivity(new Intent(activity, ActivityAllPlaylist.class).putExtra("foldername", playlistName));
        activity.finish();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView duration;
        public CheckBox check;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.vp_thumbnail);
            title = itemView.findViewById(R.id.vp_title);
            duration = itemView.findViewById(R.id.vp_duration);
            check = itemView.findViewById(R.id.vp_check);
        }
    }
}
