package app.media.video.player.core.model;

/**
 * A folder that holds video files directly: its name, absolute path, how many videos it holds and
 * their total size in bytes.
 */
public class VideoFolder {
    private final String name;
    private final String path;
    private int videoCount;
    private long size;

    public VideoFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /** Counts one more video of the given size in bytes. */
    public void addVideo(long bytes) {
        videoCount++;
        size += bytes;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public long getSize() {
        return size;
    }
}
