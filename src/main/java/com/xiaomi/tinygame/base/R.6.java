package com.xiaomi.tinygame.base;

public final class R {

    public static final class drawable {
        public static final int avatar_bubble = 2131230864;
        public static final int avatar_bubble_2 = 2131230865;
        public static final int back = 2131230868;
        public static final int base_sbl_loading_progress_circle_light = 2131230869;
        public static final int base_sbl_loading_progress_circle_light_svg = 2131230870;
        public static final int base_sbl_tracking_progress_ellipse_bg = 2131230871;
        public static final int bg_corner_ffeeef_100 = 2131230898;
        public static final int bg_game_info = 2131230913;
        public static final int camera = 2131230980;
        public static final int checked_avatar = 2131230981;
        public static final int clear = 2131230983;
        public static final int clear_nick_name = 2131230984;
        public static final int close_game_info = 2131230985;
        public static final int default_avatar = 2131230989;
        public static final int dialog_close = 2131230996;
        public static final int ic_base_failed = 2131231098;
        public static final int ic_checkbox_selected = 2131231107;
        public static final int ic_checkbox_unselected = 2131231108;
        public static final int ic_edit_info_hint = 2131231123;
        public static final int ic_edit_info_hint_narrow = 2131231124;
        public static final int ic_game_def_icon = 2131231141;
        public static final int ic_game_loading = 2131231144;
        public static final int ic_game_loading_animate = 2131231145;
        public static final int ic_title_back = 2131231236;
        public static final int ic_upgrade_download_notification = 2131231241;
        public static final int icon_title_back = 2131231259;
        public static final int icon_title_back_black = 2131231260;
        public static final int image_view_placeholder = 2131231261;
        public static final int login_head = 2131231271;
        public static final int mi_login = 2131231292;
        public static final int next = 2131231707;
        public static final int nick_name_bubble = 2131231708;
        public static final int other_phone_login = 2131231721;
        public static final int other_wx_login = 2131231722;
        public static final int phone_login = 2131231808;
        public static final int select_color_ffcd4f_dn_color_black_3_dn_px75 = 2131231818;
        public static final int select_verify_code_bg = 2131231819;
        public static final int shape_color_balck_20_dn_px5_33 = 2131231834;
        public static final int shape_color_black_10_dn_px2_px107 = 2131231835;
        public static final int shape_color_black_10_dn_px2_px24 = 2131231836;
        public static final int shape_color_black_3_dn_px75 = 2131231837;
        public static final int shape_color_black_60_dn_px28 = 2131231838;
        public static final int shape_color_black_6_dn_px100 = 2131231839;
        public static final int shape_color_card_bg_round_32 = 2131231840;
        public static final int shape_color_f6f6f6_dn_px65 = 2131231841;
        public static final int shape_color_ffc041_dn_px46_px8 = 2131231842;
        public static final int shape_color_ffcd4f_40_to_fee43a_40_dn_px75 = 2131231843;
        public static final int shape_color_ffcd4f_dn_px2_px107 = 2131231844;
        public static final int shape_color_ffcd4f_dn_px2_px24 = 2131231845;
        public static final int shape_color_ffcd4f_dn_px75 = 2131231846;
        public static final int shape_color_ffffff_dn_px36 = 2131231847;
        public static final int shape_color_white_20_dn_px36 = 2131231848;
        public static final int shape_color_white_dn_px36 = 2131231849;
        public static final int shape_color_white_dn_px60 = 2131231850;
        public static final int shape_color_white_dn_top_px60 = 2131231851;
        public static final int shape_game_def_icon = 2131231929;
        public static final int shape_primary_color_round_12 = 2131231934;
        public static final int shape_primary_color_round_14 = 2131231935;
        public static final int shape_primary_color_round_16 = 2131231936;
        public static final int shape_search_color_round_14 = 2131231966;
        public static final int shape_search_color_round_16 = 2131231967;
        public static final int shape_text_cursor_drawable = 2131231974;
        public static final int shape_toast = 2131231975;
        public static final int shape_white_dn_2_dp8 = 2131231980;
        public static final int tab_indicator = 2131231982;
        public static final int wx_login = 2131231997;

        private drawable() {
        }
    }

    public static final class string {
        public static final int base_agreement_url = 2131820636;
        public static final int base_agreement_url_title = 2131820637;
        public static final int base_cancel = 2131820638;
        public static final int base_confirm = 2131820639;
        public static final int base_custom_url = 2131820640;
        public static final int base_custom_url_dev = 2131820641;
        public static final int base_custom_url_title = 2131820642;
        public static final int base_do_not_upgrade = 2131820643;
        public static final int base_do_not_upgrade_install = 2131820644;
        public static final int base_empty = 2131820645;
        public static final int base_font = 2131820646;
        public static final int base_font_demibold = 2131820648;
        public static final int base_font_medium = 2131820650;
        public static final int base_font_semibold = 2131820653;
        public static final int base_hint = 2131820654;
        public static final int base_install_gamecenter_please = 2131820655;
        public static final int base_load_failed = 2131820656;
        public static final int base_load_failed_no_network = 2131820657;
        public static final int base_loading = 2131820658;
        public static final int base_permission_cancel = 2131820659;
        public static final int base_permission_go_open = 2131820660;
        public static final int base_permission_rationale_title = 2131820661;
        public static final int base_players = 2131820662;
        public static final int base_privacy_url = 2131820663;
        public static final int base_privacy_url_title = 2131820664;
        public static final int base_realname_url_title = 2131820665;
        public static final int base_retry = 2131820666;
        public static final int base_sbl_tracking_progress_labe_pull_to_refresh = 2131820667;
        public static final int base_sbl_tracking_progress_labe_refreshed = 2131820668;
        public static final int base_sbl_tracking_progress_labe_refreshing = 2131820669;
        public static final int base_sbl_tracking_progress_labe_release_to_refresh = 2131820670;
        public static final int base_start_game_error = 2131820671;
        public static final int base_upgrade_background_Download = 2131820672;
        public static final int base_upgrade_download_failed = 2131820673;
        public static final int base_upgrade_download_success = 2131820674;
        public static final int base_upgrade_downloading = 2131820675;
        public static final int base_upgrade_downloading_progress = 2131820676;
        public static final int base_upgrade_exit = 2131820677;
        public static final int base_upgrade_find_new_version = 2131820678;
        public static final int base_upgrade_force_update_tip = 2131820679;
        public static final int base_upgrade_install = 2131820680;
        public static final int base_upgrade_install_permission_desc = 2131820681;
        public static final int base_upgrade_install_permission_title = 2131820682;
        public static final int base_upgrade_notification_name = 2131820683;
        public static final int base_upgrade_now = 2131820684;
        public static final int base_upgrade_title = 2131820685;
        public static final int base_xiaomi_rom_support_only = 2131820686;
        public static final int common_moperission_cancel = 2131820725;
        public static final int common_moperission_exit = 2131820726;
        public static final int common_moperission_request = 2131820727;
        public static final int common_moperission_warn_default = 2131820728;
        public static final int common_mopermission_system_default = 2131820729;
        public static final int common_mopermission_window_default = 2131820730;
        public static final int str_none = 2131821472;

        private string() {
        }
    }

    public static final class layout {
        public static final int base_miuix_refresh_header = 2131623984;
        public static final int common_mopermission_layout_confirmdialog = 2131623991;
        public static final int dialog_basic = 2131624013;
        public static final int dialog_common = 2131624016;
        public static final int dialog_custom_progress = 2131624018;
        public static final int dialog_upgrade = 2131624038;
        public static final int layout_toast = 2131624152;
        public static final int view_base_title = 2131624435;
        public static final int view_global_loading_status = 2131624442;

        private layout() {
        }
    }

    public static final class id {
        public static final int backIv = 2131427459;
        public static final int dialog_dim_bg = 2131427597;
        public static final int image = 2131427837;
        public static final int loading_progress = 2131428002;
        public static final int loading_view = 2131428004;
        public static final int lottie_view = 2131428025;
        public static final int message = 2131428062;
        public static final int nsv_upgrade_desc = 2131428393;
        public static final int progress_bar = 2131428470;
        public static final int text = 2131428679;
        public static final int titleTv = 2131428706;
        public static final int tracking_progress = 2131428718;
        public static final int tracking_progress_label = 2131428719;
        public static final int tv_cancel = 2131428736;
        public static final int tv_confirm = 2131428742;
        public static final int tv_desc = 2131428751;
        public static final int tv_force_update_tip = 2131428766;
        public static final int tv_message = 2131428800;
        public static final int tv_no = 2131428812;
        public static final int tv_retry = 2131428844;
        public static final int tv_title = 2131428862;
        public static final int tv_title_desc = 2131428863;
        public static final int tv_upgrade_desc = 2131428874;
        public static final int tv_yes = 2131428882;
        public static final int v_divider = 2131428901;

        private id() {
        }
    }

    public static final class dimen {
        public static final int text_font_size_36 = 2131168309;
        public static final int text_font_size_42 = 2131168323;
        public static final int text_font_size_48 = 2131168335;
        public static final int text_font_size_52 = 2131168345;
        public static final int view_dimen_0 = 2131168432;
        public static final int view_dimen_1000 = 2131168438;
        public static final int view_dimen_1080 = 2131168546;
        public static final int view_dimen_10dp = 2131168574;
        public static final int view_dimen_112dp = 2131168615;
        public static final int view_dimen_12_5dp = 2131168843;
        public static final int view_dimen_12dp = 2131168846;
        public static final int view_dimen_12dp_opposite = 2131168847;
        public static final int view_dimen_132 = 2131168875;
        public static final int view_dimen_138dp = 2131168965;
        public static final int view_dimen_15 = 2131169120;
        public static final int view_dimen_154 = 2131169173;
        public static final int view_dimen_15dp = 2131169254;
        public static final int view_dimen_16dp = 2131169390;
        public static final int view_dimen_178dp = 2131169509;
        public static final int view_dimen_17dp = 2131169526;
        public static final int view_dimen_180dp = 2131169541;
        public static final int view_dimen_20 = 2131169806;
        public static final int view_dimen_200 = 2131169807;
        public static final int view_dimen_20dp = 2131169940;
        public static final int view_dimen_210 = 2131169943;
        public static final int view_dimen_21dp = 2131170076;
        public static final int view_dimen_224 = 2131170131;
        public static final int view_dimen_228dp = 2131170195;
        public static final int view_dimen_22dp = 2131170212;
        public static final int view_dimen_25dp_opposite = 2131170621;
        public static final int view_dimen_280dp = 2131170907;
        public static final int view_dimen_288 = 2131170999;
        public static final int view_dimen_28dp = 2131171028;
        public static final int view_dimen_30 = 2131171172;
        public static final int view_dimen_304dp = 2131171188;
        public static final int view_dimen_30_opposite = 2131171206;
        public static final int view_dimen_32 = 2131171245;
        public static final int view_dimen_32dp = 2131171279;
        public static final int view_dimen_32dp_opposite = 2131171280;
        public static final int view_dimen_336 = 2131171300;
        public static final int view_dimen_340dp = 2131171320;
        public static final int view_dimen_368dp = 2131171416;
        public static final int view_dimen_39dp = 2131171531;
        public static final int view_dimen_40 = 2131171539;
        public static final int view_dimen_40_opposite = 2131171572;
        public static final int view_dimen_45 = 2131171720;
        public static final int view_dimen_450 = 2131171721;
        public static final int view_dimen_4dp = 2131171903;
        public static final int view_dimen_50 = 2131171906;
        public static final int view_dimen_50_opposite = 2131171939;
        public static final int view_dimen_50dp = 2131171941;
        public static final int view_dimen_56dp = 2131172157;
        public static final int view_dimen_5_5dp = 2131172267;
        public static final int view_dimen_5dp = 2131172270;
        public static final int view_dimen_70dp = 2131172673;
        public static final int view_dimen_72 = 2131172711;
        public static final int view_dimen_73dp = 2131172781;
        public static final int view_dimen_75dp = 2131172853;
        public static final int view_dimen_76dp = 2131172889;
        public static final int view_dimen_796 = 2131172982;
        public static final int view_dimen_80dp = 2131173039;
        public static final int view_dimen_840 = 2131173150;
        public static final int view_dimen_84dp = 2131173183;
        public static final int view_dimen_8dp = 2131173368;
        public static final int view_dimen_8dp_opposite = 2131173369;
        public static final int view_dimen_95dp = 2131173585;
        public static final int view_dimen_990 = 2131173696;
        public static final int view_dimen_99_5dp = 2131173726;
        public static final int view_dimen_99_5dp_opposite = 2131173727;
        public static final int view_dimen_99_opposite = 2131173728;
        public static final int view_dimen_99dp = 2131173729;
        public static final int view_dimen_99dp_opposite = 2131173730;
        public static final int view_dimen_9_5dp = 2131173731;
        public static final int view_dimen_9_5dp_opposite = 2131173732;
        public static final int view_dimen_9_opposite = 2131173733;
        public static final int view_dimen_9dp = 2131173734;
        public static final int view_dimen_9dp_opposite = 2131173735;

        private dimen() {
        }
    }

    public static final class style {
        public static final int AuthDialog = 2131886117;
        public static final int BaseFont400 = 2131886389;
        public static final int BaseFont500 = 2131886390;
        public static final int BaseFont600 = 2131886391;
        public static final int BaseFontMedium400 = 2131886392;
        public static final int CommonFloatingDialogFragment = 2131886397;
        public static final int CommonPermissionDialogAnim = 2131886399;
        public static final int CustomProgressDialog = 2131886400;
        public static final int FontMedium = 2131886439;
        public static final int FontRegular = 2131886440;
        public static final int FontSemiBold = 2131886441;
        public static final int LoginStyle = 2131886443;
        public static final int MiPro = 2131886464;
        public static final int MoPermissionTransparentTheme = 2131886478;
        public static final int TabLayoutTextStyle = 2131886601;
        public static final int TextBigTitle = 2131886725;
        public static final int TextContent10 = 2131886726;
        public static final int TextContent11 = 2131886727;
        public static final int TextContent11Medium = 2131886728;
        public static final int TextContent12 = 2131886729;
        public static final int TextContent12Medium = 2131886730;
        public static final int TextContent13 = 2131886731;
        public static final int TextContent13Medium = 2131886732;
        public static final int TextContent14 = 2131886733;
        public static final int TextContent14Medium = 2131886734;
        public static final int TextContent15 = 2131886735;
        public static final int TextContent16 = 2131886736;
        public static final int TextContent17 = 2131886737;
        public static final int TextContent9 = 2131886738;
        public static final int TextContentTitle16 = 2131886739;
        public static final int TextContentTitle17 = 2131886740;
        public static final int TextContentTitle18 = 2131886741;
        public static final int TextContentTitle19 = 2131886742;
        public static final int TextHeadTitle = 2131886743;
        public static final int TextMainText15 = 2131886744;
        public static final int TextMainText16 = 2131886745;
        public static final int TextMainText17 = 2131886746;
        public static final int Theme_Base_Transparent = 2131886769;
        public static final int Theme_Normal = 2131886850;
        public static final int TinyGameBaseDialogFragment = 2131886952;

        private style() {
        }
    }

    public static final class styleable {
        public static final int BlurableFrameLayout_bfl_blendColors = 0;
        public static final int BlurableFrameLayout_bfl_blendModes = 1;
        public static final int BlurableFrameLayout_bfl_cornerRadius = 2;
        public static final int ShadowLayout_sl_backgroundColor = 0;
        public static final int ShadowLayout_sl_cornerRadius = 1;
        public static final int ShadowLayout_sl_shadowColor = 2;
        public static final int ShadowLayout_sl_shadowDx = 3;
        public static final int ShadowLayout_sl_shadowDy = 4;
        public static final int ShadowLayout_sl_shadowRadius = 5;
        public static final int ShadowLayout_sl_shadowSides = 6;
        public static final int EditPersonalInfoItem_edit_personal_title = 0;
        public static final int RoundedImageView_riv_border_color = 0;
        public static final int RoundedImageView_riv_border_width = 1;
        public static final int RoundedImageView_riv_corner_radius = 2;
        public static final int BaseTitleView_showDivider = 0;
        public static final int BaseTitleView_titleText = 1;
        public static final int[] BlurableFrameLayout = {2130968719, 2130968720, 2130968721};
        public static final int[] ShadowLayout = {2130969780, 2130969781, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789};
        public static final int[] EditPersonalInfoItem = {2130969026};
        public static final int[] RoundedImageView = {2130969695, 2130969696, 2130969697};
        public static final int[] BaseTitleView = {2130969757, 2130970065};

        private styleable() {
        }
    }
}
