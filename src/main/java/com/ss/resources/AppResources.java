/*
 * Holds a fixed table of named int view identifiers, grouped in the nested ViewIds class, so code
 * can refer to views by a readable name instead of a raw number. Every field is a static final int
 * set from a literal, so each is a compile-time constant that is inlined into referencing classes
 * and can serve as a switch case label. The 250 values run without gaps from 0x7f090000 up to
 * 0x7f0900f9, one apart, and the names follow the same order sorted by character code. There is no
 * logic or mutable state here; the table is only read.
 */
package com.ss.resources;

/**
 * The outer final class declares nothing besides ViewIds and cannot be subclassed, but with no
 * constructor declared it still gets Java's implicit public one.
 */
public final class AppResources {
	/**
	 * Static nested class, so each constant is reached as AppResources.ViewIds.name without an
	 * instance of either class. Because the constants are inlined at compile time, a changed value
	 * here has no effect on already built callers until they are rebuilt too, and renaming a field
	 * breaks every caller that names it. All values are distinct, so a number read back from a
	 * view maps to exactly one name.
	 */
	public static final class ViewIds {

		/**
		 * The low part of each value is the field's position in the sorted list counted from zero:
		 * BaseQuickAdapter_databinding_support is position 0 and ends in 0000, and the next three
		 * BaseQuickAdapter names take 0001 to 0003. Inserting a new name at its sorted place would
		 * push every later value up by one, so any such value held outside the rebuilt code would
		 * then refer to a different name.
		 */
		public static final int BaseQuickAdapter_databinding_support = 0x7f090000;
		public static final int BaseQuickAdapter_dragging_support = 0x7f090001;
		public static final int BaseQuickAdapter_swiping_support = 0x7f090002;
		public static final int BaseQuickAdapter_viewholder_support = 0x7f090003;
		/**
		 * CIRCLE and FLOWER sit between the BaseQuickAdapter names and action0 because ordering is
		 * by character code, where every uppercase letter comes before every lowercase one; CIRCLE
		 * is position 4, hence 0x7f090004.
		 */
		public static final int CIRCLE = 0x7f090004;
		public static final int FLOWER = 0x7f090005;
		/**
		 * The action run shows the ordering rules: a digit sorts before an underscore, so action0
		 * precedes action_bar, and a name that is a prefix of another comes first, so action_bar
		 * (0x7f090007) precedes action_bar_activity_content (0x7f090008).
		 */
		public static final int action0 = 0x7f090006;
		public static final int action_bar = 0x7f090007;
		public static final int action_bar_activity_content = 0x7f090008;
		public static final int action_bar_container = 0x7f090009;
		public static final int action_bar_root = 0x7f09000a;
		public static final int action_bar_spinner = 0x7f09000b;
		public static final int action_bar_subtitle = 0x7f09000c;
		public static final int action_bar_title = 0x7f09000d;
		public static final int action_container = 0x7f09000e;
		public static final int action_context_bar = 0x7f09000f;
		public static final int action_divider = 0x7f090010;
		public static final int action_image = 0x7f090011;
		public static final int action_menu_divider = 0x7f090012;
		public static final int action_menu_presenter = 0x7f090013;
		public static final int action_mode_bar = 0x7f090014;
		public static final int action_mode_bar_stub = 0x7f090015;
		public static final int action_mode_close_button = 0x7f090016;
		public static final int action_text = 0x7f090017;
		public static final int actions = 0x7f090018;
		public static final int activity_chooser_view_content = 0x7f090019;
		/**
		 * Position check: add is entry 26, which is 0x1a in hex, matching its value 0x7f09001a.
		 */
		public static final int add = 0x7f09001a;
		public static final int adjust_height = 0x7f09001b;
		public static final int adjust_width = 0x7f09001c;
		public static final int alertTitle = 0x7f09001d;
		public static final int all = 0x7f09001e;
		public static final int always = 0x7f09001f;
		public static final int app_icon = 0x7f090020;
		public static final int app_name = 0x7f090021;
		public static final int app_widget_host = 0x7f090022;
		public static final int async = 0x7f090023;
		public static final int auto = 0x7f090024;
		public static final int bcg_scroll = 0x7f090025;
		public static final int beginning = 0x7f090026;
		public static final int blocking = 0x7f090027;
		public static final int bottom = 0x7f090028;
		public static final int btn_close = 0x7f090029;
		public static final int btn_delete = 0x7f09002a;
		public static final int btn_drag = 0x7f09002b;
		public static final int btn_go_premium = 0x7f09002c;
		public static final int btn_go_redeem = 0x7f09002d;
		public static final int buttonPanel = 0x7f09002e;
		public static final int cancel = 0x7f09002f;
		public static final int cancel_action = 0x7f090030;
		public static final int center = 0x7f090031;
		public static final int center_horizontal = 0x7f090032;
		public static final int center_vertical = 0x7f090033;
		public static final int checkbox = 0x7f090034;
		public static final int chronometer = 0x7f090035;
		public static final int clamp = 0x7f090036;
		public static final int clip_horizontal = 0x7f090037;
		public static final int clip_vertical = 0x7f090038;
		public static final int collapseActionView = 0x7f090039;
		public static final int color_indicator = 0x7f09003a;
		public static final int config_desc = 0x7f09003b;
		public static final int config_group = 0x7f09003c;
		public static final int config_input_btn_done = 0x7f09003d;
		public static final int config_input_hints_layout = 0x7f09003e;
		public static final int config_input_input = 0x7f09003f;
		public static final int config_input_title = 0x7f090040;
		public static final int config_title = 0x7f090041;
		public static final int config_value = 0x7f090042;
		public static final int config_value_image = 0x7f090043;
		public static final int contentPanel = 0x7f090044;
		public static final int custom = 0x7f090045;
		public static final int customPanel = 0x7f090046;
		/**
		 * The two longest names share one prefix and hold adjacent values 0x7f090047 and
		 * 0x7f090048; a name's length has no bearing on its place, only character order does.
		 */
		public static final int customactivityoncrash_error_activity_restart_button = 0x7f090047;
		public static final int customactivityoncrash_error_activity_send_email_button = 0x7f090048;
		public static final int dark = 0x7f090049;
		public static final int decor_content_parent = 0x7f09004a;
		public static final int default_activity_button = 0x7f09004b;
		public static final int design_bottom_sheet = 0x7f09004c;
		public static final int design_menu_item_action_area = 0x7f09004d;
		public static final int design_menu_item_action_area_stub = 0x7f09004e;
		public static final int design_menu_item_text = 0x7f09004f;
		public static final int design_navigation_view = 0x7f090050;
		public static final int dialog_content_msg = 0x7f090051;
		public static final int dialog_title_icon = 0x7f090052;
		public static final int dialog_title_title = 0x7f090053;
		public static final int disableHome = 0x7f090054;
		public static final int edit_query = 0x7f090055;
		public static final int end = 0x7f090056;
		public static final int end_padder = 0x7f090057;
		public static final int enterAlways = 0x7f090058;
		public static final int enterAlwaysCollapsed = 0x7f090059;
		public static final int exitUntilCollapsed = 0x7f09005a;
		public static final int expand_activities_button = 0x7f09005b;
		public static final int expanded_menu = 0x7f09005c;
		public static final int fill = 0x7f09005d;
		public static final int fill_horizontal = 0x7f09005e;
		public static final int fill_vertical = 0x7f09005f;
		public static final int fixed = 0x7f090060;
		public static final int fling_bcg = 0x7f090061;
		public static final int forever = 0x7f090062;
		public static final int general_dialog_msg = 0x7f090063;
		public static final int general_dialog_title = 0x7f090064;
		public static final int guideView = 0x7f090065;
		/**
		 * home (0x7f090066) precedes homeAsUp (0x7f090067), which precedes home_config_dot
		 * (0x7f090068): the shorter prefix sorts first, and capital A (65) sorts before underscore
		 * (95).
		 */
		public static final int home = 0x7f090066;
		public static final int homeAsUp = 0x7f090067;
		public static final int home_config_dot = 0x7f090068;
		public static final int home_config_icon = 0x7f090069;
		public static final int home_config_label = 0x7f09006a;
		public static final int icon = 0x7f09006b;
		public static final int icon_group = 0x7f09006c;
		public static final int icon_only = 0x7f09006d;
		public static final int id_adapter_icon_label_item = 0x7f09006e;
		public static final int ifRoom = 0x7f09006f;
		public static final int image = 0x7f090070;
		public static final int image_preview = 0x7f090071;
		public static final int info = 0x7f090072;
		public static final int italic = 0x7f090073;
		public static final int item_touch_helper_previous_elevation = 0x7f090074;
		public static final int label = 0x7f090075;
		public static final int largeLabel = 0x7f090076;
		public static final int layout_tags = 0x7f090077;
		public static final int left = 0x7f090078;
		public static final int light = 0x7f090079;
		/**
		 * line1 and line3 are adjacent entries, 0x7f09007a and 0x7f09007b, because no other name
		 * falls between them in sort order; values come from position, not from digits in the
		 * name.
		 */
		public static final int line1 = 0x7f09007a;
		public static final int line3 = 0x7f09007b;
		public static final int listMode = 0x7f09007c;
		public static final int list_item = 0x7f09007d;
		public static final int load_more_load_end_view = 0x7f09007e;
		public static final int load_more_load_fail_view = 0x7f09007f;
		public static final int load_more_loading_view = 0x7f090080;
		public static final int loading_progress = 0x7f090081;
		public static final int loading_text = 0x7f090082;
		public static final int masked = 0x7f090083;
		public static final int media_actions = 0x7f090084;
		public static final int middle = 0x7f090085;
		public static final int mini = 0x7f090086;
		public static final int mirror = 0x7f090087;
		public static final int multiply = 0x7f090088;
		public static final int navigation_header_container = 0x7f090089;
		public static final int never = 0x7f09008a;
		public static final int none = 0x7f09008b;
		public static final int normal = 0x7f09008c;
		public static final int notification_background = 0x7f09008d;
		public static final int notification_main_column = 0x7f09008e;
		public static final int notification_main_column_container = 0x7f09008f;
		public static final int parallax = 0x7f090090;
		public static final int parentPanel = 0x7f090091;
		public static final int pin = 0x7f090092;
		public static final int premium_root = 0x7f090093;
		public static final int premium_selection_monthly = 0x7f090094;
		public static final int premium_selection_yearly = 0x7f090095;
		public static final int preview_button_layout = 0x7f090096;
		public static final int preview_image = 0x7f090097;
		public static final int preview_name = 0x7f090098;
		public static final int preview_place_holder = 0x7f090099;
		public static final int progress_bar = 0x7f09009a;
		public static final int progress_circular = 0x7f09009b;
		public static final int progress_horizontal = 0x7f09009c;
		public static final int purchase_msg_content = 0x7f09009d;
		public static final int purchase_msg_promotion = 0x7f09009e;
		public static final int purchase_msg_title = 0x7f09009f;
		public static final int radio = 0x7f0900a0;
		public static final int recyclerView = 0x7f0900a1;
		public static final int redeem_code_input = 0x7f0900a2;
		public static final int repeat = 0x7f0900a3;
		public static final int right = 0x7f0900a4;
		public static final int right_icon = 0x7f0900a5;
		public static final int right_side = 0x7f0900a6;
		/**
		 * Midpoint check: root is entry 167, which is 0xa7, giving 0x7f0900a7.
		 */
		public static final int root = 0x7f0900a7;
		public static final int screen = 0x7f0900a8;
		public static final int screenshot = 0x7f0900a9;
		public static final int screenshot_image = 0x7f0900aa;
		public static final int scroll = 0x7f0900ab;
		public static final int scrollIndicatorDown = 0x7f0900ac;
		public static final int scrollIndicatorUp = 0x7f0900ad;
		public static final int scrollView = 0x7f0900ae;
		public static final int scrollable = 0x7f0900af;
		public static final int search_badge = 0x7f0900b0;
		public static final int search_bar = 0x7f0900b1;
		public static final int search_button = 0x7f0900b2;
		public static final int search_close_btn = 0x7f0900b3;
		public static final int search_edit_frame = 0x7f0900b4;
		public static final int search_go_btn = 0x7f0900b5;
		public static final int search_mag_icon = 0x7f0900b6;
		public static final int search_plate = 0x7f0900b7;
		public static final int search_src_text = 0x7f0900b8;
		public static final int search_voice_btn = 0x7f0900b9;
		public static final int select_dialog_listview = 0x7f0900ba;
		public static final int selected = 0x7f0900bb;
		public static final int shortcut = 0x7f0900bc;
		public static final int showCustom = 0x7f0900bd;
		public static final int showHome = 0x7f0900be;
		public static final int showTitle = 0x7f0900bf;
		public static final int smallLabel = 0x7f0900c0;
		public static final int snackbar_action = 0x7f0900c1;
		public static final int snackbar_text = 0x7f0900c2;
		public static final int snap = 0x7f0900c3;
		public static final int spacer = 0x7f0900c4;
		public static final int split_action_bar = 0x7f0900c5;
		public static final int src_atop = 0x7f0900c6;
		public static final int src_in = 0x7f0900c7;
		public static final int src_over = 0x7f0900c8;
		public static final int standard = 0x7f0900c9;
		public static final int start = 0x7f0900ca;
		public static final int status_bar_latest_event_content = 0x7f0900cb;
		public static final int store_bottom_bar = 0x7f0900cc;
		public static final int submenuarrow = 0x7f0900cd;
		public static final int submit_area = 0x7f0900ce;
		public static final int subscription_price = 0x7f0900cf;
		public static final int subscription_title = 0x7f0900d0;
		public static final int subscription_trial = 0x7f0900d1;
		public static final int swipeRefreshLayout = 0x7f0900d2;
		public static final int tabMode = 0x7f0900d3;
		public static final int tabTitleContainer = 0x7f0900d4;
		public static final int terminal_placeholder = 0x7f0900d5;
		public static final int text = 0x7f0900d6;
		/**
		 * text (0x7f0900d6) is followed by text2, textSpacerNoButtons, textSpacerNoTitle,
		 * text_input_password_toggle and only then textinput_counter, because digit 2, capital S,
		 * underscore and lowercase i sort in that order by character code.
		 */
		public static final int text2 = 0x7f0900d7;
		public static final int textSpacerNoButtons = 0x7f0900d8;
		public static final int textSpacerNoTitle = 0x7f0900d9;
		public static final int text_input_password_toggle = 0x7f0900da;
		public static final int textinput_counter = 0x7f0900db;
		public static final int textinput_error = 0x7f0900dc;
		public static final int theme_name = 0x7f0900dd;
		public static final int time = 0x7f0900de;
		public static final int title = 0x7f0900df;
		public static final int titleDividerNoCustom = 0x7f0900e0;
		public static final int title_template = 0x7f0900e1;
		public static final int toolbar = 0x7f0900e2;
		public static final int top = 0x7f0900e3;
		public static final int topPanel = 0x7f0900e4;
		public static final int touch_outside = 0x7f0900e5;
		public static final int transition_current_scene = 0x7f0900e6;
		public static final int transition_scene_layoutid_cache = 0x7f0900e7;
		public static final int tv_prompt = 0x7f0900e8;
		public static final int type = 0x7f0900e9;
		public static final int unselected = 0x7f0900ea;
		public static final int up = 0x7f0900eb;
		public static final int useLogo = 0x7f0900ec;
		public static final int viewPager = 0x7f0900ed;
		public static final int view_offset_helper = 0x7f0900ee;
		public static final int visible = 0x7f0900ef;
		public static final int wheelPicker = 0x7f0900f0;
		/**
		 * The six wheel_date_picker fields run from 0x7f0900f1 to 0x7f0900f6, each _tv variant
		 * directly after its base name because the base name is its prefix, with day, month and
		 * year in alphabetical order.
		 */
		public static final int wheel_date_picker_day = 0x7f0900f1;
		public static final int wheel_date_picker_day_tv = 0x7f0900f2;
		public static final int wheel_date_picker_month = 0x7f0900f3;
		public static final int wheel_date_picker_month_tv = 0x7f0900f4;
		public static final int wheel_date_picker_year = 0x7f0900f5;
		public static final int wheel_date_picker_year_tv = 0x7f0900f6;
		public static final int wide = 0x7f0900f7;
		public static final int withText = 0x7f0900f8;
		/**
		 * wrap_content is the last and highest entry, position 249 (0xf9), so the table holds 250
		 * fields; a new name sorting after it would take 0x7f0900fa without shifting any existing
		 * value.
		 */
		public static final int wrap_content = 0x7f0900f9;

	}
}
