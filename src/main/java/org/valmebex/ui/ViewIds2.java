package org.valmebex.ui;

/**
 * Fields are listed alphabetically, not by value. action0 is 2131427476 while the next field,
 * action_bar, is 2131427390, so no range can be inferred from neighbouring fields.
 */
public final class ViewIds2 {

    /**
     * A field with a literal initializer is a compile-time constant and is copied into the code
     * that reads it. After changing a value, every user must be recompiled.
     */
    public static final int action0 = 2131427476;
    public static final int action_bar = 2131427390;
    public static final int action_bar_activity_content = 2131427355;
    public static final int action_bar_container = 2131427389;
    public static final int action_bar_root = 2131427385;
    public static final int action_bar_spinner = 2131427354;
    public static final int action_bar_subtitle = 2131427362;
    public static final int action_bar_title = 2131427361;
    public static final int action_context_bar = 2131427391;
    public static final int action_divider = 2131427480;
    public static final int action_menu_divider = 2131427357;
    public static final int action_menu_presenter = 2131427358;
    public static final int action_mode_bar = 2131427387;
    public static final int action_mode_bar_stub = 2131427386;
    public static final int action_mode_close_button = 2131427363;
    public static final int activity_chooser_view_content = 2131427364;
    public static final int alertTitle = 2131427374;
    public static final int always = 2131427346;
    public static final int beginning = 2131427349;
    public static final int buttonPanel = 2131427380;
    public static final int cancel_action = 2131427477;
    public static final int checkbox = 2131427382;
    public static final int chronometer = 2131427483;
    public static final int collapseActionView = 2131427348;
    public static final int contentPanel = 2131427375;
    public static final int custom = 2131427379;
    public static final int customPanel = 2131427378;
    public static final int decor_content_parent = 2131427388;
    public static final int default_activity_button = 2131427367;
    public static final int disableHome = 2131427338;
    public static final int edit_query = 2131427392;
    public static final int end = 2131427351;
    public static final int end_padder = 2131427488;
    public static final int expand_activities_button = 2131427365;
    public static final int expanded_menu = 2131427381;
    public static final int valmebexProjectTitle = 2131427489;
    public static final int geodisplay = 2131427464;
    public static final int home = 2131427352;
    public static final int homeAsUp = 2131427335;
    public static final int icon = 2131427369;
    public static final int ifRoom = 2131427345;
    public static final int image = 2131427366;
    public static final int info = 2131427487;
    /**
     * The key_ values do not follow digit order. For example, key_digit0 is 2131427454 and
     * key_digit1 is 2131427445.
     */
    public static final int key_acos = 2131427451;
    public static final int key_asin = 2131427450;
    public static final int key_atan = 2131427452;
    public static final int key_closeBracket = 2131427449;
    public static final int key_cos = 2131427435;
    public static final int key_delete = 2131427428;
    public static final int key_delete_alt = 2131427460;
    public static final int key_digit0 = 2131427454;
    public static final int key_digit1 = 2131427445;
    public static final int key_digit2 = 2131427446;
    public static final int key_digit3 = 2131427447;
    public static final int key_digit4 = 2131427437;
    public static final int key_digit5 = 2131427438;
    public static final int key_digit6 = 2131427439;
    public static final int key_digit7 = 2131427429;
    public static final int key_digit8 = 2131427430;
    public static final int key_digit9 = 2131427431;
    public static final int key_display = 2131427427;
    public static final int key_div = 2131427432;
    public static final int key_dot = 2131427453;
    public static final int key_equal = 2131427455;
    public static final int key_input = 2131427426;
    public static final int key_log = 2131427442;
    public static final int key_minus = 2131427448;
    public static final int key_mul = 2131427440;
    public static final int key_openBracket = 2131427441;
    public static final int key_plus = 2131427456;
    public static final int key_power = 2131427433;
    public static final int key_sin = 2131427434;
    public static final int key_sqrt = 2131427457;
    public static final int key_symbol_e = 2131427443;
    public static final int key_symbol_more = 2131427459;
    public static final int key_symbol_pi = 2131427444;
    public static final int key_symbol_x = 2131427458;
    public static final int key_tan = 2131427436;
    public static final int line1 = 2131427481;
    public static final int line3 = 2131427485;
    public static final int listMode = 2131427330;
    public static final int list_item = 2131427368;
    public static final int mainLayout = 2131427461;
    public static final int mainPropsLayout = 2131427465;
    public static final int media_actions = 2131427479;
    public static final int menuBack = 2131427512;
    public static final int menuCopy = 2131427518;
    public static final int menuCut = 2131427517;
    public static final int menuDeleteProject = 2131427514;
    public static final int menuHideUserInterface = 2131427524;
    public static final int menuLoadProject = 2131427520;
    public static final int menuOpenSettings = 2131427521;
    public static final int menuProVersion = 2131427523;
    public static final int menuRedo = 2131427513;
    public static final int menuResetCoordinateSystem = 2131427526;
    public static final int menuResize = 2131427519;
    public static final int menuSaveProject = 2131427515;
    public static final int menuSaveProjectFinish = 2131427516;
    public static final int menuShowObjectList = 2131427525;
    public static final int menuToolChange = 2131427511;
    public static final int menuToolHelp = 2131427522;
    public static final int middle = 2131427350;
    public static final int multiply = 2131427342;
    public static final int never = 2131427344;
    public static final int none = 2131427332;
    public static final int normal = 2131427329;
    public static final int objectList = 2131427463;
    public static final int parentPanel = 2131427371;
    public static final int progress_circular = 2131427359;
    public static final int progress_horizontal = 2131427360;
    public static final int propAnimation = 2131427473;
    public static final int propCaption = 2131427471;
    public static final int propColor = 2131427466;
    public static final int propCoordsys = 2131427467;
    public static final int propDelete = 2131427475;
    public static final int propRaster = 2131427468;
    public static final int propSettings = 2131427470;
    public static final int propShowInvisible = 2131427469;
    public static final int propTrack = 2131427474;
    public static final int propVisibility = 2131427472;
    public static final int radio = 2131427384;
    /**
     * Blank finals set in the static block are not constant expressions. They are read at run time
     * and cannot be used as switch case labels.
     */
    public static final int regression_displayPlotter;
    public static final int regression_function;
    public static final int regression_models;
    public static final int regression_stdandarddeviation;
    public static final int regression_term;
    public static final int screen = 2131427343;
    public static final int scrollView = 2131427376;
    public static final int search_badge = 2131427394;
    public static final int search_bar = 2131427393;
    public static final int search_button = 2131427395;
    public static final int search_close_btn = 2131427400;
    public static final int search_edit_frame = 2131427396;
    public static final int search_go_btn = 2131427402;
    public static final int search_mag_icon = 2131427397;
    public static final int search_plate = 2131427398;
    public static final int search_src_text = 2131427399;
    public static final int search_voice_btn = 2131427403;
    public static final int select_dialog_listview = 2131427404;
    public static final int shortcut = 2131427383;
    public static final int showCustom = 2131427337;
    public static final int showHome = 2131427334;
    public static final int showTitle = 2131427336;
    public static final int split_action_bar = 2131427356;
    public static final int src_atop = 2131427341;
    public static final int src_in = 2131427340;
    public static final int src_over = 2131427339;
    public static final int status_bar_latest_event_content = 2131427478;
    public static final int submit_area = 2131427401;
    public static final int tabMode = 2131427331;
    public static final int text = 2131427486;
    public static final int text2 = 2131427484;
    public static final int textSpacerNoButtons = 2131427377;
    public static final int time = 2131427482;
    public static final int title = 2131427370;
    public static final int title_template = 2131427373;
    public static final int toolbar = 2131427462;
    public static final int topPanel = 2131427372;
    public static final int up = 2131427353;
    public static final int useLogo = 2131427333;
    /**
     * Like the regression fields, these are assigned only in the static block below.
     */
    public static final int vtable_begin;
    public static final int vtable_delta;
    public static final int vtable_displayPlotter;
    public static final int vtable_end;
    public static final int vtable_lengthForDelta;
    public static final int vtable_showTable;
    public static final int vtable_table;
    public static final int vtable_term;
    public static final int vtable_usePoints;
    public static final int vtable_v_area;
    public static final int vtable_v_length;
    public static final int vtable_v_max;
    public static final int vtable_v_middle;
    public static final int vtable_v_min;
    public static final int vtable_v_nullstelle;
    public static final int vtable_v_polstelle;
    public static final int withText = 2131427347;
    public static final int wrap_content = 2131427328;

    static {
        regression_displayPlotter = 2131427491;
        regression_function = 2131427492;
        regression_models = 2131427493;
        regression_stdandarddeviation = 2131427494;
        regression_term = 2131427490;
        vtable_begin = 2131427497;
        vtable_delta = 2131427500;
        vtable_displayPlotter = 2131427496;
        vtable_end = 2131427498;
        vtable_lengthForDelta = 2131427499;
        vtable_showTable = 2131427508;
        vtable_table = 2131427509;
        vtable_term = 2131427495;
        vtable_usePoints = 2131427510;
        vtable_v_area = 2131427504;
        vtable_v_length = 2131427505;
        vtable_v_max = 2131427503;
        vtable_v_middle = 2131427506;
        vtable_v_min = 2131427502;
        vtable_v_nullstelle = 2131427501;
        vtable_v_polstelle = 2131427507;
    }
}
