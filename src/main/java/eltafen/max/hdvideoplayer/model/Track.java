/*
 * Holds one video's descriptive strings plus a video flag, and is Parcelable so a list of tracks
 * can travel in an Intent extra to the player. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them. Adding or moving a field means changing both methods
 * together; otherwise every later field is read into the wrong slot.
 */
package eltafen.max.hdvideoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video: a media-store row or a playlist entry. The album id carries the resolution as
 * width_height; the channel is the video's folder.
 */
public class Track implements Parcelable {

	private String id;
	private String title;
	private String path;
	private String type;
	private String thumbnailURL;
	private String duration;
	private String publisgedAt;
	private String channelId;
	private String channelTitle;
	private String albumId;
	private boolean video;

	/**
	 * Tracks built this way are filled in by setters; every field stays null, and video false,
	 * until it is set.
	 */
	public Track() {
	}

	/**
	 * The read order must match writeToParcel field for field, since a Parcel carries no field
	 * names.
	 */
	protected Track(Parcel in) {
		id = in.readString();
		title = in.readString();
		path = in.readString();
		type = in.readString();
		thumbnailURL = in.readString();
		duration = in.readString();
		publisgedAt = in.readString();
		channelId = in.readString();
		channelTitle = in.readString();
		albumId = in.readString();
		// The boolean travels as a byte, and any non-zero byte reads back as true.
		video = in.readByte() != 0;
	}

	/**
	 * The platform uses this to rebuild tracks from a Parcel, for example for a list passed with
	 * putParcelableArrayListExtra.
	 */
	public static final Creator<Track> CREATOR = new Creator<Track>() {
		@Override
		public Track createFromParcel(Parcel in) {
			return new Track(in);
		}

		@Override
		public Track[] newArray(int size) {
			return new Track[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(path);
		dest.writeString(type);
		dest.writeString(thumbnailURL);
		dest.writeString(duration);
		dest.writeString(publisgedAt);
		dest.writeString(channelId);
		dest.writeString(channelTitle);
		dest.writeString(albumId);
		dest.writeByte((byte) (video ? 1 : 0));
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** The title, as set by setTitle. */
	public String getName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getThumbnailURL() {
		return thumbnailURL;
	}

	public void setThumbnailURL(String thumbnailURL) {
		this.thumbnailURL = thumbnailURL;
	}

	public String getDuration() {
		return duration;
	}

	/**
	 * Duration is kept as a string; FolderVideoAdapter stores the formatted text from
	 * secondsToString in it, not milliseconds.
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getPublisgedAt() {
		return publisgedAt;
	}

	public void setPublisgedAt(String publisgedAt) {
		this.publisgedAt = publisgedAt;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public boolean isVideo() {
		return video;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}
}
