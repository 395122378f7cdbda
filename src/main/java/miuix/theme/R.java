package miuix.theme;

public final class R {
    private R() {}

    public static final class attr {
        public static final int actionIconDisabledAlpha = 0x7f040010;
        public static final int actionIconHeight = 0x7f040011;
        public static final int actionIconNormalAlpha = 0x7f040012;
        public static final int actionIconPressedAlpha = 0x7f040013;
        public static final int actionIconWidth = 0x7f040014;

        private attr() {}
    }

    public static final class color {
        public static final int miuix_color_blue_dark_primary_default = 0x7f060409;
        public static final int miuix_color_blue_dark_primary_disable = 0x7f06040a;
        public static final int miuix_color_blue_dark_primary_hover = 0x7f06040b;
        public static final int miuix_color_blue_dark_primary_pressed = 0x7f06040c;
        public static final int miuix_color_blue_dark_secondary_default = 0x7f06040d;
        public static final int miuix_color_blue_dark_secondary_disable = 0x7f06040e;
        public static final int miuix_color_blue_dark_secondary_hover = 0x7f06040f;
        public static final int miuix_color_blue_dark_secondary_pressed = 0x7f060410;
        public static final int miuix_color_blue_light_primary_default = 0x7f060411;
        public static final int miuix_color_blue_light_primary_disable = 0x7f060412;
        public static final int miuix_color_blue_light_primary_hover = 0x7f060413;
        public static final int miuix_color_blue_light_primary_pressed = 0x7f060414;
        public static final int miuix_color_blue_light_secondary_default = 0x7f060415;
        public static final int miuix_color_blue_light_secondary_disable = 0x7f060416;
        public static final int miuix_color_blue_light_secondary_hover = 0x7f060417;
        public static final int miuix_color_blue_light_secondary_pressed = 0x7f060418;
        public static final int miuix_color_dark_hovered_mask = 0x7f060419;
        public static final int miuix_color_dark_pressed_mask = 0x7f06041a;
        public static final int miuix_color_deep_orange_dark_primary_default = 0x7f06041b;
        public static final int miuix_color_deep_orange_dark_primary_disable = 0x7f06041c;
        public static final int miuix_color_deep_orange_dark_primary_hover = 0x7f06041d;
        public static final int miuix_color_deep_orange_dark_primary_pressed = 0x7f06041e;
        public static final int miuix_color_deep_orange_dark_secondary_default = 0x7f06041f;
        public static final int miuix_color_deep_orange_dark_secondary_disable = 0x7f060420;
        public static final int miuix_color_deep_orange_dark_secondary_hover = 0x7f060421;
        public static final int miuix_color_deep_orange_dark_secondary_pressed = 0x7f060422;
        public static final int miuix_color_deep_orange_light_primary_default = 0x7f060423;
        public static final int miuix_color_deep_orange_light_primary_disable = 0x7f060424;
        public static final int miuix_color_deep_orange_light_primary_hover = 0x7f060425;
        public static final int miuix_color_deep_orange_light_primary_pressed = 0x7f060426;
        public static final int miuix_color_deep_orange_light_secondary_default = 0x7f060427;
        public static final int miuix_color_deep_orange_light_secondary_disable = 0x7f060428;
        public static final int miuix_color_deep_orange_light_secondary_hover = 0x7f060429;
        public static final int miuix_color_deep_orange_light_secondary_pressed = 0x7f06042a;
        public static final int miuix_color_deep_red_dark_primary_default = 0x7f06042b;
        public static final int miuix_color_deep_red_dark_primary_disable = 0x7f06042c;
        public static final int miuix_color_deep_red_dark_primary_hover = 0x7f06042d;
        public static final int miuix_color_deep_red_dark_primary_pressed = 0x7f06042e;
        public static final int miuix_color_deep_red_dark_secondary_default = 0x7f06042f;
        public static final int miuix_color_deep_red_dark_secondary_disable = 0x7f060430;
        public static final int miuix_color_deep_red_dark_secondary_hover = 0x7f060431;
        public static final int miuix_color_deep_red_dark_secondary_pressed = 0x7f060432;
        public static final int miuix_color_deep_red_light_primary_default = 0x7f060433;
        public static final int miuix_color_deep_red_light_primary_disable = 0x7f060434;
        public static final int miuix_color_deep_red_light_primary_hover = 0x7f060435;
        public static final int miuix_color_deep_red_light_primary_pressed = 0x7f060436;
        public static final int miuix_color_deep_red_light_secondary_default = 0x7f060437;
        public static final int miuix_color_deep_red_light_secondary_disable = 0x7f060438;
        public static final int miuix_color_deep_red_light_secondary_hover = 0x7f060439;
        public static final int miuix_color_deep_red_light_secondary_pressed = 0x7f06043a;
        public static final int miuix_color_green_dark_primary_default = 0x7f06043b;
        public static final int miuix_color_green_dark_primary_disable = 0x7f06043c;
        public static final int miuix_color_green_dark_primary_hover = 0x7f06043d;
        public static final int miuix_color_green_dark_primary_pressed = 0x7f06043e;
        public static final int miuix_color_green_dark_secondary_default = 0x7f06043f;
        public static final int miuix_color_green_dark_secondary_disable = 0x7f060440;
        public static final int miuix_color_green_dark_secondary_hover = 0x7f060441;
        public static final int miuix_color_green_dark_secondary_pressed = 0x7f060442;
        public static final int miuix_color_green_light_primary_default = 0x7f060443;
        public static final int miuix_color_green_light_primary_disable = 0x7f060444;
        public static final int miuix_color_green_light_primary_hover = 0x7f060445;
        public static final int miuix_color_green_light_primary_pressed = 0x7f060446;
        public static final int miuix_color_green_light_secondary_default = 0x7f060447;
        public static final int miuix_color_green_light_secondary_disable = 0x7f060448;
        public static final int miuix_color_green_light_secondary_hover = 0x7f060449;
        public static final int miuix_color_green_light_secondary_pressed = 0x7f06044a;
        public static final int miuix_color_grey_dark_primary_default = 0x7f06044b;
        public static final int miuix_color_grey_dark_primary_disable = 0x7f06044c;
        public static final int miuix_color_grey_dark_primary_hover = 0x7f06044d;
        public static final int miuix_color_grey_dark_primary_pressed = 0x7f06044e;
        public static final int miuix_color_grey_dark_secondary_default = 0x7f06044f;
        public static final int miuix_color_grey_dark_secondary_disable = 0x7f060450;
        public static final int miuix_color_grey_dark_secondary_hover = 0x7f060451;
        public static final int miuix_color_grey_dark_secondary_pressed = 0x7f060452;
        public static final int miuix_color_grey_light_primary_default = 0x7f060453;
        public static final int miuix_color_grey_light_primary_disable = 0x7f060454;
        public static final int miuix_color_grey_light_primary_hover = 0x7f060455;
        public static final int miuix_color_grey_light_primary_pressed = 0x7f060456;
        public static final int miuix_color_grey_light_secondary_default = 0x7f060457;
        public static final int miuix_color_grey_light_secondary_disable = 0x7f060458;
        public static final int miuix_color_grey_light_secondary_hover = 0x7f060459;
        public static final int miuix_color_grey_light_secondary_pressed = 0x7f06045a;
        public static final int miuix_color_light_hovered_mask = 0x7f06045b;
        public static final int miuix_color_light_pressed_mask = 0x7f06045c;
        public static final int miuix_color_orange_dark_primary_default = 0x7f06045d;
        public static final int miuix_color_orange_dark_primary_disable = 0x7f06045e;
        public static final int miuix_color_orange_dark_primary_hover = 0x7f06045f;
        public static final int miuix_color_orange_dark_primary_pressed = 0x7f060460;
        public static final int miuix_color_orange_dark_secondary_default = 0x7f060461;
        public static final int miuix_color_orange_dark_secondary_disable = 0x7f060462;
        public static final int miuix_color_orange_dark_secondary_hover = 0x7f060463;
        public static final int miuix_color_orange_dark_secondary_pressed = 0x7f060464;
        public static final int miuix_color_orange_light_primary_default = 0x7f060465;
        public static final int miuix_color_orange_light_primary_disable = 0x7f060466;
        public static final int miuix_color_orange_light_primary_hover = 0x7f060467;
        public static final int miuix_color_orange_light_primary_pressed = 0x7f060468;
        public static final int miuix_color_orange_light_secondary_default = 0x7f060469;
        public static final int miuix_color_orange_light_secondary_disable = 0x7f06046a;
        public static final int miuix_color_orange_light_secondary_hover = 0x7f06046b;
        public static final int miuix_color_orange_light_secondary_pressed = 0x7f06046c;
        public static final int miuix_color_purple_dark_primary_default = 0x7f06046d;
        public static final int miuix_color_purple_dark_primary_disable = 0x7f06046e;
        public static final int miuix_color_purple_dark_primary_hover = 0x7f06046f;
        public static final int miuix_color_purple_dark_primary_pressed = 0x7f060470;
        public static final int miuix_color_purple_dark_secondary_default = 0x7f060471;
        public static final int miuix_color_purple_dark_secondary_disable = 0x7f060472;
        public static final int miuix_color_purple_dark_secondary_hover = 0x7f060473;
        public static final int miuix_color_purple_dark_secondary_pressed = 0x7f060474;
        public static final int miuix_color_purple_light_primary_default = 0x7f060475;
        public static final int miuix_color_purple_light_primary_disable = 0x7f060476;
        public static final int miuix_color_purple_light_primary_hover = 0x7f060477;
        public static final int miuix_color_purple_light_primary_pressed = 0x7f060478;
        public static final int miuix_color_purple_light_secondary_default = 0x7f060479;
        public static final int miuix_color_purple_light_secondary_disable = 0x7f06047a;
        public static final int miuix_color_purple_light_secondary_hover = 0x7f06047b;
        public static final int miuix_color_purple_light_secondary_pressed = 0x7f06047c;
        public static final int miuix_color_red_dark_primary_default = 0x7f06047d;
        public static final int miuix_color_red_dark_primary_disable = 0x7f06047e;
        public static final int miuix_color_red_dark_primary_hover = 0x7f06047f;
        public static final int miuix_color_red_dark_primary_pressed = 0x7f060480;
        public static final int miuix_color_red_dark_secondary_default = 0x7f060481;
        public static final int miuix_color_red_dark_secondary_disable = 0x7f060482;
        public static final int miuix_color_red_dark_secondary_hover = 0x7f060483;
        public static final int miuix_color_red_dark_secondary_pressed = 0x7f060484;
        public static final int miuix_color_red_light_primary_default = 0x7f060485;
        public static final int miuix_color_red_light_primary_disable = 0x7f060486;
        public static final int miuix_color_red_light_primary_hover = 0x7f060487;
        public static final int miuix_color_red_light_primary_pressed = 0x7f060488;
        public static final int miuix_color_red_light_secondary_default = 0x7f060489;
        public static final int miuix_color_red_light_secondary_disable = 0x7f06048a;
        public static final int miuix_color_red_light_secondary_hover = 0x7f06048b;
        public static final int miuix_color_red_light_secondary_pressed = 0x7f06048c;
        public static final int miuix_color_yellow_dark_primary_default = 0x7f06048d;
        public static final int miuix_color_yellow_dark_primary_disable = 0x7f06048e;
        public static final int miuix_color_yellow_dark_primary_hover = 0x7f06048f;
        public static final int miuix_color_yellow_dark_primary_pressed = 0x7f060490;
        public static final int miuix_color_yellow_dark_secondary_default = 0x7f060491;
        public static final int miuix_color_yellow_dark_secondary_disable = 0x7f060492;
        public static final int miuix_color_yellow_dark_secondary_hover = 0x7f060493;
        public static final int miuix_color_yellow_dark_secondary_pressed = 0x7f060494;
        public static final int miuix_color_yellow_light_primary_default = 0x7f060495;
        public static final int miuix_color_yellow_light_primary_disable = 0x7f060496;
        public static final int miuix_color_yellow_light_primary_hover = 0x7f060497;
        public static final int miuix_color_yellow_light_primary_pressed = 0x7f060498;
        public static final int miuix_color_yellow_light_secondary_default = 0x7f060499;
        public static final int miuix_color_yellow_light_secondary_disable = 0x7f06049a;
        public static final int miuix_color_yellow_light_secondary_hover = 0x7f06049b;
        public static final int miuix_color_yellow_light_secondary_pressed = 0x7f06049c;

        private color() {}
    }

    public static final class dimen {
        public static final int miuix_theme_action_button_height = 0x7f070a53;
        public static final int miuix_theme_action_button_width = 0x7f070a54;
        public static final int miuix_theme_title_button_height = 0x7f070a55;
        public static final int miuix_theme_title_button_width = 0x7f070a56;

        private dimen() {}
    }

    public static final class drawable {
        public static final int miuix_action_icon_add_secret_dark = 0x7f080308;
        public static final int miuix_action_icon_add_secret_light = 0x7f080309;
        public static final int miuix_action_icon_back_dark = 0x7f08030a;
        public static final int miuix_action_icon_back_light = 0x7f08030b;
        public static final int miuix_action_icon_blocklist_dark = 0x7f08030c;
        public static final int miuix_action_icon_blocklist_light = 0x7f08030d;
        public static final int miuix_action_icon_cancel_dark = 0x7f08030e;
        public static final int miuix_action_icon_cancel_light = 0x7f08030f;
        public static final int miuix_action_icon_confirm_dark = 0x7f080310;
        public static final int miuix_action_icon_confirm_light = 0x7f080311;
        public static final int miuix_action_icon_copy_dark = 0x7f080312;
        public static final int miuix_action_icon_copy_light = 0x7f080313;
        public static final int miuix_action_icon_cut_dark = 0x7f080314;
        public static final int miuix_action_icon_cut_light = 0x7f080315;
        public static final int miuix_action_icon_delete_dark = 0x7f080316;
        public static final int miuix_action_icon_delete_light = 0x7f080317;
        public static final int miuix_action_icon_deselect_all_dark = 0x7f080318;
        public static final int miuix_action_icon_deselect_all_light = 0x7f080319;
        public static final int miuix_action_icon_discard_dark = 0x7f08031a;
        public static final int miuix_action_icon_discard_light = 0x7f08031b;
        public static final int miuix_action_icon_edit_dark = 0x7f08031c;
        public static final int miuix_action_icon_edit_light = 0x7f08031d;
        public static final int miuix_action_icon_edit_message_dark = 0x7f08031e;
        public static final int miuix_action_icon_edit_message_light = 0x7f08031f;
        public static final int miuix_action_icon_favorite_dark = 0x7f080320;
        public static final int miuix_action_icon_favorite_disable_dark = 0x7f080321;
        public static final int miuix_action_icon_favorite_disable_light = 0x7f080322;
        public static final int miuix_action_icon_favorite_light = 0x7f080323;
        public static final int miuix_action_icon_favorite_normal_dark = 0x7f080324;
        public static final int miuix_action_icon_favorite_normal_light = 0x7f080325;
        public static final int miuix_action_icon_immersion_close_dark = 0x7f080326;
        public static final int miuix_action_icon_immersion_close_light = 0x7f080327;
        public static final int miuix_action_icon_immersion_confirm_dark = 0x7f080328;
        public static final int miuix_action_icon_immersion_confirm_light = 0x7f080329;
        public static final int miuix_action_icon_immersion_delete_dark = 0x7f08032a;
        public static final int miuix_action_icon_immersion_delete_light = 0x7f08032b;
        public static final int miuix_action_icon_immersion_done_dark = 0x7f08032c;
        public static final int miuix_action_icon_immersion_done_light = 0x7f08032d;
        public static final int miuix_action_icon_immersion_more_dark = 0x7f08032e;
        public static final int miuix_action_icon_immersion_more_light = 0x7f08032f;
        public static final int miuix_action_icon_info_dark = 0x7f080330;
        public static final int miuix_action_icon_info_light = 0x7f080331;
        public static final int miuix_action_icon_more_dark = 0x7f080332;
        public static final int miuix_action_icon_more_light = 0x7f080333;
        public static final int miuix_action_icon_move_dark = 0x7f080334;
        public static final int miuix_action_icon_move_light = 0x7f080335;
        public static final int miuix_action_icon_navigator_switch_dark = 0x7f080336;
        public static final int miuix_action_icon_navigator_switch_light = 0x7f080337;
        public static final int miuix_action_icon_new_dark = 0x7f080338;
        public static final int miuix_action_icon_new_light = 0x7f080339;
        public static final int miuix_action_icon_order_dark = 0x7f08033a;
        public static final int miuix_action_icon_order_light = 0x7f08033b;
        public static final int miuix_action_icon_paste_dark = 0x7f08033c;
        public static final int miuix_action_icon_paste_light = 0x7f08033d;
        public static final int miuix_action_icon_pause_dark = 0x7f08033e;
        public static final int miuix_action_icon_pause_light = 0x7f08033f;
        public static final int miuix_action_icon_personal_dark = 0x7f080340;
        public static final int miuix_action_icon_personal_light = 0x7f080341;
        public static final int miuix_action_icon_play_dark = 0x7f080342;
        public static final int miuix_action_icon_play_light = 0x7f080343;
        public static final int miuix_action_icon_redo_dark = 0x7f080344;
        public static final int miuix_action_icon_redo_light = 0x7f080345;
        public static final int miuix_action_icon_refresh_dark = 0x7f080346;
        public static final int miuix_action_icon_refresh_light = 0x7f080347;
        public static final int miuix_action_icon_remove_blocklist_dark = 0x7f080348;
        public static final int miuix_action_icon_remove_blocklist_light = 0x7f080349;
        public static final int miuix_action_icon_remove_secret_dark = 0x7f08034a;
        public static final int miuix_action_icon_remove_secret_light = 0x7f08034b;
        public static final int miuix_action_icon_rename_dark = 0x7f08034c;
        public static final int miuix_action_icon_rename_light = 0x7f08034d;
        public static final int miuix_action_icon_restore_dark = 0x7f08034e;
        public static final int miuix_action_icon_restore_light = 0x7f08034f;
        public static final int miuix_action_icon_save_dark = 0x7f080350;
        public static final int miuix_action_icon_save_light = 0x7f080351;
        public static final int miuix_action_icon_scan_dark = 0x7f080352;
        public static final int miuix_action_icon_scan_light = 0x7f080353;
        public static final int miuix_action_icon_search_dark = 0x7f080354;
        public static final int miuix_action_icon_search_light = 0x7f080355;
        public static final int miuix_action_icon_select_all_dark = 0x7f080356;
        public static final int miuix_action_icon_select_all_light = 0x7f080357;
        public static final int miuix_action_icon_send_dark = 0x7f080358;
        public static final int miuix_action_icon_send_light = 0x7f080359;
        public static final int miuix_action_icon_settings_dark = 0x7f08035a;
        public static final int miuix_action_icon_settings_light = 0x7f08035b;
        public static final int miuix_action_icon_share_dark = 0x7f08035c;
        public static final int miuix_action_icon_share_light = 0x7f08035d;
        public static final int miuix_action_icon_stick_dark = 0x7f08035e;
        public static final int miuix_action_icon_stick_light = 0x7f08035f;
        public static final int miuix_action_icon_undo_dark = 0x7f080360;
        public static final int miuix_action_icon_undo_light = 0x7f080361;
        public static final int miuix_action_icon_unfavorite_dark = 0x7f080362;
        public static final int miuix_action_icon_unfavorite_disable_dark = 0x7f080363;
        public static final int miuix_action_icon_unfavorite_disable_light = 0x7f080364;
        public static final int miuix_action_icon_unfavorite_light = 0x7f080365;
        public static final int miuix_action_icon_unfavorite_normal_dark = 0x7f080366;
        public static final int miuix_action_icon_unfavorite_normal_light = 0x7f080367;
        public static final int miuix_action_icon_unstick_dark = 0x7f080368;
        public static final int miuix_action_icon_unstick_light = 0x7f080369;
        public static final int miuix_action_icon_update_dark = 0x7f08036a;
        public static final int miuix_action_icon_update_light = 0x7f08036b;

        private drawable() {}
    }

    public static final class styleable {
        public static final int[] ActionIconDrawable = {
            0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014
        };
        public static final int ActionIconDrawable_actionIconDisabledAlpha = 0;
        public static final int ActionIconDrawable_actionIconHeight = 1;
        public static final int ActionIconDrawable_actionIconNormalAlpha = 2;
        public static final int ActionIconDrawable_actionIconPressedAlpha = 3;
        public static final int ActionIconDrawable_actionIconWidth = 4;

        private styleable() {}
    }
}
