/*
 * A plain holder for a media item's path, title and index, with public fields and no logic.
 */
package app.model;

public class MediaInfo {
    public String path;
    public String title;
    public int index;
}
