package miuix.folme;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int miuix_folme_color_blink_tint = 2131100829;
        public static final int miuix_folme_color_hover_tint = 2131100830;
        public static final int miuix_folme_color_hover_tint_dark = 2131100831;
        public static final int miuix_folme_color_hover_tint_light = 2131100832;
        public static final int miuix_folme_color_touch_tint = 2131100833;
        public static final int miuix_folme_color_touch_tint_dark = 2131100834;
        public static final int miuix_folme_color_touch_tint_dark_p1 = 2131100835;
        public static final int miuix_folme_color_touch_tint_dark_p2 = 2131100836;
        public static final int miuix_folme_color_touch_tint_dark_p3 = 2131100837;
        public static final int miuix_folme_color_touch_tint_light = 2131100838;
        public static final int miuix_folme_color_touch_tint_light_p1 = 2131100839;
        public static final int miuix_folme_color_touch_tint_light_p2 = 2131100840;
        public static final int miuix_folme_color_touch_tint_light_p3 = 2131100841;

        private color() {
        }
    }

    public static final class id {
        public static final int miuix_animation_tag_foreground_color = 2131428318;
        public static final int miuix_animation_tag_hover_set_translation_x = 2131428319;
        public static final int miuix_animation_tag_init_layout = 2131428320;
        public static final int miuix_animation_tag_is_dragging = 2131428321;
        public static final int miuix_animation_tag_listview_pos = 2131428322;
        public static final int miuix_animation_tag_set_height = 2131428323;
        public static final int miuix_animation_tag_set_width = 2131428324;
        public static final int miuix_animation_tag_touch_listener = 2131428325;
        public static final int miuix_animation_tag_view_hover_corners = 2131428326;
        public static final int miuix_animation_tag_view_touch_corners = 2131428327;
        public static final int miuix_animation_tag_view_touch_padding_rect = 2131428328;
        public static final int miuix_animation_tag_view_touch_rect = 2131428329;
        public static final int miuix_animation_tag_view_touch_rect_gravity = 2131428330;
        public static final int miuix_animation_tag_view_touch_rect_location_mode = 2131428331;
        public static final int miuix_animation_tag_view_touch_rect_offset_x = 2131428332;
        public static final int miuix_animation_tag_view_touch_rect_offset_y = 2131428333;

        private id() {
        }
    }
}
