/*
 * Shows a bottom-anchored action menu for one video track taken from the launching intent, then
 * runs the action the user picks: play, share, open the channel gallery, delete the file, show
 * file details, or add, move, rename or remove the track in a favorites playlist. Each tap first
 * stores an action code in fb_ad or Ad_Mob. If the matching interstitial is loaded, the tap shows
 * the ad instead of acting, and the ad's dismiss or close callback reads the stored code to run
 * that same action. Play, share, category and delete use the com.facebook.ads interstitial, while
 * info and the playlist actions use the Google Mobile Ads one. Delete, rename and remove act only
 * after their confirm dialog is accepted.
 */
package eltafen.max.hdvideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.db.MySql;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.utils.MyImageUtil;
import eltafen.max.hdvideoplayer.utils.MyUtils;

public class Eltafen_MenuActivitymain extends Activity implements
		View.OnClickListener {

	/**
	 * Read from "EXTRA_TRACK" in init. Every action reads this field, including ad callbacks that
	 * fire long after the tap.
	 */
	private Track mTrack;
	/**
	 * Set from "EXTRA_IS_FROM_PLAYER". When true, init hides the open-video entry.
	 */
	private Boolean mIsFromPlayer;

	/**
	 * Set from "EXTRA_IS_FAVORITE". Together with MyApp's own favorite check, it picks which
	 * favorite entries init shows.
	 */
	private Boolean mIsFavorite;

	private MyImageUtil mMyImageUtil;

	/**
	 * Passed unchanged to MyUtils.playVideo.
	 */
	private Boolean mIsFromLastView;

	private TextView moveFavorite,menuAddToFavorite, menuRemoveToFavorite, menuEditFavorite,
			menuOpenVideo, menuShareLink, menuCategorie, menuDelete,
			menuInfo;

	/**
	 * Playlist handed to the MySql remove and rename calls. It is null when the intent has no
	 * "EXTRA_PLAYLIST_NAME".
	 */
	private String mPlaylistName;

	/**
	 * Prefix of the remove dialog's message, which appends the track name and " ?".
	 */
	private String deleteBody;
	private InterstitialAd interstitialAd;
	/**
	 * Action to run when the com.facebook.ads interstitial is dismissed: 0 delete, 1 category
	 * gallery, 2 play, 3 share.
	 */
	public int fb_ad;
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	/**
	 * Action to run when the Google interstitial closes: 0 info, 1 add to playlist, 2 remove, 3
	 * rename, 4 move.
	 */
	public int Ad_Mob;

	/**
	 * Called once during setup and again after each close, so a later tap can find a loaded ad.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
		.build();

		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Anchors the window to the bottom of the screen, so the menu appears below the content
		// behind it.
		this.getWindow().setGravity(Gravity.BOTTOM);

		setContentView(R.layout.activity_menu_main_eltafen);
		interstitialAd = new InterstitialAd(this, Eltafen_Const.FB_INTRESTITIAL_AD_PUB_ID_2);

		// Both ads load only when this flag is set. When it is clear, the loaded checks in onClick
		// stay false and every tap runs its action directly.
		if(Eltafen_Const.isActive_adMob) {
			interstitialAd.loadAd();
			try {
				interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {

					}

					@Override
					public void onAdLoaded(Ad ad) {

					}

					@Override
					public void onAdClicked(Ad ad) {

					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						// The code was stored by the tap that showed this ad. Without it, the
						// callback could not tell which action to run.
						if (fb_ad == 0) {
							deleteMedia(mTrack.getName(), mTrack.getPath(), mTrack.getId());
						} else if (fb_ad == 1) {
							Track track = new Track();
							track.setId(mTrack.getChannelTitle());
							track.setTitle(mTrack.getChannelTitle());
							track.setType("media");
							startActivity(new Intent(Eltafen_MenuActivitymain.this, Eltafen_ActivityGallery.class).putExtra("EXTRA_TRACK", track));
							finish();
						} else if (fb_ad == 2) {
							MyUtils.playVideo(Eltafen_MenuActivitymain.this, mTrack, mIsFromLastView);
							finish();
						} else if (fb_ad == 3) {
							final Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("video/*");
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + mTrack.getPath()));
							if (MyUtils.isCanLaunchIntent(Eltafen_MenuActivitymain.this, intent)) {
								startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
							} else {
								Toast.makeText(Eltafen_MenuActivitymain.this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
							}
							finish();
						}
						// Loads a fresh ad, since a shown interstitial cannot be shown again.
						interstitialAd.loadAd();
					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});
			} catch (Exception e) {
			}
		}

		// Built even when ads are off, because onClick calls isLoaded on it without a null check.
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		if(Eltafen_Const.isActive_adMob) {
			try {
				mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdLoaded() {

					}

					public void onAdClosed() {
						// These branches repeat the direct paths in onClick for the same codes.
						if (Ad_Mob == 0) {
							showInfo(mTrack.getName(), mTrack.getPath());
						} else if (Ad_Mob == 1) {
							startActivity(new Intent(Eltafen_MenuActivitymain.this, Eltafen_ActivityMoveToPlaylist.class)
									.putExtra("EXTRA_TRACK", mTrack)
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
							finish();
						} else if (Ad_Mob == 2) {
							removeFavorite(mTrack);
						} else if (Ad_Mob == 3) {
							editFavorite(mTrack);
						} else if (Ad_Mob == 4) {
							// Request code 20 is the one onActivityResult checks before
							// broadcasting.
							startActivityForResult(new Intent(Eltafen_MenuActivitymain.this, Eltafen_ActivityMoveToAnotherPlaylist.class)
									.putExtra("EXTRA_TRACK", mTrack), 20);
						}
						requestNewInterstitial();
					}
				});
				requestNewInterstitial();
			} catch (Exception e) {
			}
		}

		init();
	}

	/**
	 * Reads the extras, binds the menu entries and picks which ones are visible. It runs at the
	 * end of onCreate, after both ad listeners exist.
	 */
	private void init() {
		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
		final Intent intent = getIntent();
		
		deleteBody = getString(R.string.dialog_delete_from_favorite_body);

		mTrack = intent
				.getParcelableExtra("EXTRA_TRACK");
		mIsFavorite = intent.getBooleanExtra(
				"EXTRA_IS_FAVORITE", false);

		mIsFromPlayer = intent.getBooleanExtra(
				"EXTRA_IS_FROM_PLAYER", false);

		mIsFromLastView = intent.getBooleanExtra(
				"EXTRA_FROM_LAST_VIEW", false);

		mPlaylistName = intent
				.getStringExtra("EXTRA_PLAYLIST_NAME");

		menuAddToFavorite = (TextView) findViewById(R.id.menuAddToFavorite);
		menuRemoveToFavorite = (TextView) findViewById(R.id.menuRemoveToFavorite);
		menuEditFavorite = (TextView) findViewById(R.id.menuEditFavorite);
		menuOpenVideo = (TextView) findViewById(R.id.menuOpenVideo);
		menuShareLink = (TextView) findViewById(R.id.menuShareLink);
		menuCategorie = (TextView) findViewById(R.id.menuCategory);
		menuDelete = (TextView) findViewById(R.id.menuDelete);
		menuInfo = (TextView) findViewById(R.id.menuInfo);
		moveFavorite = (TextView) findViewById(R.id.moveFavorite);

		mTrack.getPath();

		menuShareLink.setText(R.string.share);

		// The track counts as a favorite if either the extra or MyApp says so. Only then is the
		// move entry shown and given a listener.
		if (!mIsFavorite && !MyApp.getInstance().isFavorite(mTrack)) {
			moveFavorite.setVisibility(View.GONE);
			menuAddToFavorite.setVisibility(View.VISIBLE);
			menuRemoveToFavorite.setVisibility(View.GONE);
			menuEditFavorite.setVisibility(View.VISIBLE);
		} else {
			moveFavorite.setVisibility(View.VISIBLE);
			menuAddToFavorite.setVisibility(View.GONE);
			menuRemoveToFavorite.setVisibility(View.VISIBLE);
			menuEditFavorite.setVisibility(View.VISIBLE);
			moveFavorite.setOnClickListener(this);
		}

		menuCategorie.setOnClickListener(this);
		menuDelete.setOnClickListener(this);
		menuInfo.setOnClickListener(this);
		menuAddToFavorite.setOnClickListener(this);
		menuRemoveToFavorite.setOnClickListener(this);
		menuEditFavorite.setOnClickListener(this);
		menuShareLink.setOnClickListener(this);
		menuOpenVideo.setOnClickListener(this);

		final String channel = mTrack.getChannelTitle();

		// A null or empty channel title hides the category entry, since the gallery is keyed by
		// that title.
		if (TextUtils.isEmpty(channel)) {
			menuCategorie.setVisibility(View.GONE);
		} else {
			menuCategorie.setVisibility(View.VISIBLE);
			menuCategorie.setText(channel);
		}

		// can't open video from player
		if (mIsFromPlayer) {
			menuOpenVideo.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(final View view) {
		// In each case the code is stored before show(). show() returns at once, and the ad's
		// close callback reads the code later.
		switch (view.getId()) {
			case R.id.menuAddToFavorite:
				Ad_Mob = 1;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					// Opens the playlist picker with NEW_TASK and CLEAR_TOP flags and closes this
					// menu, just as the ad-close branch for code 1 does.
					startActivity(new Intent(Eltafen_MenuActivitymain.this, Eltafen_ActivityMoveToPlaylist.class)
							.putExtra("EXTRA_TRACK", mTrack)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();
				}
				break;

			case R.id.moveFavorite: {
				Ad_Mob = 4;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					// This activity stays open so onActivityResult can see a RESULT_OK for request
					// 20.
					startActivityForResult(new Intent(Eltafen_MenuActivitymain.this, Eltafen_ActivityMoveToAnotherPlaylist.class)
							.putExtra("EXTRA_TRACK", mTrack), 20);
				}
				break;
			}
			case R.id.menuRemoveToFavorite:
				Ad_Mob = 2;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					removeFavorite(mTrack);
				}
				break;

			case R.id.menuEditFavorite:
				Ad_Mob = 3;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					editFavorite(mTrack);
				}
				break;

			case R.id.menuOpenVideo:
				fb_ad = 2;
				// The null check guards the show call; when no ad is loaded, the track plays and
				// the menu closes.
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
					// Show the ad

					interstitialAd.show();
				} else {
					MyUtils.playVideo(Eltafen_MenuActivitymain.this, mTrack, mIsFromLastView);
					finish();
				}


				break;

			case R.id.menuShareLink:
				fb_ad = 3;
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
					// Show the ad

					interstitialAd.show();
				} else {
					final Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("video/*");
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"
							+ mTrack.getPath()));
					if (MyUtils.isCanLaunchIntent(Eltafen_MenuActivitymain.this, intent)) {
						startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
					} else {
						Toast.makeText(Eltafen_MenuActivitymain.this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
					}
					// The menu closes whether the chooser opened or the cannot-share toast
					// appeared.
					finish();
				}
				break;

			case R.id.menuCategory:
				fb_ad = 1;
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
					// Show the ad

					interstitialAd.show();
				} else {
					// The gallery gets a new Track whose id and title are both the channel title,
					// typed "media". This is not the selected track.
					Track track = new Track();
					track.setId(mTrack.getChannelTitle());
					track.setTitle(mTrack.getChannelTitle());
					track.setType("media");
					startActivity(new Intent(Eltafen_MenuActivitymain.this,
							Eltafen_ActivityGallery.class).putExtra("EXTRA_TRACK",
							track));
					finish();
				}
				break;

			case R.id.menuDelete:
				fb_ad = 0;
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
					// Show the ad

					interstitialAd.show();
				} else {
					// The activity stays open until the delete dialog is answered.
					deleteMedia(mTrack.getName(), mTrack.getPath(), mTrack.getId());
				}
				break;

			case R.id.menuInfo:
				Ad_Mob = 0;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					showInfo(mTrack.getName(), mTrack.getPath());
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
									final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed move from request 20 broadcasts "ACTION_UPDATE_MAIN_FAVORITE" and
		// closes the menu. Cancels and other codes leave it open.
		if (requestCode == 20
				&& resultCode == Activity.RESULT_OK) {
			sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
			finish();
		}
	}

	/**
	 * Asks for confirmation, then removes the track from mPlaylistName.
	 */
	private void removeFavorite(final Track track) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_delete_from_favorite_title);
        builder.setMessage(deleteBody + track.getName() + " ?");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The database removal runs on a worker thread. finish() does not wait for it, so
                // the row may still exist when the menu closes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MySql.removeFavorite(getApplicationContext(), track, mPlaylistName);
                    }
                }).start();
                finish();
            }
        });
        
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });
        
        final AlertDialog dialog = builder.create();
        dialog.show();
	}

	@SuppressLint("InflateParams")
	private void editFavorite(final Track track) {
		
		// Inflated without a parent because the dialog's setView attaches it.
		final View subView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_video, null);
		final EditText inputTitle = (EditText) subView.findViewById(R.id.titleEdit);
        
		// If the name is null, length() throws and the catch leaves the field empty.
		try {
            final String title = track.getName();
            inputTitle.setText(title);
            inputTitle.setSelection(title.length());
        } catch (final Exception e) {
        }

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.rename);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
               public void onClick(final DialogInterface dialog, final int whichButton) {
                   final String name = inputTitle.getText().toString().trim();
                   // The dialog has already closed on the button press, so an empty or all-blank
                   // name only shows a toast and nothing is renamed.
                   if (TextUtils.isEmpty(name)) {
                       Toast.makeText(Eltafen_MenuActivitymain.this, R.string.empty_field,
                               Toast.LENGTH_SHORT).show();
                       return;
                   }
                   
                   // The rename runs off the UI thread, and finish() does not wait for it to
                   // complete.
                   new Thread(new Runnable() {
                       @Override
                       public void run() {
                           new Thread(new Runnable() {
                               @Override
                               public void run() {
                                   MySql.renameFavorite(getApplicationContext(), track, mPlaylistName, name);
                               }
                           }).start();
                       }
                   }).start();
                   finish();
               }
           }
         );
		
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
               public void onClick(final DialogInterface dialog, final int whichButton) {
                   dialog.cancel();
               }
        }
		 );
 
		  builder.setView(subView);
		  builder.show();
	}

	/**
	 * Confirms, then deletes through MySql.removeMedia on the UI thread.
	 */
	protected void deleteMedia(final String name, final String mPath,
							   final String mId) {
		final Activity ctx = this;
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String delete = getString(R.string.dialog_delete_from_media_title)
				+ " ";
		builder.setTitle(delete);
		builder.setMessage(delete + name + " ?\n" + mPath);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
										final int which) {
						try {
							// A false return or any exception shows the cannot-delete toast and
							// keeps the menu open. Only success closes it.
							if (MySql.removeMedia(ctx, mId, mPath)) {
								finish();
							} else {
								Toast.makeText(ctx, R.string.cannot_delete_file,
										Toast.LENGTH_SHORT).show();
							}
						} catch (final Exception e) {
							Toast.makeText(ctx, R.string.cannot_delete_file,
									Toast.LENGTH_SHORT).show();
						}

					}
				});

		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
										final int which) {
						dialog.dismiss();
					}
				});

		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Builds an HTML list of metadata and file facts, one "<br>"-terminated line each, and shows
	 * it in a dialog. A null or empty path does nothing.
	 */
	@SuppressWarnings("deprecation")
	protected void showInfo(final String name, final String path) {
		if (!TextUtils.isEmpty(path)) {
			final StringBuilder info = new StringBuilder();
			final File file = new File(path);
			final String fullPath = file.getAbsolutePath();

			MediaMetadataRetriever mRetriever = null;
			try {
				mRetriever = new MediaMetadataRetriever();
				// The retriever is given a file descriptor from a stream rather than a path. The
				// stream is closed after setDataSource, also when it throws, and a missing file
				// throws into the fallback branch.
				try (final FileInputStream inputStream = new FileInputStream(file)) {
					mRetriever.setDataSource(inputStream.getFD());
				}

				final String width = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
				// Width and height are left out when the retriever returns null or empty.
				if (!TextUtils.isEmpty(width)) {
					info.append(MyUtils.getBoldString(this, R.string.video_width));
					info.append(": ");
					info.append(width);
					info.append("<br>");
				}
				final String height = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				if (!TextUtils.isEmpty(height)) {
					info.append(MyUtils.getBoldString(this, R.string.video_height));
					info.append(": ");
					info.append(height);
					info.append("<br>");
				}

				try {
					// A missing duration makes Integer.valueOf throw, and only the duration line
					// is left out. The value is in milliseconds, so 125000 is passed on as 125
					// seconds.
					final int duration = Integer.valueOf(mRetriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
					info.append(MyUtils.getBoldString(this, R.string.duration));
					info.append(": ");
					info.append(MyUtils.secondsToString(duration / 1000));
					info.append("<br>");
				} catch (final Exception e) {
					e.printStackTrace();
				}

				try {
					final String size = MyUtils.getFileSizeString(file
							.length());
					info.append(MyUtils.getBoldString(this, R.string.size));
					info.append(": ");
					info.append(size);
					info.append("<br>");
				} catch (final Exception e) {
					e.printStackTrace();
				}

				// Read, write and execute are checked on the File, not through the retriever, so
				// they show the app's own access.
				final String canRead = file.canRead() ? getString(R.string.yes)
						: getString(R.string.no);
				info.append(MyUtils.getBoldString(this, R.string.can_read));
				info.append(": ");
				info.append(canRead);
				info.append("<br>");

				final String canWrite = file.canWrite() ? getString(R.string.yes)
						: getString(R.string.no);
				info.append(MyUtils.getBoldString(this, R.string.can_write));
				info.append(": ");
				info.append(canWrite);
				info.append("<br>");

				final String canExecute = file.canExecute() ? getString(R.string.yes)
						: getString(R.string.no);
				info.append(MyUtils.getBoldString(this, R.string.can_execute));
				info.append(": ");
				info.append(canExecute);
				info.append("<br>");

				// The modified time is formatted as "d MMM yyyy (HH:mm)" in the default locale.
				final Date lastModifiedDate = new Date(file.lastModified());
				final SimpleDateFormat format = new SimpleDateFormat(
						"d MMM yyyy (HH:mm)", Locale.getDefault());
				info.append(MyUtils.getBoldString(this, R.string.modified));
				info.append(": ");
				info.append(format.format(lastModifiedDate));
				info.append("<br>");

				if (!TextUtils.isEmpty(fullPath)) {
					info.append(MyUtils.getBoldString(this, R.string.fullPath));
					info.append(": ");
					info.append(fullPath);
					info.append("<br>");
				}

				final AlertDialog.Builder builder = new AlertDialog.Builder(this);

				// Concatenating with "" makes a null name show as the text "null" rather than
				// throw.
				builder.setTitle("" + name);
				builder.setMessage(Html.fromHtml(info.toString()));

				builder.setNegativeButton(R.string.close,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialog,
												final int which) {
								dialog.dismiss();
							}
						});

				final AlertDialog dialog = builder.create();
				dialog.show();

			} catch (final Exception e) {
				e.printStackTrace();

				// The fallback reports the length of the file itself.
				try {
					final String size = MyUtils.getFileSizeString(file
							.length());
					info.append(MyUtils.getBoldString(this, R.string.size));
					info.append(": ");
					info.append(size);
					info.append("<br>");
				} catch (final Exception ex) {
					ex.printStackTrace();
				}

				final String canRead = file.canRead() ? getString(R.string.yes)
						: getString(R.string.no);
				info.append(MyUtils.getBoldString(this, R.string.can_read));
				info.append(": ");
				info.append(canRead);
				info.append("<br>");

				final String canWrite = file.canWrite() ? getString(R.string.yes)
						: getString(R.string.no);
				info.append(MyUtils.getBoldString(this, R.string.can_write));
				info.append(": ");
				info.append(canWrite);
				info.append("<br>");

				final String canExecute = file.canExecute() ? getString(R.string.yes)
						: getString(R.string.no);
				info.append(MyUtils.getBoldString(this, R.string.can_execute));
				info.append(": ");
				info.append(canExecute);
				info.append("<br>");

				final Date lastModifiedDate = new Date(file.lastModified());
				final SimpleDateFormat format = new SimpleDateFormat(
						"d MMM yyyy (HH:mm)", Locale.getDefault());
				info.append(MyUtils.getBoldString(this, R.string.modified));
				info.append(": ");
				info.append(format.format(lastModifiedDate));
				info.append("<br>");

				if (!TextUtils.isEmpty(fullPath)) {
					info.append(MyUtils.getBoldString(this, R.string.fullPath));
					info.append(": ");
					info.append(fullPath);
					info.append("<br>");
				}

				final AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setTitle("" + name);
				builder.setMessage(Html.fromHtml(info.toString()));

				builder.setNegativeButton(R.string.close,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialog,
												final int which) {
								dialog.dismiss();
								// Unlike the normal dialog, closing this fallback dialog also
								// closes the menu.
								finish();
							}
						});

				final AlertDialog dialog = builder.create();
				dialog.show();
			} finally {
				// Released in finally so both branches free the retriever. If construction failed,
				// there is nothing to release and only a log line is written.
				if (mRetriever != null) {
					try {
						mRetriever.release();
						Log.i("mRetriever", "mRetriever release()");
					} catch (final Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i("mRetriever", "mRetriever is null");
				}
			}
		}
	}
}
