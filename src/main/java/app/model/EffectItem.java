/*
 * Plain holder of one effect video's fields, all kept as strings, counts and premium flag
 * included, so readers parse them as needed.
 */
package app.model;

/**
 * One effect video of the magic list, with the fields MagicActivity fills from the videos JSON.
 */
public class EffectItem {
    public String videoId;
    public String videoName;
    public String videoPath;
    public String videoThumb;
    public String videoBkgrd;
    public String videoBkgrdSize;
    public String views;
    public String downloads;
    public String isPremium;
}
