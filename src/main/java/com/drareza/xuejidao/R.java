package com.drareza.xuejidao;

public final class R {
  private R() {}

  public static final class attr {
    public static int max = 0x7f0403ff;

    public static int progressbar_color = 0x7f0404e7;

    public static int progressbar_gradient_color1 = 0x7f0404e8;

    public static int progressbar_gradient_color2 = 0x7f0404e9;

    public static int progressbar_height = 0x7f0404ea;

    public static int progressbar_isGradient = 0x7f0404eb;

    public static int progressbar_rounded = 0x7f0404ec;

    public static int progressbar_width = 0x7f0404ed;

    public static int roundColor = 0x7f040510;

    public static int roundProgressColor = 0x7f040512;

    public static int roundWidth = 0x7f040513;

    public static int style = 0x7f0405df;

    public static int textColor = 0x7f040640;

    public static int textIsDisplayable = 0x7f04064d;

    public static int textSize = 0x7f040653;

    public static int use_type = 0x7f0406d4;

    private attr() {}
  }

  public static final class color {
    public static int activity_bg = 0x7f060022;

    public static int answer_sheet_blue = 0x7f060027;

    public static int answer_sheet_gray = 0x7f060028;

    public static int answer_sheet_green = 0x7f060029;

    public static int answer_sheet_red = 0x7f06002a;

    public static int answer_sheet_white = 0x7f06002b;

    public static int batch_content1 = 0x7f060080;

    public static int batch_content2 = 0x7f060081;

    public static int batch_content3 = 0x7f060082;

    public static int batch_content4 = 0x7f060083;

    public static int batch_content5 = 0x7f060084;

    public static int batch_content7 = 0x7f060085;

    public static int black = 0x7f0600b7;

    public static int black0 = 0x7f0600b8;

    public static int blue = 0x7f0600b9;

    public static int brow = 0x7f0600c0;

    public static int colorAccent = 0x7f0600ce;

    public static int colorPrimary = 0x7f0600cf;

    public static int colorPrimaryDark = 0x7f0600d0;

    public static int golden = 0x7f06015f;

    public static int gray = 0x7f060160;

    public static int gray_346 = 0x7f060161;

    public static int gray_888 = 0x7f060162;

    public static int gray_999 = 0x7f060163;

    public static int gray_aaa = 0x7f060164;

    public static int gray_bbb = 0x7f060165;

    public static int gray_ccc = 0x7f060166;

    public static int gray_ddd = 0x7f060167;

    public static int gray_eee = 0x7f060168;

    public static int gray_fff = 0x7f060169;

    public static int green = 0x7f06016a;

    public static int hot_spot = 0x7f060177;

    public static int orange = 0x7f06042a;

    public static int orange_light1 = 0x7f06042b;

    public static int orange_light2 = 0x7f06042c;

    public static int orange_light3 = 0x7f06042d;

    public static int orange_light4 = 0x7f06042e;

    public static int orange_light5 = 0x7f06042f;

    public static int orange_light6 = 0x7f060430;

    public static int orange_light7 = 0x7f060431;

    public static int orange_light8 = 0x7f060432;

    public static int pink = 0x7f060446;

    public static int problem_correct = 0x7f060450;

    public static int problem_error = 0x7f060451;

    public static int problem_selected = 0x7f060452;

    public static int problem_unselected = 0x7f060453;

    public static int purple = 0x7f06047f;

    public static int red = 0x7f060483;

    public static int segmentation1 = 0x7f06048d;

    public static int segmentation2 = 0x7f06048e;

    public static int selector_color_gray_orange = 0x7f06048f;

    public static int teacher_details_bg1 = 0x7f060498;

    public static int teacher_details_bg2 = 0x7f060499;

    public static int teacher_details_bg3 = 0x7f06049a;

    public static int teacher_details_bg4 = 0x7f06049b;

    public static int teacher_details_bg5 = 0x7f06049c;

    public static int teacher_details_text1 = 0x7f06049d;

    public static int teacher_details_text2 = 0x7f06049e;

    public static int teacher_details_text3 = 0x7f06049f;

    public static int teacher_details_text4 = 0x7f0604a0;

    public static int teacher_details_text5 = 0x7f0604a1;

    public static int translucent = 0x7f0604ac;

    public static int transparent = 0x7f0604ad;

    public static int white = 0x7f0604b0;

    public static int white2 = 0x7f0604b1;

    public static int white3 = 0x7f0604b2;

    public static int white4 = 0x7f0604b3;

    public static int white5 = 0x7f0604b4;

    public static int white6 = 0x7f0604b5;

    public static int white7 = 0x7f0604b6;

    public static int white_press = 0x7f0604b7;

    private color() {}
  }

  public static final class drawable {
    public static int anim_live = 0x7f08009d;

    public static int icon_base_add_image = 0x7f080370;

    public static int icon_base_add_img = 0x7f080371;

    public static int icon_base_add_pic = 0x7f080372;

    public static int icon_base_arrows_bottom_black = 0x7f080373;

    public static int icon_base_arrows_bottom_blue = 0x7f080374;

    public static int icon_base_arrows_bottom_gray = 0x7f080375;

    public static int icon_base_arrows_left_black = 0x7f080376;

    public static int icon_base_arrows_right_black = 0x7f080377;

    public static int icon_base_arrows_right_gray = 0x7f080378;

    public static int icon_base_arrows_right_orange = 0x7f080379;

    public static int icon_base_arrows_top_black = 0x7f08037a;

    public static int icon_base_arrows_top_bule = 0x7f08037b;

    public static int icon_base_arrows_top_gray = 0x7f08037c;

    public static int icon_base_closed = 0x7f08037d;

    public static int icon_base_closed_goods = 0x7f08037e;

    public static int icon_base_closed_round = 0x7f08037f;

    public static int icon_base_course_tab = 0x7f080380;

    public static int icon_base_current_course_orange = 0x7f080381;

    public static int icon_base_current_course_white = 0x7f080382;

    public static int icon_base_current_product_orange = 0x7f080383;

    public static int icon_base_current_product_white = 0x7f080384;

    public static int icon_base_empty_course = 0x7f080385;

    public static int icon_base_empty_goods = 0x7f080386;

    public static int icon_base_empty_list = 0x7f080387;

    public static int icon_base_notice = 0x7f080388;

    public static int icon_base_notice_black = 0x7f080389;

    public static int icon_base_notice_orange = 0x7f08038a;

    public static int icon_base_notice_white = 0x7f08038b;

    public static int icon_base_protocol_checked = 0x7f08038c;

    public static int icon_base_protocol_checked2 = 0x7f08038d;

    public static int icon_base_protocol_unchecked = 0x7f08038e;

    public static int icon_course_answer_emigrated = 0x7f080391;

    public static int icon_course_answer_emigrated_activity_rules = 0x7f080392;

    public static int icon_course_answer_emigrated_bg = 0x7f080393;

    public static int icon_course_answer_emigrated_bg_title = 0x7f080394;

    public static int icon_course_answer_emigrated_details1 = 0x7f080395;

    public static int icon_course_answer_emigrated_details2 = 0x7f080396;

    public static int icon_course_answer_emigrated_details3 = 0x7f080397;

    public static int icon_course_answer_emigrated_details4 = 0x7f080398;

    public static int icon_course_answer_emigrated_details_bg = 0x7f080399;

    public static int icon_course_answer_emigrated_list = 0x7f08039a;

    public static int icon_course_answer_emigrated_ranking1 = 0x7f08039b;

    public static int icon_course_answer_emigrated_ranking_bg = 0x7f08039c;

    public static int icon_course_answer_emigrated_result1 = 0x7f08039d;

    public static int icon_course_answer_emigrated_result2 = 0x7f08039e;

    public static int icon_course_choose = 0x7f08039f;

    public static int icon_course_collect_list_all = 0x7f0803a0;

    public static int icon_course_collect_list_all_run = 0x7f0803a1;

    public static int icon_course_collect_list_type = 0x7f0803a2;

    public static int icon_course_daily_practise = 0x7f0803a3;

    public static int icon_course_daily_practise_all = 0x7f0803a4;

    public static int icon_course_daily_practise_bg = 0x7f0803a5;

    public static int icon_course_daily_practise_calendar = 0x7f0803a6;

    public static int icon_course_daily_practise_correct = 0x7f0803a7;

    public static int icon_course_daily_practise_empty = 0x7f0803a8;

    public static int icon_course_daily_practise_result = 0x7f0803a9;

    public static int icon_course_details_introduce = 0x7f0803aa;

    public static int icon_course_details_material = 0x7f0803ab;

    public static int icon_course_empty = 0x7f0803ac;

    public static int icon_course_error_book_list_all = 0x7f0803ad;

    public static int icon_course_error_book_list_all_run = 0x7f0803ae;

    public static int icon_course_expires_prompt = 0x7f0803af;

    public static int icon_course_last_study = 0x7f0803b0;

    public static int icon_course_learning_materials = 0x7f0803b1;

    public static int icon_course_live = 0x7f0803b2;

    public static int icon_course_material_doc = 0x7f0803b3;

    public static int icon_course_material_jpg = 0x7f0803b4;

    public static int icon_course_material_other = 0x7f0803b5;

    public static int icon_course_material_pdf = 0x7f0803b6;

    public static int icon_course_material_png = 0x7f0803b7;

    public static int icon_course_material_ppt = 0x7f0803b8;

    public static int icon_course_material_ppt_ai = 0x7f0803b9;

    public static int icon_course_material_ps = 0x7f0803ba;

    public static int icon_course_material_rar = 0x7f0803bb;

    public static int icon_course_material_txt = 0x7f0803bc;

    public static int icon_course_material_xlsx = 0x7f0803bd;

    public static int icon_course_material_zip = 0x7f0803be;

    public static int icon_course_practise_ai = 0x7f0803bf;

    public static int icon_course_practise_answer = 0x7f0803c0;

    public static int icon_course_practise_answer_hide = 0x7f0803c1;

    public static int icon_course_practise_answer_sheet = 0x7f0803c2;

    public static int icon_course_practise_collection = 0x7f0803c3;

    public static int icon_course_practise_collection_not = 0x7f0803c4;

    public static int icon_course_practise_correct = 0x7f0803c5;

    public static int icon_course_practise_countdown1 = 0x7f0803c6;

    public static int icon_course_practise_difficulty = 0x7f0803c7;

    public static int icon_course_practise_drag = 0x7f0803c8;

    public static int icon_course_practise_error = 0x7f0803c9;

    public static int icon_course_practise_exercise = 0x7f0803ca;

    public static int icon_course_practise_left = 0x7f0803cb;

    public static int icon_course_practise_marked = 0x7f0803cc;

    public static int icon_course_practise_marked_big = 0x7f0803cd;

    public static int icon_course_practise_not_marked = 0x7f0803ce;

    public static int icon_course_practise_parsing = 0x7f0803cf;

    public static int icon_course_practise_question = 0x7f0803d0;

    public static int icon_course_practise_result_correct = 0x7f0803d1;

    public static int icon_course_practise_result_difficulty = 0x7f0803d2;

    public static int icon_course_practise_result_error = 0x7f0803d3;

    public static int icon_course_practise_result_time = 0x7f0803d4;

    public static int icon_course_practise_right = 0x7f0803d5;

    public static int icon_course_practise_set = 0x7f0803d6;

    public static int icon_course_practise_star_gray = 0x7f0803d7;

    public static int icon_course_practise_star_yellow = 0x7f0803d8;

    public static int icon_course_practise_type = 0x7f0803d9;

    public static int icon_course_purchased_bg = 0x7f0803da;

    public static int icon_course_purchased_icon = 0x7f0803db;

    public static int icon_course_setting = 0x7f0803dc;

    public static int icon_course_switch_black = 0x7f0803dd;

    public static int icon_course_switch_orange = 0x7f0803de;

    public static int icon_course_switch_white = 0x7f0803df;

    public static int icon_course_teacher_details = 0x7f0803e0;

    public static int icon_course_train_directory = 0x7f0803e1;

    public static int icon_download_finish = 0x7f0803e2;

    public static int icon_download_manager_pause = 0x7f0803e3;

    public static int icon_goods_empy = 0x7f0803e8;

    public static int icon_goods_search = 0x7f0803e9;

    public static int icon_goods_top = 0x7f0803ea;

    public static int icon_goods_top1 = 0x7f0803eb;

    public static int icon_goods_top2 = 0x7f0803ec;

    public static int icon_live_big = 0x7f0803ed;

    public static int icon_live_chat_client_android = 0x7f0803ee;

    public static int icon_live_chat_client_ios = 0x7f0803ef;

    public static int icon_live_chat_client_mac = 0x7f0803f0;

    public static int icon_live_chat_client_pc = 0x7f0803f1;

    public static int icon_live_chat_client_pc_web = 0x7f0803f2;

    public static int icon_live_chat_client_phone_h5 = 0x7f0803f3;

    public static int icon_live_filter = 0x7f0803f4;

    public static int icon_live_item1 = 0x7f0803f5;

    public static int icon_live_item2 = 0x7f0803f6;

    public static int icon_live_item3 = 0x7f0803f7;

    public static int icon_live_item4 = 0x7f0803f8;

    public static int icon_live_item5 = 0x7f0803f9;

    public static int icon_live_item6 = 0x7f0803fa;

    public static int icon_live_search = 0x7f0803fb;

    public static int icon_live_search_white = 0x7f0803fc;

    public static int icon_live_status1 = 0x7f0803fd;

    public static int icon_live_status2 = 0x7f0803fe;

    public static int icon_live_teacher = 0x7f0803ff;

    public static int icon_live_title = 0x7f080400;

    public static int icon_main_app_update = 0x7f080401;

    public static int icon_main_course_default = 0x7f080402;

    public static int icon_main_course_pressed = 0x7f080403;

    public static int icon_main_home_coupon_type1_bg1 = 0x7f080404;

    public static int icon_main_home_coupon_type1_bg2 = 0x7f080405;

    public static int icon_main_home_coupon_type1_xr = 0x7f080406;

    public static int icon_main_home_coupon_type2_bg1 = 0x7f080407;

    public static int icon_main_home_coupon_type2_bg2 = 0x7f080408;

    public static int icon_main_home_coupon_type2_xr = 0x7f080409;

    public static int icon_main_home_coupon_type3_bg1 = 0x7f08040a;

    public static int icon_main_home_coupon_type3_bg2 = 0x7f08040b;

    public static int icon_main_home_coupon_type3_bg3 = 0x7f08040c;

    public static int icon_main_home_coupon_type3_bg4 = 0x7f08040d;

    public static int icon_main_home_default = 0x7f08040e;

    public static int icon_main_home_exam_bg = 0x7f08040f;

    public static int icon_main_home_exam_bg_top = 0x7f080410;

    public static int icon_main_home_exam_icon = 0x7f080411;

    public static int icon_main_home_goods_bg = 0x7f080412;

    public static int icon_main_home_live_status1 = 0x7f080413;

    public static int icon_main_home_live_status2 = 0x7f080414;

    public static int icon_main_home_live_status3 = 0x7f080415;

    public static int icon_main_home_live_status4 = 0x7f080416;

    public static int icon_main_home_menu = 0x7f080417;

    public static int icon_main_home_menu_bg = 0x7f080418;

    public static int icon_main_home_pressed = 0x7f080419;

    public static int icon_main_home_search = 0x7f08041a;

    public static int icon_main_home_teacher_bg = 0x7f08041b;

    public static int icon_main_me_default = 0x7f08041c;

    public static int icon_main_me_pressed = 0x7f08041d;

    public static int icon_main_welcome = 0x7f08041e;

    public static int icon_share_circleoffriends = 0x7f080420;

    public static int icon_share_qq = 0x7f080421;

    public static int icon_share_wechat = 0x7f080422;

    public static int icon_share_weibo = 0x7f080423;

    public static int icon_user_agreement = 0x7f080424;

    public static int icon_user_agreement_bg = 0x7f080425;

    public static int icon_user_agreement_sign1 = 0x7f080426;

    public static int icon_user_agreement_sign2 = 0x7f080427;

    public static int icon_user_agreement_sign_back = 0x7f080428;

    public static int icon_user_agreement_sign_clear = 0x7f080429;

    public static int icon_user_bg = 0x7f08042a;

    public static int icon_user_binding_phone_success = 0x7f08042b;

    public static int icon_user_certification_failure = 0x7f08042c;

    public static int icon_user_certification_introduce_bg = 0x7f08042d;

    public static int icon_user_certification_light = 0x7f08042e;

    public static int icon_user_certification_mask = 0x7f08042f;

    public static int icon_user_certification_oneself = 0x7f080430;

    public static int icon_user_certification_success = 0x7f080431;

    public static int icon_user_certification_title_bar = 0x7f080432;

    public static int icon_user_consult_details_bg = 0x7f080433;

    public static int icon_user_consult_phone = 0x7f080434;

    public static int icon_user_consult_qq = 0x7f080435;

    public static int icon_user_consult_third = 0x7f080436;

    public static int icon_user_consult_wx = 0x7f080437;

    public static int icon_user_conversion_bg = 0x7f080438;

    public static int icon_user_coupon_details_bg = 0x7f080439;

    public static int icon_user_coupons_get = 0x7f08043a;

    public static int icon_user_coupons_invalid = 0x7f08043b;

    public static int icon_user_exam_clone = 0x7f08043c;

    public static int icon_user_exam_details_bg = 0x7f08043d;

    public static int icon_user_exam_details_title = 0x7f08043e;

    public static int icon_user_exam_prompt = 0x7f08043f;

    public static int icon_user_exam_time = 0x7f080440;

    public static int icon_user_exam_time_down = 0x7f080441;

    public static int icon_user_exam_verified_fail = 0x7f080442;

    public static int icon_user_exam_verified_success = 0x7f080443;

    public static int icon_user_feedback = 0x7f080444;

    public static int icon_user_image = 0x7f080445;

    public static int icon_user_invite_friends_bg = 0x7f080446;

    public static int icon_user_login_bg = 0x7f080447;

    public static int icon_user_login_checked = 0x7f080448;

    public static int icon_user_login_close = 0x7f080449;

    public static int icon_user_login_open = 0x7f08044a;

    public static int icon_user_login_password = 0x7f08044b;

    public static int icon_user_login_phone = 0x7f08044c;

    public static int icon_user_login_unchecked = 0x7f08044d;

    public static int icon_user_login_very_code = 0x7f08044e;

    public static int icon_user_menu_collection = 0x7f08044f;

    public static int icon_user_menu_conversion = 0x7f080450;

    public static int icon_user_menu_coupons = 0x7f080451;

    public static int icon_user_menu_course = 0x7f080452;

    public static int icon_user_menu_customer = 0x7f080453;

    public static int icon_user_menu_download = 0x7f080454;

    public static int icon_user_menu_error = 0x7f080455;

    public static int icon_user_menu_exam = 0x7f080456;

    public static int icon_user_menu_feedback = 0x7f080457;

    public static int icon_user_menu_invite_friends = 0x7f080458;

    public static int icon_user_menu_message = 0x7f080459;

    public static int icon_user_menu_order = 0x7f08045a;

    public static int icon_user_menu_photo = 0x7f08045b;

    public static int icon_user_menu_protocol = 0x7f08045c;

    public static int icon_user_menu_question = 0x7f08045d;

    public static int icon_user_menu_setting = 0x7f08045e;

    public static int icon_user_message = 0x7f08045f;

    public static int icon_user_questions_ask = 0x7f080460;

    public static int icon_user_questions_discuss = 0x7f080461;

    public static int icon_user_questions_list1 = 0x7f080462;

    public static int icon_user_questions_list2 = 0x7f080463;

    public static int icon_user_questions_list3 = 0x7f080464;

    public static int icon_user_questions_list4 = 0x7f080465;

    public static int icon_user_register_success = 0x7f080466;

    public static int icon_user_retrieve_password_success = 0x7f080467;

    public static int icon_user_unsubscribe = 0x7f080468;

    public static int layer_bg_white_segmentation1 = 0x7f080476;

    public static int ps_image_placeholder = 0x7f080523;

    public static int selector_feedback = 0x7f080543;

    public static int selector_filter = 0x7f080544;

    public static int selector_password = 0x7f080545;

    public static int selector_privacy = 0x7f08054a;

    public static int selector_protocol = 0x7f08054b;

    public static int shape_bg_50dp = 0x7f08055c;

    public static int shape_bg_activity_bg_02dp = 0x7f08055d;

    public static int shape_bg_activity_bg_05dp = 0x7f08055e;

    public static int shape_bg_activity_bg_10dp = 0x7f08055f;

    public static int shape_bg_activity_bg_28dp = 0x7f080560;

    public static int shape_bg_activity_bg_50dp = 0x7f080561;

    public static int shape_bg_batch_content = 0x7f080562;

    public static int shape_bg_batch_content1 = 0x7f080563;

    public static int shape_bg_batch_content2 = 0x7f080564;

    public static int shape_bg_batch_content3 = 0x7f080565;

    public static int shape_bg_batch_content4 = 0x7f080566;

    public static int shape_bg_batch_content5 = 0x7f080567;

    public static int shape_bg_batch_content7 = 0x7f080568;

    public static int shape_bg_black_04dp = 0x7f080569;

    public static int shape_bg_course_answer_emigrated = 0x7f08056c;

    public static int shape_bg_course_answer_emigrated_result = 0x7f08056d;

    public static int shape_bg_course_daily_practise = 0x7f08056e;

    public static int shape_bg_course_last_learning = 0x7f08056f;

    public static int shape_bg_course_package = 0x7f080570;

    public static int shape_bg_exercise_type_02dp = 0x7f080571;

    public static int shape_bg_golden_02dp = 0x7f080572;

    public static int shape_bg_gray_01dp = 0x7f080573;

    public static int shape_bg_gray_346_05dp = 0x7f080574;

    public static int shape_bg_gray_346_08dp = 0x7f080575;

    public static int shape_bg_gray_346_10dp = 0x7f080576;

    public static int shape_bg_gray_346_golden_02dp = 0x7f080577;

    public static int shape_bg_gray_72dp = 0x7f080578;

    public static int shape_bg_gray_ddd_04dp = 0x7f080579;

    public static int shape_bg_gray_ddd_37dp = 0x7f08057a;

    public static int shape_bg_green_01dp = 0x7f08057b;

    public static int shape_bg_green_04dp = 0x7f08057c;

    public static int shape_bg_green_40dp = 0x7f08057d;

    public static int shape_bg_live_question_quiz = 0x7f08057e;

    public static int shape_bg_live_question_reply = 0x7f08057f;

    public static int shape_bg_orange5_orange_02dp = 0x7f080580;

    public static int shape_bg_orange5_orange_72dp = 0x7f080581;

    public static int shape_bg_orange_01dp = 0x7f080582;

    public static int shape_bg_orange_02dp = 0x7f080583;

    public static int shape_bg_orange_04dp = 0x7f080584;

    public static int shape_bg_orange_40dp = 0x7f080585;

    public static int shape_bg_orange_50dp = 0x7f080586;

    public static int shape_bg_orange_72dp = 0x7f080587;

    public static int shape_bg_orange_light2_72dp = 0x7f080588;

    public static int shape_bg_orange_light3_50dp = 0x7f080589;

    public static int shape_bg_orange_light4_02dp = 0x7f08058a;

    public static int shape_bg_orange_light5_50dp = 0x7f08058b;

    public static int shape_bg_orange_light8_72dp = 0x7f08058c;

    public static int shape_bg_orange_orange_light4_02dp = 0x7f08058d;

    public static int shape_bg_orange_orange_light4_72dp = 0x7f08058e;

    public static int shape_bg_orange_orange_light5_10dp = 0x7f08058f;

    public static int shape_bg_orange_orange_light6_10dp = 0x7f080590;

    public static int shape_bg_pink_01dp = 0x7f080591;

    public static int shape_bg_pink_04dp = 0x7f080592;

    public static int shape_bg_pink_40dp = 0x7f080593;

    public static int shape_bg_practise_correct = 0x7f080594;

    public static int shape_bg_practise_erreo = 0x7f080595;

    public static int shape_bg_practise_sheet_blue = 0x7f080596;

    public static int shape_bg_practise_sheet_gray = 0x7f080597;

    public static int shape_bg_practise_sheet_green = 0x7f080598;

    public static int shape_bg_practise_sheet_orange = 0x7f080599;

    public static int shape_bg_practise_sheet_red = 0x7f08059a;

    public static int shape_bg_practise_sheet_white = 0x7f08059b;

    public static int shape_bg_problem_correct = 0x7f08059c;

    public static int shape_bg_problem_error = 0x7f08059d;

    public static int shape_bg_problem_selected = 0x7f08059e;

    public static int shape_bg_problem_unselected = 0x7f08059f;

    public static int shape_bg_read = 0x7f0805a0;

    public static int shape_bg_read_02dp = 0x7f0805a1;

    public static int shape_bg_read_10dp = 0x7f0805a2;

    public static int shape_bg_search = 0x7f0805a3;

    public static int shape_bg_segmentation1_10dp = 0x7f0805a4;

    public static int shape_bg_segmentation2_20dp = 0x7f0805a5;

    public static int shape_bg_segmentation2_28dp = 0x7f0805a6;

    public static int shape_bg_teacher_details1 = 0x7f0805a7;

    public static int shape_bg_teacher_details2 = 0x7f0805a8;

    public static int shape_bg_teacher_details3 = 0x7f0805a9;

    public static int shape_bg_teacher_details4 = 0x7f0805aa;

    public static int shape_bg_teacher_details5 = 0x7f0805ab;

    public static int shape_bg_translucent_05dp = 0x7f0805ac;

    public static int shape_bg_translucent_06dp = 0x7f0805ad;

    public static int shape_bg_translucent_42dp = 0x7f0805ae;

    public static int shape_bg_white2_05dp = 0x7f0805af;

    public static int shape_bg_white4_30dp = 0x7f0805b0;

    public static int shape_bg_white6_50dp = 0x7f0805b1;

    public static int shape_bg_white_02dp = 0x7f0805b2;

    public static int shape_bg_white_05dp = 0x7f0805b3;

    public static int shape_bg_white_05dp_on = 0x7f0805b4;

    public static int shape_bg_white_05dp_un = 0x7f0805b5;

    public static int shape_bg_white_10dp = 0x7f0805b6;

    public static int shape_bg_white_10dp_on = 0x7f0805b7;

    public static int shape_bg_white_10dp_un = 0x7f0805b8;

    public static int shape_bg_white_25dp = 0x7f0805b9;

    public static int shape_bg_white_37dp = 0x7f0805ba;

    public static int shape_bg_white_activity_bg_50dp = 0x7f0805bb;

    public static int shape_bg_white_black_02dp = 0x7f0805bc;

    public static int shape_bg_white_blue_02dp = 0x7f0805bd;

    public static int shape_bg_white_golden_02dp = 0x7f0805be;

    public static int shape_bg_white_gray_999_02dp = 0x7f0805bf;

    public static int shape_bg_white_gray_ddd_02dp = 0x7f0805c0;

    public static int shape_bg_white_gray_eee_04dp = 0x7f0805c1;

    public static int shape_bg_white_green_02dp = 0x7f0805c2;

    public static int shape_bg_white_orange_02dp = 0x7f0805c3;

    public static int shape_bg_white_orange_05dp = 0x7f0805c4;

    public static int shape_bg_white_orange_08dp = 0x7f0805c5;

    public static int shape_bg_white_orange_50dp = 0x7f0805c6;

    public static int shape_bg_white_orange_72dp = 0x7f0805c7;

    public static int shape_bg_white_pink_02dp = 0x7f0805c8;

    public static int shape_bg_white_pink_05dp = 0x7f0805c9;

    public static int shape_bg_white_red_02dp = 0x7f0805ca;

    public static int shape_dotted_line_horizontal = 0x7f0805d2;

    public static int shape_dotted_line_horizontal_orange = 0x7f0805d3;

    public static int shape_dotted_line_vertical = 0x7f0805d4;

    public static int shape_dotted_line_vertical_orange = 0x7f0805d5;

    public static int shape_dotted_rectangle = 0x7f0805d6;

    public static int shape_gradient_collect_error = 0x7f0805d7;

    public static int shape_gradient_coupons = 0x7f0805d8;

    public static int shape_gradient_coupons_available_bg1 = 0x7f0805d9;

    public static int shape_gradient_coupons_available_bg2 = 0x7f0805da;

    public static int shape_gradient_coupons_invalid_bg1 = 0x7f0805db;

    public static int shape_gradient_coupons_invalid_bg2 = 0x7f0805dc;

    public static int shape_gradient_emigrated = 0x7f0805dd;

    public static int shape_gradient_emigrated_ranking = 0x7f0805de;

    public static int shape_gradient_exam_list = 0x7f0805df;

    public static int shape_gradient_user_login_48dp = 0x7f0805e0;

    public static int shape_gradient_user_login_49dp = 0x7f0805e1;

    private drawable() {}
  }

  public static final class id {
    public static int FILL = 0x7f09000e;

    public static int STROKE = 0x7f090020;

    public static int activity_cloud_video_container = 0x7f090064;

    public static int activity_dialog_question_tool = 0x7f090065;

    public static int banner = 0x7f0900b4;

    public static int bar = 0x7f0900b7;

    public static int bjy_video_view = 0x7f090201;

    public static int calendar_layout = 0x7f09023c;

    public static int calendar_view = 0x7f09023d;

    public static int card_view = 0x7f090245;

    public static int cb_again_password_visible = 0x7f090247;

    public static int cb_password_visible = 0x7f090249;

    public static int cb_protocol = 0x7f09024a;

    public static int chronometer = 0x7f090268;

    public static int common_tab_layout = 0x7f090291;

    public static int common_tab_layout_question = 0x7f090292;

    public static int customize_tab = 0x7f0902ce;

    public static int dragBar = 0x7f090346;

    public static int drag_frame_layout = 0x7f09034e;

    public static int et_again_new_password = 0x7f09036d;

    public static int et_again_password = 0x7f09036e;

    public static int et_agency_id = 0x7f09036f;

    public static int et_answer = 0x7f090372;

    public static int et_content = 0x7f090373;

    public static int et_conversion = 0x7f090374;

    public static int et_id_card_name = 0x7f090376;

    public static int et_id_card_no = 0x7f090377;

    public static int et_message = 0x7f090379;

    public static int et_mobile = 0x7f09037a;

    public static int et_name = 0x7f09037b;

    public static int et_new_password = 0x7f09037c;

    public static int et_original_password = 0x7f09037f;

    public static int et_password = 0x7f090380;

    public static int et_score = 0x7f090382;

    public static int et_submit_answer = 0x7f090384;

    public static int et_user_name = 0x7f090385;

    public static int et_user_password = 0x7f090386;

    public static int et_very_code = 0x7f090387;

    public static int et_word_key = 0x7f090388;

    public static int expand_animation_view = 0x7f09038c;

    public static int fl_pb_chat_content_container = 0x7f0903a3;

    public static int fl_pb_container_big = 0x7f0903a4;

    public static int fragment = 0x7f0903b7;

    public static int fragment_left_menu_announcement = 0x7f0903d1;

    public static int fragment_left_menu_question_answer = 0x7f0903d2;

    public static int frame_layout = 0x7f0903ea;

    public static int iv_activity_rules = 0x7f09048d;

    public static int iv_add_pic = 0x7f09048f;

    public static int iv_agreement = 0x7f090490;

    public static int iv_all_live = 0x7f090491;

    public static int iv_ask_type = 0x7f090493;

    public static int iv_avatar = 0x7f090494;

    public static int iv_back = 0x7f090495;

    public static int iv_background_img = 0x7f090496;

    public static int iv_banner = 0x7f090497;

    public static int iv_bg_image = 0x7f090499;

    public static int iv_can_learn = 0x7f09049b;

    public static int iv_checkpoint1 = 0x7f0904a0;

    public static int iv_checkpoint10 = 0x7f0904a1;

    public static int iv_checkpoint11 = 0x7f0904a2;

    public static int iv_checkpoint12 = 0x7f0904a3;

    public static int iv_checkpoint13 = 0x7f0904a4;

    public static int iv_checkpoint14 = 0x7f0904a5;

    public static int iv_checkpoint15 = 0x7f0904a6;

    public static int iv_checkpoint2 = 0x7f0904a7;

    public static int iv_checkpoint3 = 0x7f0904a8;

    public static int iv_checkpoint4 = 0x7f0904a9;

    public static int iv_checkpoint5 = 0x7f0904aa;

    public static int iv_checkpoint6 = 0x7f0904ab;

    public static int iv_checkpoint7 = 0x7f0904ac;

    public static int iv_checkpoint8 = 0x7f0904ad;

    public static int iv_checkpoint9 = 0x7f0904ae;

    public static int iv_code = 0x7f0904b0;

    public static int iv_collect = 0x7f0904b1;

    public static int iv_comment = 0x7f0904b2;

    public static int iv_consult_wx = 0x7f0904b6;

    public static int iv_content = 0x7f0904b7;

    public static int iv_context_img = 0x7f0904b8;

    public static int iv_countdown = 0x7f0904b9;

    public static int iv_course = 0x7f0904ba;

    public static int iv_course_search = 0x7f0904bb;

    public static int iv_cover_url = 0x7f0904bc;

    public static int iv_data_file_type = 0x7f0904bd;

    public static int iv_delete = 0x7f0904be;

    public static int iv_exam_cover = 0x7f0904c2;

    public static int iv_exam_time = 0x7f0904c3;

    public static int iv_expired = 0x7f0904c4;

    public static int iv_filter = 0x7f0904c5;

    public static int iv_fold = 0x7f0904c6;

    public static int iv_follow_up = 0x7f0904c7;

    public static int iv_icon = 0x7f0904ca;

    public static int iv_icon1 = 0x7f0904cb;

    public static int iv_icon2 = 0x7f0904cc;

    public static int iv_image = 0x7f0904cd;

    public static int iv_image_url = 0x7f0904ce;

    public static int iv_img = 0x7f0904cf;

    public static int iv_is_success = 0x7f0904d0;

    public static int iv_last_close = 0x7f0904d3;

    public static int iv_left_page = 0x7f0904d4;

    public static int iv_live_filter = 0x7f0904d5;

    public static int iv_live_search = 0x7f0904d6;

    public static int iv_live_status = 0x7f0904d7;

    public static int iv_live_subscribe = 0x7f0904d8;

    public static int iv_live_switch = 0x7f0904d9;

    public static int iv_live_teacher = 0x7f0904da;

    public static int iv_look_answer = 0x7f0904db;

    public static int iv_look_comment = 0x7f0904dc;

    public static int iv_lower_left = 0x7f0904dd;

    public static int iv_lower_right = 0x7f0904de;

    public static int iv_mark = 0x7f0904df;

    public static int iv_material_cover = 0x7f0904e0;

    public static int iv_message = 0x7f0904e1;

    public static int iv_my_live = 0x7f0904e3;

    public static int iv_navigation_bar_logo = 0x7f0904e4;

    public static int iv_navigation_bar_menu = 0x7f0904e5;

    public static int iv_navigation_bar_search = 0x7f0904e6;

    public static int iv_new_enjoy = 0x7f0904e7;

    public static int iv_no = 0x7f0904e8;

    public static int iv_pause = 0x7f0904eb;

    public static int iv_pb_chat_switch = 0x7f0904ec;

    public static int iv_remove = 0x7f0904fa;

    public static int iv_results = 0x7f0904fc;

    public static int iv_right_page = 0x7f0904fd;

    public static int iv_sale_type = 0x7f0904fe;

    public static int iv_selector1 = 0x7f090502;

    public static int iv_selector2 = 0x7f090503;

    public static int iv_selector3 = 0x7f090504;

    public static int iv_shut_down = 0x7f090505;

    public static int iv_sign = 0x7f090506;

    public static int iv_src = 0x7f09050b;

    public static int iv_star_1 = 0x7f09050c;

    public static int iv_star_2 = 0x7f09050d;

    public static int iv_star_3 = 0x7f09050e;

    public static int iv_star_4 = 0x7f09050f;

    public static int iv_star_5 = 0x7f090510;

    public static int iv_star_ai_1 = 0x7f090511;

    public static int iv_star_ai_2 = 0x7f090512;

    public static int iv_star_ai_3 = 0x7f090513;

    public static int iv_star_ai_4 = 0x7f090514;

    public static int iv_star_ai_5 = 0x7f090515;

    public static int iv_status = 0x7f090517;

    public static int iv_student_add_pic = 0x7f090518;

    public static int iv_student_image = 0x7f090519;

    public static int iv_student_image1 = 0x7f09051a;

    public static int iv_student_image2 = 0x7f09051b;

    public static int iv_student_image3 = 0x7f09051c;

    public static int iv_student_pic = 0x7f09051d;

    public static int iv_subtitle = 0x7f09051f;

    public static int iv_subtitle1 = 0x7f090520;

    public static int iv_subtitle2 = 0x7f090521;

    public static int iv_tab_icon = 0x7f090522;

    public static int iv_teacher_img = 0x7f090523;

    public static int iv_text_img = 0x7f090524;

    public static int iv_top = 0x7f090526;

    public static int iv_type = 0x7f090527;

    public static int iv_upper_left = 0x7f090528;

    public static int iv_upper_right = 0x7f090529;

    public static int iv_user_login_bg = 0x7f09052a;

    public static int iv_welcome = 0x7f09052b;

    public static int iv_wx_code = 0x7f09052d;

    public static int ll_agreement_privacy = 0x7f09057d;

    public static int ll_all_live = 0x7f09057e;

    public static int ll_all_mistakes = 0x7f09057f;

    public static int ll_answer1 = 0x7f090580;

    public static int ll_answer2 = 0x7f090581;

    public static int ll_answer_content = 0x7f090583;

    public static int ll_answer_emigrated = 0x7f090584;

    public static int ll_answer_sheet = 0x7f090585;

    public static int ll_ask = 0x7f090586;

    public static int ll_ask_content = 0x7f090587;

    public static int ll_audio_number = 0x7f090588;

    public static int ll_back = 0x7f090589;

    public static int ll_background = 0x7f09058a;

    public static int ll_bg = 0x7f09058b;

    public static int ll_category = 0x7f09058c;

    public static int ll_certification = 0x7f09058d;

    public static int ll_change_mobile = 0x7f09058e;

    public static int ll_change_password = 0x7f09058f;

    public static int ll_checkpoint1 = 0x7f090590;

    public static int ll_checkpoint10 = 0x7f090591;

    public static int ll_checkpoint11 = 0x7f090592;

    public static int ll_checkpoint12 = 0x7f090593;

    public static int ll_checkpoint13 = 0x7f090594;

    public static int ll_checkpoint14 = 0x7f090595;

    public static int ll_checkpoint15 = 0x7f090596;

    public static int ll_checkpoint2 = 0x7f090597;

    public static int ll_checkpoint3 = 0x7f090598;

    public static int ll_checkpoint4 = 0x7f090599;

    public static int ll_checkpoint5 = 0x7f09059a;

    public static int ll_checkpoint6 = 0x7f09059b;

    public static int ll_checkpoint7 = 0x7f09059c;

    public static int ll_checkpoint8 = 0x7f09059d;

    public static int ll_checkpoint9 = 0x7f09059e;

    public static int ll_clear = 0x7f09059f;

    public static int ll_clock = 0x7f0905a0;

    public static int ll_collect = 0x7f0905a1;

    public static int ll_comment_total = 0x7f0905a2;

    public static int ll_constraint_prompt = 0x7f0905a3;

    public static int ll_content_name = 0x7f0905a5;

    public static int ll_correct_num = 0x7f0905a6;

    public static int ll_correct_rate = 0x7f0905a7;

    public static int ll_countdown = 0x7f0905a8;

    public static int ll_coupon_price = 0x7f0905a9;

    public static int ll_current_version = 0x7f0905aa;

    public static int ll_daily_practise = 0x7f0905ab;

    public static int ll_dedicated_page_search = 0x7f0905ac;

    public static int ll_delete = 0x7f0905ad;

    public static int ll_difficulty = 0x7f0905ae;

    public static int ll_discuss = 0x7f0905af;

    public static int ll_empty = 0x7f0905b0;

    public static int ll_empty_content = 0x7f0905b1;

    public static int ll_empty_course = 0x7f0905b2;

    public static int ll_error_num = 0x7f0905b3;

    public static int ll_exam_open_time_bottom = 0x7f0905b4;

    public static int ll_exam_start = 0x7f0905b5;

    public static int ll_exercise_disorder = 0x7f0905b6;

    public static int ll_file_number = 0x7f0905b7;

    public static int ll_finish_num = 0x7f0905b8;

    public static int ll_follow_up = 0x7f0905b9;

    public static int ll_goods = 0x7f0905bb;

    public static int ll_goods_name = 0x7f0905bc;

    public static int ll_goods_search = 0x7f0905bd;

    public static int ll_head = 0x7f0905bf;

    public static int ll_home_module = 0x7f0905c0;

    public static int ll_icp = 0x7f0905c1;

    public static int ll_information = 0x7f0905c2;

    public static int ll_last_time_learning = 0x7f0905c6;

    public static int ll_learning_materials = 0x7f0905c7;

    public static int ll_left = 0x7f0905c8;

    public static int ll_level1 = 0x7f0905c9;

    public static int ll_level2 = 0x7f0905ca;

    public static int ll_level3 = 0x7f0905cb;

    public static int ll_live3 = 0x7f0905cc;

    public static int ll_live_back = 0x7f0905cd;

    public static int ll_live_bg = 0x7f0905ce;

    public static int ll_live_number = 0x7f0905cf;

    public static int ll_look_answer = 0x7f0905d0;

    public static int ll_look_comment = 0x7f0905d1;

    public static int ll_look_exam = 0x7f0905d2;

    public static int ll_mark = 0x7f0905d3;

    public static int ll_menu = 0x7f0905d4;

    public static int ll_message = 0x7f0905d5;

    public static int ll_my_live = 0x7f0905d6;

    public static int ll_navigation_bar_menu = 0x7f0905d7;

    public static int ll_navigation_bar_search = 0x7f0905d8;

    public static int ll_navigation_bar_title = 0x7f0905d9;

    public static int ll_non_video = 0x7f0905da;

    public static int ll_not_appraisal_num = 0x7f0905db;

    public static int ll_not_num = 0x7f0905dc;

    public static int ll_not_practise = 0x7f0905dd;

    public static int ll_package_batch = 0x7f0905df;

    public static int ll_package_batch_name = 0x7f0905e0;

    public static int ll_package_end_time = 0x7f0905e1;

    public static int ll_paper_number = 0x7f0905e2;

    public static int ll_password = 0x7f0905e3;

    public static int ll_phone = 0x7f0905e4;

    public static int ll_placeholder = 0x7f0905e5;

    public static int ll_post_message = 0x7f0905e7;

    public static int ll_practice_number = 0x7f0905ea;

    public static int ll_practise1 = 0x7f0905eb;

    public static int ll_practise2 = 0x7f0905ec;

    public static int ll_practise_answer1 = 0x7f0905ed;

    public static int ll_practise_answer2 = 0x7f0905ee;

    public static int ll_practise_answer2_ai = 0x7f0905ef;

    public static int ll_practise_answer3 = 0x7f0905f0;

    public static int ll_practise_answer3_ai = 0x7f0905f1;

    public static int ll_practise_answer4 = 0x7f0905f2;

    public static int ll_practise_answer5 = 0x7f0905f3;

    public static int ll_practise_answer_exam = 0x7f0905f4;

    public static int ll_practise_exercise = 0x7f0905f5;

    public static int ll_price = 0x7f0905f7;

    public static int ll_privacy_policy = 0x7f0905f8;

    public static int ll_progress = 0x7f0905f9;

    public static int ll_public_code = 0x7f0905fa;

    public static int ll_qq = 0x7f0905fb;

    public static int ll_qualifications = 0x7f0905fc;

    public static int ll_question = 0x7f0905fd;

    public static int ll_quiz = 0x7f0905fe;

    public static int ll_recycler_bg = 0x7f090600;

    public static int ll_reply = 0x7f090602;

    public static int ll_right = 0x7f090605;

    public static int ll_search = 0x7f090606;

    public static int ll_search_history = 0x7f090607;

    public static int ll_sign = 0x7f090609;

    public static int ll_signature_pad = 0x7f09060a;

    public static int ll_sms_login = 0x7f09060b;

    public static int ll_source = 0x7f09060c;

    public static int ll_statistics = 0x7f09060d;

    public static int ll_student_email = 0x7f09060e;

    public static int ll_student_nick = 0x7f09060f;

    public static int ll_student_pic = 0x7f090610;

    public static int ll_student_qq = 0x7f090611;

    public static int ll_student_sex = 0x7f090612;

    public static int ll_subtitle = 0x7f090613;

    public static int ll_subtitle1 = 0x7f090614;

    public static int ll_subtitle2 = 0x7f090615;

    public static int ll_tab_bar = 0x7f090617;

    public static int ll_teacher = 0x7f090619;

    public static int ll_third = 0x7f09061a;

    public static int ll_title_bar = 0x7f09061b;

    public static int ll_title_navigation = 0x7f09061c;

    public static int ll_top = 0x7f09061d;

    public static int ll_top_exam = 0x7f09061e;

    public static int ll_top_view = 0x7f09061f;

    public static int ll_type = 0x7f090620;

    public static int ll_update = 0x7f090621;

    public static int ll_user_agreement = 0x7f090622;

    public static int ll_user_info = 0x7f090624;

    public static int ll_user_unsubscribe = 0x7f090625;

    public static int ll_verity_code = 0x7f090626;

    public static int ll_video = 0x7f090627;

    public static int ll_video_number = 0x7f090628;

    public static int ll_view = 0x7f090629;

    public static int ll_wx = 0x7f09062b;

    public static int lp_play_video = 0x7f090648;

    public static int pb_bjy_cloud_video_view = 0x7f0906fb;

    public static int pb_bjy_gift_container = 0x7f0906fc;

    public static int pb_bjy_gift_view = 0x7f0906fd;

    public static int pb_bjy_video_view = 0x7f0906fe;

    public static int pb_room_root_container = 0x7f09070a;

    public static int pdf_view = 0x7f09070e;

    public static int ppt_view = 0x7f09072f;

    public static int progress_correct_rate = 0x7f090737;

    public static int progress_course = 0x7f090738;

    public static int progress_ranking = 0x7f09073a;

    public static int progress_score = 0x7f09073b;

    public static int progress_speed = 0x7f09073c;

    public static int progress_update = 0x7f09073d;

    public static int radio_group = 0x7f09076b;

    public static int rb_abnormal = 0x7f09076f;

    public static int rb_advice = 0x7f090770;

    public static int rb_course = 0x7f090771;

    public static int rb_live_status1 = 0x7f090772;

    public static int rb_live_status2 = 0x7f090773;

    public static int rb_live_status3 = 0x7f090774;

    public static int rb_live_status4 = 0x7f090775;

    public static int rb_number0 = 0x7f090776;

    public static int rb_number1 = 0x7f090777;

    public static int rb_number10 = 0x7f090778;

    public static int rb_number2 = 0x7f090779;

    public static int rb_number3 = 0x7f09077a;

    public static int rb_number4 = 0x7f09077b;

    public static int rb_number5 = 0x7f09077c;

    public static int rb_number_dev = 0x7f09077d;

    public static int rb_number_local = 0x7f09077e;

    public static int rb_number_produce = 0x7f09077f;

    public static int rb_number_test = 0x7f090780;

    public static int rb_other = 0x7f090781;

    public static int recycler_view = 0x7f090787;

    public static int recycler_view1 = 0x7f090788;

    public static int recycler_view2 = 0x7f090789;

    public static int recycler_view3 = 0x7f09078a;

    public static int recycler_view_ask = 0x7f09078b;

    public static int recycler_view_ask_image = 0x7f09078c;

    public static int recycler_view_comment_image = 0x7f09078d;

    public static int recycler_view_comment_reply = 0x7f09078e;

    public static int recycler_view_course = 0x7f09078f;

    public static int recycler_view_empty = 0x7f090790;

    public static int recycler_view_pic = 0x7f090792;

    public static int rg_live_status = 0x7f0907bd;

    public static int rg_number = 0x7f0907be;

    public static int rl_agreement = 0x7f0907cd;

    public static int rl_answer_question = 0x7f0907cf;

    public static int rl_course = 0x7f0907d0;

    public static int rl_goods_course_list = 0x7f0907d4;

    public static int rl_hot_spot = 0x7f0907d5;

    public static int rl_label = 0x7f0907d6;

    public static int rl_magic_cube_custom = 0x7f0907d9;

    public static int rl_message = 0x7f0907da;

    public static int rl_suspended_window = 0x7f0907e0;

    public static int rl_tab = 0x7f0907e1;

    public static int rl_top = 0x7f0907e4;

    public static int rl_video = 0x7f0907e5;

    public static int rl_watermark = 0x7f0907e6;

    public static int sb_auto_answer = 0x7f0907fa;

    public static int sb_auto_next = 0x7f0907fb;

    public static int sb_preview_exercise = 0x7f0907fc;

    public static int sb_show_record = 0x7f0907fd;

    public static int scroll_view = 0x7f09080e;

    public static int selector_view = 0x7f09082a;

    public static int signature_pad = 0x7f090847;

    public static int siv_img_bg = 0x7f090850;

    public static int sliding_tab_layout = 0x7f090854;

    public static int smart_refresh_layout = 0x7f090855;

    public static int smart_refresh_layout_empty = 0x7f090856;

    public static int status_bar = 0x7f09087e;

    public static int status_bar_h5 = 0x7f09087f;

    public static int switch_iv = 0x7f090892;

    public static int tag_flow_layout = 0x7f0908a1;

    public static int tag_flow_layout_batch = 0x7f0908a2;

    public static int tag_flow_layout_course = 0x7f0908a3;

    public static int tag_flow_layout_goods_type = 0x7f0908a4;

    public static int tag_flow_layout_package = 0x7f0908a5;

    public static int tag_flow_layout_teacher_qualifications = 0x7f0908a6;

    public static int tv_account = 0x7f090917;

    public static int tv_activity_end = 0x7f090918;

    public static int tv_activity_rule = 0x7f090919;

    public static int tv_activity_time = 0x7f09091a;

    public static int tv_add_time = 0x7f09091b;

    public static int tv_again_emigrated = 0x7f09091c;

    public static int tv_again_practise = 0x7f09091d;

    public static int tv_agency_short = 0x7f09091e;

    public static int tv_agree = 0x7f09091f;

    public static int tv_agreement = 0x7f090920;

    public static int tv_agreement_name = 0x7f090921;

    public static int tv_agreement_status = 0x7f090922;

    public static int tv_agreement_time = 0x7f090923;

    public static int tv_all_classify = 0x7f090924;

    public static int tv_all_course = 0x7f090925;

    public static int tv_all_live = 0x7f090926;

    public static int tv_all_mistakes = 0x7f090927;

    public static int tv_all_province = 0x7f090928;

    public static int tv_all_type = 0x7f090929;

    public static int tv_amount = 0x7f09092a;

    public static int tv_answer_content = 0x7f090938;

    public static int tv_answer_score = 0x7f09093a;

    public static int tv_app_name = 0x7f09093b;

    public static int tv_app_version = 0x7f09093c;

    public static int tv_ask = 0x7f09093d;

    public static int tv_ask_content = 0x7f09093e;

    public static int tv_ask_time = 0x7f09093f;

    public static int tv_audio_number = 0x7f090941;

    public static int tv_batch_status = 0x7f090942;

    public static int tv_boy = 0x7f090943;

    public static int tv_camera = 0x7f090944;

    public static int tv_camera_microphone = 0x7f090945;

    public static int tv_can_learn = 0x7f090946;

    public static int tv_cancel = 0x7f090947;

    public static int tv_category_name = 0x7f090948;

    public static int tv_center_title = 0x7f090949;

    public static int tv_change_mobile = 0x7f09094a;

    public static int tv_collect = 0x7f09094c;

    public static int tv_comment_content = 0x7f09094f;

    public static int tv_comment_total = 0x7f090950;

    public static int tv_complete = 0x7f090951;

    public static int tv_confirm = 0x7f090953;

    public static int tv_conform_type = 0x7f090954;

    public static int tv_consult_name_phone = 0x7f090955;

    public static int tv_consult_name_qq = 0x7f090956;

    public static int tv_consult_name_third = 0x7f090957;

    public static int tv_consult_name_wx = 0x7f090958;

    public static int tv_consult_phone = 0x7f090959;

    public static int tv_consult_qq = 0x7f09095a;

    public static int tv_consult_wx = 0x7f09095b;

    public static int tv_content = 0x7f09095c;

    public static int tv_content2 = 0x7f09095d;

    public static int tv_content_name = 0x7f09095e;

    public static int tv_content_name1 = 0x7f09095f;

    public static int tv_content_name2 = 0x7f090960;

    public static int tv_content_name3 = 0x7f090961;

    public static int tv_content_quiz = 0x7f090962;

    public static int tv_content_reply = 0x7f090963;

    public static int tv_content_type = 0x7f090964;

    public static int tv_content_type3 = 0x7f090965;

    public static int tv_continue_learning = 0x7f090966;

    public static int tv_conversion = 0x7f090967;

    public static int tv_copy_wx = 0x7f090968;

    public static int tv_correct_exercise_answer = 0x7f090969;

    public static int tv_correct_num = 0x7f09096a;

    public static int tv_correct_rate = 0x7f09096b;

    public static int tv_countdown = 0x7f090970;

    public static int tv_coupon = 0x7f090972;

    public static int tv_coupon_type = 0x7f090973;

    public static int tv_coupons_name = 0x7f090974;

    public static int tv_course = 0x7f090975;

    public static int tv_course_details = 0x7f090976;

    public static int tv_course_details_introduce = 0x7f090977;

    public static int tv_course_name = 0x7f090978;

    public static int tv_current_version = 0x7f09097b;

    public static int tv_data_download = 0x7f09097c;

    public static int tv_data_name = 0x7f09097e;

    public static int tv_data_size = 0x7f09097f;

    public static int tv_day = 0x7f090980;

    public static int tv_defeat_people = 0x7f090981;

    public static int tv_definition = 0x7f090982;

    public static int tv_delete = 0x7f090983;

    public static int tv_determine = 0x7f090986;

    public static int tv_directory = 0x7f090989;

    public static int tv_disagree = 0x7f09098a;

    public static int tv_download = 0x7f09098d;

    public static int tv_download_size = 0x7f09098e;

    public static int tv_emigrated = 0x7f090991;

    public static int tv_emigrated_state = 0x7f090992;

    public static int tv_empty_search_history = 0x7f090993;

    public static int tv_end_time = 0x7f090995;

    public static int tv_error = 0x7f090997;

    public static int tv_error_num = 0x7f090998;

    public static int tv_exam_details = 0x7f090999;

    public static int tv_exam_name = 0x7f09099a;

    public static int tv_exam_open_time = 0x7f09099b;

    public static int tv_exam_open_time_bottom = 0x7f09099c;

    public static int tv_exam_score = 0x7f09099d;

    public static int tv_exam_start = 0x7f09099e;

    public static int tv_exam_time = 0x7f09099f;

    public static int tv_exam_total = 0x7f0909a0;

    public static int tv_exercise_analysis = 0x7f0909a1;

    public static int tv_exercise_answer = 0x7f0909a2;

    public static int tv_exercise_answer1 = 0x7f0909a3;

    public static int tv_exercise_answer2 = 0x7f0909a4;

    public static int tv_exercise_content = 0x7f0909a5;

    public static int tv_exercise_content_child = 0x7f0909a6;

    public static int tv_exercise_sort = 0x7f0909a7;

    public static int tv_exercise_total = 0x7f0909a8;

    public static int tv_exercise_type = 0x7f0909a9;

    public static int tv_expired = 0x7f0909aa;

    public static int tv_file_name = 0x7f0909ab;

    public static int tv_file_number = 0x7f0909ac;

    public static int tv_file_size = 0x7f0909ad;

    public static int tv_final_index = 0x7f0909ae;

    public static int tv_finish_num = 0x7f0909af;

    public static int tv_follow_up = 0x7f0909b1;

    public static int tv_foot = 0x7f0909b2;

    public static int tv_forget = 0x7f0909b3;

    public static int tv_forget_password = 0x7f0909b4;

    public static int tv_get_verity_code = 0x7f0909b5;

    public static int tv_girl = 0x7f0909b6;

    public static int tv_go_phone = 0x7f0909b7;

    public static int tv_go_qq = 0x7f0909b8;

    public static int tv_go_third = 0x7f0909b9;

    public static int tv_go_wx = 0x7f0909ba;

    public static int tv_goods_name = 0x7f0909bb;

    public static int tv_goods_search = 0x7f0909bc;

    public static int tv_goods_type = 0x7f0909bd;

    public static int tv_icp = 0x7f0909c1;

    public static int tv_immediate = 0x7f0909c2;

    public static int tv_index = 0x7f0909c3;

    public static int tv_is_success = 0x7f0909c4;

    public static int tv_last_study3 = 0x7f0909cd;

    public static int tv_later = 0x7f0909ce;

    public static int tv_left = 0x7f0909cf;

    public static int tv_live_date = 0x7f0909d0;

    public static int tv_live_duration = 0x7f0909d1;

    public static int tv_live_h5_details = 0x7f0909d2;

    public static int tv_live_name = 0x7f0909d3;

    public static int tv_live_number = 0x7f0909d4;

    public static int tv_live_price = 0x7f0909d5;

    public static int tv_live_start = 0x7f0909d6;

    public static int tv_live_status = 0x7f0909d7;

    public static int tv_live_status3 = 0x7f0909d8;

    public static int tv_live_status_btn = 0x7f0909d9;

    public static int tv_live_subscribe = 0x7f0909da;

    public static int tv_live_teacher = 0x7f0909db;

    public static int tv_live_time = 0x7f0909dc;

    public static int tv_log_out = 0x7f0909dd;

    public static int tv_login = 0x7f0909de;

    public static int tv_look_analysis = 0x7f0909df;

    public static int tv_look_answer = 0x7f0909e0;

    public static int tv_look_comment = 0x7f0909e1;

    public static int tv_look_exam = 0x7f0909e2;

    public static int tv_look_permission = 0x7f0909e3;

    public static int tv_mark = 0x7f0909e4;

    public static int tv_mark_remark = 0x7f0909e5;

    public static int tv_material_author = 0x7f0909e6;

    public static int tv_material_describe = 0x7f0909e7;

    public static int tv_material_name = 0x7f0909e8;

    public static int tv_message_content = 0x7f0909ea;

    public static int tv_message_name = 0x7f0909eb;

    public static int tv_message_time = 0x7f0909ec;

    public static int tv_mobile_number = 0x7f0909ed;

    public static int tv_month = 0x7f0909ee;

    public static int tv_more = 0x7f0909ef;

    public static int tv_my_live = 0x7f0909f0;

    public static int tv_my_question = 0x7f0909f1;

    public static int tv_name = 0x7f0909f2;

    public static int tv_name_quiz = 0x7f0909f3;

    public static int tv_name_reply = 0x7f0909f4;

    public static int tv_navigation_bar_title = 0x7f0909f5;

    public static int tv_news_time = 0x7f0909f6;

    public static int tv_news_title = 0x7f0909f7;

    public static int tv_next = 0x7f0909f8;

    public static int tv_next_level = 0x7f0909f9;

    public static int tv_next_page = 0x7f0909fa;

    public static int tv_next_step = 0x7f0909fb;

    public static int tv_no_reply = 0x7f0909fd;

    public static int tv_not_appraisal_num = 0x7f0909fe;

    public static int tv_not_num = 0x7f0909ff;

    public static int tv_not_practise = 0x7f090a00;

    public static int tv_num = 0x7f090a01;

    public static int tv_num3 = 0x7f090a02;

    public static int tv_objective_score = 0x7f090a03;

    public static int tv_oneself = 0x7f090a04;

    public static int tv_option = 0x7f090a05;

    public static int tv_order_no = 0x7f090a09;

    public static int tv_original_price = 0x7f090a0a;

    public static int tv_other_question = 0x7f090a0b;

    public static int tv_package_batch_name = 0x7f090a0c;

    public static int tv_package_end_time = 0x7f090a0d;

    public static int tv_paper_number = 0x7f090a10;

    public static int tv_parent_name = 0x7f090a11;

    public static int tv_password_login = 0x7f090a12;

    public static int tv_pay_money = 0x7f090a13;

    public static int tv_pay_status = 0x7f090a14;

    public static int tv_position = 0x7f090a15;

    public static int tv_post_message = 0x7f090a16;

    public static int tv_practice_number = 0x7f090a18;

    public static int tv_practise_count = 0x7f090a19;

    public static int tv_practise_time = 0x7f090a1a;

    public static int tv_previous_page = 0x7f090a1c;

    public static int tv_price = 0x7f090a1d;

    public static int tv_price_type = 0x7f090a1e;

    public static int tv_privacy_policy = 0x7f090a1f;

    public static int tv_progress = 0x7f090a20;

    public static int tv_progress3 = 0x7f090a21;

    public static int tv_progress_current = 0x7f090a22;

    public static int tv_prompt = 0x7f090a23;

    public static int tv_protocol = 0x7f090a24;

    public static int tv_province_name = 0x7f090a25;

    public static int tv_provinces = 0x7f090a26;

    public static int tv_question = 0x7f090a29;

    public static int tv_quiz = 0x7f090a2a;

    public static int tv_random1 = 0x7f090a2b;

    public static int tv_random2 = 0x7f090a2c;

    public static int tv_ranking = 0x7f090a2d;

    public static int tv_ranking_name = 0x7f090a2e;

    public static int tv_rate = 0x7f090a31;

    public static int tv_rate3 = 0x7f090a32;

    public static int tv_real_name = 0x7f090a33;

    public static int tv_receive_explain = 0x7f090a34;

    public static int tv_recertification = 0x7f090a35;

    public static int tv_refresh = 0x7f090a3c;

    public static int tv_register = 0x7f090a3d;

    public static int tv_replace = 0x7f090a40;

    public static int tv_replaced = 0x7f090a41;

    public static int tv_reset = 0x7f090a42;

    public static int tv_residue_degree = 0x7f090a43;

    public static int tv_residue_time = 0x7f090a44;

    public static int tv_right = 0x7f090a4b;

    public static int tv_right_num = 0x7f090a4d;

    public static int tv_right_ratio = 0x7f090a4e;

    public static int tv_run = 0x7f090a57;

    public static int tv_sale_name = 0x7f090a58;

    public static int tv_sale_price = 0x7f090a59;

    public static int tv_save_wx = 0x7f090a5b;

    public static int tv_score_ai = 0x7f090a5d;

    public static int tv_search = 0x7f090a5e;

    public static int tv_select_img = 0x7f090a61;

    public static int tv_sms_login = 0x7f090a67;

    public static int tv_source = 0x7f090a6b;

    public static int tv_source_name = 0x7f090a6c;

    public static int tv_speed = 0x7f090a6d;

    public static int tv_start_certification = 0x7f090a6f;

    public static int tv_start_exam = 0x7f090a70;

    public static int tv_start_practise = 0x7f090a71;

    public static int tv_start_time = 0x7f090a72;

    public static int tv_status = 0x7f090a73;

    public static int tv_student_account = 0x7f090a75;

    public static int tv_student_answer = 0x7f090a76;

    public static int tv_student_email = 0x7f090a77;

    public static int tv_student_identity = 0x7f090a78;

    public static int tv_student_name = 0x7f090a79;

    public static int tv_student_name1 = 0x7f090a7a;

    public static int tv_student_name2 = 0x7f090a7b;

    public static int tv_student_name3 = 0x7f090a7c;

    public static int tv_student_nick = 0x7f090a7d;

    public static int tv_student_province = 0x7f090a7e;

    public static int tv_student_qq = 0x7f090a7f;

    public static int tv_student_realed = 0x7f090a80;

    public static int tv_student_sex = 0x7f090a81;

    public static int tv_study_days = 0x7f090a82;

    public static int tv_submit = 0x7f090a83;

    public static int tv_submit_answer = 0x7f090a84;

    public static int tv_submit_time = 0x7f090a86;

    public static int tv_subtitle = 0x7f090a87;

    public static int tv_subtitle1 = 0x7f090a88;

    public static int tv_subtitle2 = 0x7f090a89;

    public static int tv_succeed_people = 0x7f090a8a;

    public static int tv_success_index = 0x7f090a8b;

    public static int tv_success_index1 = 0x7f090a8c;

    public static int tv_success_index2 = 0x7f090a8d;

    public static int tv_success_index3 = 0x7f090a8e;

    public static int tv_switch_course = 0x7f090a8f;

    public static int tv_switch_package = 0x7f090a90;

    public static int tv_tab_title = 0x7f090a91;

    public static int tv_teacher_course = 0x7f090a92;

    public static int tv_teacher_education = 0x7f090a93;

    public static int tv_teacher_institutions = 0x7f090a94;

    public static int tv_teacher_name = 0x7f090a95;

    public static int tv_teacher_qualifications = 0x7f090a96;

    public static int tv_teacher_superiority = 0x7f090a97;

    public static int tv_test_correct_rate = 0x7f090a98;

    public static int tv_test_number = 0x7f090a99;

    public static int tv_test_score = 0x7f090a9a;

    public static int tv_test_time = 0x7f090a9b;

    public static int tv_test_when = 0x7f090a9c;

    public static int tv_text = 0x7f090a9d;

    public static int tv_time = 0x7f090a9e;

    public static int tv_time3 = 0x7f090a9f;

    public static int tv_time_quiz = 0x7f090aa0;

    public static int tv_time_reply = 0x7f090aa1;

    public static int tv_tips_text = 0x7f090aa2;

    public static int tv_title = 0x7f090aa3;

    public static int tv_title_batch = 0x7f090aa4;

    public static int tv_title_package = 0x7f090aa5;

    public static int tv_title_text = 0x7f090aa6;

    public static int tv_today = 0x7f090aa7;

    public static int tv_total = 0x7f090aa8;

    public static int tv_total_num = 0x7f090aaa;

    public static int tv_total_people = 0x7f090aab;

    public static int tv_total_score = 0x7f090aac;

    public static int tv_total_score_ai = 0x7f090aad;

    public static int tv_type_name = 0x7f090aae;

    public static int tv_update = 0x7f090aaf;

    public static int tv_update_content = 0x7f090ab0;

    public static int tv_update_done = 0x7f090ab1;

    public static int tv_update_succeed = 0x7f090ab2;

    public static int tv_use_time = 0x7f090ab3;

    public static int tv_use_time1 = 0x7f090ab4;

    public static int tv_use_time2 = 0x7f090ab5;

    public static int tv_use_time3 = 0x7f090ab6;

    public static int tv_user = 0x7f090ab7;

    public static int tv_user_agreement = 0x7f090ab8;

    public static int tv_valid_day = 0x7f090ab9;

    public static int tv_validity = 0x7f090aba;

    public static int tv_video_duration = 0x7f090abb;

    public static int tv_video_name = 0x7f090abc;

    public static int tv_video_node = 0x7f090abd;

    public static int tv_video_number = 0x7f090abe;

    public static int tv_video_size = 0x7f090abf;

    public static int tv_video_total = 0x7f090ac0;

    public static int tv_why = 0x7f090ac1;

    public static int tv_word_count = 0x7f090ac4;

    public static int tv_year_month = 0x7f090ac5;

    public static int tv_years = 0x7f090ac6;

    public static int use_height = 0x7f090adc;

    public static int use_padding_top = 0x7f090add;

    public static int view = 0x7f090b04;

    public static int view3 = 0x7f090b05;

    public static int view_ask = 0x7f090b09;

    public static int view_center = 0x7f090b0b;

    public static int view_drag6 = 0x7f090b0d;

    public static int view_drag7 = 0x7f090b0e;

    public static int view_indicator = 0x7f090b10;

    public static int view_is_result = 0x7f090b11;

    public static int view_live3 = 0x7f090b12;

    public static int view_pager = 0x7f090b15;

    public static int view_read = 0x7f090b16;

    public static int view_register = 0x7f090b17;

    public static int view_segmentation = 0x7f090b19;

    public static int view_top = 0x7f090b1c;

    public static int web_view = 0x7f090b29;

    private id() {}
  }

  public static final class layout {
    public static int activity_batch_download = 0x7f0c002d;

    public static int activity_coupons_details = 0x7f0c0031;

    public static int activity_coupons_list = 0x7f0c0032;

    public static int activity_course = 0x7f0c0033;

    public static int activity_course_answer_emigrated_details = 0x7f0c0034;

    public static int activity_course_answer_emigrated_month = 0x7f0c0035;

    public static int activity_course_answer_emigrated_ranking = 0x7f0c0036;

    public static int activity_course_answer_emigrated_result = 0x7f0c0037;

    public static int activity_course_base_practise = 0x7f0c0038;

    public static int activity_course_chapter_practise = 0x7f0c0039;

    public static int activity_course_collect_list = 0x7f0c003a;

    public static int activity_course_collect_type_list = 0x7f0c003b;

    public static int activity_course_daily_practise_details = 0x7f0c003c;

    public static int activity_course_daily_practise_result = 0x7f0c003d;

    public static int activity_course_data = 0x7f0c003e;

    public static int activity_course_details = 0x7f0c003f;

    public static int activity_course_error_book_list = 0x7f0c0040;

    public static int activity_course_live = 0x7f0c0041;

    public static int activity_course_live_back = 0x7f0c0042;

    public static int activity_course_materials = 0x7f0c0043;

    public static int activity_course_paper_result = 0x7f0c0044;

    public static int activity_course_pdf = 0x7f0c0045;

    public static int activity_course_practise_result = 0x7f0c0046;

    public static int activity_course_questions = 0x7f0c0047;

    public static int activity_course_train = 0x7f0c0048;

    public static int activity_course_video = 0x7f0c0049;

    public static int activity_download_details = 0x7f0c004a;

    public static int activity_download_manager = 0x7f0c004b;

    public static int activity_download_video_play = 0x7f0c004c;

    public static int activity_goods_search = 0x7f0c0050;

    public static int activity_live_details = 0x7f0c0051;

    public static int activity_live_search = 0x7f0c0054;

    public static int activity_main = 0x7f0c0055;

    public static int activity_main_agreement_privacy = 0x7f0c0056;

    public static int activity_main_welcome = 0x7f0c0057;

    public static int activity_mini_page = 0x7f0c0058;

    public static int activity_news_details = 0x7f0c0059;

    public static int activity_teacher_details = 0x7f0c005d;

    public static int activity_user_agreement = 0x7f0c005e;

    public static int activity_user_agreement_details = 0x7f0c005f;

    public static int activity_user_agreement_sign = 0x7f0c0060;

    public static int activity_user_binding_mobile = 0x7f0c0061;

    public static int activity_user_binding_mobile_success = 0x7f0c0062;

    public static int activity_user_certification_failure = 0x7f0c0063;

    public static int activity_user_certification_info = 0x7f0c0064;

    public static int activity_user_certification_information = 0x7f0c0065;

    public static int activity_user_certification_introduce = 0x7f0c0066;

    public static int activity_user_certification_success = 0x7f0c0067;

    public static int activity_user_change_binding_phone = 0x7f0c0068;

    public static int activity_user_change_mobile = 0x7f0c0069;

    public static int activity_user_change_password = 0x7f0c006a;

    public static int activity_user_consult = 0x7f0c006b;

    public static int activity_user_consult_details = 0x7f0c006c;

    public static int activity_user_conversion = 0x7f0c006d;

    public static int activity_user_coupons = 0x7f0c006e;

    public static int activity_user_exam_details = 0x7f0c006f;

    public static int activity_user_exam_list = 0x7f0c0070;

    public static int activity_user_exam_result = 0x7f0c0071;

    public static int activity_user_feedback = 0x7f0c0072;

    public static int activity_user_info = 0x7f0c0073;

    public static int activity_user_invite_friends = 0x7f0c0074;

    public static int activity_user_login = 0x7f0c0075;

    public static int activity_user_meassage = 0x7f0c0076;

    public static int activity_user_meassage_details = 0x7f0c0077;

    public static int activity_user_modify_password = 0x7f0c0078;

    public static int activity_user_questions = 0x7f0c0079;

    public static int activity_user_register = 0x7f0c007a;

    public static int activity_user_register_success = 0x7f0c007b;

    public static int activity_user_retrieve_password = 0x7f0c007c;

    public static int activity_user_retrieve_password_success = 0x7f0c007d;

    public static int activity_user_setting = 0x7f0c007e;

    public static int activity_user_unsubscribe1 = 0x7f0c007f;

    public static int activity_user_unsubscribe2 = 0x7f0c0080;

    public static int activity_web_view = 0x7f0c0081;

    public static int fragment_course = 0x7f0c016c;

    public static int fragment_course_material = 0x7f0c016d;

    public static int fragment_course_teacher = 0x7f0c016e;

    public static int fragment_course_video_directory = 0x7f0c016f;

    public static int fragment_course_video_questions = 0x7f0c0170;

    public static int fragment_goods = 0x7f0c0171;

    public static int fragment_home = 0x7f0c0173;

    public static int fragment_live = 0x7f0c0175;

    public static int fragment_news = 0x7f0c0176;

    public static int fragment_teacher = 0x7f0c0184;

    public static int fragment_user = 0x7f0c0185;

    public static int fragment_web_view = 0x7f0c0186;

    public static int include_practise_base1 = 0x7f0c018a;

    public static int include_practise_base2 = 0x7f0c018b;

    public static int include_practise_base_answer1 = 0x7f0c018c;

    public static int include_practise_base_answer5 = 0x7f0c018d;

    public static int include_practise_base_answer6 = 0x7f0c018e;

    public static int include_practise_base_answer_exam = 0x7f0c018f;

    public static int include_practise_base_answer_paper = 0x7f0c0190;

    public static int include_practise_base_answer_practise = 0x7f0c0191;

    public static int include_practise_base_bottom = 0x7f0c0192;

    public static int include_practise_base_top = 0x7f0c0193;

    public static int include_practise_base_top_exam = 0x7f0c0194;

    public static int include_title_bar = 0x7f0c0195;

    public static int include_title_bar_course = 0x7f0c0196;

    public static int include_title_bar_error = 0x7f0c0197;

    public static int include_title_bar_white = 0x7f0c0198;

    public static int item_base_empty_view = 0x7f0c0199;

    public static int item_base_foot_view = 0x7f0c019a;

    public static int item_batch_download1 = 0x7f0c019b;

    public static int item_batch_download2 = 0x7f0c019c;

    public static int item_batch_download3 = 0x7f0c019d;

    public static int item_course_answer_emigrated_ranking = 0x7f0c019f;

    public static int item_course_collect_course_list = 0x7f0c01a0;

    public static int item_course_collect_list = 0x7f0c01a1;

    public static int item_course_collect_type_list = 0x7f0c01a2;

    public static int item_course_content1 = 0x7f0c01a3;

    public static int item_course_content2 = 0x7f0c01a4;

    public static int item_course_content3 = 0x7f0c01a5;

    public static int item_course_daily_practise_result = 0x7f0c01a6;

    public static int item_course_error_book_list = 0x7f0c01a7;

    public static int item_course_live_chat = 0x7f0c01a8;

    public static int item_course_live_question = 0x7f0c01a9;

    public static int item_course_materials = 0x7f0c01aa;

    public static int item_course_practise_answer_sheet = 0x7f0c01ab;

    public static int item_course_practise_answer_sheet_head = 0x7f0c01ac;

    public static int item_course_practise_result = 0x7f0c01ad;

    public static int item_course_train_directory1 = 0x7f0c01ae;

    public static int item_course_train_directory2 = 0x7f0c01af;

    public static int item_course_train_page = 0x7f0c01b0;

    public static int item_download_details = 0x7f0c01b1;

    public static int item_download_manager = 0x7f0c01b2;

    public static int item_download_manager_finish = 0x7f0c01b3;

    public static int item_fragment_course = 0x7f0c01b4;

    public static int item_fragment_course_material = 0x7f0c01b5;

    public static int item_fragment_course_teacher = 0x7f0c01b6;

    public static int item_fragment_goods_list = 0x7f0c01b7;

    public static int item_fragment_live = 0x7f0c01b8;

    public static int item_fragment_user = 0x7f0c01b9;

    public static int item_fragment_user_list = 0x7f0c01ba;

    public static int item_goods_all_province = 0x7f0c01bb;

    public static int item_home_base_foot_view = 0x7f0c01bc;

    public static int item_home_module_coupon1 = 0x7f0c01bd;

    public static int item_home_module_coupon2 = 0x7f0c01be;

    public static int item_home_module_coupon3 = 0x7f0c01bf;

    public static int item_home_module_course_goods_list1 = 0x7f0c01c0;

    public static int item_home_module_course_goods_list2 = 0x7f0c01c1;

    public static int item_home_module_course_goods_list3 = 0x7f0c01c2;

    public static int item_home_module_course_goods_list4 = 0x7f0c01c3;

    public static int item_home_module_course_goods_teacher = 0x7f0c01c4;

    public static int item_home_module_exam_calendar1 = 0x7f0c01c5;

    public static int item_home_module_goods_search = 0x7f0c01c6;

    public static int item_home_module_graphic_navigation_list = 0x7f0c01c7;

    public static int item_home_module_live_list1 = 0x7f0c01c8;

    public static int item_home_module_live_list2 = 0x7f0c01c9;

    public static int item_home_module_magic_cube_custom = 0x7f0c01ca;

    public static int item_home_module_magic_cube_list = 0x7f0c01cb;

    public static int item_home_module_navigation_bar = 0x7f0c01cc;

    public static int item_home_module_news_list1 = 0x7f0c01cd;

    public static int item_home_module_news_list2 = 0x7f0c01ce;

    public static int item_home_module_news_list3 = 0x7f0c01cf;

    public static int item_home_module_picture_ad = 0x7f0c01d0;

    public static int item_home_module_picture_ad_list1 = 0x7f0c01d1;

    public static int item_home_module_picture_ad_list2 = 0x7f0c01d2;

    public static int item_home_module_picture_ad_list3 = 0x7f0c01d3;

    public static int item_home_module_recycler_view = 0x7f0c01d4;

    public static int item_home_module_suspended_window = 0x7f0c01d5;

    public static int item_home_module_teacher1 = 0x7f0c01d6;

    public static int item_home_module_teacher2 = 0x7f0c01d7;

    public static int item_home_module_title_navigation = 0x7f0c01d8;

    public static int item_live_all_classify1 = 0x7f0c01d9;

    public static int item_live_all_classify2 = 0x7f0c01da;

    public static int item_live_search_history = 0x7f0c01db;

    public static int item_module_suspended_window = 0x7f0c01dc;

    public static int item_popupwindow_agreement_sign = 0x7f0c01e5;

    public static int item_popupwindow_answer_emigrated = 0x7f0c01e6;

    public static int item_popupwindow_calendar = 0x7f0c01e7;

    public static int item_popupwindow_course = 0x7f0c01e8;

    public static int item_popupwindow_course_definition = 0x7f0c01e9;

    public static int item_popupwindow_course_download = 0x7f0c01ea;

    public static int item_popupwindow_course_learning_regulation = 0x7f0c01eb;

    public static int item_popupwindow_daily_practise_setting = 0x7f0c01ec;

    public static int item_popupwindow_dialog = 0x7f0c01ed;

    public static int item_popupwindow_dialog_agreement = 0x7f0c01ee;

    public static int item_popupwindow_dialog_download = 0x7f0c01ef;

    public static int item_popupwindow_dialog_feedback = 0x7f0c01f0;

    public static int item_popupwindow_dialog_image = 0x7f0c01f1;

    public static int item_popupwindow_dialog_public_code = 0x7f0c01f2;

    public static int item_popupwindow_domain_name = 0x7f0c01f3;

    public static int item_popupwindow_error_setting = 0x7f0c01f4;

    public static int item_popupwindow_exam_time_down = 0x7f0c01f5;

    public static int item_popupwindow_goods = 0x7f0c01f6;

    public static int item_popupwindow_goods_province = 0x7f0c01f7;

    public static int item_popupwindow_goods_top = 0x7f0c01f8;

    public static int item_popupwindow_goods_type = 0x7f0c01f9;

    public static int item_popupwindow_hidden_policy = 0x7f0c01fa;

    public static int item_popupwindow_home_drawer = 0x7f0c01fb;

    public static int item_popupwindow_home_meun = 0x7f0c01fc;

    public static int item_popupwindow_live_all_classify = 0x7f0c01fd;

    public static int item_popupwindow_live_filter = 0x7f0c01fe;

    public static int item_popupwindow_live_look_permission = 0x7f0c01ff;

    public static int item_popupwindow_main_app_update = 0x7f0c0200;

    public static int item_popupwindow_practise_delete = 0x7f0c0201;

    public static int item_popupwindow_practise_pic = 0x7f0c0202;

    public static int item_popupwindow_practise_setting = 0x7f0c0203;

    public static int item_popupwindow_practise_sheet = 0x7f0c0204;

    public static int item_popupwindow_questions = 0x7f0c0205;

    public static int item_popupwindow_questions_discuss = 0x7f0c0206;

    public static int item_popupwindow_questions_source_practise = 0x7f0c0207;

    public static int item_popupwindow_questions_source_video = 0x7f0c0208;

    public static int item_popupwindow_questions_students_discuss = 0x7f0c0209;

    public static int item_popupwindow_secret_train = 0x7f0c020a;

    public static int item_popupwindow_switch_content = 0x7f0c020b;

    public static int item_popupwindow_switch_course = 0x7f0c020c;

    public static int item_popupwindow_switch_goods = 0x7f0c020d;

    public static int item_popupwindow_user_captcha = 0x7f0c020e;

    public static int item_popupwindow_user_change_mobile = 0x7f0c020f;

    public static int item_popupwindow_user_contact = 0x7f0c0210;

    public static int item_popupwindow_user_list = 0x7f0c0211;

    public static int item_popupwindow_user_list_item = 0x7f0c0212;

    public static int item_popupwindow_user_pic = 0x7f0c0213;

    public static int item_popupwindow_user_sex = 0x7f0c0214;

    public static int item_practise_base1 = 0x7f0c0215;

    public static int item_practise_base5 = 0x7f0c0216;

    public static int item_practise_base6 = 0x7f0c0217;

    public static int item_practise_base7 = 0x7f0c0218;

    public static int item_practise_base_item1 = 0x7f0c0219;

    public static int item_practise_base_item5 = 0x7f0c021a;

    public static int item_practise_base_item6 = 0x7f0c021b;

    public static int item_tag_course = 0x7f0c021d;

    public static int item_tag_course_package = 0x7f0c021e;

    public static int item_tag_teacher = 0x7f0c021f;

    public static int item_teacher_details = 0x7f0c0220;

    public static int item_user_agreement1 = 0x7f0c0221;

    public static int item_user_agreement2 = 0x7f0c0222;

    public static int item_user_agreement_details = 0x7f0c0223;

    public static int item_user_agreement_sign = 0x7f0c0224;

    public static int item_user_agreement_sign_import = 0x7f0c0225;

    public static int item_user_agreement_sign_list = 0x7f0c0226;

    public static int item_user_consult = 0x7f0c0227;

    public static int item_user_coupons_available = 0x7f0c0228;

    public static int item_user_coupons_invalid = 0x7f0c0229;

    public static int item_user_exam_details = 0x7f0c022a;

    public static int item_user_exam_list = 0x7f0c022b;

    public static int item_user_exam_result = 0x7f0c022c;

    public static int item_user_feedback_image = 0x7f0c022d;

    public static int item_user_message = 0x7f0c022e;

    public static int item_user_questions = 0x7f0c022f;

    public static int item_user_questions_ask = 0x7f0c0230;

    public static int item_user_questions_comment = 0x7f0c0231;

    public static int item_user_questions_comment_reply = 0x7f0c0232;

    public static int item_user_questions_image = 0x7f0c0233;

    public static int item_user_questions_publish_image = 0x7f0c0234;

    public static int tab_coutomizetab_top = 0x7f0c02ab;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0004;

    private mipmap() {}
  }

  public static final class raw {
    public static int briefness_password = 0x7f100003;

    public static int default_badword = 0x7f100006;

    private raw() {}
  }

  public static final class string {
    public static int authorities = 0x7f11002f;

    public static int card_number = 0x7f1102bd;

    public static int digits = 0x7f1102ee;

    public static int fraction = 0x7f11032a;

    public static int live_cancel = 0x7f110369;

    public static int live_full_screen = 0x7f110395;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f12000d;

    public static int DialogTheme = 0x7f12015e;

    public static int DottedLineHorizontal = 0x7f120162;

    public static int DottedLineVertical = 0x7f120163;

    public static int SegmentationWire1 = 0x7f1201ac;

    public static int SegmentationWire2 = 0x7f1201ad;

    private style() {}
  }

  public static final class styleable {
    public static int MyProgressbar_progressbar_color = 0x00000000;

    public static int MyProgressbar_progressbar_gradient_color1 = 0x00000001;

    public static int MyProgressbar_progressbar_gradient_color2 = 0x00000002;

    public static int MyProgressbar_progressbar_height = 0x00000003;

    public static int MyProgressbar_progressbar_isGradient = 0x00000004;

    public static int MyProgressbar_progressbar_rounded = 0x00000005;

    public static int MyProgressbar_progressbar_width = 0x00000006;

    public static int RoundProgressBar_max = 0x00000000;

    public static int RoundProgressBar_roundColor = 0x00000001;

    public static int RoundProgressBar_roundProgressColor = 0x00000002;

    public static int RoundProgressBar_roundWidth = 0x00000003;

    public static int RoundProgressBar_style = 0x00000004;

    public static int RoundProgressBar_textColor = 0x00000005;

    public static int RoundProgressBar_textIsDisplayable = 0x00000006;

    public static int RoundProgressBar_textSize = 0x00000007;

    public static int StatusBarHeightView_use_type = 0x00000000;

    public static int[] MyProgressbar=new int[]{
      0x7f0404e7, 0x7f0404e8, 0x7f0404e9, 0x7f0404ea,
      0x7f0404eb, 0x7f0404ec, 0x7f0404ed
    };

    public static int[] RoundProgressBar=new int[]{
      0x7f0403ff, 0x7f040510, 0x7f040512, 0x7f040513,
      0x7f0405df, 0x7f040640, 0x7f04064d, 0x7f040653
    };

    public static int[] StatusBarHeightView=new int[]{
      0x7f0406d4
    };

    private styleable() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f140001;

    public static int data_extraction_rules = 0x7f140004;

    public static int file_paths_public = 0x7f140005;

    public static int network_security_config = 0x7f140007;

    private xml() {}
  }
}
