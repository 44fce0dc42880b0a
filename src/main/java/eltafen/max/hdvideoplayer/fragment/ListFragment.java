/*
 * Base for the video list pages: it turns a cursor of video rows into Track objects and starts
 * playback. A global flag picks the path: either every row goes to VideoPlayerActivity together
 * with the clicked index, or only the clicked row's path is opened through MyUtils.opeVideo. One
 * reader takes MediaStore video columns and the other takes the app's own track table columns.
 * Both can also store the clicked item in the last-view list. The class also picks a list or grid
 * layout from a global setting and wraps the fragment transactions used to switch pages.
 */
package eltafen.max.hdvideoplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.Eltafen_ActivityBase;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.player_video.VideoPlayerActivity;
import eltafen.max.hdvideoplayer.utils.MyUtils;

public class ListFragment extends Fragment {

	protected final String TAG = getClass().getSimpleName();

	/**
	 * Replaces whatever fills R.id.mainLayout and adds no back stack entry, so pressing back does
	 * not return to the old sub-page. A null page is ignored. The fragment must be attached,
	 * because getActivity() is dereferenced.
	 */
	protected void changeSubPage(Fragment subPage) {
		if (subPage != null) {
			getActivity()
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.mainLayout, subPage)
					.commit();
		}
	}

	/**
	 * Expects c to be on the clicked row and position to be that row's index in c. The built-in
	 * branch converts every row and hands the whole list to the player. The other branch converts
	 * only the current row, may save it to last view, and opens its path.
	 */
	protected void playVideos(Context context, Cursor c, int position,
	                          boolean saveToLastView) {

		// Read before the loop below moves the cursor to the first row and then past the last, so
		// it holds the clicked row's path for the external branch.
		String data = c.getString(c
				.getColumnIndex(MediaStore.Video.Media.DATA));

		if (Eltafen_ActivityBase.isBUiltInVideoViewer) {

			ArrayList<Track> videos = new ArrayList<Track>();
			// A null or empty cursor gives an empty list, and the player is still started with it.
			if (c != null && c.moveToFirst()) {
				do {
					String path = c.getString(c
							.getColumnIndex(MediaStore.Video.Media.DATA));
					String _id = c.getString(c
							.getColumnIndex(MediaStore.Video.Media._ID));

					String title = c
							.getString(c
									.getColumnIndex(MediaStore.Video.Media.TITLE));
					String bucketid = c
							.getString(c
									.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));

					String filefolder = c
							.getString(c
									.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
					long duration = c.getLong(c
							.getColumnIndex(MediaStore.Video.Media.DURATION));

					long date = c
							.getLong(c
									.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
					int height = 0;
					int width = 0;
					// On releases before JELLY_BEAN, width and height stay 0 and the album id
					// below is never set.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						width = c
								.getInt(c
										.getColumnIndex(MediaStore.Video.Media.WIDTH));
						height = c
								.getInt(c
										.getColumnIndex(MediaStore.Video.Media.HEIGHT));
					}

					Track model = new Track();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						// The frame size is stored as width_height, so a 1920 by 1080 video gets
						// "1920_1080".
						model.setAlbumId(width + "_" + height);
					}

					// MediaStore gives duration in milliseconds, and dividing by 1000 leaves whole
					// seconds: 125400 ms becomes 125 before formatting.
					model.setDuration(MyUtils.secondsToString(duration / 1000));
					model.setPublisgedAt(MyUtils.convertDateToString(date));
					model.setId(_id);
					model.setTitle(title);
					model.setChannelTitle(filefolder);
					model.setChannelId(bucketid);
					model.setPath(path);
					model.setType("media");
					videos.add(model);

				} while (c.moveToNext());
			}

			// Start Activity
			Intent intentPlay = new Intent(context,
					VideoPlayerActivity.class)
					.putParcelableArrayListExtra("EXTRA_VIDEOS", videos)
					.putExtra("EXTRA_POSITION", position);

			// The player starts before the last-view save, so a failed save cannot stop playback.
			startActivity(intentPlay);

			try {
				// A position outside the list throws here. The catch prints it, and only the save
				// is skipped.
				Track model = videos.get(position);
				if (saveToLastView) {
					MyUtils.addToLastView(context, model);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {

			// Converts only the row the cursor is on; there is no moveToFirst here, so c must be
			// non-null and on a valid row.
			String bucketid = c.getString(c
					.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
			String filefolder = c
					.getString(c
							.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
			String path = c.getString(c
					.getColumnIndex(MediaStore.Video.Media.DATA));
			String _id = c.getString(c
					.getColumnIndex(MediaStore.Video.Media._ID));

			String title = c.getString(c
					.getColumnIndex(MediaStore.Video.Media.TITLE));
			long duration = c.getLong(c
					.getColumnIndex(MediaStore.Video.Media.DURATION));

			long date = c.getLong(c
					.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
			int height = 0;
			int width = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				width = c.getInt(c
						.getColumnIndex(MediaStore.Video.Media.WIDTH));
				height = c.getInt(c
						.getColumnIndex(MediaStore.Video.Media.HEIGHT));
			}

			Track model = new Track();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				model.setAlbumId(width + "_" + height);
			}

			model.setDuration(MyUtils.secondsToString(duration / 1000));
			model.setPublisgedAt(MyUtils.convertDateToString(date));
			model.setId(_id);
			model.setTitle(title);
			model.setChannelTitle(filefolder);
			model.setChannelId(bucketid);
			model.setPath(path);
			model.setType("media");
			// Remember in last viewed
			if (saveToLastView) {
				try {
					MyUtils.addToLastView(context, model);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Opens the path read at the top, which comes from the same row as model.
			MyUtils.opeVideo(getActivity(), data);
		}

	}

	/**
	 * Follows the same two paths as playVideos, but the rows come from the app's own table. There,
	 * duration and publishedAt are already text, so they are copied without conversion.
	 */
	protected void playVideosDB(Context context, Cursor c, int position,
	                            boolean saveToLastView) {

		if (Eltafen_ActivityBase.isBUiltInVideoViewer) {

			ArrayList<Track> videos = new ArrayList<Track>();
			if (c != null && c.moveToFirst()) {
				do {
					String date = c.getString(c
							.getColumnIndex("publishedAt"));
					String _id = c.getString(c
							.getColumnIndex("track_id"));
					String title = c.getString(c
							.getColumnIndex("track_name"));
					String path = c.getString(c
							.getColumnIndex("stream"));
					String type = c.getString(c
							.getColumnIndex("type"));
					String thumbnail = c.getString(c
							.getColumnIndex("artwork"));
					String duration = c.getString(c
							.getColumnIndex("track_duration"));
					String channelId = c.getString(c
							.getColumnIndex("channel_id"));
					String channelTitle = c.getString(c
							.getColumnIndex("channel_title"));
					Track model = new Track();
					model.setType("media");
					model.setId(_id);
					model.setVideo(true);
					model.setDuration(duration);
					model.setPath(path);
					model.setType(type);
					model.setThumbnailURL(thumbnail);
					model.setTitle(title);
					model.setChannelId(channelId);
					model.setChannelTitle(channelTitle);
					model.setPublisgedAt(date);
					videos.add(model);

				} while (c.moveToNext());
			}

			// Start Activity
			Intent intentPlay = new Intent(context,
					VideoPlayerActivity.class)
					.putParcelableArrayListExtra("EXTRA_VIDEOS", videos)
					.putExtra("EXTRA_POSITION", position);

			startActivity(intentPlay);

			try {
				Track model = videos.get(position);
				if (saveToLastView) {
					MyUtils.addToLastView(context, model);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {

			// As in playVideos, only the current row is read, so c must be non-null and on a valid
			// row.
			String date = c.getString(c
					.getColumnIndex("publishedAt"));
			String _id = c.getString(c
					.getColumnIndex("track_id"));
			String title = c.getString(c
					.getColumnIndex("track_name"));
			String path = c.getString(c.getColumnIndex("stream"));
			String type = c.getString(c
					.getColumnIndex("type"));
			String thumbnail = c.getString(c
					.getColumnIndex("artwork"));
			String duration = c.getString(c
					.getColumnIndex("track_duration"));
			String channelId = c.getString(c
					.getColumnIndex("channel_id"));
			String channelTitle = c.getString(c
					.getColumnIndex("channel_title"));
			Track model = new Track();
			model.setType("media");
			model.setId(_id);
			model.setVideo(true);
			model.setDuration(duration);
			model.setPath(path);
			model.setType(type);
			model.setThumbnailURL(thumbnail);
			model.setTitle(title);
			model.setChannelId(channelId);
			model.setChannelTitle(channelTitle);
			model.setPublisgedAt(date);

			// Remember in last viewed
			if (saveToLastView) {
				try {
					MyUtils.addToLastView(context, model);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Opens the row's stream column as the video path.
			MyUtils.opeVideo(getActivity(), path);
		}

	}

	protected void playVideo(Track item) {
		// A null item is ignored.
		if (item != null) {
			MyUtils.playVideo(getActivity(), item, true);
		}
	}

	/**
	 * sLayout 0 gives fragment_list, and 1 to 3 give fragment_grid_2, fragment_grid_3 and
	 * fragment_grid_4. Any other value keeps the fragment_list default set on the first line.
	 */
	protected int getLayout() {
		int layout = R.layout.fragment_list;
		switch (Eltafen_ActivityBase.sLayout) {
			case 0:
				layout = R.layout.fragment_list;
				break;
			case 1:
				layout = R.layout.fragment_grid_2;
				break;
			case 2:
				layout = R.layout.fragment_grid_3;
				break;
			case 3:
				layout = R.layout.fragment_grid_4;
				break;
		}
		return layout;
	}

	/**
	 * Replaces the content of R.id.container and adds no back stack entry. MainVideos overrides
	 * this to use R.id.mainLayout.
	 */
	protected void changePage(Fragment page) {
		if (page != null) {
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, page).commit();
		}
	}

	/**
	 * Adds the page into R.id.main on top of what is there and records it on the back stack, so
	 * back removes it and shows the page beneath.
	 */
	protected void addPage(Fragment page) {
		if (page != null) {
			getActivity().getSupportFragmentManager().beginTransaction()
					.addToBackStack(null).add(R.id.main, page).commit();
		}
	}

}
