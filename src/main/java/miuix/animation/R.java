package miuix.animation;

public final class R {
    public static final class id {
        public static final int miuix_animation_tag_foreground_color = 0x7f0b03de;
        public static final int miuix_animation_tag_init_layout = 0x7f0b03e0;
        public static final int miuix_animation_tag_set_height = 0x7f0b03e3;
        public static final int miuix_animation_tag_set_width = 0x7f0b03e4;
        public static final int miuix_animation_tag_view_hover_corners = 0x7f0b03e6;
        public static final int miuix_animation_tag_view_touch_corners = 0x7f0b03e7;
        public static final int miuix_animation_tag_view_touch_padding_rect = 0x7f0b03e8;
        public static final int miuix_animation_tag_view_touch_rect = 0x7f0b03e9;
        public static final int miuix_animation_tag_view_touch_rect_gravity = 0x7f0b03ea;
        public static final int miuix_animation_tag_view_touch_rect_location_mode = 0x7f0b03eb;
        public static final int miuix_animation_tag_view_touch_rect_offset_x = 0x7f0b03ec;
        public static final int miuix_animation_tag_view_touch_rect_offset_y = 0x7f0b03ed;

        private id() {
        }
    }
    private R() {
    }
}
