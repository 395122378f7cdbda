package com.xiaomi.tinygame.mine;

public final class R {

    public static final class id {
        public static final int accountArrow = 2131427385;
        public static final int accountLayout = 2131427386;
        public static final int accountResultTv = 2131427387;
        public static final int accountTitle = 2131427388;
        public static final int arrowIv = 2131427444;
        public static final int avatarIv = 2131427457;
        public static final int cameraArrow = 2131427500;
        public static final int cameraLayout = 2131427501;
        public static final int cameraResultTv = 2131427502;
        public static final int cameraTitle = 2131427503;
        public static final int cancelAccountItem = 2131427506;
        public static final int cancelButton = 2131427507;
        public static final int cancelTitle = 2131427508;
        public static final int circle = 2131427537;
        public static final int deleteAccountButton = 2131427587;
        public static final int et_nick_name = 2131427648;
        public static final int filingTv = 2131427730;
        public static final int icon = 2131427831;
        public static final int imageView = 2131427838;
        public static final int imeiArrow = 2131427840;
        public static final int imeiLayout = 2131427841;
        public static final int imeiResultTv = 2131427842;
        public static final int imeiTitle = 2131427843;
        public static final int item_avatar = 2131427859;
        public static final int item_certification = 2131427860;
        public static final int item_nick_name = 2131427861;
        public static final int item_uuid = 2131427863;
        public static final int iv_avatar = 2131427868;
        public static final int iv_bg = 2131427873;
        public static final int iv_camera = 2131427878;
        public static final int iv_clear = 2131427880;
        public static final int iv_selected = 2131427920;
        public static final int ll_nick_name = 2131427980;
        public static final int logoutTv = 2131428021;
        public static final int mcv_main_card = 2131428058;
        public static final int permissionItem = 2131428439;
        public static final int personalizedItem = 2131428442;
        public static final int privacyPolicyItem = 2131428467;
        public static final int rect = 2131428494;
        public static final int revokePolicyItem = 2131428503;
        public static final int serviceItem = 2131428571;
        public static final int slideSwitch = 2131428588;
        public static final int storeArrow = 2131428637;
        public static final int storeLayout = 2131428638;
        public static final int storeResultTv = 2131428639;
        public static final int storeTitle = 2131428640;
        public static final int sureButton = 2131428649;
        public static final int tabLayout = 2131428653;
        public static final int tipTv = 2131428703;
        public static final int title = 2131428704;
        public static final int titleTv = 2131428706;
        public static final int title_view = 2131428711;
        public static final int tv_avatar_bubble = 2131428733;
        public static final int tv_camera = 2131428735;
        public static final int tv_cancel = 2131428736;
        public static final int tv_channel = 2131428739;
        public static final int tv_confirm = 2131428742;
        public static final int tv_game_avatar = 2131428771;
        public static final int tv_nick_name_bubble = 2131428810;
        public static final int tv_remaining = 2131428842;
        public static final int tv_select_photo = 2131428848;
        public static final int tv_submit = 2131428855;
        public static final int userAgreementItem = 2131428890;
        public static final int valueTv = 2131428932;
        public static final int versionTv = 2131428938;
        public static final int viewPage = 2131428943;

        private id() {
        }
    }

    public static final class attr {
        public static final int isOpen = 2130969256;
        public static final int settingsCheckBoxStatus = 2130969730;
        public static final int settingsImageUrl = 2130969731;
        public static final int settingsTitle = 2130969732;
        public static final int settingsValue = 2130969733;
        public static final int settingsValueIsCheckBox = 2130969734;
        public static final int settingsValueIsImage = 2130969735;
        public static final int settingsValueVisible = 2130969736;
        public static final int shape = 2130969747;
        public static final int themeColor = 2130970030;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int bg_edit_info_top = 2131230902;
        public static final int bg_edit_info_top_narrow = 2131230903;
        public static final int bg_edit_info_top_wide = 2131230904;
        public static final int ic_right_arrow = 2131231211;
        public static final int icon_cancel_account = 2131231251;
        public static final int icon_settings_arrow = 2131231258;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_cancel_account = 2131623966;
        public static final int activity_edit_personal = 2131623967;
        public static final int activity_permission_settings = 2131623972;
        public static final int activity_personal_info = 2131623973;
        public static final int activity_settings = 2131623981;
        public static final int dialog_cancel_account = 2131624014;
        public static final int dialog_game_avatar = 2131624027;
        public static final int dialog_select_photo = 2131624036;
        public static final int item_default_avatar = 2131624072;
        public static final int view_settings_item = 2131624449;

        private layout() {
        }
    }

    private R() {
    }

    public static final class string {
        public static final int mine_avatar_tip = 2131821114;
        public static final int mine_avatar_upload_success = 2131821115;
        public static final int mine_camera = 2131821116;
        public static final int mine_camera_failed = 2131821117;
        public static final int mine_cancel = 2131821118;
        public static final int mine_cancel_dialog_cancel = 2131821119;
        public static final int mine_cancel_dialog_sure = 2131821120;
        public static final int mine_cancel_dialog_sure_seconds = 2131821121;
        public static final int mine_cancel_dialog_tip = 2131821122;
        public static final int mine_cancel_dialog_title = 2131821123;
        public static final int mine_cancel_failure = 2131821124;
        public static final int mine_cancel_success = 2131821125;
        public static final int mine_cancel_tip = 2131821126;
        public static final int mine_cancel_title = 2131821127;
        public static final int mine_click_login = 2131821128;
        public static final int mine_confirm = 2131821129;
        public static final int mine_copy_uuid_success = 2131821130;
        public static final int mine_default_avatar_empty = 2131821131;
        public static final int mine_edit_personal = 2131821132;
        public static final int mine_edit_personal_tip = 2131821133;
        public static final int mine_game_avatar = 2131821134;
        public static final int mine_logout = 2131821135;
        public static final int mine_mine_game = 2131821136;
        public static final int mine_nick_name_empty = 2131821137;
        public static final int mine_nick_name_max_length = 2131821138;
        public static final int mine_nick_name_repeat = 2131821139;
        public static final int mine_nick_name_tip = 2131821140;
        public static final int mine_people_play = 2131821141;
        public static final int mine_permission_write_storage = 2131821142;
        public static final int mine_personal_avatar = 2131821143;
        public static final int mine_personal_cancel = 2131821144;
        public static final int mine_personal_info_title = 2131821145;
        public static final int mine_personal_nickname = 2131821146;
        public static final int mine_personal_uuid = 2131821147;
        public static final int mine_personal_verified = 2131821148;
        public static final int mine_photo_album = 2131821149;
        public static final int mine_photo_album_failed = 2131821150;
        public static final int mine_play = 2131821151;
        public static final int mine_reg_status_ing = 2131821152;
        public static final int mine_reg_status_no = 2131821153;
        public static final int mine_reg_status_success = 2131821154;
        public static final int mine_revoke_agreement_title = 2131821155;
        public static final int mine_revoke_dialog_sure = 2131826592;
        public static final int mine_revoke_dialog_sure_seconds = 2131826593;
        public static final int mine_revoke_dialog_tip = 2131826594;
        public static final int mine_set_user_info_failed = 2131821156;
        public static final int mine_set_user_info_success = 2131821157;
        public static final int mine_setting_filing_info = 2131821158;
        public static final int mine_settings_account = 2131821159;
        public static final int mine_settings_camera_permission = 2131821160;
        public static final int mine_settings_camera_permission_desc = 2131821161;
        public static final int mine_settings_cancel_account_forever = 2131821162;
        public static final int mine_settings_logout_logout = 2131821163;
        public static final int mine_settings_logout_title = 2131821164;
        public static final int mine_settings_permission = 2131821165;
        public static final int mine_settings_permission_agree = 2131821166;
        public static final int mine_settings_permission_not_agree = 2131821167;
        public static final int mine_settings_personalized = 2131821168;
        public static final int mine_settings_personalized_cancel = 2131821169;
        public static final int mine_settings_personalized_close = 2131821170;
        public static final int mine_settings_personalized_content = 2131821171;
        public static final int mine_settings_personalized_title = 2131821172;
        public static final int mine_settings_phone_account_desc = 2131821173;
        public static final int mine_settings_phone_imei = 2131821174;
        public static final int mine_settings_phone_imei_desc = 2131821175;
        public static final int mine_settings_privacy_policy = 2131821176;
        public static final int mine_settings_revoke = 2131821177;
        public static final int mine_settings_service = 2131821178;
        public static final int mine_settings_store_permission = 2131821179;
        public static final int mine_settings_store_permission_desc = 2131821180;
        public static final int mine_settings_title = 2131821181;
        public static final int mine_settings_user_agreement = 2131821182;
        public static final int mine_settings_version = 2131821183;
        public static final int mine_storage_permission_required = 2131821184;
        public static final int mine_submit = 2131821185;
        public static final int mine_switch = 2131821186;
        public static final int mine_tip_carma_permission = 2131821187;
        public static final int mine_tip_read_permission = 2131821188;
        public static final int mine_upload_failed = 2131821189;
        public static final int mine_verify_fail = 2131821190;

        private string() {
        }
    }

    public static final class styleable {
        public static final int slideswitch_isOpen = 0;
        public static final int slideswitch_shape = 1;
        public static final int slideswitch_themeColor = 2;
        public static final int[] SettingsItemView = new int[]{2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736};
        public static final int[] slideswitch = new int[]{2130969256, 2130969747, 2130970030};
        public static final int SettingsItemView_settingsCheckBoxStatus = 0;
        public static final int SettingsItemView_settingsImageUrl = 1;
        public static final int SettingsItemView_settingsTitle = 2;
        public static final int SettingsItemView_settingsValue = 3;
        public static final int SettingsItemView_settingsValueIsCheckBox = 4;
        public static final int SettingsItemView_settingsValueIsImage = 5;
        public static final int SettingsItemView_settingsValueVisible = 6;

        private styleable() {
        }
    }
}
