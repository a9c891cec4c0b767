/*
 * Supplies ad settings to the rest of the app through the AdProvider interface, with values looked
 * up through PropertyConfig's getString. One lazily created instance serves every caller.
 * resolveAdId and resolveAdKey each map an ad position key to a config entry name and return what
 * getString yields for it, so they act as two parallel lookup tables over mostly the same keys.
 * Test mode comes from StatsFacade rather than from the property file, and the channel is a fixed
 * constant.
 */
package quasano;

import android.content.Context;
import android.text.TextUtils;

public class AdConfig2 extends PropertyConfig implements AdProvider {
    /**
     * Holds the one shared instance. It is volatile so that a thread that sees a non-null
     * reference in the unlocked check also sees a fully constructed object, which the
     * double-checked locking in getInstance depends on.
     */
    private static volatile AdConfig2 instance;

    /**
     * Private, so getInstance is the only way to obtain an object; it hands the context and the
     * property file name to PropertyConfig.
     */
    private AdConfig2(Context context) {
        super(context, "hulk_ads_config.prop");
    }

    /**
     * Returns the shared instance and creates it on the first call. The context argument matters
     * only on that first call; later calls ignore it and return the existing object even if a
     * different context is passed.
     */
    public static AdConfig2 getInstance(Context context) {
        // The unlocked check keeps the common path, once the instance exists, free of
        // synchronization.
        if (instance == null) {
            synchronized (AdConfig2.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the lock; without this second
                // check two instances could be built.
                if (instance == null) {
                    // Passes the application context rather than the caller's, so an Activity
                    // handed in here is not tied to a singleton that lives as long as the process.
                    instance = new AdConfig2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isTestMode() {
        // Test mode is on only when StatsFacade reports exactly 1 for this key; the default 0, or
        // any other value such as 2, gives false.
        return StatsFacade.getIntValue("EHo4KrP", 0) == 1;
    }

    @Override
    public String getChannel() {
        // Returns the same fixed string on every call; it is not read from the property file, so
        // changing the channel means changing this constant.
        return "388014";
    }

    /**
     * Maps an ad position key to its placement id, read from the config file
     * with a built-in default.
     */
    @Override
    public String resolveAdId(String key) {
        // Null and empty keys return an empty string before the switch is reached, which keeps a
        // null key from making the String switch throw NullPointerException.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // Starts empty, so any key without a case falls through to default and comes back as an
        // empty string. This includes keys that resolveAdKey does handle, such as
        // CN_Clean_Trash_Interstitial_0002.
        String id = "";
        // A switch on a String compares with equals, so matching is exact and case-sensitive:
        // "PickU2_ResSave_Rewarded" matches, but "PICKU2_RESSAVE_REWARDED" falls to default and
        // returns an empty string.
        switch (key) {
            case "PickU2_ResSave_Rewarded":
                // Every rewarded position passes the rewarded placeholder as the second getString
                // argument, and native and interstitial positions pass their own placeholders, so
                // the fallback follows the ad format rather than the individual position.
                id = getString("ressave_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_AICut_Reward_VC46":
                id = getString("res_ai_cut_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_CutPayTemplate_Reward_VC46":
                id = getString("cut_play_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_GROW_OLD_Reward_VC8":
                id = getString("bbpt_grow_old_play_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_GROW_OLD_Reward_VC1":
                id = getString("bbpt_grow_old_server_play_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_BECOME_YOUNG_Reward_VC8":
                id = getString("bbpt_become_young_play_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_CARTOON_FACE_Reward_VC8":
                id = getString("bbpt_cartoon_face_play_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_CHANGE_SEX_Reward_VC8":
                id = getString("bbpt_change_sex_play_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_FACE_VALUE_Reward_VC8":
                id = getString("bbpt_face_value_play_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_FACE_FUSION_Reward_VC24":
                id = getString("bbpt_face_fusion_play_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_PLAY_STIMULATE_Reward_VC25":
                id = getString("bbpt_play_stimulate_play_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_YOUNGER_FUSION_Reward_VC27":
                id = getString("bbpt_younger_fusion_play_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_OLD_FUSION_Reward_VC27":
                id = getString("bbpt_old_fusion_play_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            // The home feed, home feed top, result feed and result top positions all read
            // home_feed_native_ad_pid, so editing that one entry changes the id for all four.
            case "PICKU2_HomeFeeds_Native_VC57":
                id = getString("home_feed_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_HomeFeedsTop_Native_VC57":
                id = getString("home_feed_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_ResultFeeds_Native_VC92":
                id = getString("home_feed_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_ResultTop_Native_VC92":
                id = getString("home_feed_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_TemplateFeedsTop_Native_VC110":
                id = getString("home_template_feed_top_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_TemplateFeeds_Native_VC110":
                id = getString("home_template_feed_other_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "CN_Home_Banner_Native":
                id = getString("home_cn_banner_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_LibraryFeedsTop_NativeBanner_250_VC57":
                id =  getString("library_feed_top_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_DetailsFeedsTop_NativeBanner_250_VC57":
                id =  getString("library_detail_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_LibraryFeeds_NativeBanner_250_VC57":
                id =  getString("library_feed_other_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            // The edit feed and its top variant share gallery_feed_native_ad_pid; the two collage
            // positions below likewise share collage_feed_native_ad_pid.
            case "PICKU2_EditFeeds_NativeBanner_250_VC57":
                id =  getString("gallery_feed_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_EditFeedsTop_NativeBanner_250_VC57":
                id =  getString("gallery_feed_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_CollageFeeds_NativeBanner_250_VC57":
                id =  getString("collage_feed_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_CollageFeedsTop_NativeBanner_250_VC57":
                id =  getString("collage_feed_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_CutFuctionDown_Inter_VC57":
                // Interstitial positions pass the interstitial placeholder, keeping the fallback
                // matched to the ad format.
                id = getString("cutedit_done_inter_ad_pid","INTERSTITIAL_AD_PID_PLACEHOLDER");
                break;
            case "bbpt_Exit_App_Inter_VC16":
                id = getString("exit_app_inter_ad_pid","INTERSTITIAL_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_CollageFuctionDown_Inter_VC57":
                id = getString("collage_done_inter_ad_pid","INTERSTITIAL_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_EditFuctionDown_Inter_VC57":
                id = getString("edit_done_inter_ad_pid","INTERSTITIAL_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_Result_NativeBanner_50_VC92":
                // Although these two positions are named as banners, they pass the native
                // placeholder.
                id = getString("compete_banner_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_ResultRemoveDialog_NativeBanner_50_VC88":
                id = getString("compete_remove_water_mark_dialog_banner_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "CN_Gallery_Native_Flow_0000":
                id = getString("gallery_native_flow_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "CN_Clean_Trash_Banner_0001":
                // Unlike most positions, this one and WALLPAPER_INTERSTITIAL_AD pass an empty
                // fallback. Without a config entry the caller then gets an empty string, the same
                // result as for a key that matches no case.
                id = getString("clean_trash_banner_ad_pid","");
                break;
            case "PICKU2_TemplateDetails_NativeBanner_250_VC104":
                id = getString("template_detail_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "BBPT_ALBUM_TOP_SCENES_NATIVE_VC24":
                id = getString("album_top_scenes_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "BBPT_FACE_FUSION_NATIVE_VC24":
                id = getString("face_fusion_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "BBPT_FACE_FUSION_Inter_VC24":
                id = getString("face_fusion_interstitial_ad_pid","INTERSTITIAL_AD_PID_PLACEHOLDER");
                break;
            case "BBPT_Tricks_save_progress_Inter_VC29":
                id = getString("tricks_save_progress_interstitial_ad_pid","INTERSTITIAL_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_TRICKS_CLEAR_WATER_MARK_Reward_VC29":
                id = getString("tricks_save_clear_water_mark_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_VIDEO_WALLPAPER_Reward_VC29":
                id = getString("video_wallpaper_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "PICKU2_MULTI_FACE_FUSION_Reward_VC42":
                id = getString("multi_face_fusion_rewarded_ad_pid","REWARDED_AD_PID_PLACEHOLDER");
                break;
            case "BBPT_MULTI_FACE_FUSION_NATIVE_VC42":
                id = getString("multi_face_fusion_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "BBPT_MULTI_FACE_FUSION_Inter_VC42":
                id = getString("multi_face_fusion_interstitial_ad_pid","INTERSTITIAL_AD_PID_PLACEHOLDER");
                break;
            case "BBPT_TO_ALBUM_PAGE_Inter_VC74":
                id = getString("to_album_page_interstitial_ad_pid","INTERSTITIAL_AD_PID_PLACEHOLDER");
                break;
            case "XIUYING_FirstRecommendDialog_NativeAD_VC74":
                id = getString("player_recommend_dialog_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "MiTian_GalleryFirstInit_NativeAD_VC66":
                id = getString("gallery_first_init_native_ad_pid","NATIVE_AD_PID_PLACEHOLDER");
                break;
            case "WALLPAPER_INTERSTITIAL_AD":
                // As with the trash banner, the empty fallback means a missing entry cannot be
                // told apart from an unmatched key.
                id = getString("wallpaper_interstitial_ad_pid","");
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Maps an ad position key to its load strategy, read from the config file.
     */
    @Override
    public String resolveAdKey(String key) {
        // Every case below passes an empty fallback, so a position that has no strategy entry and
        // a key that matches no case both return an empty string.
        String value = "";
        // Unlike resolveAdId, there is no guard before this switch. A null key makes the String
        // switch throw NullPointerException, so callers must pass a non-null key; an empty key
        // simply reaches default.
        switch (key) {
            case "PickU2_ResSave_Rewarded":
                value = getString("ressave_rewarded_ad_strategy","");
                break;
            case "PICKU2_AICut_Reward_VC46":
                value = getString("res_ai_cut_rewarded_ad_strategy","");
                break;
            case "PICKU2_CutPayTemplate_Reward_VC46":
                value = getString("cut_play_rewarded_ad_strategy","");
                break;
            case "PICKU2_GROW_OLD_Reward_VC8":
                value = getString("bbpt_grow_old_play_rewarded_ad_strategy","");
                break;
            case "PICKU2_GROW_OLD_Reward_VC1":
                value = getString("bbpt_grow_old_server_play_rewarded_ad_strategy","");
                break;
            case "PICKU2_BECOME_YOUNG_Reward_VC8":
                value = getString("bbpt_become_young_play_rewarded_ad_strategy","");
                break;
            case "PICKU2_CARTOON_FACE_Reward_VC8":
                value = getString("bbpt_cartoon_face_play_rewarded_ad_strategy","");
                break;
            case "PICKU2_CHANGE_SEX_Reward_VC8":
                value = getString("bbpt_change_sex_play_rewarded_ad_strategy","");
                break;
            case "PICKU2_FACE_VALUE_Reward_VC8":
                value = getString("bbpt_face_value_play_rewarded_ad_strategy","");
                break;
            case "PICKU2_FACE_FUSION_Reward_VC24":
                value = getString("bbpt_face_fusion_play_rewarded_ad_strategy","");
                break;
            case "PICKU2_PLAY_STIMULATE_Reward_VC25":
                value = getString("bbpt_play_stimulate_play_rewarded_ad_strategy","");
                break;
            case "PICKU2_YOUNGER_FUSION_Reward_VC27":
                value = getString("bbpt_younger_fusion_play_rewarded_ad_strategy","");
                break;
            case "PICKU2_OLD_FUSION_Reward_VC27":
                value = getString("bbpt_old_fusion_play_rewarded_ad_strategy","");
                break;
            // These four positions share home_feed_native_ad_strategy, just as they share one id
            // entry in resolveAdId, so they get the same id and the same strategy.
            case "PICKU2_HomeFeeds_Native_VC57":
                value = getString("home_feed_native_ad_strategy","");
                break;
            case "PICKU2_HomeFeedsTop_Native_VC57":
                value = getString("home_feed_native_ad_strategy","");
                break;
            case "PICKU2_ResultFeeds_Native_VC92":
                value = getString("home_feed_native_ad_strategy","");
                break;
            case "PICKU2_ResultTop_Native_VC92":
                value = getString("home_feed_native_ad_strategy","");
                break;
            case "PICKU2_TemplateFeedsTop_Native_VC110":
                value = getString("home_template_feed_top_native_ad_strategy","");
                break;
            case "CN_Home_Banner_Native":
                value = getString("home_cn_banner_native_ad_strategy","");
                break;
            case "PICKU2_TemplateFeeds_Native_VC110":
                value = getString("home_template_feed_other_native_ad_strategy","");
                break;
            case "PICKU2_LibraryFeedsTop_NativeBanner_250_VC57":
                value = getString("library_feed_top_native_ad_strategy","");
                break;
            case "PICKU2_DetailsFeedsTop_NativeBanner_250_VC57":
                value = getString("library_detail_native_ad_strategy","");
                break;
            case "PICKU2_LibraryFeeds_NativeBanner_250_VC57":
                value = getString("library_feed_other_native_ad_strategy","");
                break;
            case "PICKU2_EditFeeds_NativeBanner_250_VC57":
                value = getString("gallery_feed_native_ad_strategy","");
                break;
            case "PICKU2_EditFeedsTop_NativeBanner_250_VC57":
                value = getString("gallery_feed_native_ad_strategy","");
                break;
            case "PICKU2_CollageFeeds_NativeBanner_250_VC57":
                value = getString("collage_feed_native_ad_strategy","");
                break;
            case "PICKU2_CollageFeedsTop_NativeBanner_250_VC57":
                value = getString("collage_feed_native_ad_strategy","");
                break;
            case "PICKU2_CutFuctionDown_Inter_VC57":
                value = getString("cutedit_done_inter_ad_strategy","");
                break;
            case "bbpt_Exit_App_Inter_VC16":
                value = getString("exit_app_inter_ad_strategy","");
                break;
            case "PICKU2_CollageFuctionDown_Inter_VC57":
                value = getString("collage_done_inter_ad_strategy","");
                break;
            case "PICKU2_EditFuctionDown_Inter_VC57":
                value = getString("edit_done_inter_ad_strategy","");
                break;
            case "PICKU2_Result_NativeBanner_50_VC92":
                value = getString("compete_banner_ad_strategy","");
                break;
            case "PICKU2_ResultRemoveDialog_NativeBanner_50_VC88":
                value = getString("compete_remove_water_mark_dialog__banner_ad_strategy","");
                break;
            case "CN_Gallery_Native_Flow_0000":
                value = getString("gallery_native_flow_ad_strategy","");
                break;
            case "CN_Clean_Trash_Banner_0001":
                value = getString("clean_trash_banner_ad_strategy","");
                break;
            // This key has a strategy case here but no case in resolveAdId, so the position gets a
            // strategy value and an empty id.
            case "CN_Clean_Trash_Interstitial_0002":
                value = getString("clean_trash_interstitial_ad_strategy","");
                break;
            case "PICKU2_TemplateDetails_NativeBanner_250_VC104":
                value = getString("template_detail_native_ad_strategy","");
                break;
            case "BBPT_ALBUM_TOP_SCENES_NATIVE_VC24":
                value = getString("album_top_scenes_native_ad_strategy","");
                break;
            case "BBPT_FACE_FUSION_NATIVE_VC24":
                value = getString("face_fusion_native_ad_strategy","");
                break;
            case "BBPT_FACE_FUSION_Inter_VC24":
                value = getString("face_fusion_interstitial_ad_strategy","");
                break;
            case "BBPT_Tricks_save_progress_Inter_VC29":
                value = getString("tricks_save_progress_interstitial_ad_strategy","");
                break;
            case "PICKU2_TRICKS_CLEAR_WATER_MARK_Reward_VC29":
                value = getString("tricks_save_clear_water_mark_rewarded_ad_strategy","");
                break;
            case "PICKU2_VIDEO_WALLPAPER_Reward_VC29":
                value = getString("video_wallpaper_rewarded_ad_strategy","");
                break;
            case "PICKU2_MULTI_FACE_FUSION_Reward_VC42":
                value = getString("multi_face_fusion_rewarded_ad_strategy","");
                break;
            case "BBPT_MULTI_FACE_FUSION_NATIVE_VC42":
                value = getString("multi_face_fusion_native_ad_strategy","");
                break;
            case "BBPT_MULTI_FACE_FUSION_Inter_VC42":
                value = getString("multi_face_fusion_interstitial_ad_strategy","");
                break;
            case "BBPT_TO_ALBUM_PAGE_Inter_VC74":
                value = getString("to_album_page_interstitial_ad_strategy","");
                break;
            // These two enforce keys, like the trash interstitial above, appear only in this
            // method; resolveAdId returns an empty string for them.
            case "XIUYING_EnforceInterAd_VC80":
                value = getString("enforce_inter_ad_strategy","");
                break;
            case "XIUYING_Enforce_Reward_VC80":
                value = getString("enforce_reward_video_ad_strategy","");
                break;
            case "XIUYING_FirstRecommendDialog_NativeAD_VC74":
                value = getString("player_recommend_dialog_native_ad_strategy","");
                break;
            case "MiTian_GalleryFirstInit_NativeAD_VC66":
                value = getString("gallery_first_init_native_ad_strategy","");
                break;
            case "WALLPAPER_INTERSTITIAL_AD":
                value = getString("wallpaper_interstitial_ad_strategy","");
                break;
            default:
                break;
        }
        // Returns the strategy value, or an empty string when the key matched no case.
        return value;
    }
}
