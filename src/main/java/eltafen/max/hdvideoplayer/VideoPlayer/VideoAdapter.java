/*
 * Adapter for VideoItem lists whose row layout follows the RecyclerView's layout manager. The list
 * is typed List<?>, and each element is cast to VideoItem when it is bound or played, so any other
 * element type throws there. playVideos turns the whole list into player tracks, writes a history
 * row through DatabaseHelper and starts VideoPlayerActivity at the tapped index.
 */
package eltafen.max.hdvideoplayer.VideoPlayer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;
import media.VideoItem;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.player_video.VideoPlayerActivity;

/**
 * Rows of videos (VideoItem entries), as grid cells when the list has two columns and as list rows
 * otherwise. A tap plays the list in the built-in player from that video on and records the play.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    public Context context;
    public List<?> videos;
    public VideoClickListener listener;

    /**
     * Implemented by the screens that show this adapter.
     */
    public interface VideoClickListener {
    }

    public VideoAdapter(Context context, List<?> videos, VideoClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
        // Grid rows only for a GridLayoutManager with more than one span. Span 2 gives
        // home_row_video_grid, while span 1 or a LinearLayoutManager gives home_row_video_list.
        // viewType is not used, so the choice is made each time a holder is created.
        boolean grid = manager instanceof GridLayoutManager && ((GridLayoutManager) manager).getSpanCount() > 1;
        View view = LayoutInflater.from(context).inflate(grid ? R.layout.home_row_video_grid : R.layout.home_row_video_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoItem item = (VideoItem) videos.get(position);
        holder.title.setText(item.videoTitle);
        holder.folder.setText(item.folderName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not captured at bind time, so a row that has
                // moved since binding still plays its current item.
                int played = holder.getAdapterPosition();
                playVideos(context, videos, played, ((VideoItem) videos.get(played)).duration);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Plays the videos in the built-in player from position on, as the Eltafen lists do, and
     * records the play with the given duration.
     */
    public static void playVideos(Context context, List<?> videos, int position, String duration) {
        // Every video becomes a track, not only those after position; the player gets the whole
        // list and starts at EXTRA_POSITION. For five videos and a tap on index 2, five tracks go
        // out with position 2.
        ArrayList<Track> tracks = new ArrayList<>();
        for (Object video : videos) {
            VideoItem item = (VideoItem) video;
            Track track = new Track();
            track.setId(item.videoId);
            track.setTitle(item.videoTitle);
            track.setPath(item.videoPath);
            track.setChannelTitle(item.folderName);
            track.setType("media");
            tracks.add(track);
        }
        VideoItem played = (VideoItem) videos.get(position);
        // The play is recorded before the player starts; addRecentVideo stores a null duration as
        // "0".
        DatabaseHelper.getInstance(context).addRecentVideo(played.videoId, played.videoPath, duration);
        context.startActivity(new Intent(context, VideoPlayerActivity.class)
                .putParcelableArrayListExtra("EXTRA_VIDEOS", tracks)
                .putExtra("EXTRA_POSITION", position));
    }

    /**
     * Both row layouts must contain tv_title and tv_folder, since one holder type serves either.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView folder;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            folder = itemView.findViewById(R.id.tv_folder);
        }
    }
}
