/*
 * Each bind reads one index from several sources: the title, size, date and thumbnail path from
 * the parallel lists, and the duration from the VideoItem. Every list must therefore be at least
 * as long as videos, whose size is the item count. onCreateViewHolder picks the row layout from
 * the parent's layout manager: grid cells only for a GridLayoutManager with more than one span, so
 * changing the span count affects only holders created afterwards. parseLong turns any unparsable
 * number into 0 instead of failing the bind. A tap turns the whole list into Tracks, records the
 * tapped video and starts the player with the list and the tapped index.
 */
package folderlist;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;
import media.VideoItem;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.player_video.VideoPlayerActivity;
import eltafen.max.hdvideoplayer.utils.MyUtils;

/**
 * The videos of one folder, as grid cells when the list has two columns and as list rows
 * otherwise: thumbnail, title, duration, size and date. The lists run in parallel with videos, so
 * index i is the same video in each. A tap plays the folder in the built-in player from that
 * video on and records the play.
 */
public class FolderVideoAdapter extends RecyclerView.Adapter<FolderVideoAdapter.ViewHolder> {
    public Activity activity;
    public ArrayList<VideoItem> videos;
    /**
     * These lists hold Objects but are cast to String on bind, so each entry must be a String or
     * null.
     */
    public List<Object> paths;
    public List<Object> titles;
    public List<Object> dates;
    public List<Object> ids;
    public List<Object> resolutions;
    public List<Object> sizes;
    /**
     * Copied into every Track as its channel title.
     */
    public String folderName;

    public FolderVideoAdapter(Activity activity, ArrayList<VideoItem> videos, List<Object> paths, List<Object> titles,
                              List<Object> dates, List<Object> ids, List<Object> resolutions, List<Object> sizes,
                              String folderName) {
        this.activity = activity;
        this.videos = videos;
        this.paths = paths;
        this.titles = titles;
        this.dates = dates;
        this.ids = ids;
        this.resolutions = resolutions;
        this.sizes = sizes;
        this.folderName = folderName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is the RecyclerView itself, so its layout manager decides which row layout to
        // inflate.
        RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
        boolean grid = manager instanceof GridLayoutManager && ((GridLayoutManager) manager).getSpanCount() > 1;
        View view = LayoutInflater.from(activity).inflate(grid ? R.layout.row_vp_video_grid : R.layout.row_vp_video_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText((String) titles.get(position));
        // The media store keeps the duration in milliseconds, the size in bytes and the date
        // taken in milliseconds.
        holder.duration.setText(MyUtils.secondsToString(parseLong(videos.get(position).duration) / 1000));
        holder.size.setText(MyUtils.getFileSizeString(parseLong((String) sizes.get(position))));
        holder.date.setText(MyUtils.convertDateToString(parseLong((String) dates.get(position)) / 1000));
        MyApp.getInstance().getMyImageUtil().loadImageLocalVideo((String) paths.get(position), holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read when the click happens, not when the row is bound, so
                // the click follows its item after inserts or removals.
                playVideo(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Returns 0 for null, empty or non-numeric text, so a missing size shows as 0 and a missing
     * duration as zero seconds instead of crashing the bind.
     */
    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void playVideo(int position) {
        // Every video in the folder becomes a Track in the same order, so position picks the same
        // video in the player's list.
        ArrayList<Track> tracks = new ArrayList<>();
        for (VideoItem item : videos) {
            Track track = new Track();
            track.setId(item.videoId);
            track.setTitle(item.videoTitle);
            track.setPath(item.videoPath);
            // The Track holds formatted text: 90000 ms becomes 90 seconds, then
            // secondsToString(90).
            track.setDuration(MyUtils.secondsToString(parseLong(item.duration) / 1000));
            track.setChannelTitle(folderName);
            track.setType("media");
            tracks.add(track);
        }
        VideoItem played = videos.get(position);
        // The recent entry keeps the raw millisecond duration string, unlike the formatted text in
        // the Track.
        DatabaseHelper.getInstance(activity).addRecentVideo(played.videoId, played.videoPath, played.duration);
        // The player activity reads the track list and the start index under these two extra keys.
        activity.startActivity(new Intent(activity, VideoPlayerActivity.class)
                .putParcelableArrayListExtra("EXTRA_VIDEOS", tracks)
                .putExtra("EXTRA_POSITION", position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView duration;
        public TextView size;
        public TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.vp_thumbnail);
            title = itemView.findViewById(R.id.vp_title);
            duration = itemView.findViewById(R.id.vp_duration);
            size = itemView.findViewById(R.id.vp_size);
            date = itemView.findViewById(R.id.vp_date);
        }
    }
}
