package com.priritra.game.android.kawuxin;

public final class R {
    public static final class attr {
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int Transparent_Dialog=0x7f070002;
        public static final int help_dialog_animstyle=0x7f070003;
        public static final int MyDialogStyle=0x7f070004;
    }
    public static final class array {
        public static final int select_image_dialog_items=0x7f080000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int board_rect_bg=0x7f020000;
        public static final int cross_close=0x7f020001;
        public static final int help_back=0x7f020002;
        public static final int help_rect_bg=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int ic_notification_icon=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int image_progress=0x7f020007;
        public static final int loading_indicator=0x7f020008;
        public static final int push_download=0x7f020009;
        public static final int update_v_dividor=0x7f02000a;
    }
    public static final class id {
        public static final int board_bg=0x7f090002;
        public static final int board_close=0x7f090004;
        public static final int board_webview=0x7f090001;
        public static final int change_log=0x7f090007;
        public static final int help_back=0x7f09000a;
        public static final int help_bg=0x7f090008;
        public static final int help_webview=0x7f090009;
        public static final int live_sdk_liveroom=0x7f09000b;
        public static final int my_progress=0x7f090003;
        public static final int text=0x7f090000;
        public static final int update_contents=0x7f09000c;
        public static final int update_time=0x7f090006;
        public static final int update_title=0x7f090005;
    }
    public static final class layout {
        public static final int activity_uninstall_watcher=0x7f030000;
        public static final int board_layout=0x7f030001;
        public static final int changelog=0x7f030002;
        public static final int help_layout=0x7f030003;
        public static final int live_video_room_view=0x7f030004;
        public static final int main=0x7f030005;
        public static final int update_content=0x7f030006;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int btn_update_no=0x7f060006;
        public static final int btn_update_yes=0x7f060005;
        public static final int change_portrait_prompt=0x7f060011;
        public static final int com_crashlytics_android_build_id=0x7f060016;
        public static final int crash_dialog_cancel=0x7f06000f;
        public static final int crash_dialog_message=0x7f06000a;
        public static final int crash_dialog_report=0x7f06000e;
        public static final int crash_dialog_title=0x7f060009;
        public static final int crash_report_send_toast=0x7f060008;
        public static final int crop_portrait_failed=0x7f060015;
        public static final int download_complete_message=0x7f060004;
        public static final int download_complete_title=0x7f060003;
        public static final int hello=0x7f060007;
        public static final int hello_world=0x7f060002;
        public static final int load_portrait_failed=0x7f060014;
        public static final int pick_portrait_title=0x7f060012;
        public static final int processing=0x7f060010;
        public static final int report_email_subject=0x7f06000b;
        public static final int report_email_text=0x7f06000c;
        public static final int report_email_title=0x7f06000d;
        public static final int unable_to_use_camara=0x7f060013;
    }
    public static final class anim {
        public static final int in_to_top=0x7f040000;
        public static final int top_to_in=0x7f040001;
        public static final int zoom_enter=0x7f040002;
        public static final int zoom_exit=0x7f040003;
    }
}
