package com.xiaomi.account.passportsdk.account_lib;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int passport_verify_dialog_def_bg_color = 2131100987;

        private color() {
        }
    }

    public static final class dimen {
        public static final int passport_progressbar_size = 2131168110;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int passport_progressbar_indeterminate_bg_light = 2131231802;
        public static final int passport_progressbar_indeterminate_circle_light = 2131231803;
        public static final int passport_verification_def_dialog_bg = 2131231806;
        public static final int verfication_progressbar_circle = 2131231991;
        public static final int verifaction_progressbar_indeterminate_light = 2131231992;

        private drawable() {
        }
    }

    public static final class id {
        public static final int fl_content = 2131427745;
        public static final int verify_ProgressBar = 2131428934;
        public static final int verify_webView = 2131428937;
        public static final int view_custom = 2131428946;

        private id() {
        }
    }

    public static final class layout {
        public static final int verify_dialog = 2131624433;

        private layout() {
        }
    }

    public static final class string {
        public static final int access_denied_info = 2131820571;
        public static final int library_android_database_sqlcipher_author = 2131820986;
        public static final int library_android_database_sqlcipher_authorWebsite = 2131820987;
        public static final int library_android_database_sqlcipher_isOpenSource = 2131820988;
        public static final int library_android_database_sqlcipher_libraryDescription = 2131820989;
        public static final int library_android_database_sqlcipher_libraryName = 2131820990;
        public static final int library_android_database_sqlcipher_libraryVersion = 2131820991;
        public static final int library_android_database_sqlcipher_libraryWebsite = 2131820992;
        public static final int library_android_database_sqlcipher_licenseLink = 2131820993;
        public static final int library_android_database_sqlcipher_repositoryLink = 2131820994;
        public static final int network_error_info = 2131821241;
        public static final int network_timeout_info = 2131821242;
        public static final int progressbar_title = 2131821373;
        public static final int system_error_info = 2131821479;
        public static final int unknown_error_info = 2131821495;

        private string() {
        }
    }

    public static final class style {
        public static final int Passport_Widget_ProgressBar = 2131886523;

        private style() {
        }
    }
}
