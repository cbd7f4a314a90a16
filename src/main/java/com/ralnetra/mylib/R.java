package com.ralnetra.mylib;

/**
 * 使用资源类库的R工具类
 */
public final class R {
    private R() {
    }


    public static final class integer {
        private integer() {
        }

        public static final int animation_default_duration = 0x7f0a0002;
    }


    public static final class color {
        private color() {
        }

        public static final int transparent = 0x7f0600bf;
        public static final int pickerview_bgColor_default = 0x7f060099;
        public static final int pickerview_bgColor_overlay = 0x7f06009a;
        public static final int pickerview_bg_topbar = 0x7f06009b;
        public static final int pickerview_timebtn_nor = 0x7f06009c;
        public static final int pickerview_timebtn_pre = 0x7f06009d;
        public static final int pickerview_topbar_title = 0x7f06009e;
        public static final int pickerview_wheelview_textcolor_center = 0x7f06009f;
        public static final int pickerview_wheelview_textcolor_out = 0x7f0600a1;
        public static final int pickerview_wheelview_textcolor_divider = 0x7f0600a0;

        /**
         * 黑色
         */
        public static final int black = 0x7f060020;
        public static final int orange = 0x7f060098;
        public static final int frag_my_orange = 0x7f060051;
        public static final int frag_my_header_bg = 0x7f060050;
        public static final int blue_dark = 0x7f060023;
        public static final int blue_dark2 = 0x7f060024;
        public static final int red = 0x7f0600ac;
        public static final int colorPrimary = 0x7f060032;
        public static final int colorPrimaryDark = 0x7f060033;
        public static final int colorAccent = 0x7f060031;

        public static final int lightColorAccent = 0x7f060064;
        public static final int statusBarColor = 0x7f0600b4;
        public static final int windowBg = 0x7f0600e4;
        public static final int white = 0x7f0600e3;
        public static final int gray_f8 = 0x7f06005d;
        public static final int gray_line = 0x7f06005e;
        public static final int black_text = 0x7f060021;
        public static final int gray_f1 = 0x7f06005a;

        public static final int gray_a5 = 0x7f060055;
        public static final int gray_ccc = 0x7f060056;
        public static final int gray_e3 = 0x7f060057;
        public static final int gray_eee = 0x7f060059;
        public static final int gray_e7 = 0x7f060058;
        public static final int gray_f3 = 0x7f06005b;
        public static final int gray_f7 = 0x7f06005c;
        public static final int gray_999 = 0x7f060054;
        public static final int gray_666 = 0x7f060053;
        public static final int gray_333 = 0x7f060052;
        public static final int gray_text = 0x7f06005f;
    }


    public static final class dimen {
        private dimen() {
        }

        public static final int dp_20 = 0x7f070088;
        public static final int sp_12 = 0x7f0700df;

        public static final int sp_13 = 0x7f0700e0;
        public static final int sp_14 = 0x7f0700e1;
        public static final int back_text_size = 0x7f07004b;

        public static final int sp_17 = 0x7f0700e4;
        public static final int sp_19 = 0x7f0700e6;
        public static final int sp_20 = 0x7f0700e7;
        public static final int sp_21 = 0x7f0700e8;
        public static final int sp_22 = 0x7f0700e9;
        public static final int sp_23 = 0x7f0700ea;
        public static final int sp_24 = 0x7f0700eb;
        public static final int sp_26 = 0x7f0700ec;
        public static final int sp_28 = 0x7f0700ed;
        public static final int sp_30 = 0x7f0700ee;
        public static final int sp_32 = 0x7f0700ef;
        public static final int sp_34 = 0x7f0700f0;
        public static final int sp_36 = 0x7f0700f1;
        public static final int sp_38 = 0x7f0700f2;
        public static final int sp_40 = 0x7f0700f3;
        public static final int sp_42 = 0x7f0700f4;
        public static final int dp_30 = 0x7f070089;

        public static final int pickerview_textsize = 0x7f0700da;
        public static final int pickerview_topbar_btn_textsize = 0x7f0700db;
        public static final int pickerview_topbar_height = 0x7f0700dc;
        public static final int pickerview_topbar_padding = 0x7f0700dd;
        public static final int pickerview_topbar_title_textsize = 0x7f0700de;

        public static final int dp_40 = 0x7f07008b;

        public static final int back_text_size_h = 0x7f07004c;

        public static final int spacing = 0x7f0700f5;

        public static final int sp_16 = 0x7f0700e3;

        public static final int sp_18 = 0x7f0700e5;

        public static final int dp_12 = 0x7f070087;

        public static final int sp_15 = 0x7f0700e2;


    }


    public static final class drawable {
        private drawable() {
        }

        public static final int white_corner_bg = 0x7f0800da;
        public static final int btn_left_white_corner_bg = 0x7f080064;
        public static final int btn_right_white_corner_bg = 0x7f080068;
        public static final int selector_pickerview_btn = 0x7f0800bc;

        public static final int coner_border = 0x7f08006a;
        public static final int dialog_item_btn = 0x7f080074;
        public static final int ic_launcher_foreground = 0x7f080082;


    }

    public static final class id {

        public static final int content_container = 0x7f090050;
        public static final int submit = 0x7f090194;
        public static final int cancel = 0x7f09003b;
        public static final int optionspicker = 0x7f090130;

        public static final int base_layout = 0x7f090029;


        public static final int timepicker = 0x7f0901b4;

        public static final int year = 0x7f090248;
        public static final int month = 0x7f09011c;
        public static final int day = 0x7f090054;
        public static final int hour = 0x7f090097;
        public static final int llContent = 0x7f0900cd;


        private id() {
        }

        public static final int title = 0x7f0901b5;
        public static final int ac_search = 0x7f09000a;
        public static final int ac_share = 0x7f09000b;

        public static final int message = 0x7f090102;

        public static final int listview = 0x7f0900cb;

        public static final int deleteEditText1 = 0x7f090057;

        public static final int outmost_container = 0x7f090132;

        public static final int image = 0x7f09009e;

        public static final int options1 = 0x7f09012d;
        public static final int options2 = 0x7f09012e;
        public static final int options3 = 0x7f09012f;

        public static final int btn_cancel = 0x7f090030;
        public static final int btn_commit = 0x7f090031;

        public static final int ivStatus = 0x7f0900b4;

        public static final int tvStatus = 0x7f0901c8;
        public static final int end_time = 0x7f09007d;
        public static final int start_time = 0x7f09018d;

        public static final int min = 0x7f09011a;
        public static final int rv_topbar = 0x7f09015d;


        public static final int toolbar_layout = 0x7f0901bb;

        public static final int left = 0x7f0900c3;
        public static final int center = 0x7f09003f;
        public static final int right = 0x7f090153;

        public static final int tv_content = 0x7f0901d3;

        public static final int tvTitle = 0x7f0901c9;
        public static final int llFragmentContent = 0x7f0900ce;

        public static final int confirm = 0x7f09004c;
        public static final int title_divide_line = 0x7f0901b7;
        public static final int toolbar = 0x7f0901ba;

        public static final int btnCancel = 0x7f09002e;

        public static final int btnSubmit = 0x7f09002f;
        public static final int llStatus = 0x7f0900cf;

        public static final int phone_num = 0x7f090139;
    }


    public static final class styleable {
        private styleable() {
        }

        public static final int[] TimePicker = {0x7f040005};
        public static final int TimePicker_Timelimited = 0;

        public static final int[] ValidationCode = {0x7f040000, 0x7f040001, 0x7f040002, 0x7f040003, 0x7f040004, 0x7f040188};
        public static final int ValidationCode_BackGround = 0;
        public static final int ValidationCode_CodeCount = 1;
        public static final int ValidationCode_CodeTextSize = 2;
        public static final int ValidationCode_LineNumber = 3;
        public static final int ValidationCode_PointNumber = 4;
        public static final int ValidationCode_num = 5;

        public static final int pickerview_pickerview_dividerColor = 0;
        public static final int pickerview_pickerview_gravity = 1;
        public static final int pickerview_pickerview_lineSpacingMultiplier = 2;
        public static final int pickerview_pickerview_textColorCenter = 3;
        public static final int pickerview_pickerview_textColorOut = 4;
        public static final int pickerview_pickerview_textSize = 5;
        public static final int[] pickerview = {0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d,
                0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a, 0x7f04027b, 0x7f04027c};

        public static final int pickerview_wheelview_dividerColor = 6;

        public static final int pickerview_wheelview_gravity = 7;
        public static final int pickerview_wheelview_lineSpacingMultiplier = 8;
        public static final int pickerview_wheelview_textColorCenter = 9;
        public static final int pickerview_wheelview_textColorOut = 10;
        public static final int pickerview_wheelview_textSize = 11;


    }


    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f100027;

        public static final int pickerview_cancel = 0x7f10003d;
        public static final int pickerview_day = 0x7f10003e;
        public static final int pickerview_hours = 0x7f10003f;
        public static final int pickerview_minutes = 0x7f100040;
        public static final int pickerview_month = 0x7f100041;
        public static final int pickerview_seconds = 0x7f100042;
        public static final int pickerview_submit = 0x7f100043;
        public static final int pickerview_year = 0x7f100044;
        public static final int quit_app_hint = 0x7f10006e;

    }


    public static final class style {
        private style() {
        }

        public static final int BottomDialog_Animation = 0x7f1100c5;

        public static final int custom_dialog2 = 0x7f11020f;

        public static final int divid_line = 0x7f110212;
        public static final int vertical_divid_line = 0x7f11022e;

        public static final int divid_line_mlr20 = 0x7f110213;

        public static final int divid_line_mt10 = 0x7f110214;

        public static final int picker_view_scale_anim = 0x7f110221;
        public static final int picker_view_slide_anim = 0x7f110222;

        public static final int BottomDialog = 0x7f1100c4;
        public static final int select_dialog = 0x7f110226;


    }

    public static final class layout {
        public static final int item_dialog_bottom_list_menu_layout = 0x7f0c0073;
        public static final int dialog_bottom_btn_layout = 0x7f0c005e;
        public static final int dialog_bottom_list_menu_layout = 0x7f0c005f;
        public static final int dialog_simple_layout = 0x7f0c0062;

        public static final int fragment_base = 0x7f0c006a;
        public static final int activity_base = 0x7f0c001f;
        public static final int view_two_time = 0x7f0c00ba;

        private layout() {
        }

        public static final int layout_basepickerview = 0x7f0c0081;
        public static final int include_pickerview_topbar = 0x7f0c0071;
        public static final int pickerview_time = 0x7f0c0098;
        public static final int pickerview_options = 0x7f0c0097;
        public static final int timepicker_topbar = 0x7f0c00ae;
        public static final int toolbar = 0x7f0c00af;
        public static final int view_status = 0x7f0c00b9;
        public static final int view_single_time = 0x7f0c00b8;
    }


    public static final class menu {
        private menu() {
        }

        public static final int main = 0x7f0d0000;
    }


    public static final class mipmap {
        private mipmap() {
        }

        public static final int splash = 0x7f0e002f;
        public static final int icon_status_success = 0x7f0e0023;
        public static final int lib_back_black = 0x7f0e0027;

        public static final int lib_back_red = 0x7f0e0028;
        public static final int lib_back_white = 0x7f0e0029;

    }


    public static final class anim {
        public static final int pickerview_slide_in_bottom = 0x7f01001d;

        private anim() {
        }

        public static final int pickerview_dialog_scale_in = 0x7f01001b;
        public static final int pickerview_dialog_scale_out = 0x7f01001c;
        public static final int pickerview_slide_out_bottom = 0x7f01001e;
        public static final int tranlate_dialog_in = 0x7f010021;
        public static final int tranlate_dialog_out = 0x7f010022;
    }


    public static final class attr {
        public static final int BackGround = 0x7f040000;
        public static final int CodeCount = 0x7f040001;
        public static final int CodeTextSize = 0x7f040002;
        public static final int LineNumber = 0x7f040003;
        public static final int PointNumber = 0x7f040004;

        private attr() {
        }


        public static final int Timelimited = 0x7f040005;


        public static final int pickerview_dividerColor = 0x7f040198;

        public static final int pickerview_gravity = 0x7f040199;
        public static final int pickerview_lineSpacingMultiplier = 0x7f04019a;
        public static final int pickerview_textColorCenter = 0x7f04019b;
        public static final int pickerview_textColorOut = 0x7f04019c;
        public static final int pickerview_textSize = 0x7f04019d;

        public static final int wheelview_dividerColor = 0x7f040277;

        public static final int wheelview_gravity = 0x7f040278;
        public static final int wheelview_lineSpacingMultiplier = 0x7f040279;
        public static final int wheelview_textColorCenter = 0x7f04027a;
        public static final int wheelview_textColorOut = 0x7f04027b;
        public static final int wheelview_textSize = 0x7f04027c;
        public static final int num = 0x7f040188;
    }


}
