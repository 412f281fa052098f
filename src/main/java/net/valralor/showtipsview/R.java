package net.valralor.showtipsview;

/**
 * Class that wraps all resources.
 *
 */

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int fade_in = 2130771986;

        private anim() {
        }
    }

    public static final class color {

        public static final int additional_extra_charge_header_gray = 2131099674;
        public static final int additional_extra_charge_top_gray = 2131099675;
        public static final int background_multiple_ride_offer = 2131099684;
        public static final int bg_screen = 2131099686;
        public static final int black = 2131099687;
        public static final int black_transparent_background = 2131099689;
        public static final int blue_2 = 2131099690;
        public static final int blue_3 = 2131099691;
        public static final int blue_5 = 2131099692;
        public static final int blue_dark = 2131099693;
        public static final int blue_indigo = 2131099694;
        public static final int blue_tutorial = 2131099695;
        public static final int blue_wallet_limit_alert = 2131099696;
        public static final int box_gray = 2131099697;
        public static final int btn_flat_blue_pressed = 2131099709;
        public static final int btn_plus_blue = 2131099710;
        public static final int busy_green_card = 2131099711;
        public static final int busy_red_card = 2131099712;
        public static final int dark_gray = 2131099762;
        public static final int dark_gray_2 = 2131099763;
        public static final int dark_gray_multiple_ride_offer = 2131099764;
        public static final int dark_yellow = 2131099766;
        public static final int default_black = 2131099767;
        public static final int default_black_transparency_eighty = 2131099768;
        public static final int dialog_additional_charge_green = 2131099789;
        public static final int dialog_additional_charge_transparent = 2131099790;
        public static final int driver_wallet_statement_green = 2131099795;
        public static final int driver_wallet_statement_red = 2131099796;
        public static final int driver_wallet_statement_yellow = 2131099797;
        public static final int gray = 2131099801;
        public static final int gray_4 = 2131099802;
        public static final int gray_background_messages = 2131099803;
        public static final int gray_divisor_tutorial = 2131099804;
        public static final int gray_page_color = 2131099805;
        public static final int gray_zero_wallet = 2131099806;
        public static final int green_eighty = 2131099807;
        public static final int light_gray = 2131099839;
        public static final int light_gray_2 = 2131099840;
        public static final int light_gray_2_eighty = 2131099841;
        public static final int light_gray_3 = 2131099842;
        public static final int light_gray_4 = 2131099843;
        public static final int light_gray_5 = 2131099844;
        public static final int light_gray_6 = 2131099845;
        public static final int light_gray_7 = 2131099846;
        public static final int light_yellow = 2131099847;
        public static final int payment_color_accent = 2131099865;
        public static final int payment_color_button_normal = 2131099866;
        public static final int payment_color_control_normal = 2131099867;
        public static final int payment_color_primary = 2131099868;
        public static final int payment_color_primary_dark = 2131099869;
        public static final int payment_method_blue = 2131099870;
        public static final int payment_method_gray = 2131099871;
        public static final int payment_window_background = 2131099872;
        public static final int positive_credit_green = 2131099873;
        public static final int red_label_profile = 2131099884;
        public static final int splash_status_bar = 2131099891;
        public static final int transparent = 2131099903;
        public static final int tutorial_end_black_transparent = 2131099904;
        public static final int tutorial_end_black_transparent_card = 2131099905;
        public static final int tutorial_start_black_transparent = 2131099906;
        public static final int txt_black = 2131099907;
        public static final int txt_dark_gray = 2131099908;
        public static final int txt_gray = 2131099909;
        public static final int txt_green = 2131099910;
        public static final int txt_red = 2131099911;
        public static final int white = 2131099924;
        public static final int white_eighty = 2131099925;
        public static final int white_transparency_eighty = 2131099926;
        public static final int yellow_easy_taxi = 2131099927;
        public static final int yellow_incentives_card = 2131099928;
        public static final int yellow_tutorial = 2131099929;

        private color() {
        }
    }

    public static final class drawable {
        public static final int btn_flat_yellow = 2131230864;
        public static final int btn_flat_yellow_normal = 2131230865;
        public static final int btn_flat_yellow_pressed = 2131230866;

        private drawable() {
        }
    }

}
