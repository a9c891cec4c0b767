/*
 * Plain holder of a loaded ad's details, all kept as text. Every field is a public String that
 * stays null until something sets it, so a reader must null-check each one.
 */
package quasano;

/**
 * Creative and advertiser details read out of a loaded ad.
 */
public class AdResolveData {
    public String title;
    public String description;
    public String mainImageUrl;
    public String videoResolution;
    public String videoFileSize;
    public String videoDuration;
    public String videoUrl;
    public String picResolution;
    public String buttonText;
    public String imageUrl;
    public String imageUrl2;
    public String appName;
    public String packageName;
    public String pkgUrl;
    /**
     * Several fields overlap in meaning, such as appScore and score, or pkgSize, packageSize and
     * appSize. Nothing here keeps them equal.
     */
    public String appScore;
    public String pkgSize;
    public String price;
    public String coverUrl;
    public String commentCount;
    public String iconUrl;
    public String packageSize;
    public String deepLinkUrl;
    public String downloadUrl;
    public String resolution;
    public String videoSize;
    public String coverSize;
    public String imageSize;
    public String iconSize;
    public String targetUrl;
    public String score;
    public String commentNum;
    public String appSize;
    public String source;
    public String phoneNum;
}
