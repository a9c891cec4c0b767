/*
 * Maps numeric placement codes to ad placement key strings and decides whether the ad for a code
 * may be shown now. isAdDue first requires a non-empty key for the code, then asks
 * AdIntervalConfig whether that code is enabled and how long its interval is. It then compares
 * that interval with the time since AdTracker's stored last-show time for the code.
 */
package quasano;

import android.content.Context;
import android.text.TextUtils;

public class AdPlacementKeys {

    /**
     * Codes without a case, including 0 and gaps such as 45 to 47 or 90 to 92, fall to default and
     * return an empty string, which isAdDue treats as no placement; e.g. getAdPlacementKey(50)
     * gives "". Cases 94 to 97 and 99 fall through to one shared key, and 62 and 64 return equal
     * strings.
     */
    public static final String getAdPlacementKey(int i) {
        switch (i) {
            case 31:
                return "PICKU2_HomeTop_NativeBanner_250_VC57";
            case 32:
                return "PICKU2_HomeFeedsTop_Native_VC57";
            case 33:
                return "PICKU2_HomeFeeds_Native_VC57";
            case 34:
                return "PICKU2_ChallengeFeedsTop_NativeBanner_250_VC57";
            case 35:
                return "PICKU2_ChallengeFeeds_NativeBanner_250_VC57";
            case 36:
                return "PICKU2_LibraryFeedsTop_NativeBanner_250_VC57";
            case 37:
                return "PICKU2_LibraryFeeds_NativeBanner_250_VC57";
            case 38:
                return "PICKU2_EditTop_NativeBanner_50_VC57";
            case 39:
                return "PICKU2_EditFeedsTop_NativeBanner_250_VC57";
            case 40:
                return "PICKU2_EditFeeds_NativeBanner_250_VC57";
            case 41:
                return "PICKU2_DetailsFeedsTop_NativeBanner_250_VC57";
            case 42:
                return "PICKU2_DetailsFeeds_NativeBanner_250_VC57";
            case 43:
                return "PICKU2_CollageFeedsTop_NativeBanner_250_VC57";
            case 44:
                return "PICKU2_CollageFeeds_NativeBanner_250_VC57";
            case 48:
                return "PICKU2_CutFuctionDown_Inter_VC57";
            case 52:
                return "PICKU2_CollageFuctionDown_Inter_VC57";
            case 54:
                return "PICKU2_EditFuctionDown_Inter_VC57";
            case 60:
                return "PICKU2_ResultTop_Native_VC92";
            case 61:
                return "PICKU2_ResultFeeds_Native_VC92";
            case 62:
                return "PICKU2_Result_NativeBanner_50_VC92";
            case 63:
                return "PICKU2_ResultRemoveDialog_NativeBanner_50_VC88";
            case 64:
                return "PICKU2_Result_NativeBanner_50_VC92";
            case 65:
                return "CN_Gallery_Native_Flow_0000";
            case 66:
                return "CN_Clean_Trash_Banner_0001";
            case 67:
                return "CN_Clean_Trash_Interstitial_0002";
            case 68:
                return "PICKU2_TemplateDetails_NativeBanner_250_VC104";
            case 69:
                return "PICKU2_TemplateFeedsTop_Native_VC110";
            case 70:
                return "PICKU2_TemplateFeeds_Native_VC110";
            case 71:
                return "CN_Home_Banner_Native";
            case 72:
                return "bbpt_Exit_App_Inter_VC16";
            case 73:
                return "PICKU2_Group_CutEditFuction_Inter_VC154";
            case 74:
                return "BBPT_ALBUM_TOP_SCENES_NATIVE_VC24";
            case 75:
                return "BBPT_FACE_FUSION_NATIVE_VC24";
            case 76:
                return "BBPT_FACE_FUSION_Inter_VC24";
            case 77:
                return "PICKU2_PhotoSelect_Inter_VC155";
            case 78:
                return "PICKU2_Share_Inter_VC155";
            case 79:
                return "PICKU2_CommunityFeedsTop_NativeBanner_VC155";
            case 80:
                return "PICKU2_CommunityFeeds_NativeBanner_VC155";
            case 81:
                return "PICKU2_CommunityWorksTop_NativeBanner_VC155";
            case 82:
                return "PICKU2_CommunityWorks_NativeBanner_VC155";
            case 83:
                return "PICKU2_CommunityFindTop_NativeBanner_VC155";
            case 84:
                return "PICKU2_CommunityFind_NativeBanner_VC155";
            case 85:
                return "PICKU2_CameraDown_Inter_VC155";
            case 86:
                return "BBPT_Tricks_save_progress_Inter_VC29";
            case 88:
                return "BBPT_MULTI_FACE_FUSION_Inter_VC42";
            case 89:
                return "BBPT_MULTI_FACE_FUSION_NATIVE_VC42";
            case 93:
                return "BBPT_TO_ALBUM_PAGE_Inter_VC74";
            case 94:
            case 95:
            case 96:
            case 97:
            case 99:
                return "XIUYING_FirstRecommendDialog_NativeAD_VC74";
            case 98:
                return "XIUYING_EnforceInterAd_VC80";
            case 100:
                return "MiTian_GalleryFirstInit_NativeAD_VC66";
            case 101:
                return "WALLPAPER_INTERSTITIAL_AD";
            default:
                return "";
        }
    }

    public static boolean isAdDue(Context context, int i) {
        String adPlacementKey = getAdPlacementKey(i);
        // Code 0 and any code with no key are never due, so neither AdIntervalConfig nor AdTracker
        // is consulted for them.
        if (i == 0 || TextUtils.isEmpty(adPlacementKey)) {
            return false;
        }
        AdIntervalConfig config = AdIntervalConfig.getInstance();
        if (!config.isEnabled(i)) {
            return false;
        }
        long interval = config.getInterval(i);
        // The stored time is read under a key built from the code and AdTracker.LAST_SHOW_KEY, so
        // each code keeps its own time. The default 0 means an ad never shown gives a difference
        // equal to the current epoch time, which is due unless the interval is larger.
        long lastShown = AdTracker.getLong(context, i + AdTracker.LAST_SHOW_KEY, 0L);
        // The comparison is inclusive and uses the absolute difference. With an interval of 60000,
        // a last show 30000 ms ago gives false and one 60000 ms ago gives true. A stored time
        // 70000 ms in the future, as after a clock change, also counts as 70000 and is due.
        return Math.abs(System.currentTimeMillis() - lastShown) >= interval;
    }
}
