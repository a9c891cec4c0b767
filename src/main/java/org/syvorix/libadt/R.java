package org.syvorix.libadt;

public final class R {
    public static final class attr {
        public static final int font = 2130969100;
        public static final int fontProviderAuthority = 2130969102;
        public static final int fontProviderCerts = 2130969103;
        public static final int fontProviderFetchStrategy = 2130969104;
        public static final int fontProviderFetchTimeout = 2130969105;
        public static final int fontProviderPackage = 2130969106;
        public static final int fontProviderQuery = 2130969107;
        public static final int fontStyle = 2130969109;
        public static final int fontWeight = 2130969111;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100138;
        public static final int notification_icon_bg_color = 2131100139;
        public static final int ripple_material_light = 2131100213;
        public static final int secondary_text_default_material_light = 2131100215;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165287;
        public static final int compat_button_inset_vertical_material = 2131165288;
        public static final int compat_button_padding_horizontal_material = 2131165289;
        public static final int compat_button_padding_vertical_material = 2131165290;
        public static final int compat_control_corner_material = 2131165291;
        public static final int notification_action_icon_size = 2131165886;
        public static final int notification_action_text_size = 2131165887;
        public static final int notification_big_circle_margin = 2131165888;
        public static final int notification_content_margin_start = 2131165889;
        public static final int notification_large_icon_height = 2131165890;
        public static final int notification_large_icon_width = 2131165891;
        public static final int notification_main_column_padding_top = 2131165892;
        public static final int notification_media_narrow_margin = 2131165893;
        public static final int notification_right_icon_size = 2131165894;
        public static final int notification_right_side_padding_top = 2131165895;
        public static final int notification_small_icon_background_padding = 2131165896;
        public static final int notification_small_icon_size_as_large = 2131165897;
        public static final int notification_subtext_size = 2131165898;
        public static final int notification_top_pad = 2131165899;
        public static final int notification_top_pad_large_text = 2131165900;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131232178;
        public static final int notification_bg = 2131232180;
        public static final int notification_bg_low = 2131232181;
        public static final int notification_bg_low_normal = 2131232182;
        public static final int notification_bg_low_pressed = 2131232183;
        public static final int notification_bg_normal = 2131232184;
        public static final int notification_bg_normal_pressed = 2131232185;
        public static final int notification_icon_background = 2131232186;
        public static final int notification_template_icon_bg = 2131232189;
        public static final int notification_template_icon_low_bg = 2131232190;
        public static final int notification_tile_bg = 2131232191;
        public static final int notify_panel_notification_icon_bg = 2131232192;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296330;
        public static final int action_divider = 2131296332;
        public static final int action_image = 2131296333;
        public static final int action_text = 2131296340;
        public static final int actions = 2131296342;
        public static final int async = 2131296403;
        public static final int blocking = 2131296449;
        public static final int chronometer = 2131296567;
        public static final int forever = 2131296946;
        public static final int icon = 2131297021;
        public static final int icon_group = 2131297028;
        public static final int info = 2131297084;
        public static final int italic = 2131297094;
        public static final int line1 = 2131297958;
        public static final int line3 = 2131297959;
        public static final int normal = 2131298249;
        public static final int notification_background = 2131298256;
        public static final int notification_main_column = 2131298266;
        public static final int notification_main_column_container = 2131298267;
        public static final int right_icon = 2131298534;
        public static final int right_side = 2131298536;
        public static final int text = 2131298916;
        public static final int text2 = 2131298917;
        public static final int time = 2131298946;
        public static final int title = 2131298953;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361826;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493631;
        public static final int notification_action_tombstone = 2131493632;
        public static final int notification_template_custom_big = 2131493642;
        public static final int notification_template_icon_group = 2131493643;
        public static final int notification_template_part_chronometer = 2131493647;
        public static final int notification_template_part_time = 2131493648;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131756408;

        private string() {
        }
    }

    public static final class style {
        public static final int Interlaken_Translucent = 2131820822;
        public static final int TextAppearance_Compat_Notification = 2131821048;
        public static final int TextAppearance_Compat_Notification_Info = 2131821049;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131821051;
        public static final int TextAppearance_Compat_Notification_Time = 2131821054;
        public static final int TextAppearance_Compat_Notification_Title = 2131821056;
        public static final int Widget_Compat_NotificationActionContainer = 2131821304;
        public static final int Widget_Compat_NotificationActionText = 2131821305;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969100, 2130969109, 2130969110, 2130969111, 2130970554};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int ind_file_paths = 2131951621;

        private xml() {
        }
    }
}
