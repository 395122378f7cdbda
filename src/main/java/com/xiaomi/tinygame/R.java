package com.xiaomi.tinygame;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int mbb_animEnabled = 2130969473;
        public static final int mbb_indicatorColor = 2130969474;
        public static final int mbb_indicatorHeight = 2130969475;
        public static final int mbb_indicatorWidth = 2130969476;
        public static final int mbb_itemHeight = 2130969477;
        public static final int mbb_itemPadding = 2130969478;
        public static final int mbb_itemSpacing = 2130969479;
        public static final int mbb_lineColor = 2130969480;
        public static final int mbb_lineHeight = 2130969481;
        public static final int mbb_selectedIconHeight = 2130969482;
        public static final int mbb_selectedIconWidth = 2130969483;
        public static final int mbb_titleMargins = 2130969484;
        public static final int mbb_titleTextColor = 2130969485;
        public static final int mbb_titleTextSize = 2130969486;
        public static final int mbb_unselectedIconHeight = 2130969487;
        public static final int mbb_unselectedIconWidth = 2130969488;
    }

    public static final class color {
        private color() {}

        public static final int bottom_bar_line_color = 2131099842;
        public static final int color_main_bottom_bar_selected = 2131100004;
        public static final int color_black = 2131099687;
        public static final int public_primary_color = 2131100988;

        public static final int black = 2131099686;
        public static final int ic_launcher_background = 2131100151;
        public static final int purple_200 = 2131101000;
        public static final int purple_500 = 2131101001;
        public static final int purple_700 = 2131101002;
        public static final int teal_200 = 2131101021;
        public static final int teal_700 = 2131101022;
        public static final int white = 2131101058;
    }

    public static final class dimen {
        public static final int dp1088 = 2131173736;
        public static final int dp200 = 2131173737;
        public static final int dp329 = 2131173738;
        public static final int dp600 = 2131173739;
        public static final int dp664 = 2131173740;

        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {}

        public static final int bottom_bar_item_browser_selected = 2131230954;
        public static final int bottom_bar_item_browser_unselected = 2131230955;
        public static final int bottom_bar_item_downloads_selected = 2131230956;
        public static final int bottom_bar_item_downloads_unselected = 2131230957;
        public static final int bottom_bar_item_feedback_selected = 2131230958;
        public static final int bottom_bar_item_feedback_unselected = 2131230959;
        public static final int bottom_bar_item_mall_selected = 2131230960;
        public static final int bottom_bar_item_mall_unselected = 2131230961;
        public static final int bottom_bar_item_settings_selected = 2131230962;
        public static final int bottom_bar_item_settings_unselected = 2131230963;
        public static final int cta_bottom_icon = 2131231998;

        public static final int bg_splash_top_narrow = 2131230948;
        public static final int bg_splash_top_narrow_grayscale = 2131230949;
        public static final int bg_splash_top_normal = 2131230950;
        public static final int bg_splash_top_normal_grayscale = 2131230951;
        public static final int bg_splash_top_wide = 2131230952;
        public static final int bg_splash_top_wide_grayscale = 2131230953;
        public static final int cta_agreement_permission_icon = 2131230986;
        public static final int cta_agreement_title = 2131230987;
        public static final int cta_icons_wall_bg = 2131230988;
        public static final int ic_bottom_classification = 2131231100;
        public static final int ic_bottom_mine = 2131231101;
        public static final int ic_bottom_ranking = 2131231102;
        public static final int ic_bottom_recomm = 2131231103;
        public static final int ic_bottom_video = 2131231104;
        public static final int ic_splash_app_name = 2131231225;
        public static final int ic_splash_app_slogan = 2131231226;
        public static final int ic_splash_brand = 2131231227;
        public static final int ic_splash_brand_grayscale = 2131231228;
        public static final int ic_splash_ipv6 = 2131231230;
        public static final int ic_splash_logo = 2131231231;
        public static final int ic_splash_slogan = 2131231232;
        public static final int layer_splash = 2131231263;
        public static final int layer_splash_grayscale = 2131231264;
        public static final int layer_splash_narrow = 2131231265;
        public static final int layer_splash_narrow_grayscale = 2131231266;
        public static final int layer_splash_wide = 2131231267;
        public static final int layer_splash_wide_grayscale = 2131231268;
        public static final int shape_ffcf4e_round_53 = 2131231928;
        public static final int shape_white_topcorner_56 = 2131231981;
    }

    public static final class id {
        private id() {}

        // ids of layout_cta_update (LayoutCtaUpdateBinding), which the first commit's R lacks
        public static final int agree_tv = 2131431264;
        public static final int cancel_tv = 2131431265;
        public static final int content_tv = 2131431266;
        public static final int new_agreement_tv = 2131431267;

        public static final int cta_button = 2131427565;
        public static final int cta_view_agree_tip_tv = 2131427566;
        public static final int cta_view_agree_tv = 2131427567;
        public static final int cta_view_not_agree_tv = 2131427568;
        public static final int icon_wall_rv = 2131427812;
        public static final int iv_add = 2131427864;
        public static final int iv_bars = 2131427872;
        public static final int iv_home = 2131428984;
        public static final int iv_home_select = 2131428985;
        public static final int iv_series_select = 2131427918;
        public static final int iv_task_select = 2131427923;
        public static final int tv_mine = 2131428986;
        public static final int tv_series = 2131428987;
        public static final int tv_task = 2131428853;
        public static final int view_line = 2131428947;
        public static final int view_line1 = 2131428948;
        public static final int view_line_m = 2131428949;
        public static final int view_mine = 2131428950;
        public static final int view_series = 2131428951;
        public static final int view_task = 2131428952;

        public static final int agreeTipContent = 2131427415;
        public static final int agreeTipTv = 2131427416;
        public static final int agreeTitleIv = 2131427417;
        public static final int agreeTv = 2131427418;
        public static final int agreementTipTv = 2131427421;
        public static final int cancelTv = 2131427509;
        public static final int contentTv = 2131427564;
        public static final int fl_fragment_container = 2131427748;
        public static final int imageView = 2131427838;
        public static final int main_bottom_bar = 2131428034;
        public static final int newAgreementTv = 2131428382;
        public static final int notAgreeTv = 2131428389;
        public static final int titleTv = 2131428706;
        public static final int welcomeTv = 2131428983;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_cta_demo = 2131624450;
        public static final int layout_cta_view = 2131624451;

        public static final int activity_main = 2131623971;
        public static final int item_cta_icon_wall = 2131624071;
        public static final int layout_cta = 2131624125;
        public static final int layout_cta_update = 2131624126;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131689472;
    }

    public static final class string {
        private string() {}

        public static final int base_agreement_url_title = 2131820637;
        public static final int base_privacy_url_title = 2131820664;
        public static final int cta_popup_agree_tip_text = 2131821715;
        public static final int text_font_family_roboto_medium = 2131821480;

        public static final int account_expire = 2131820580;
        public static final int account_kicked = 2131820582;
        public static final int app_back_press_check = 2131820625;
        public static final int cta_button_agree = 2131820735;
        public static final int cta_button_agreement_content = 2131820736;
        public static final int cta_button_cancel = 2131820737;
        public static final int cta_button_not_agree = 2131820738;
        public static final int cta_title_privacy = 2131820739;
        public static final int cta_user_agreement = 2131820740;
        public static final int cta_user_agreement_read = 2131820741;
        public static final int cta_user_agreement_tip = 2131820742;
        public static final int cta_user_new_agreement = 2131820743;
        public static final int cta_user_new_agreement_content = 2131820744;
        public static final int cta_user_new_agreement_tip = 2131820745;
        public static final int cta_user_new_agreement_title = 2131820746;
        public static final int cta_user_permission_content = 2131820747;
        public static final int cta_user_permission_title = 2131820748;
        public static final int cta_user_privacy = 2131820749;
        public static final int cta_welcome_to_use_tinygame = 2131820750;
        public static final int main_bottom_bar_classification = 2131821082;
        public static final int main_bottom_bar_mine = 2131821083;
        public static final int main_bottom_bar_ranking = 2131821084;
        public static final int main_bottom_bar_recommend = 2131821085;
        public static final int main_bottom_bar_video = 2131821086;
        public static final int tiny_game_app_name = 2131821481;
    }

    public static final class style {
        private style() {}

        public static final int Theme_Splash = 2131886851;
        public static final int Theme_SplashGrayscale = 2131886852;
        public static final int Theme_TinyGame = 2131886853;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] MainBottomBar = {
            2130969477, 2130969479, 2130969480, 2130969481
        };
        public static final int MainBottomBar_mbb_itemHeight = 0;
        public static final int MainBottomBar_mbb_itemSpacing = 1;
        public static final int MainBottomBar_mbb_lineColor = 2;
        public static final int MainBottomBar_mbb_lineHeight = 3;
        public static final int[] MainBottomBar2 = {
            2130969473,
            2130969474,
            2130969475,
            2130969476,
            2130969478,
            2130969482,
            2130969483,
            2130969484,
            2130969485,
            2130969486,
            2130969487,
            2130969488
        };
        public static final int MainBottomBar2_mbb_animEnabled = 0;
        public static final int MainBottomBar2_mbb_indicatorColor = 1;
        public static final int MainBottomBar2_mbb_indicatorHeight = 2;
        public static final int MainBottomBar2_mbb_indicatorWidth = 3;
        public static final int MainBottomBar2_mbb_itemPadding = 4;
        public static final int MainBottomBar2_mbb_selectedIconHeight = 5;
        public static final int MainBottomBar2_mbb_selectedIconWidth = 6;
        public static final int MainBottomBar2_mbb_titleMargins = 7;
        public static final int MainBottomBar2_mbb_titleTextColor = 8;
        public static final int MainBottomBar2_mbb_titleTextSize = 9;
        public static final int MainBottomBar2_mbb_unselectedIconHeight = 10;
        public static final int MainBottomBar2_mbb_unselectedIconWidth = 11;
    }

    public static final class xml {
        private xml() {}

        public static final int file_paths = 2132017152;
    }
}
