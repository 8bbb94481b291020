package com.renmerio.live;

public final class R {

    private R() {}

    public static final class anim {
        public static final int cycle = 2130771992;
        public static final int shake = 2130772004;

        private anim() {}
    }

    public static final class attr {
        public static final int vs_cornerRadius = 2130903961;
        public static final int vs_iconHigh     = 2130903962;
        public static final int vs_iconLow      = 2130903963;
        public static final int vs_iconMedium   = 2130903964;
        public static final int vs_max          = 2130903965;
        public static final int vs_progress     = 2130903966;

        private attr() {}
    }

    public static final class color {
        public static final int accent            = 2131034137;
        public static final int black             = 2131034146;
        public static final int colorPrimary      = 2131034167;
        public static final int colors            = 2131034168;
        public static final int gradient_bottom   = 2131034229;
        public static final int gradient_center   = 2131034230;
        public static final int gradient_top      = 2131034231;
        public static final int grey_200          = 2131034234;
        public static final int grey_500          = 2131034235;
        public static final int light_gre         = 2131034238;
        public static final int light_navy        = 2131034239;
        public static final int navy              = 2131034344;
        public static final int pink              = 2131034347;
        public static final int placeholder       = 2131034348;
        public static final int radio_color       = 2131034357;
        public static final int setting_screen_main_txt = 2131034368;
        public static final int tab_selected_color   = 2131034378;
        public static final int tab_unselected_color = 2131034379;
        public static final int textColor         = 2131034382;
        public static final int transparent       = 2131034389;
        public static final int white             = 2131034391;

        private color() {}
    }

    public static final class dimen {
        public static final int left_menu_icon_size          = 2131099808;
        public static final int left_menu_layout_size_height = 2131099809;
        public static final int loading_dot_size             = 2131099810;
        public static final int size_home_icon_height_width  = 2131100041;
        public static final int size_home_right_arrow_height_width = 2131100042;
        public static final int size_icon_control_center     = 2131100043;
        public static final int size_title_subline           = 2131100044;
        public static final int size_title_toolbar           = 2131100045;

        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_alert                     = 2131165281;
        public static final int bg_custom_edge_seekbar_thumb = 2131165282;
        public static final int bg_dialog                    = 2131165283;
        public static final int bg_dotted_view               = 2131165284;
        public static final int bg_feedback_dialog           = 2131165285;
        public static final int bg_gradient_square           = 2131165286;
        public static final int bg_setting                   = 2131165287;
        public static final int bg_setting_fragment          = 2131165288;
        public static final int bg_textview                  = 2131165289;
        public static final int bg_thik_black_mobile_frame   = 2131165290;
        public static final int bg_thik_white_mobile_frame   = 2131165291;
        public static final int ic_back                      = 2131165334;
        public static final int ic_bw_fingerprint            = 2131165335;
        public static final int ic_circle_view               = 2131165336;
        public static final int ic_cross                     = 2131165338;
        public static final int ic_dialog_close              = 2131165339;
        public static final int ic_fill_favorite             = 2131165340;
        public static final int ic_fingerprint               = 2131165341;
        public static final int ic_gradient_circle           = 2131165342;
        public static final int ic_privacy                   = 2131165348;
        public static final int ic_rating                    = 2131165349;
        public static final int ic_share                     = 2131165350;
        public static final int ic_unfill_favorite           = 2131165351;
        public static final int progress_bar_bg              = 2131165386;
        public static final int rounded_light_frame          = 2131165388;
        public static final int seek_bar_background          = 2131165389;
        public static final int seek_bar_progress            = 2131165390;
        public static final int seek_bar_progress_fill       = 2131165391;
        public static final int seekbar_drawable_progress    = 2131165392;
        public static final int selector_tab_indicator       = 2131165393;

        private drawable() {}
    }

    public static final class font {
        public static final int poppins_bold         = 2131230720;
        public static final int poppins_light        = 2131230721;
        public static final int poppins_regular      = 2131230722;
        public static final int title_font           = 2131230723;
        public static final int title_font_          = 2131230724;

        private font() {}
    }

    public static final class id {
        public static final int AdContainer             = 2131296257;
        public static final int AdContainer1            = 2131296258;
        public static final int adView                  = 2131296340;
        public static final int animation_SwipeRight    = 2131296350;
        public static final int btn_ok                  = 2131296370;
        public static final int cardview                = 2131296375;
        public static final int cb_preview              = 2131296376;
        public static final int content                 = 2131296398;
        public static final int cv_next_create          = 2131296410;
        public static final int dialog_rating_button_feedback_cancel  = 2131296425;
        public static final int dialog_rating_button_feedback_submit  = 2131296426;
        public static final int dialog_rating_button_negative         = 2131296427;
        public static final int dialog_rating_button_positive         = 2131296428;
        public static final int dialog_rating_buttons                  = 2131296429;
        public static final int dialog_rating_feedback                 = 2131296430;
        public static final int dialog_rating_feedback_buttons         = 2131296431;
        public static final int dialog_rating_feedback_title           = 2131296432;
        public static final int dialog_rating_icon                     = 2131296433;
        public static final int dialog_rating_rating_bar               = 2131296434;
        public static final int dialog_rating_title                    = 2131296435;
        public static final int drawer_layout                          = 2131296448;
        public static final int imv_Close               = 2131296498;
        public static final int imv_back                = 2131296499;
        public static final int imv_favorite            = 2131296500;
        public static final int imv_finger              = 2131296501;
        public static final int imv_gif                 = 2131296502;
        public static final int imv_wallpaper           = 2131296503;
        public static final int imv_wallpaper_bg        = 2131296504;
        public static final int ll_editor               = 2131296524;
        public static final int ll_gif                  = 2131296525;
        public static final int ll_main                 = 2131296526;
        public static final int ll_privacy_policy       = 2131296527;
        public static final int ll_rate_us              = 2131296528;
        public static final int ll_share                = 2131296529;
        public static final int ll_toolbar              = 2131296530;
        public static final int llt_close_dialog        = 2131296531;
        public static final int llt_show_mobile         = 2131296532;
        public static final int pb_fingerprint_animation = 2131296616;
        public static final int pb_wallpapers           = 2131296617;
        public static final int rcv_wallpaper            = 2131296629;
        public static final int rlNativeAds             = 2131296638;
        public static final int rlRectangleMain         = 2131296639;
        public static final int rl_main                 = 2131296640;
        public static final int rl_mobile               = 2131296641;
        public static final int sb_animation_position   = 2131296647;
        public static final int sb_animation_size       = 2131296648;
        public static final int set_wallpaper           = 2131296669;
        public static final int spin_kit_center         = 2131296684;
        public static final int spin_kit_first          = 2131296685;
        public static final int spin_kit_forth          = 2131296686;
        public static final int spin_kit_third          = 2131296687;
        public static final int tab_layout              = 2131296711;
        public static final int textView                = 2131296736;
        public static final int tvLoadingAds            = 2131296763;
        public static final int tv_ad                   = 2131296764;
        public static final int tv_apply_now            = 2131296765;
        public static final int tv_cancel               = 2131296766;
        public static final int tv_empty_msg            = 2131296767;
        public static final int tv_gif_name             = 2131296768;
        public static final int tv_header               = 2131296769;
        public static final int tv_hint                 = 2131296770;
        public static final int tv_preview              = 2131296771;
        public static final int tv_set_wallpaper        = 2131296772;
        public static final int tv_source               = 2131296773;
        public static final int tv_status_message       = 2131296774;
        public static final int tv_title                = 2131296775;
        public static final int tv_update_message       = 2131296776;
        public static final int tv_website_url          = 2131296777;
        public static final int view                    = 2131296783;
        public static final int viewpager               = 2131296786;
        public static final int web_privacy_policy      = 2131296789;

        private id() {}
    }

    public static final class layout {
        public static final int activity_animation_wallpaper_editor = 2131492892;
        public static final int activity_home                       = 2131492893;
        public static final int activity_list                       = 2131492894;
        public static final int activity_preview                    = 2131492895;
        public static final int activity_privacy_policy            = 2131492896;
        public static final int activity_recommended_multi         = 2131492897;
        public static final int activity_splash                     = 2131492898;
        public static final int activity_wallpaper_details         = 2131492899;
        public static final int activity_wallpaper_list            = 2131492900;
        public static final int custom_dialog_with_ads              = 2131492906;
        public static final int dialog_maintenance_app             = 2131492922;
        public static final int dialog_rating                       = 2131492923;
        public static final int dialog_update_app                   = 2131492924;
        public static final int fragment_setting                    = 2131492925;
        public static final int fragment_theme                      = 2131492926;
        public static final int include_rectangle_banner_ads       = 2131492927;
        public static final int item_animation                      = 2131492928;
        public static final int item_theme                          = 2131492929;
        public static final int item_wallpaper                      = 2131492930;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher             = 2131558400;
        public static final int ic_launcher_background  = 2131558401;
        public static final int ic_launcher_foreground  = 2131558402;
        public static final int ic_launcher_monochrome  = 2131558403;
        public static final int ic_launcher_round       = 2131558404;

        private mipmap() {}
    }

    public static final class raw {
        public static final int gif99  = 2131689473;
        public static final int wall3  = 2131689474;

        private raw() {}
    }

    public static final class string {
        public static final int AdmobAppID                           = 2131755008;
        public static final int ad_unit_id_native_test              = 2131755037;
        public static final int app_name                            = 2131755039;
        public static final int banner_add_test_id                  = 2131755041;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131755049;
        public static final int gcm_defaultSenderId                 = 2131755080;
        public static final int google_api_key                      = 2131755081;
        public static final int google_app_id                       = 2131755082;
        public static final int google_crash_reporting_api_key     = 2131755083;
        public static final int google_storage_bucket               = 2131755084;
        public static final int interstitial_ad_id_test             = 2131755087;
        public static final int project_id                          = 2131755158;
        public static final int rating_dialog_cancel                = 2131755159;
        public static final int rating_dialog_experience            = 2131755160;
        public static final int rating_dialog_feedback_title       = 2131755161;
        public static final int rating_dialog_maybe_later          = 2131755162;
        public static final int rating_dialog_never                 = 2131755163;
        public static final int rating_dialog_submit                = 2131755164;
        public static final int rating_dialog_suggestions          = 2131755165;
        public static final int select_animation                    = 2131755174;
        public static final int select_wallpaper                    = 2131755175;
        public static final int test_ad_unit_id_app_open           = 2131755177;

        private string() {}
    }

    public static final class style {
        public static final int AppBarOverlay                             = 2131820552;
        public static final int AppTheme                                  = 2131820553;
        public static final int AppThemeFull                              = 2131820555;
        public static final int AppTheme_NoActionBar                      = 2131820554;
        public static final int AppTheme_Splash                           = 2131820556;
        public static final int BaseTheme1                               = 2131820775;
        public static final int Live_Wallpaper_DialogAnimation            = 2131820780;
        public static final int MineCustomTabText                         = 2131820791;
        public static final int MyMaterialTheme                           = 2131820792;
        public static final int Theme_ControlCenterIOS                    = 2131821010;

        private style() {}
    }

    public static final class styleable {
        public static final int[] VerticalSlider = {
                2130903961, 2130903962, 2130903963,
                2130903964, 2130903965, 2130903966
        };
        public static final int VerticalSlider_vs_cornerRadius = 0;
        public static final int VerticalSlider_vs_iconHigh     = 1;
        public static final int VerticalSlider_vs_iconLow      = 2;
        public static final int VerticalSlider_vs_iconMedium   = 3;
        public static final int VerticalSlider_vs_max          = 4;
        public static final int VerticalSlider_vs_progress     = 5;

        private styleable() {}
    }

    public static final class xml {
        public static final int my_wallpaper_info               = 2131951618;
        public static final int network_security_config         = 2131951619;

        private xml() {}
    }
}
