/*
 * Builds a control overlay for one Track. setAnchorView inflates the layout and wires the buttons
 * and the two seek bars. setMediaPlayer attaches the MediaPlayerControl that the controls drive.
 * show and hide add and remove this view as a full-size child of the anchor. Two main-looper
 * runnables share the state: mShowProgress refreshes the time and progress every second while
 * shown and playing, and mFadeOut hides the overlay when the timeout from show runs out.
 * setAnchorView and setMediaPlayer must both come before the first show or click, since
 * updatePausePlay and the listeners use the views and the player.
 */
package eltafen.max.hdvideoplayer.player_video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.utils.MyUtils;

/**
 * On-screen controls of the player for one track, laid over the anchor view. Each control calls
 * the MediaPlayerControl method of the same name; the controls hide again after a few seconds.
 */
public class VideoControllerView extends FrameLayout implements View.OnClickListener
{
	/**
	 * Milliseconds the controls stay visible after the last show or click.
	 */
	private static final int		sDefaultTimeout	= 3000;

	private MediaPlayerControl		mPlayer;
	private ViewGroup				mAnchor;
	private View					mRoot;
	private Track					mTrack;
	private SeekBar					mProgress;
	private SeekBar					mVolume;
	private TextView				mEndTime;
	private TextView				mCurrentTime;
	private ImageView				mPauseButton;
	/**
	 * True while this view is a child of mAnchor; show and hide keep it in step with addView and
	 * removeView.
	 */
	private boolean					mShowing;
	/**
	 * True while the user drags the progress bar, so the periodic refresh does not move the thumb
	 * under the finger.
	 */
	private boolean					mDragging;
	/**
	 * Both runnables run on the main thread, where the view updates they make have to happen.
	 */
	private Handler					mHandler		= new Handler(Looper.getMainLooper());

	public interface MediaPlayerControl
	{
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(int pos);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		boolean isFullScreen();

		void toggleFullScreen();

		void setVolume(int vol);

		void nextTrack();

		void prevTrack();

		void nextStep();

		void prevStep();

		void showPlaylist();

		void setRepeat(ImageView imageView);

		void toggleScreen(ImageView imageView);

		void rotateScreen(ImageView imageView);

		void showMenu(Track track);

		void zoom();

		void unzoom();
	}

	/**
	 * Posted by show with its timeout. Each new show cancels the pending post, so the timer
	 * restarts from the latest interaction.
	 */
	private final Runnable			mFadeOut		= new Runnable()
	{
		@Override
		public void run()
		{
			hide();
		}
	};

	private final Runnable			mShowProgress	= new Runnable()
	{
		@Override
		public void run()
		{
			setProgress();
			// Reschedules itself only while the controls are visible, the video is playing and no
			// drag is under way. Pausing or hiding ends the loop until the next show posts it
			// again.
			if (!mDragging && mShowing && mPlayer != null && mPlayer.isPlaying())
			{
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	public VideoControllerView(Context context, Track track)
	{
		super(context);
		mTrack = track;
	}

	public void setMediaPlayer(MediaPlayerControl player)
	{
		mPlayer = player;
		// the player starts at the volume stored by the last change
		mPlayer.setVolume(MyApp.getInstance().getPlayerVolumVideo());
	}

	/**
	 * The controls are laid over this view whenever they are shown.
	 */
	public void setAnchorView(ViewGroup view)
	{
		mAnchor = view;
		// Clears any earlier inflated layout, so a second call does not stack two control layouts.
		removeAllViews();
		mRoot = LayoutInflater.from(getContext()).inflate(R.layout.media_controller_eltafen, this, false);
		addView(mRoot);
		initControllerView(mRoot);
		// the previous track's controller, if showing, gives way to this one
		for (int i = view.getChildCount() - 1; i >= 0; i--)
		{
			if (view.getChildAt(i) instanceof VideoControllerView && ((VideoControllerView) view.getChildAt(i)).isShowing())
			{
				((VideoControllerView) view.getChildAt(i)).hide();
				// show adds this view at the end of the anchor's children. Because the loop runs
				// from the last index down, the newly added child is never visited.
				show();
			}
		}
	}

	private void initControllerView(View v)
	{
		((TextView) v.findViewById(R.id.controllerTitle)).setText(mTrack.getName());
		mPauseButton = (ImageView) v.findViewById(R.id.controllerPause);
		// Kept for updatePausePlay, which swaps this button's icon between play and pause.
		int[] buttons = { R.id.controllerPause, R.id.controllerPrev, R.id.controllerNext, R.id.controllerRew,
				R.id.controllerFfwd, R.id.controllerRepeat, R.id.controllerPlaylist, R.id.controllerRotate,
				R.id.controllerMenu, R.id.controllerZoom, R.id.controllerUnzoom, R.id.controllerFullscreen };
		for (int id : buttons)
		{
			v.findViewById(id).setOnClickListener(this);
		}
		mEndTime = (TextView) v.findViewById(R.id.controllerTime);
		mCurrentTime = (TextView) v.findViewById(R.id.controllerTimeCurrent);
		mProgress = (SeekBar) v.findViewById(R.id.controllerProgress);
		// Progress is in thousandths of the duration, whatever the video's length.
		mProgress.setMax(1000);
		mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStartTrackingTouch(SeekBar bar)
			{
				// An hour-long timeout keeps the controls up for the whole drag;
				// onStopTrackingTouch brings back the normal timeout.
				show(3600000);
				mDragging = true;
				mHandler.removeCallbacks(mShowProgress);
			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromuser)
			{
				// Changes made by setProgress are ignored, so only the user's drags seek.
				if (!fromuser)
				{
					return;
				}
				// Maps the bar back to milliseconds in long arithmetic. At progress 500 of a
				// 7,200,000 ms video, the product 3.6e9 is larger than an int can hold, and the
				// result is 3,600,000 ms, shown as 3600 seconds.
				long newposition = ((long) mPlayer.getDuration() * progress) / 1000L;
				mPlayer.seekTo((int) newposition);
				mCurrentTime.setText(MyUtils.secondsToString(newposition / 1000));
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar)
			{
				mDragging = false;
				setProgress();
				show(sDefaultTimeout);
			}
		});
		mVolume = (SeekBar) v.findViewById(R.id.controllerVolume);
		// The bar runs from 0 to 100 and shows the volume stored in MyApp, so it opens where the
		// last change left it.
		mVolume.setMax(100);
		mVolume.setProgress(MyApp.getInstance().getPlayerVolumVideo());
		mVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStartTrackingTouch(SeekBar bar)
			{
				show(3600000);
			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromuser)
			{
				if (!fromuser)
				{
					return;
				}
				mPlayer.setVolume(progress);
				// Each change is saved, so the next controller and player start at this volume.
				MyApp.getInstance().setPlayerVolumVideo(progress);
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar)
			{
				show(sDefaultTimeout);
			}
		});
	}

	public void show()
	{
		show(sDefaultTimeout);
	}

	/**
	 * Shows the controls for timeout ms; a controller that has no anchor yet shows nothing.
	 */
	public void show(int timeout)
	{
		// The view is added only when it is not already showing; later calls just refresh the
		// timers.
		if (!mShowing && mAnchor != null)
		{
			setProgress();
			updatePausePlay();
			mAnchor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			mShowing = true;
		}
		// Removing before posting keeps one progress loop queued, however many times show is
		// called.
		mHandler.removeCallbacks(mShowProgress);
		mHandler.post(mShowProgress);
		mHandler.removeCallbacks(mFadeOut);
		mHandler.postDelayed(mFadeOut, timeout);
	}

	public boolean isShowing()
	{
		return mShowing;
	}

	public void hide()
	{
		// When the controls are already hidden, nothing is removed; only the progress loop is
		// cancelled.
		if (mAnchor != null && mShowing)
		{
			mAnchor.removeView(this);
		}
		mHandler.removeCallbacks(mShowProgress);
		mShowing = false;
	}

	private void setProgress()
	{
		if (mPlayer == null || mDragging)
		{
			return;
		}
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		// A zero duration leaves the bar where it is and avoids dividing by zero. For example,
		// position 30,000 of 120,000 ms sets 1000·30000/120000 = 250.
		if (duration > 0)
		{
			mProgress.setProgress((int) (1000L * position / duration));
		}
		// secondsToString takes whole seconds, so the milliseconds are divided by 1000.
		mEndTime.setText(MyUtils.secondsToString(duration / 1000));
		mCurrentTime.setText(MyUtils.secondsToString(position / 1000));
	}

	private void updatePausePlay()
	{
		// Shows the pause icon while playing and the play icon while paused, so the icon names
		// what a tap will do.
		mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause
				: android.R.drawable.ic_media_play);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.controllerPause:
				if (mPlayer.isPlaying())
					mPlayer.pause();
				else
					mPlayer.start();
				updatePausePlay();
				break;
			case R.id.controllerPrev:
				// the next track comes with its own controller
				mPlayer.prevTrack();
				// Returning here skips the setProgress and show at the end, so this controller's
				// timers are not restarted.
				return;
			case R.id.controllerNext:
				mPlayer.nextTrack();
				return;
			case R.id.controllerRew:
				mPlayer.prevStep();
				break;
			case R.id.controllerFfwd:
				mPlayer.nextStep();
				break;
			case R.id.controllerRepeat:
				mPlayer.setRepeat((ImageView) v);
				break;
			case R.id.controllerPlaylist:
				mPlayer.showPlaylist();
				break;
			case R.id.controllerRotate:
				mPlayer.rotateScreen((ImageView) v);
				break;
			case R.id.controllerMenu:
				mPlayer.showMenu(mTrack);
				break;
			case R.id.controllerZoom:
				mPlayer.zoom();
				break;
			case R.id.controllerUnzoom:
				mPlayer.unzoom();
				break;
			case R.id.controllerFullscreen:
				mPlayer.toggleFullScreen();
				break;
			default:
				break;
		}
		// Every other button refreshes the times and restarts the hide timer, so the controls stay
		// up while they are in use.
		setProgress();
		show(sDefaultTimeout);
	}
}
