package com.xiaomi.tinygame.webview;

public final class R {
    private R() {
    }

    /**
     * ID资源
     */
    public static final class id {
        public static final int loadingView = 0x7f0b02a1;
        public static final int tv_camera = 0x7f0b057f;
        public static final int tv_cancel = 0x7f0b0580;
        public static final int tv_select_photo = 0x7f0b05f0;
        public static final int webView = 0x7f0b066b;
        public static final int webViewTitle = 0x7f0b066c;

        private id() {

        }
    }

    /**
     * layout
     */
    public static final class layout {
        public static final int dialog_upload_photo = 0x7f0e0067;

        public static final int tinygame_activity_webview = 0x7f0e01ef;

        private layout() {

        }
    }

    /**
     * string
     */
    public static final class string {
        public static final int web_camera = 0x7f1103e0;
        public static final int web_camera_failed = 0x7f1103e1;

        public static final int web_cancel = 0x7f1103e2;

        public static final int web_permission_write_storage = 0x7f1103e3;
        public static final int web_photo_album = 0x7f1103e4;
        public static final int web_photo_album_failed = 0x7f1103e5;

        public static final int web_settings_camera_permission_desc = 0x7f1103e6;
        public static final int web_storage_permission_required = 0x7f1103e7;
        public static final int web_tip_carma_permission = 0x7f1103e8;
        public static final int web_tip_read_permission = 0x7f1103e9;

        public static final int web_upload_failed = 0x7f1103ea;

        private string() {

        }
    }
}
