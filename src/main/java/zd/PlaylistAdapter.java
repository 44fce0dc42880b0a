package zd;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import media.VideoItem;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.VideoAdapter;
import eltafen.max.hdvideoplayer.app.MyApp;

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
        // The layout is chosen from the parent's manager, so that manager must be set before items
        // are created. A one-column grid gets list rows.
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
        // The playlist store keeps no size, so the field is hidden.
        holder.size.setVisibility(View.GONE);
        // The thumbnail is read from the video's file path.
        MyApp.getInstance().getMyImageUtil().loadImageLocalVideo(item.videoPath, holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history keeps the duration as a plain number, which the playlist store does
                // not have: it is recorded as unknown.
                VideoAdapter.playVideos(activity, videos, holder.getAdapterPosition(), null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView duration;
        public TextView size;
        public TextView date;

        public ViewHolder(View itemView) {
            // Every view id must exist in both the grid layout and the list layout.
            super(itemView);
            thumbnail = itemView.findViewById(R.id.vp_thumbnail);
            title = itemView.findViewById(R.id.vp_title);
            duration = itemView.findViewById(R.id.vp_duration);
            size = itemView.findViewById(R.id.vp_size);
            date = itemView.findViewById(R.id.vp_date);
        }
    }
}
