package com.example.base_ui_1;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int dialog_in = 0x7f01000c;

    public static final int dialog_out = 0x7f01000d;

    public static final int drop_down_to_bottom = 0x7f01000e;

    public static final int grow_fade_in_from_bottom = 0x7f01000f;

    public static final int popup_from_bottom = 0x7f010010;

    public static final int shrink_fade_out_from_bottom = 0x7f010011;

    public static final int yzx_top_bottom_in = 0x7f010012;

    public static final int yzx_top_bottom_out = 0x7f010013;
  }

  public static final class color {
    private color() {}

    public static final int yzx_top_bg_main = 0x7f040062;

    public static final int yzx_top_bg_yellow = 0x7f040063;

    public static final int yzx_top_bg_yellow2 = 0x7f040064;

    public static final int yzx_top_black = 0x7f040065;

    public static final int yzx_top_black2 = 0x7f040066;

    public static final int yzx_top_blue = 0x7f040067;

    public static final int yzx_top_gray = 0x7f040068;

    public static final int yzx_top_gray2 = 0x7f040069;

    public static final int yzx_top_gray3 = 0x7f04006a;

    public static final int yzx_top_red = 0x7f04006b;

    public static final int yzx_top_tip = 0x7f04006c;

    public static final int yzx_top_white = 0x7f04006d;

    public static final int yzx_top_white_back = 0x7f04006e;
  }

  public static final class drawable {
    private drawable() {}

    public static final int clr_normal = 0x7f060055;

    public static final int clr_pressed = 0x7f060056;

    public static final int icon_yzx_arr_white = 0x7f060059;

    public static final int icon_yzx_close = 0x7f06005a;

    public static final int icon_yzx_empty = 0x7f06005b;

    public static final int icon_yzx_info = 0x7f06005c;

    public static final int icon_yzx_top_account = 0x7f06005d;

    public static final int icon_yzx_top_arr_down = 0x7f06005e;

    public static final int icon_yzx_top_arr_up = 0x7f06005f;

    public static final int icon_yzx_top_back2 = 0x7f060060;

    public static final int icon_yzx_top_bg = 0x7f060061;

    public static final int icon_yzx_top_bind_phone = 0x7f060062;

    public static final int icon_yzx_top_box = 0x7f060063;

    public static final int icon_yzx_top_cb_false = 0x7f060064;

    public static final int icon_yzx_top_cb_true = 0x7f060065;

    public static final int icon_yzx_top_change_pw = 0x7f060066;

    public static final int icon_yzx_top_clear = 0x7f060067;

    public static final int icon_yzx_top_float_left = 0x7f060068;

    public static final int icon_yzx_top_float_right = 0x7f060069;

    public static final int icon_yzx_top_gamecenter = 0x7f06006a;

    public static final int icon_yzx_top_head = 0x7f06006b;

    public static final int icon_yzx_top_hook = 0x7f06006c;

    public static final int icon_yzx_top_hook1 = 0x7f06006d;

    public static final int icon_yzx_top_loading = 0x7f06006e;

    public static final int icon_yzx_top_ok = 0x7f06006f;

    public static final int icon_yzx_top_phone = 0x7f060070;

    public static final int icon_yzx_top_pw_hide = 0x7f060071;

    public static final int icon_yzx_top_pw_show = 0x7f060072;

    public static final int icon_yzx_top_rigth = 0x7f060073;

    public static final int icon_yzx_top_status = 0x7f060074;

    public static final int icon_yzx_top_suc = 0x7f060075;

    public static final int icon_yzx_top_success = 0x7f060076;

    public static final int icon_yzx_top_voucher_check = 0x7f060077;

    public static final int icon_yzx_top_voucher_uncheck = 0x7f060078;

    public static final int icon_yzx_top_waitting = 0x7f060079;

    public static final int icon_yzx_top_win = 0x7f06007a;

    public static final int icon_yzx_top_win2 = 0x7f06007b;

    public static final int iocn_yzx_top_register = 0x7f06007c;

    public static final int yzx_divider = 0x7f060098;

    public static final int yzx_icon_close = 0x7f060099;

    public static final int yzx_round_back_blue = 0x7f06009a;

    public static final int yzx_round_back_gray_ed = 0x7f06009b;

    public static final int yzx_round_back_gray_left = 0x7f06009c;

    public static final int yzx_round_back_gray_right = 0x7f06009d;

    public static final int yzx_round_back_gray_toast = 0x7f06009e;

    public static final int yzx_round_back_grey = 0x7f06009f;

    public static final int yzx_round_back_shap = 0x7f0600a0;

    public static final int yzx_round_back_theme = 0x7f0600a1;

    public static final int yzx_round_back_white = 0x7f0600a2;

    public static final int yzx_round_back_white2 = 0x7f0600a3;

    public static final int yzx_round_back_white_right = 0x7f0600a4;

    public static final int yzx_round_back_white_top = 0x7f0600a5;

    public static final int yzx_round_back_yellow = 0x7f0600a6;

    public static final int yzx_round_button = 0x7f0600a7;

    public static final int yzx_round_button_right = 0x7f0600a8;

    public static final int yzx_top_arr = 0x7f0600a9;

    public static final int yzx_top_btn_cb_sel = 0x7f0600aa;

    public static final int yzx_top_progress = 0x7f0600ab;

    public static final int yzx_top_ripple = 0x7f0600ac;

    public static final int yzx_top_selete = 0x7f0600ad;

    public static final int yzx_top_voucher_check = 0x7f0600ae;

    public static final int yzx_top_wx = 0x7f0600af;

    public static final int yzx_top_zfb = 0x7f0600b0;
  }

  public static final class id {
    private id() {}

    public static final int delegate = 0x7f070033;

    public static final int delegate_container = 0x7f070034;

    public static final int yzx_check_info = 0x7f0700a7;

    public static final int yzx_init_close = 0x7f0700a8;

    public static final int yzx_init_content = 0x7f0700a9;

    public static final int yzx_init_in_game = 0x7f0700aa;

    public static final int yzx_init_title = 0x7f0700ab;

    public static final int yzx_register_info = 0x7f0700ac;

    public static final int yzx_top_account_back = 0x7f0700ae;

    public static final int yzx_top_account_bind_again = 0x7f0700af;

    public static final int yzx_top_account_bind_name = 0x7f0700b0;

    public static final int yzx_top_account_bind_pw = 0x7f0700b1;

    public static final int yzx_top_account_bind_submit = 0x7f0700b2;

    public static final int yzx_top_account_change_again = 0x7f0700b3;

    public static final int yzx_top_account_change_name = 0x7f0700b4;

    public static final int yzx_top_account_change_pw = 0x7f0700b5;

    public static final int yzx_top_account_change_submit = 0x7f0700b6;

    public static final int yzx_top_account_forget_back = 0x7f0700b7;

    public static final int yzx_top_account_forget_submit = 0x7f0700b8;

    public static final int yzx_top_account_forget_submit_code = 0x7f0700b9;

    public static final int yzx_top_account_forget_submit_code_get = 0x7f0700ba;

    public static final int yzx_top_account_new_pw = 0x7f0700bb;

    public static final int yzx_top_account_new_pw_again = 0x7f0700bc;

    public static final int yzx_top_account_new_pw_to_submit = 0x7f0700bd;

    public static final int yzx_top_account_phone_to_code = 0x7f0700be;

    public static final int yzx_top_account_phone_to_code_get = 0x7f0700bf;

    public static final int yzx_top_account_phone_to_submit = 0x7f0700c0;

    public static final int yzx_top_account_quick_alt = 0x7f0700c1;

    public static final int yzx_top_account_quick_back = 0x7f0700c2;

    public static final int yzx_top_account_register = 0x7f0700c3;

    public static final int yzx_top_account_register_ed = 0x7f0700c4;

    public static final int yzx_top_account_register_name = 0x7f0700c5;

    public static final int yzx_top_account_register_phone_close = 0x7f0700c6;

    public static final int yzx_top_account_register_pw = 0x7f0700c7;

    public static final int yzx_top_account_register_submit = 0x7f0700c8;

    public static final int yzx_top_account_to_account = 0x7f0700c9;

    public static final int yzx_top_account_to_forget = 0x7f0700ca;

    public static final int yzx_top_account_to_name = 0x7f0700cb;

    public static final int yzx_top_account_to_name_arrowdown = 0x7f0700cc;

    public static final int yzx_top_account_to_pw = 0x7f0700cd;

    public static final int yzx_top_account_to_register = 0x7f0700ce;

    public static final int yzx_top_account_to_submit = 0x7f0700cf;

    public static final int yzx_top_auto_login_username = 0x7f0700d0;

    public static final int yzx_top_auto_switch = 0x7f0700d1;

    public static final int yzx_top_center_back_content = 0x7f0700d2;

    public static final int yzx_top_center_bind = 0x7f0700d3;

    public static final int yzx_top_center_bind_pc = 0x7f0700d4;

    public static final int yzx_top_center_bind_status = 0x7f0700d5;

    public static final int yzx_top_center_bind_tv = 0x7f0700d6;

    public static final int yzx_top_center_change = 0x7f0700d7;

    public static final int yzx_top_center_change_pc = 0x7f0700d8;

    public static final int yzx_top_center_change_tv = 0x7f0700d9;

    public static final int yzx_top_center_close = 0x7f0700da;

    public static final int yzx_top_center_faq = 0x7f0700db;

    public static final int yzx_top_center_faq_bt = 0x7f0700dc;

    public static final int yzx_top_center_faq_tv = 0x7f0700dd;

    public static final int yzx_top_center_game = 0x7f0700de;

    public static final int yzx_top_center_game_pc = 0x7f0700df;

    public static final int yzx_top_center_game_tv = 0x7f0700e0;

    public static final int yzx_top_center_id = 0x7f0700e1;

    public static final int yzx_top_center_logout = 0x7f0700e2;

    public static final int yzx_top_center_name = 0x7f0700e3;

    public static final int yzx_top_center_server = 0x7f0700e4;

    public static final int yzx_top_center_server_bt = 0x7f0700e5;

    public static final int yzx_top_center_server_tv = 0x7f0700e6;

    public static final int yzx_top_center_user = 0x7f0700e7;

    public static final int yzx_top_center_user_bt = 0x7f0700e8;

    public static final int yzx_top_center_user_tv = 0x7f0700e9;

    public static final int yzx_top_center_ver = 0x7f0700ea;

    public static final int yzx_top_center_ver_pc = 0x7f0700eb;

    public static final int yzx_top_center_ver_status = 0x7f0700ec;

    public static final int yzx_top_center_ver_tv = 0x7f0700ed;

    public static final int yzx_top_dialog_cancel = 0x7f0700ee;

    public static final int yzx_top_dialog_content = 0x7f0700ef;

    public static final int yzx_top_dialog_submit = 0x7f0700f0;

    public static final int yzx_top_dialog_title = 0x7f0700f1;

    public static final int yzx_top_download_box_close = 0x7f0700f2;

    public static final int yzx_top_download_box_install = 0x7f0700f3;

    public static final int yzx_top_download_box_progress = 0x7f0700f4;

    public static final int yzx_top_download_box_size = 0x7f0700f5;

    public static final int yzx_top_guest_account_bind_code_close = 0x7f0700f6;

    public static final int yzx_top_guest_name = 0x7f0700f7;

    public static final int yzx_top_guest_number = 0x7f0700f8;

    public static final int yzx_top_guest_phone_account_name = 0x7f0700f9;

    public static final int yzx_top_guest_phone_bind_code = 0x7f0700fa;

    public static final int yzx_top_guest_phone_bind_code_close = 0x7f0700fb;

    public static final int yzx_top_guest_phone_bind_code_close_back = 0x7f0700fc;

    public static final int yzx_top_guest_phone_bind_code_get = 0x7f0700fd;

    public static final int yzx_top_guest_phone_bind_code_submit = 0x7f0700fe;

    public static final int yzx_top_guest_phone_bind_phone = 0x7f0700ff;

    public static final int yzx_top_guest_phone_forget_phone = 0x7f070100;

    public static final int yzx_top_guest_phone_in_close = 0x7f070101;

    public static final int yzx_top_guest_phone_in_game = 0x7f070102;

    public static final int yzx_top_guest_to = 0x7f070103;

    public static final int yzx_top_guest_ver_close = 0x7f070104;

    public static final int yzx_top_guest_ver_close_back = 0x7f070105;

    public static final int yzx_top_guest_ver_submit = 0x7f070106;

    public static final int yzx_top_iv_auto_loading = 0x7f070107;

    public static final int yzx_top_loading = 0x7f070108;

    public static final int yzx_top_login_box_account = 0x7f070109;

    public static final int yzx_top_login_box_bottom = 0x7f07010a;

    public static final int yzx_top_login_box_loading = 0x7f07010b;

    public static final int yzx_top_login_box_phone = 0x7f07010c;

    public static final int yzx_top_login_box_submit = 0x7f07010d;

    public static final int yzx_top_login_box_suc = 0x7f07010e;

    public static final int yzx_top_login_loading = 0x7f07010f;

    public static final int yzx_top_login_toast_name = 0x7f070110;

    public static final int yzx_top_pay_close = 0x7f070111;

    public static final int yzx_top_pay_content = 0x7f070112;

    public static final int yzx_top_pay_discount = 0x7f070113;

    public static final int yzx_top_pay_discount_content = 0x7f070114;

    public static final int yzx_top_pay_discount_content_text = 0x7f070115;

    public static final int yzx_top_pay_discount_count = 0x7f070116;

    public static final int yzx_top_pay_discount_des = 0x7f070117;

    public static final int yzx_top_pay_discount_voucher = 0x7f070118;

    public static final int yzx_top_pay_layout_dis = 0x7f070119;

    public static final int yzx_top_pay_loading = 0x7f07011a;

    public static final int yzx_top_pay_loading_img = 0x7f07011b;

    public static final int yzx_top_pay_loading_tv = 0x7f07011c;

    public static final int yzx_top_pay_pro_name = 0x7f07011d;

    public static final int yzx_top_pay_pro_price = 0x7f07011e;

    public static final int yzx_top_pay_pro_to_pay = 0x7f07011f;

    public static final int yzx_top_pay_pro_wx = 0x7f070120;

    public static final int yzx_top_pay_pro_wx_ll = 0x7f070121;

    public static final int yzx_top_pay_pro_wx_select = 0x7f070122;

    public static final int yzx_top_pay_pro_zfb = 0x7f070123;

    public static final int yzx_top_pay_pro_zfb_ll = 0x7f070124;

    public static final int yzx_top_pay_pro_zfb_select = 0x7f070125;

    public static final int yzx_top_pay_type = 0x7f070126;

    public static final int yzx_top_pay_voucher = 0x7f070127;

    public static final int yzx_top_pay_voucher_empty = 0x7f070128;

    public static final int yzx_top_pay_voucher_empty_get = 0x7f070129;

    public static final int yzx_top_pay_voucher_loading = 0x7f07012a;

    public static final int yzx_top_progressBar = 0x7f07012b;

    public static final int yzx_top_server_get_content = 0x7f07012c;

    public static final int yzx_top_server_get_loading = 0x7f07012d;

    public static final int yzx_top_toast_tv = 0x7f07012e;

    public static final int yzx_top_update_content = 0x7f07012f;

    public static final int yzx_top_update_content_ll = 0x7f070130;

    public static final int yzx_top_update_content_sc = 0x7f070131;

    public static final int yzx_top_update_content_tv = 0x7f070132;

    public static final int yzx_top_update_install = 0x7f070133;

    public static final int yzx_top_update_later = 0x7f070134;

    public static final int yzx_top_update_later_ll = 0x7f070135;

    public static final int yzx_top_update_now = 0x7f070136;

    public static final int yzx_top_update_progress = 0x7f070137;

    public static final int yzx_top_update_title = 0x7f070138;

    public static final int yzx_top_user_ceter_pic = 0x7f070139;

    public static final int yzx_top_voucher_back = 0x7f07013a;

    public static final int yzx_top_voucher_des = 0x7f07013b;

    public static final int yzx_top_voucher_des_tv = 0x7f07013c;

    public static final int yzx_top_voucher_des_type = 0x7f07013d;

    public static final int yzx_top_voucher_get = 0x7f07013e;

    public static final int yzx_top_voucher_item_back = 0x7f07013f;

    public static final int yzx_top_voucher_item_detail = 0x7f070140;

    public static final int yzx_top_voucher_item_detail_switch = 0x7f070141;

    public static final int yzx_top_voucher_item_select = 0x7f070142;

    public static final int yzx_top_voucher_item_unselect = 0x7f070143;

    public static final int yzx_top_voucher_list = 0x7f070144;

    public static final int yzx_top_voucher_list_content = 0x7f070145;

    public static final int yzx_top_voucher_sure = 0x7f070146;

    public static final int yzx_top_voucher_title = 0x7f070147;

    public static final int yzx_top_voucher_use = 0x7f070148;

    public static final int yzx_top_webview = 0x7f070149;

    public static final int yzx_web_content = 0x7f07014a;

    public static final int yzx_web_only_close = 0x7f07014b;

    public static final int yzx_web_title = 0x7f07014c;
  }

  public static final class layout {
    private layout() {}

    public static final int yzx_top_activity_login_box_status = 0x7f09003a;

    public static final int yzx_top_activity_pay = 0x7f09003b;

    public static final int yzx_top_activity_voucher = 0x7f09003c;

    public static final int yzx_top_alt_dialog = 0x7f09003d;

    public static final int yzx_top_base_delegate = 0x7f09003e;

    public static final int yzx_top_base_ui = 0x7f09003f;

    public static final int yzx_top_center_base_ui = 0x7f090040;

    public static final int yzx_top_dialog_auto_login = 0x7f090041;

    public static final int yzx_top_dialog_web = 0x7f090042;

    public static final int yzx_top_empty = 0x7f090043;

    public static final int yzx_top_fragment_bind_account = 0x7f090044;

    public static final int yzx_top_fragment_bind_phone = 0x7f090045;

    public static final int yzx_top_fragment_bind_phone_alt = 0x7f090046;

    public static final int yzx_top_fragment_bind_phone_new = 0x7f090047;

    public static final int yzx_top_fragment_board = 0x7f090048;

    public static final int yzx_top_fragment_change_pw = 0x7f090049;

    public static final int yzx_top_fragment_download_box = 0x7f09004a;

    public static final int yzx_top_fragment_forget = 0x7f09004b;

    public static final int yzx_top_fragment_identity_verification = 0x7f09004c;

    public static final int yzx_top_fragment_login_account = 0x7f09004d;

    public static final int yzx_top_fragment_login_account_phone_code = 0x7f09004e;

    public static final int yzx_top_fragment_login_box = 0x7f09004f;

    public static final int yzx_top_fragment_new_pw = 0x7f090050;

    public static final int yzx_top_fragment_pay = 0x7f090051;

    public static final int yzx_top_fragment_pay_web = 0x7f090052;

    public static final int yzx_top_fragment_register = 0x7f090053;

    public static final int yzx_top_fragment_unbind_phone = 0x7f090054;

    public static final int yzx_top_fragment_update = 0x7f090055;

    public static final int yzx_top_fragment_user_center = 0x7f090056;

    public static final int yzx_top_fragment_web = 0x7f090057;

    public static final int yzx_top_fragment_web2 = 0x7f090058;

    public static final int yzx_top_loading = 0x7f090059;

    public static final int yzx_top_toast = 0x7f09005a;

    public static final int yzx_top_toast_login_suc = 0x7f09005b;

    public static final int yzx_top_user_name = 0x7f09005c;

    public static final int yzx_top_voucher_empty = 0x7f09005d;

    public static final int yzx_top_voucher_item = 0x7f09005e;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f0b0027;

    public static final int ui_style = 0x7f0b002d;
  }

  public static final class style {
    private style() {}

    public static final int AnimationFromButtom = 0x7f0c0005;

    public static final int AnimationUpPopup = 0x7f0c0006;

    public static final int BaseDialogFragment = 0x7f0c00a4;

    public static final int dialog = 0x7f0c0166;

    public static final int yzx_top_button = 0x7f0c0167;

    public static final int yzx_top_content_tv = 0x7f0c0168;

    public static final int yzx_top_content_tv2 = 0x7f0c0169;

    public static final int yzx_top_ed = 0x7f0c016a;

    public static final int yzx_top_tip = 0x7f0c016b;

    public static final int yzx_top_title = 0x7f0c016c;
  }

  public static final class xml {
    private xml() {}

    public static final int filepath = 0x7f0e0000;

    public static final int update_file_path = 0x7f0e0001;
  }
}
