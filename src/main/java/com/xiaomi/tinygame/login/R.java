package com.xiaomi.tinygame.login;

public final class R {

    public static final class id {
        public static final int agreementView = 2131427422;
        public static final int capture_ticket = 2131427514;
        public static final int divider = 2131427612;
        public static final int editText = 2131427636;
        public static final int et_phone = 2131427649;
        public static final int et_pwd = 2131427650;
        public static final int frameLayout = 2131427790;
        public static final int iv_avatar = 2131427868;
        public static final int iv_clear_phone = 2131427881;
        public static final int iv_clear_pwd = 2131427882;
        public static final int iv_head = 2131427893;
        public static final int iv_header_bg = 2131427894;
        public static final int iv_phone_login = 2131427905;
        public static final int iv_wx_login = 2131427935;
        public static final int ll_other_login = 2131427983;
        public static final int ll_other_login_desc = 2131427984;
        public static final int ll_phone = 2131427985;
        public static final int ll_phone_send = 2131427986;
        public static final int ll_pwd = 2131427987;
        public static final int ll_root = 2131427990;
        public static final int login = 2131428005;
        public static final int privacy_checkbox = 2131428468;
        public static final int ticket = 2131428700;
        public static final int ticket_layout = 2131428701;
        public static final int tv_another_login = 2131428731;
        public static final int tv_cancel = 2131428736;
        public static final int tv_comfirm = 2131428741;
        public static final int tv_forget_pwd = 2131428767;
        public static final int tv_get_verify_code = 2131428783;
        public static final int tv_login = 2131428798;
        public static final int tv_phone = 2131428822;
        public static final int tv_private_agreement = 2131428830;
        public static final int tv_title = 2131428862;
        public static final int verifyCodeView = 2131428933;

        private id() {
        }
    }

    public static final class drawable {
        public static final int bg_login_header_narrow = 2131230932;
        public static final int bg_login_header_normal = 2131230933;
        public static final int bg_login_header_wide = 2131230934;
        public static final int select_checkbox = 2131231817;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_account_login = 2131623964;
        public static final int activity_find_psw = 2131623968;
        public static final int activity_login = 2131623970;
        public static final int activity_login_risk = 2131623965;
        public static final int activity_phone_login = 2131623974;
        public static final int activity_wx_bind = 2131623983;
        public static final int dialog_account_auth = 2131624010;
        public static final int dialog_pic_capture = 2131624035;
        public static final int layout_agreement = 2131624124;
        public static final int layout_single_verifiy_code = 2131624149;
        public static final int layout_verify_code = 2131624154;

        private layout() {
        }
    }

    public static final class string {
        public static final int login_access_system_account = 2131820997;
        public static final int login_account_logout = 2131820998;
        public static final int login_agreement_toast = 2131820999;
        public static final int login_cancel = 2131821002;
        public static final int login_cancel_login = 2131821003;
        public static final int login_confirm = 2131821004;
        public static final int login_err_has_not_psw = 2131821005;
        public static final int login_err_invalid_phone_number = 2131821006;
        public static final int login_err_login_error = 2131821007;
        public static final int login_err_login_exception = 2131821008;
        public static final int login_err_network_exception = 2131821009;
        public static final int login_err_reach_sms_limit = 2131821010;
        public static final int login_err_register_exceed_limit = 2131821011;
        public static final int login_err_register_fail = 2131821012;
        public static final int login_err_ticket_code = 2131821013;
        public static final int login_err_ticket_fail = 2131821014;
        public static final int login_err_ticket_sent_fail = 2131821015;
        public static final int login_err_token_expired = 2131821016;
        public static final int login_err_user_id = 2131821017;
        public static final int login_err_user_id_psw_cannot_match = 2131821018;
        public static final int login_err_wx_bind_limit = 2131821019;
        public static final int login_err_wx_login_fail = 2131821020;
        public static final int login_fail = 2131821021;
        public static final int login_forget_psw = 2131821022;
        public static final int login_get_verify_code = 2131821023;
        public static final int login_hint_input_phone_number = 2131821024;
        public static final int login_hint_input_pic_ticket = 2131821025;
        public static final int login_hint_input_pwd = 2131821026;
        public static final int login_hint_input_ticket = 2131821027;
        public static final int login_hint_input_user_id = 2131821028;
        public static final int login_input_capture = 2131821029;
        public static final int login_install_wx = 2131821030;
        public static final int login_login = 2131821031;
        public static final int login_mi_login_failed = 2131821032;
        public static final int login_mi_user_agreement = 2131821033;
        public static final int login_no_network = 2131821034;
        public static final int login_other_login = 2131821036;
        public static final int login_system_login = 2131821038;
        public static final int login_ticket_is_empty = 2131821039;
        public static final int login_ticket_send_success = 2131821040;
        public static final int login_tinygame_title = 2131821041;
        public static final int login_title_account_title = 2131821042;
        public static final int login_title_phone_login = 2131821043;
        public static final int login_title_verify_code = 2131821044;
        public static final int login_unknown = 2131821045;
        public static final int login_use_other_login = 2131821046;
        public static final int login_user_agreement = 2131821047;
        public static final int login_user_reject = 2131821048;
        public static final int login_verify_code_count_down = 2131821049;
        public static final int login_verify_code_failed = 2131821050;
        public static final int login_verify_has_send = 2131821051;
        public static final int login_verify_has_send_num = 2131821052;

        private string() {
        }
    }

    public static final class style {
        public static final int loginEditTextStyle = 2131887344;

        private style() {
        }
    }

    private R() {
    }
}
