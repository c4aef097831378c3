package com.lorvenia.vatsal.mydynamiccalendar;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int blackLight1 = 2131099682;
        public static final int blackLight2 = 2131099683;
        public static final int blackLight3 = 2131099684;
        public static final int blackLight4 = 2131099685;
        public static final int colorAccent = 2131099700;
        public static final int colorPrimary = 2131099714;
        public static final int colorPrimaryDark = 2131099715;
        public static final int red = 2131100486;
        public static final int transparant = 2131100504;
        public static final int white = 2131100506;
        public static final int whiteDark1 = 2131100507;
        public static final int whiteDark10 = 2131100508;
        public static final int whiteDark2 = 2131100509;
        public static final int whiteDark3 = 2131100510;
        public static final int whiteDark4 = 2131100511;
        public static final int whiteDark5 = 2131100512;
        public static final int whiteDark6 = 2131100513;
        public static final int whiteDark7 = 2131100514;
        public static final int whiteDark8 = 2131100515;
        public static final int whiteDark9 = 2131100516;

        private color() {
        }
    }

    public static final class dimen {
        public static final int text_size_large = 2131166073;
        public static final int text_size_medium = 2131166074;
        public static final int text_size_small = 2131166075;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int all_cell = 2131230849;
        public static final int event_view = 2131230940;
        public static final int ic_back_button = 2131231309;
        public static final int ic_next_button = 2131231337;

        private drawable() {
        }
    }

    public static final class id {
        public static final int horizontalScrollView = 2131296738;
        public static final int iv_next = 2131296793;
        public static final int iv_previous = 2131296794;
        public static final int ll_blank_space = 2131296849;
        public static final int ll_dates = 2131296852;
        public static final int ll_events = 2131296854;
        public static final int ll_header_views = 2131296855;
        public static final int ll_hours = 2131296856;
        public static final int ll_lower_part = 2131296857;
        public static final int ll_month_events = 2131296859;
        public static final int ll_month_view_below_events = 2131296860;
        public static final int ll_parrent = 2131296862;
        public static final int ll_sub_parrent = 2131296863;
        public static final int ll_upper_part = 2131296864;
        public static final int ll_week_date = 2131296865;
        public static final int ll_week_day_layout = 2131296866;
        public static final int parentLayout = 2131296974;
        public static final int recyclerView_dates = 2131297016;
        public static final int recyclerView_hours = 2131297017;
        public static final int recyclerView_month_view_below_events = 2131297018;
        public static final int recyclerView_show_events = 2131297019;
        public static final int tv_event_date = 2131297258;
        public static final int tv_event_name = 2131297259;
        public static final int tv_event_simbol = 2131297260;
        public static final int tv_event_time = 2131297261;
        public static final int tv_fri = 2131297269;
        public static final int tv_hour = 2131297271;
        public static final int tv_mon = 2131297275;
        public static final int tv_month_date = 2131297276;
        public static final int tv_month_year = 2131297277;
        public static final int tv_sat = 2131297280;
        public static final int tv_sun = 2131297282;
        public static final int tv_thu = 2131297283;
        public static final int tv_tue = 2131297284;
        public static final int tv_wed = 2131297285;
        public static final int tv_week_date = 2131297286;
        public static final int v_divider = 2131297299;
        public static final int view_pager = 2131297304;

        private id() {
        }
    }

    public static final class layout {
        public static final int day_week_event = 2131492916;
        public static final int my_dynamic_calendar = 2131493035;
        public static final int row_date = 2131493076;
        public static final int row_day_view_show_events = 2131493077;
        public static final int row_event = 2131493078;
        public static final int row_hour = 2131493080;
        public static final int row_week_view_show_events = 2131493081;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820587;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886091;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] MyDynamicCalendar = new int[0];

        private styleable() {
        }
    }
}
