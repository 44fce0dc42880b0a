package zd;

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

/**
 * The videos of one playlist (from PlaylistLoader), as grid cells when the list has two columns
 * and as list rows otherwise. A tap plays the playlist in the built-in player from that video on
 * and records the play.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {
    public List<VideoItem> videos;
    public Activity activity;

    public PlaylistAdapter(List<VideoItem> videos, Activity activity) {
        this.videos = videos;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
        boolean grid = manager instanceof GridLayoutManager && ((GridLayoutManager) manager).getSpanCount() > 1;
        View view = LayoutInflater.from(activity).inflate(grid ? R.layout.row_vp_video_grid : R.layout.row_vp_video_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoItem item = videos.get(position);
        // The playlist store keeps the duration and date already formatted.
        holder.title.setText(item.videoTitle);
        holder.duration.setText(item.duration);
        holder.date.setText(item.dateTaken);
        holder.size.setVisibility(View.GONE);
        MyApp.getInstance().getMyImageUtil().loadImageLocalVideo(item.videoPath, holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void playVideo(int position) {
        ArrayList<Track> tracks = new ArrayList<>();
        for (VideoItem item : videos) {
            Track track = new Track();
            track.setId(item.videoId);
            track.setTitle(item.videoTitle);
            track.setPath(item.videoPath);
            track.setDuration(item.duration);
            track.setPublisgedAt(item.dateTaken);
            track.setChannelTitle(item.folderName);
            track.setType("media");
            tracks.add(track);
        }
        VideoItem played = videos.get(position);
        // The history keeps the duration as a plain number, which the playlist store does not
        // have: it is recorded as unknown.
        DatabaseHelper.getInstance(activity).addRecentVideo(played.videoId, played.videoPath, null);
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
