package androidx.core;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int notification_action = 2131427551;
        public static final int notification_action_tombstone = 2131427552;
        public static final int notification_template_custom_big = 2131427559;
        public static final int notification_template_icon_group = 2131427560;
        public static final int notification_template_part_chronometer = 2131427564;
        public static final int notification_template_part_time = 2131427565;
        private layout() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165549;
        public static final int notification_bg = 2131165550;
        public static final int notification_bg_low = 2131165551;
        public static final int notification_bg_low_normal = 2131165552;
        public static final int notification_bg_low_pressed = 2131165553;
        public static final int notification_bg_normal = 2131165554;
        public static final int notification_bg_normal_pressed = 2131165555;
        public static final int notification_icon_background = 2131165556;
        public static final int notification_template_icon_bg = 2131165557;
        public static final int notification_template_icon_low_bg = 2131165558;
        public static final int notification_tile_bg = 2131165559;
        public static final int notify_panel_notification_icon_bg = 2131165560;
        private drawable() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034319;
        public static final int notification_icon_bg_color = 2131034320;
        public static final int ripple_material_light = 2131034341;
        public static final int secondary_text_default_material_light = 2131034343;
        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099737;
        public static final int compat_button_inset_vertical_material = 2131099738;
        public static final int compat_button_padding_horizontal_material = 2131099739;
        public static final int compat_button_padding_vertical_material = 2131099740;
        public static final int compat_control_corner_material = 2131099741;
        public static final int compat_notification_large_icon_max_height = 2131099742;
        public static final int compat_notification_large_icon_max_width = 2131099743;
        public static final int notification_action_icon_size = 2131100276;
        public static final int notification_action_text_size = 2131100277;
        public static final int notification_big_circle_margin = 2131100278;
        public static final int notification_content_margin_start = 2131100279;
        public static final int notification_large_icon_height = 2131100280;
        public static final int notification_large_icon_width = 2131100281;
        public static final int notification_main_column_padding_top = 2131100282;
        public static final int notification_media_narrow_margin = 2131100283;
        public static final int notification_right_icon_size = 2131100284;
        public static final int notification_right_side_padding_top = 2131100285;
        public static final int notification_small_icon_background_padding = 2131100286;
        public static final int notification_small_icon_size_as_large = 2131100287;
        public static final int notification_subtext_size = 2131100288;
        public static final int notification_top_pad = 2131100289;
        public static final int notification_top_pad_large_text = 2131100290;
        private dimen() {
        }
    }

    public static final class id {
        public static final int action_container = 2131230764;
        public static final int action_divider = 2131230766;
        public static final int action_image = 2131230767;
        public static final int action_text = 2131230773;
        public static final int actions = 2131230774;
        public static final int async = 2131230803;
        public static final int blocking = 2131230818;
        public static final int chronometer = 2131230886;
        public static final int forever = 2131230990;
        public static final int icon = 2131231000;
        public static final int icon_group = 2131231001;
        public static final int info = 2131231047;
        public static final int italic = 2131231052;
        public static final int line1 = 2131231168;
        public static final int line3 = 2131231169;
        public static final int normal = 2131231220;
        public static final int notification_background = 2131231221;
        public static final int notification_main_column = 2131231222;
        public static final int notification_main_column_container = 2131231223;
        public static final int right_icon = 2131231279;
        public static final int right_side = 2131231280;
        public static final int tag_transition_group = 2131231372;
        public static final int tag_unhandled_key_event_manager = 2131231373;
        public static final int tag_unhandled_key_listeners = 2131231374;
        public static final int text = 2131231377;
        public static final int text2 = 2131231378;
        public static final int time = 2131231387;
        public static final int title = 2131231391;
        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296271;
        private integer() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755379;
        public static final int TextAppearance_Compat_Notification_Info = 2131755380;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755382;
        public static final int TextAppearance_Compat_Notification_Time = 2131755385;
        public static final int TextAppearance_Compat_Notification_Title = 2131755387;
        public static final int Widget_Compat_NotificationActionContainer = 2131755554;
        public static final int Widget_Compat_NotificationActionText = 2131755555;
        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689774;
        private string() {
        }
    }

    public static final class attr {
        public static final int alpha = 2130903112;
        public static final int font = 2130903324;
        public static final int fontProviderAuthority = 2130903326;
        public static final int fontProviderCerts = 2130903327;
        public static final int fontProviderFetchStrategy = 2130903328;
        public static final int fontProviderFetchTimeout = 2130903329;
        public static final int fontProviderPackage = 2130903330;
        public static final int fontProviderQuery = 2130903331;
        public static final int fontStyle = 2130903332;
        public static final int fontVariationSettings = 2130903333;
        public static final int fontWeight = 2130903334;
        public static final int ttcIndex = 2130903780;
        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem;
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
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
        public static final int[] GradientColor;
        public static final int[] GradientColorItem;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        static {
            ColorStateListItem = new int[]{
                    16843173,
                    16843551,
                    R.attr.alpha
            };
            FontFamily = new int[]{
                    R.attr.fontProviderAuthority,
                    R.attr.fontProviderCerts,
                    R.attr.fontProviderFetchStrategy,
                    R.attr.fontProviderFetchTimeout,
                    R.attr.fontProviderPackage,
                    R.attr.fontProviderQuery
            };
            FontFamilyFont = new int[]{
                    16844082,
                    16844083,
                    16844095,
                    16844143,
                    16844144,
                    R.attr.font,
                    R.attr.fontStyle,
                    R.attr.fontVariationSettings,
                    R.attr.fontWeight,
                    R.attr.ttcIndex
            };
            GradientColor = new int[]{
                    16843165,
                    16843166,
                    16843169,
                    16843170,
                    16843171,
                    16843172,
                    16843265,
                    16843275,
                    16844048,
                    16844049,
                    16844050,
                    16844051
            };
            GradientColorItem = new int[]{
                    16843173,
                    16844052
            };
        }

        private styleable() {
        }
    }
}
