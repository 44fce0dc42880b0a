/*
 * Plays a list of local video files with a MediaPlayer drawn on a SurfaceView, starting from the
 * video the launching intent picked. onCreate reorders the list and builds one player.
 * surfaceCreated attaches the player to the surface and calls initPlayer, which prepares the track
 * synchronously; onPrepared then sizes the surface for the current orientation and starts
 * playback. Every track change, whether from the playlist strip, next/prev or completion, runs
 * stopPlay and then initPlayer on the same player. VideoControllerView drives playback through the
 * MediaPlayerControl methods here, and onStop, onResume and surfaceCreated share the isOnStop
 * flags to pause and resume across visibility changes.
 */
package eltafen.max.hdvideoplayer.player_video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.Eltafen_ActivityBase;
import eltafen.max.hdvideoplayer.Eltafen_MenuActivitymain;
import eltafen.max.hdvideoplayer.adapter.TracksListVideoAdapter;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.views.HorizontalListView;

public class VideoPlayerActivity extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, VideoControllerView.MediaPlayerControl
{
	private TracksListVideoAdapter	mAdapter;
	private boolean					isFullscreenMode		= false;
	/**
	 * Toggled by setRepeat and applied as looping to each track that initPlayer loads.
	 */
	private boolean					isRepeat;
	private boolean					mFromLastView;
	private HorizontalListView		mHorListView;
	/**
	 * Index into mVideosList of the current track; after onCreate reorders the list, 0 is the
	 * video the intent chose.
	 */
	private int						mPosition;
	private int						mScreenH;
	private int						mScreenW;
	private ArrayList<Track>		mVideosList;

	private MediaPlayer				mPlayer;
	private VideoControllerView		mController;
	private SurfaceView				videoSurface;
	private SurfaceHolder			videoHolder;
	/**
	 * Set in onStop and cleared in surfaceCreated; while it is set, a finished track does not
	 * advance and a recreated surface does not reload the track.
	 */
	private boolean					isOnStop;
	/**
	 * True only when onStop paused a playing video, so onResume restarts just that case.
	 */
	private boolean					isPausedOnStop;
	private Track					mCurrentTrack;

	@Override
	protected void onStop()
	{
		isOnStop = true;
		// a hidden player is silent until it shows again
		isPausedOnStop = mPlayer.isPlaying();
		if (isPausedOnStop)
			mPlayer.pause();
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (isPausedOnStop)
			mPlayer.start();
		isPausedOnStop = false;
	}

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initScreenWH();

		mFromLastView = getIntent()
				.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
		// The code indexes this list right away, so EXTRA_VIDEOS must be present and non-empty,
		// and EXTRA_POSITION must lie within 0..size.
		mVideosList = getIntent().getParcelableArrayListExtra(
				"EXTRA_VIDEOS");
		mPosition = getIntent().getIntExtra("EXTRA_POSITION", 0);

		// rotate the list so the chosen video comes first
		if (mVideosList.size() > 1)
		{
			// With five tracks A..E and position 3, the new list is D, E, A, B, C; the items go
			// into a fresh ArrayList because the subList views are backed by the old list.
			List<Track> fromPosition = mVideosList
					.subList(mPosition, mVideosList.size());
			List<Track> beforePosition = mVideosList.subList(0, mPosition);
			mVideosList = new ArrayList<Track>();
			mVideosList.addAll(fromPosition);
			mVideosList.addAll(beforePosition);
		}

		// From here on, positions refer to the reordered list.
		mPosition = 0;

		setContentView(R.layout.activity_video_player_eltafen);
		videoSurface = (SurfaceView) findViewById(R.id.videoSurface);

		mHorListView = (HorizontalListView) findViewById(R.id.hlv);
		mAdapter = new TracksListVideoAdapter(this, mVideosList);
		mHorListView.setAdapter(mAdapter);
		mHorListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The player is reset before the tapped track loads, because setDataSource needs
				// an idle player; the strip then hides and the adapter learns the new position.
				mPosition = position;
				mCurrentTrack = mVideosList.get(mPosition);
				stopPlay();
				initPlayer(mCurrentTrack);
				mHorListView.setVisibility(View.GONE);
				updateAdapter();
			}
		});
		mHorListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Returning true consumes the long press, so no click follows the menu.
				Track track = mVideosList.get(position);
				showMenu(track);
				return true;
			}
		});

		videoHolder = videoSurface.getHolder();
		videoHolder.addCallback(this);

		// Loading waits for surfaceCreated, because the player needs the surface as its display
		// first.
		mCurrentTrack = mVideosList.get(mPosition);

		mPlayer = new MediaPlayer();
		// Auto-advance is wired only if the shared flag is set when the activity is created.
		if (Eltafen_ActivityBase.isSwitchNextVideo)
		{
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mPlayer)
				{
					// A track that ends while the activity is stopped does not move on.
					if (!isOnStop)
					{
						nextTrack();
					}
				}
			});
		}
	}

	private void updateAdapter()
	{
		// The adapter receives the position so it can mark the playing item.
		mAdapter.setmPosition(mPosition);
		mAdapter.notifyDataSetChanged();
	}

	private void initScreenWH()
	{
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		mScreenW = size.y;
		mScreenH = size.x;
	}

	@Override
	public void onBackPressed()
	{
		VideoControllerView view = mController;
		if (view != null && view.isShowing())
		{
			view.hide();
			mHorListView.setVisibility(View.GONE);
		}
		else if (mHorListView.getVisibility() == View.VISIBLE)
		{
			mHorListView.setVisibility(View.GONE);
		}
		else
		{
			// only a press that hides nothing closes the player
			super.onBackPressed();
			finish();
		}
	}

	/**
	 * Picks the orientation from a "width_height" string held in the track's album id. For
	 * example, 1920_1080 gives landscape and 720_1280 gives portrait, while equal sides leave the
	 * orientation unchanged. A parse failure falls back to landscape; an empty string, or an API
	 * level below 16, gives portrait.
	 */
	private void initOrientaion(Track track)
	{
		if (Build.VERSION.SDK_INT >= 16)
		{
			String resolution = track.getAlbumId();
			if (!TextUtils.isEmpty(resolution))
			{
				try
				{
					String[] w_h = resolution.split("_");
					int width = Integer.valueOf(w_h[0]);
					int height = Integer.valueOf(w_h[1]);

					if (width > 0 && height > 0)
					{
						if (width > height)
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						else
							if (height > width)
							{
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							}
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
			else
			{
				//try to open as portrait
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}

	private void initPlayer(Track track)
	{
		initOrientaion(track);
		// Each track gets a new controller, which onPrepared binds to this activity.
		mController = new VideoControllerView(this, track);
		try
		{
			String path = track.getPath();
			if (!TextUtils.isEmpty(path) && new File(path).exists())
			{
				// prepare is synchronous, and its prepared callback reaches onPrepared, which
				// starts playback.
				mPlayer.setDataSource(path);
				// reset() clears looping, so each track takes the repeat setting again
				mPlayer.setLooping(isRepeat);
				mPlayer.prepare();
			}
			else
			{
				// An empty or missing path shows a message and closes the player.
				Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT)
						.show();
				finish();
			}
			if (mFromLastView)
			{
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Other failures show a message and leave the activity open with no prepared track.
			Toast.makeText(this, getString(R.string.cannot_play_video) + "\n"
					+ mCurrentTrack.getName(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch shows the controller once one exists; returning false leaves the event
		// unconsumed.
		final VideoControllerView view = mController;
		if (view != null)
		{
			mController.show();
		}
		else
			if (view != null && view.isShowing())
			{
				view.hide();
			}
		return false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		try
		{
			// The display, prepared listener and stream type are set before initPlayer, so the
			// first prepare reports to onPrepared.
			mPlayer.setDisplay(surfaceHolder);
			mPlayer.setOnPreparedListener(this);
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// After a stop the player still holds its track, so it is not loaded again.
			if (!isOnStop)
			{
				initPlayer(mCurrentTrack);
			}
			// the surface comes back after onResume, so the stop ends here
			isOnStop = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.cannot_play_video) + "\n"
					+ mCurrentTrack.getName(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer)
	{
		mController.setMediaPlayer(this);
		mController.setAnchorView((RelativeLayout) findViewById(R.id.videoSurfaceContainer));
		int videoWidth = mPlayer.getVideoWidth();
		int videoHeight = mPlayer.getVideoHeight();
		int orientation = getScreenOrientation();
		ViewGroup.LayoutParams params = videoSurface.getLayoutParams();
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			if ((float) videoWidth / (float) videoHeight > (float) mScreenW / mScreenH)
			{
				params.width = mScreenW;
				params.height = (int) (mScreenW / ((float) videoWidth / (float) videoHeight));
				params.height = (int) (params.height / 1.5);
			}
			else
			{
				// a narrower video fills the width and keeps its ratio
				params.width = mScreenH;
				params.height = (int) (mScreenH / ((float) videoWidth / (float) videoHeight));
			}
		}
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// Fits the video inside the box given by the fields while keeping its ratio. With
			// mScreenW 1920, mScreenH 1080 and a 640x480 video, the ratio 0.75 gives 1440, which
			// is not below 1080, so h stays 1080 and w becomes 1440. A 1920x800 video gives 800,
			// so w stays 1920 and h becomes 800.
			double ratio = (double) videoHeight / (double) videoWidth;
			int h = mScreenH;
			int w = mScreenW;
			if (mScreenH > (int) (ratio * mScreenW))
			{
				h = (int) (ratio * w);
			}
			else
			{
				w = (int) (h / ratio);
			}
			params.width = w;
			params.height = h;
		}

		// Playback starts only after the surface size has been chosen.
		mPlayer.start();
	}

	@Override
	public int	getCurrentPosition()
	{
		return mPlayer.getCurrentPosition();
	}

	@Override
	public int	getDuration()
	{
		return mPlayer.getDuration();
	}

	@Override
	public boolean isPlaying()
	{
		return mPlayer.isPlaying();
	}

	@Override
	public void pause()
	{
		mPlayer.pause();
	}

	@Override
	public void seekTo(int pos)
	{
		mPlayer.seekTo(pos);
	}

	@Override
	public void start()
	{
		mPlayer.start();
	}

	@Override
	public void setVolume(int vol)
	{
		// Maps a 0..100 level to MediaPlayer's 0.0..1.0 gain on both channels; 50 gives 0.5.
		float volume = (float) (vol / 100.0);
		mPlayer.setVolume(volume, volume);
	}

	private void stopPlay()
	{
		// stop then reset returns the player to idle so it can take a new path; the same player is
		// reused until onDestroy releases it.
		mPlayer.stop();
		mPlayer.reset();
	}

	@Override
	public void nextTrack()
	{
		// On the last of five tracks the position becomes 5, so playback stops and the activity
		// closes instead of wrapping.
		mPosition++;
		if (mPosition < mVideosList.size())
		{
			stopPlay();
			mCurrentTrack = mVideosList.get(mPosition);
			initPlayer(mCurrentTrack);
			updateAdapter();
		}
		else
		{
			stopPlay();
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Called even if playback never started; release frees the player in any state.
		mPlayer.release();
		super.onDestroy();
	}

	@Override
	public void prevTrack()
	{
		// Stepping back from the first track, which after the reorder is the chosen video, closes
		// the activity.
		mPosition--;
		if (mPosition >= 0)
		{
			stopPlay();
			mCurrentTrack = mVideosList.get(mPosition);
			initPlayer(mCurrentTrack);
			updateAdapter();
		}
		else
		{

			stopPlay();
			finish();
		}
	}

	@Override
	public void showPlaylist()
	{
		if (mHorListView.getVisibility() == View.VISIBLE)
		{
			mHorListView.setVisibility(View.GONE);
		}
		else
		{
			mHorListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setRepeat(ImageView imageView)
	{
		// Looping takes effect on the current track at once, and initPlayer applies it again for
		// later tracks.
		isRepeat = !isRepeat;
		if (isRepeat)
			imageView.setImageResource(R.drawable.menu_repeate_hover);
		else
			imageView.setImageResource(R.drawable.menu_nopeate);
		if (mPlayer != null) mPlayer.setLooping(isRepeat);
	}

	@Override
	public void toggleScreen(ImageView imageView)
	{}

	@Override
	public void showMenu(Track track)
	{
		// The menu activity receives the track marked as media, not a favorite, and opened from
		// the player.
		track.setType("media");
		startActivity(new Intent(this, Eltafen_MenuActivitymain.class)
				.putExtra("EXTRA_TRACK", track)
				.putExtra("EXTRA_IS_FAVORITE", false)
				.putExtra("EXTRA_IS_FROM_PLAYER", true));
	}

	@Override
	public void rotateScreen(ImageView imageView)
	{
		// Flips relative to the current configuration; the surface is refitted in
		// onConfigurationChanged when that change arrives here.
		if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		fitSurface(config);
	}

	/** The fit of the surface to the video that a turn gives, for config's orientation. */
	private void fitSurface(Configuration config)
	{
		// Uses the same sizing as onPrepared but keys on the given configuration's orientation. It
		// changes only the existing params object, so a caller such as unzoom must set it again to
		// redraw.
		int videoWidth = mPlayer.getVideoWidth();
		int videoHeight = mPlayer.getVideoHeight();
		int orientation = getScreenOrientation();
		ViewGroup.LayoutParams params = videoSurface.getLayoutParams();
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			if ((float) videoWidth / (float) videoHeight > (float) mScreenW / mScreenH)
			{
				params.width = mScreenW;
				params.height = (int) (mScreenW / ((float) videoWidth / (float) videoHeight));
				params.height = (int) (params.height / 1.5);
			}
			else
			{
				params.width = mScreenH;
				params.height = (int) (mScreenH / ((float) videoWidth / (float) videoHeight));
			}
		}
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			double ratio = (double) videoHeight / (double) videoWidth;
			int h = mScreenH;
			int w = mScreenW;
			if (mScreenH > (int) (ratio * mScreenW))
			{
				h = (int) (ratio * w);
			}
			else
			{
				w = (int) (h / ratio);
			}
			params.width = w;
			params.height = h;
		}
	}

	private int getScreenOrientation()
	{
		return getResources().getConfiguration().orientation;
	}

	@Override
	public void zoom()
	{
		// one step grows each side by a tenth
		ViewGroup.LayoutParams params = videoSurface.getLayoutParams();
		// A 1280x720 surface grows to 1408x792; setting the same params again makes the layout
		// apply them.
		zoom(params, params.height / 10, params.width / 10);
		videoSurface.setLayoutParams(params);
	}

	@Override
	public void unzoom()
	{
		// Restores the fitted size for the current orientation, undoing any zoom steps.
		fitSurface(getResources().getConfiguration());
		videoSurface.setLayoutParams(videoSurface.getLayoutParams());
	}

	private void zoom(ViewGroup.LayoutParams params, int h, int w)
	{
		// Growth happens only while both sides are within the field bounds, so one step can pass
		// them and any later steps do nothing.
		if (params.width <= mScreenW && params.height <= mScreenH)
		{
			params.width = params.width + w;
			params.height = params.height + h;
		}
	}

	@Override
	public void prevStep()
	{
		// Positions are in milliseconds, so each step moves ten seconds.
		mPlayer.seekTo(mPlayer.getCurrentPosition() - 10000);
	}

	@Override
	public void nextStep()
	{
		mPlayer.seekTo(mPlayer.getCurrentPosition() + 10000);
	}

	@Override
	public boolean	canPause()
	{
		return true;
	}

	@Override
	public boolean	canSeekBackward()
	{
		return true;
	}

	@Override
	public boolean	canSeekForward()
	{
		return true;
	}

	@Override
	public int	getBufferPercentage()
	{
		// Only local files that initPlayer has checked are played, so no buffering is reported.
		return 0;
	}

	@Override
	public boolean isFullScreen()
	{
		// The state is read from the window flags on each call, not kept in a field.
		return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	@Override
	public void toggleFullScreen()
	{
		if (isFullScreen())
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
