package com.xiaomi.tinygame.mine;

public final class R {

    public static final class Id {
        public static final int accountArrow;
        public static final int accountLayout;
        public static final int accountResultTv;
        public static final int accountTitle;
        public static final int arrowIv;
        public static final int avatarIv;
        public static final int cameraArrow;
        public static final int cameraLayout;
        public static final int cameraResultTv;
        public static final int cameraTitle;
        public static final int cancelAccountItem;
        public static final int cancelButton;
        public static final int cancelTitle;
        public static final int circle = 2131427537;
        public static final int deleteAccountButton;
        public static final int et_nick_name;
        public static final int filingTv;
        public static final int icon;
        public static final int imageView;
        public static final int imeiArrow;
        public static final int imeiLayout;
        public static final int imeiResultTv;
        public static final int imeiTitle;
        public static final int item_avatar;
        public static final int item_certification;
        public static final int item_nick_name;
        public static final int item_uuid;
        public static final int iv_avatar;
        public static final int iv_bg;
        public static final int iv_camera;
        public static final int iv_clear;
        public static final int iv_selected;
        public static final int ll_nick_name;
        public static final int logoutTv;
        public static final int mcv_main_card;
        public static final int permissionItem;
        public static final int personalizedItem;
        public static final int privacyPolicyItem;
        public static final int rect = 2131428494;
        public static final int revokePolicyItem;
        public static final int serviceItem;
        public static final int slideSwitch;
        public static final int storeArrow;
        public static final int storeLayout;
        public static final int storeResultTv;
        public static final int storeTitle;
        public static final int sureButton;
        public static final int tabLayout;
        public static final int tipTv;
        public static final int title;
        public static final int titleTv;
        public static final int title_view;
        public static final int tv_avatar_bubble;
        public static final int tv_camera;
        public static final int tv_cancel;
        public static final int tv_channel;
        public static final int tv_confirm;
        public static final int tv_game_avatar;
        public static final int tv_nick_name_bubble;
        public static final int tv_remaining;
        public static final int tv_select_photo;
        public static final int tv_submit;
        public static final int userAgreementItem;
        public static final int valueTv;
        public static final int versionTv;
        public static final int viewPage;

        static {
            accountArrow = 2131427385;
            accountLayout = 2131427386;
            accountResultTv = 2131427387;
            accountTitle = 2131427388;
            arrowIv = 2131427444;
            avatarIv = 2131427457;
            cameraArrow = 2131427500;
            cameraLayout = 2131427501;
            cameraResultTv = 2131427502;
            cameraTitle = 2131427503;
            cancelAccountItem = 2131427506;
            cancelButton = 2131427507;
            cancelTitle = 2131427508;
            deleteAccountButton = 2131427587;
            et_nick_name = 2131427648;
            filingTv = 2131427730;
            icon = 2131427831;
            imageView = 2131427838;
            imeiArrow = 2131427840;
            imeiLayout = 2131427841;
            imeiResultTv = 2131427842;
            imeiTitle = 2131427843;
            item_avatar = 2131427859;
            item_certification = 2131427860;
            item_nick_name = 2131427861;
            item_uuid = 2131427863;
            iv_avatar = 2131427868;
            iv_bg = 2131427873;
            iv_camera = 2131427878;
            iv_clear = 2131427880;
            iv_selected = 2131427920;
            ll_nick_name = 2131427980;
            logoutTv = 2131428021;
            mcv_main_card = 2131428058;
            permissionItem = 2131428439;
            personalizedItem = 2131428442;
            privacyPolicyItem = 2131428467;
            revokePolicyItem = 2131428503;
            serviceItem = 2131428571;
            slideSwitch = 2131428588;
            storeArrow = 2131428637;
            storeLayout = 2131428638;
            storeResultTv = 2131428639;
            storeTitle = 2131428640;
            sureButton = 2131428649;
            tabLayout = 2131428653;
            tipTv = 2131428703;
            title = 2131428704;
            titleTv = 2131428706;
            title_view = 2131428711;
            tv_avatar_bubble = 2131428733;
            tv_camera = 2131428735;
            tv_cancel = 2131428736;
            tv_channel = 2131428739;
            tv_confirm = 2131428742;
            tv_game_avatar = 2131428771;
            tv_nick_name_bubble = 2131428810;
            tv_remaining = 2131428842;
            tv_select_photo = 2131428848;
            tv_submit = 2131428855;
            userAgreementItem = 2131428890;
            valueTv = 2131428932;
            versionTv = 2131428938;
            viewPage = 2131428943;
        }

        private Id() {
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
        public static final int mine_camera_failed;
        public static final int mine_cancel;
        public static final int mine_cancel_dialog_cancel = 2131821119;
        public static final int mine_cancel_dialog_sure;
        public static final int mine_cancel_dialog_sure_seconds;
        public static final int mine_cancel_dialog_tip = 2131821122;
        public static final int mine_cancel_dialog_title = 2131821123;
        public static final int mine_cancel_failure;
        public static final int mine_cancel_success;
        public static final int mine_cancel_tip = 2131821126;
        public static final int mine_cancel_title;
        public static final int mine_click_login = 2131821128;
        public static final int mine_confirm = 2131821129;
        public static final int mine_copy_uuid_success;
        public static final int mine_default_avatar_empty;
        public static final int mine_edit_personal = 2131821132;
        public static final int mine_edit_personal_tip = 2131821133;
        public static final int mine_game_avatar = 2131821134;
        public static final int mine_logout = 2131821135;
        public static final int mine_mine_game = 2131821136;
        public static final int mine_nick_name_empty;
        public static final int mine_nick_name_max_length;
        public static final int mine_nick_name_repeat;
        public static final int mine_nick_name_tip = 2131821140;
        public static final int mine_people_play = 2131821141;
        public static final int mine_permission_write_storage;
        public static final int mine_personal_avatar = 2131821143;
        public static final int mine_personal_cancel = 2131821144;
        public static final int mine_personal_info_title = 2131821145;
        public static final int mine_personal_nickname = 2131821146;
        public static final int mine_personal_uuid = 2131821147;
        public static final int mine_personal_verified = 2131821148;
        public static final int mine_photo_album = 2131821149;
        public static final int mine_photo_album_failed;
        public static final int mine_play = 2131821151;
        public static final int mine_reg_status_ing;
        public static final int mine_reg_status_no;
        public static final int mine_reg_status_success;
        public static final int mine_revoke_agreement_title;
        public static final int mine_set_user_info_failed;
        public static final int mine_set_user_info_success;
        public static final int mine_setting_filing_info;
        public static final int mine_settings_account = 2131821159;
        public static final int mine_settings_camera_permission = 2131821160;
        public static final int mine_settings_camera_permission_desc;
        public static final int mine_settings_cancel_account_forever = 2131821162;
        public static final int mine_settings_logout_logout;
        public static final int mine_settings_logout_title;
        public static final int mine_settings_permission = 2131821165;
        public static final int mine_settings_permission_agree;
        public static final int mine_settings_permission_not_agree;
        public static final int mine_settings_personalized = 2131821168;
        public static final int mine_settings_personalized_cancel;
        public static final int mine_settings_personalized_close;
        public static final int mine_settings_personalized_content;
        public static final int mine_settings_personalized_title;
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
        public static final int mine_settings_version;
        public static final int mine_storage_permission_required;
        public static final int mine_submit = 2131821185;
        public static final int mine_switch = 2131821186;
        public static final int mine_tip_carma_permission;
        public static final int mine_tip_read_permission;
        public static final int mine_upload_failed;
        public static final int mine_verify_fail = 2131821190;

        static {
            mine_camera_failed = 2131821117;
            mine_cancel = 2131821118;
            mine_cancel_dialog_sure = 2131821120;
            mine_cancel_dialog_sure_seconds = 2131821121;
            mine_cancel_failure = 2131821124;
            mine_cancel_success = 2131821125;
            mine_cancel_title = 2131821127;
            mine_copy_uuid_success = 2131821130;
            mine_default_avatar_empty = 2131821131;
            mine_nick_name_empty = 2131821137;
            mine_nick_name_max_length = 2131821138;
            mine_nick_name_repeat = 2131821139;
            mine_permission_write_storage = 2131821142;
            mine_photo_album_failed = 2131821150;
            mine_reg_status_ing = 2131821152;
            mine_reg_status_no = 2131821153;
            mine_reg_status_success = 2131821154;
            mine_revoke_agreement_title = 2131821155;
            mine_set_user_info_failed = 2131821156;
            mine_set_user_info_success = 2131821157;
            mine_setting_filing_info = 2131821158;
            mine_settings_camera_permission_desc = 2131821161;
            mine_settings_logout_logout = 2131821163;
            mine_settings_logout_title = 2131821164;
            mine_settings_permission_agree = 2131821166;
            mine_settings_permission_not_agree = 2131821167;
            mine_settings_personalized_cancel = 2131821169;
            mine_settings_personalized_close = 2131821170;
            mine_settings_personalized_content = 2131821171;
            mine_settings_personalized_title = 2131821172;
            mine_settings_version = 2131821183;
            mine_storage_permission_required = 2131821184;
            mine_tip_carma_permission = 2131821187;
            mine_tip_read_permission = 2131821188;
            mine_upload_failed = 2131821189;
        }

        private string() {
        }
    }

    public static final class styleable {
        public static final int slideswitch_isOpen;
        public static final int slideswitch_shape;
        public static final int slideswitch_themeColor;
        public static final int[] SettingsItemView;
        public static final int[] slideswitch;
        public static final int SettingsItemView_settingsCheckBoxStatus = 0;
        public static final int SettingsItemView_settingsImageUrl = 1;
        public static final int SettingsItemView_settingsTitle = 2;
        public static final int SettingsItemView_settingsValue = 3;
        public static final int SettingsItemView_settingsValueIsCheckBox = 4;
        public static final int SettingsItemView_settingsValueIsImage = 5;
        public static final int SettingsItemView_settingsValueVisible = 6;

        static {
            slideswitch_isOpen = 0;
            slideswitch_shape = 1;
            slideswitch_themeColor = 2;
            SettingsItemView = new int[]{2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735,
                    2130969736};
            slideswitch = new int[]{2130969256, 2130969747, 2130970030};
        }

        private styleable() {
        }
    }
}
