/*
 * Holds one video's fields as strings. The eight-argument constructor leaves durationInt at 0,
 * while the nine-argument one sets it too.
 */
package media;

/**
 * One video of the media store (or of the recent-play history), as the VideoPlayer screens list it.
 */
public class VideoItem {
    public String videoId;
    public String videoTitle;
    public String videoPath;
    public String folderName;
    /**
     * From VideoLoader this is the media store's date taken as a number; from PlaylistLoader it is
     * already formatted.
     */
    public String dateTaken;
    /**
     * Its form depends on the source: VideoLoader stores a millisecond count such as "95000",
     * while PlaylistLoader stores text already formatted for display.
     */
    public String duration;
    public String resolution;
    public String size;
    public int durationInt;

    public VideoItem() {
    }

    public VideoItem(String videoId, String videoTitle, String videoPath, String folderName, String dateTaken,
                     String duration, String resolution, String size) {
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.videoPath = videoPath;
        this.folderName = folderName;
        this.dateTaken = dateTaken;
        this.duration = duration;
        this.resolution = resolution;
        this.size = size;
    }

    public VideoItem(String videoId, String videoTitle, String videoPath, String folderName, String dateTaken,
                     String duration, String resolution, String size, int durationInt) {
        this(videoId, videoTitle, videoPath, folderName, dateTaken, duration, resolution, size);
        this.durationInt = durationInt;
    }

    public String getVideoTitle() {
        return videoTitle;
    }
}
