/*
 * Holds int ids for views as static final fields, with no instance state. Fields given a value at
 * declaration are constant expressions, so they can be switch case labels, and the compiler copies
 * their values into callers. Fields left blank are assigned in the static block at class
 * initialization and read at runtime, so they cannot be case labels. Each integer from 2131427328
 * to 2131427526 is used by exactly one field, so no two ids collide.
 */
package org.valmebex.ui;

public final class ViewIds {
    /**
     * Public constructor, though nothing needs an instance: every member is static.
     */
    public ViewIds() {
    }

    /**
     * Each value in this run is a constant expression, usable as a case label in a switch.
     * Fields are listed alphabetically, not by value. action0 is 2131427476 while the next field,
     * action_bar, is 2131427390, so no range can be inferred from neighbouring fields.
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
    /**
     * action_divider (2131427480) belongs to the block 2131427476 to 2131427488, spread across the
     * alphabetical list. The block also holds action0, cancel_action,
     * status_bar_latest_event_content, media_actions, line1, time, chronometer, text2, line3,
     * text, info and end_padder.
     */
    public static final int action_divider = 2131427480;
    public static final int action_menu_divider = 2131427357;
    public static final int action_menu_presenter = 2131427358;
    public static final int action_mode_bar = 2131427387;
    public static final int action_mode_bar_stub = 2131427386;
    public static final int action_mode_close_button = 2131427363;
    public static final int activity_chooser_view_content = 2131427364;
    public static final int alertTitle = 2131427374;
    public static final int buttonPanel = 2131427380;
    public static final int checkbox = 2131427382;
    public static final int chronometer = 2131427483;
    public static final int contentPanel = 2131427375;
    public static final int custom = 2131427379;
    public static final int customPanel = 2131427378;
    public static final int decor_content_parent = 2131427388;
    public static final int default_activity_button = 2131427367;
    public static final int edit_query = 2131427392;
    public static final int end_padder = 2131427488;
    public static final int expand_activities_button = 2131427365;
    public static final int expanded_menu = 2131427381;
    public static final int icon = 2131427369;
    public static final int image = 2131427366;
    public static final int info = 2131427487;
    public static final int line1 = 2131427481;
    public static final int line3 = 2131427485;
    public static final int list_item = 2131427368;
    public static final int media_actions = 2131427479;
    public static final int parentPanel = 2131427371;
    public static final int progress_circular = 2131427359;
    public static final int progress_horizontal = 2131427360;
    public static final int radio = 2131427384;
    public static final int scrollView = 2131427376;
    /**
     * The search_ ids, together with edit_query and submit_area, occupy 2131427392 to 2131427403.
     */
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
    public static final int split_action_bar = 2131427356;
    public static final int status_bar_latest_event_content = 2131427478;
    public static final int submit_area = 2131427401;
    public static final int text = 2131427486;
    public static final int text2 = 2131427484;
    public static final int textSpacerNoButtons = 2131427377;
    public static final int time = 2131427482;
    public static final int title = 2131427370;
    public static final int title_template = 2131427373;
    public static final int topPanel = 2131427372;
    /**
     * up (2131427353) sits just above the low block that the following alphabetical run mostly
     * holds.
     */
    public static final int up = 2131427353;
    /**
     * A second alphabetical run starts here. Apart from cancel_action (2131427477), its values lie
     * between 2131427328 and 2131427352. wrap_content holds the minimum of the class, 2131427328.
     */
    public static final int always = 2131427346;
    public static final int beginning = 2131427349;
    public static final int cancel_action = 2131427477;
    public static final int collapseActionView = 2131427348;
    public static final int disableHome = 2131427338;
    public static final int end = 2131427351;
    public static final int home = 2131427352;
    public static final int homeAsUp = 2131427335;
    public static final int ifRoom = 2131427345;
    public static final int listMode = 2131427330;
    public static final int middle = 2131427350;
    public static final int multiply = 2131427342;
    public static final int never = 2131427344;
    public static final int none = 2131427332;
    public static final int normal = 2131427329;
    public static final int screen = 2131427343;
    public static final int showCustom = 2131427337;
    public static final int showHome = 2131427334;
    public static final int showTitle = 2131427336;
    public static final int src_atop = 2131427341;
    public static final int src_in = 2131427340;
    public static final int src_over = 2131427339;
    public static final int tabMode = 2131427331;
    public static final int useLogo = 2131427333;
    public static final int withText = 2131427347;
    public static final int wrap_content = 2131427328;

    /**
     * casFormula through casScale, except casLayout, are blank finals, so a switch over view ids
     * cannot use them as case labels. Code that tries will not compile, and they must be compared
     * with if instead.
     */
    public static final int casFormula;
    public static final int casFormulaScroll;
    public static final int casOperations;
    /**
     * casLayout is a constant, 2131427405, one below casInputBox. The other cas ids fill
     * 2131427406 to 2131427412 in an order unlike their declaration; casFormula is the highest at
     * 2131427412.
     */
    public static final int casLayout = 2131427405;
    public static final int casInputBox;
    public static final int casInput;
    public static final int casScaleOperations;
    public static final int casScale;

    /**
     * Cloud ids take 2131427415 to 2131427421: the five cloudCell fields 2131427415 to 2131427419,
     * cloudPager 2131427420, and cloudPage 2131427421. cloudPage is the only constant among them.
     */
    public static final int cloudCellTitle;
    public static final int cloudCellImage;
    public static final int cloudCellCaption;
    public static final int cloudCellMenu;
    public static final int cloudCellSelectionLayer;
    public static final int cloudPager;
    public static final int cloudPage = 2131427421;

    /**
     * The help run is 2131427422 to 2131427425. helpFooterBar is a constant; the other three are
     * set in the static block.
     */
    public static final int helpFooterBar = 2131427422;
    public static final int helpHtmlText;
    public static final int openManualButton;
    public static final int cancelButton;

    /**
     * toolbar (2131427462), mainLayout (2131427461), objectList (2131427463) and geodisplay
     * (2131427464) are all blank finals, so none can be a case label.
     */
    public static final int toolbar;
    public static final int mainLayout;
    public static final int objectList;

    public static final int geodisplay;


    /**
     * The prop ids run from mainPropsLayout at 2131427465 to propDelete at 2131427475, rising by
     * one per field in declaration order.
     */
    public static final int mainPropsLayout;
    public static final int propColor;
    public static final int propCoordsys;
    public static final int propRaster;
    public static final int propShowInvisible;
    public static final int propSettings;
    public static final int propCaption;
    public static final int propVisibility;
    public static final int propAnimation;
    public static final int propTrack;
    public static final int propDelete;

    /**
     * Menu ids fill 2131427511 to 2131427526, the top of the class range, and rise by one per
     * field in declaration order. The exception is that menuBack (2131427512) and menuToolChange
     * (2131427511) are swapped.
     */
    public static final int menuBack;
    public static final int menuToolChange;
    public static final int menuRedo;
    public static final int menuDeleteProject;
    public static final int menuSaveProject;
    public static final int menuSaveProjectFinish;
    public static final int menuCut;
    public static final int menuCopy;
    public static final int menuResize;
    public static final int menuLoadProject;
    public static final int menuOpenSettings;
    public static final int menuToolHelp;
    public static final int menuProVersion;
    public static final int menuHideUserInterface;
    public static final int menuShowObjectList;
    public static final int menuResetCoordinateSystem;

    /********** VALUE TABLE TOOL **********/
    public static final int vtable_term = 2131427495;
    /**
     * The value-table ids rise by one per field, from vtable_term at 2131427495 to
     * vtable_usePoints at 2131427510, sixteen fields in all. Being constants, they can be case
     * labels.
     */
    public static final int vtable_displayPlotter = 2131427496;
    public static final int vtable_begin = 2131427497;
    public static final int vtable_end = 2131427498;
    public static final int vtable_lengthForDelta = 2131427499;
    public static final int vtable_delta = 2131427500;
    public static final int vtable_v_nullstelle = 2131427501;
    public static final int vtable_v_min = 2131427502;
    public static final int vtable_v_max = 2131427503;
    public static final int vtable_v_area = 2131427504;
    public static final int vtable_v_length = 2131427505;
    public static final int vtable_v_middle = 2131427506;
    public static final int vtable_v_polstelle = 2131427507;
    public static final int vtable_showTable = 2131427508;
    public static final int vtable_table = 2131427509;
    public static final int vtable_usePoints = 2131427510;

    /********** REGRESSION TOOL **********/
    public static final int regression_term = 2131427490;
    /**
     * Regression ids span 2131427490 to 2131427494, but declaration order does not follow value:
     * regression_function (2131427492) is declared after regression_models (2131427493).
     */
    public static final int regression_displayPlotter = 2131427491;
    public static final int regression_models = 2131427493;
    public static final int regression_function = 2131427492;
    public static final int regression_stdandarddeviation = 2131427494;

    /**
     * By value, plot_display (2131427413) and plot_surface (2131427414) sit between the cas and
     * cloud blocks; both are blank finals.
     */
    public static final int plot_surface;
    public static final int plot_display;

    /**
     * valmebexProjectTitle is 2131427489, directly below regression_term, and is a blank final.
     */
    public static final int valmebexProjectTitle;

    /********** CALCULATOR TOOL **********/
    public static final int key_input = 2131427426;
    /**
     * Calculator key ids cover 2131427426 to 2131427460, one field per value. Declaration order
     * follows the values, except key_delete_alt, which holds the top value 2131427460.
     */
    public static final int key_display = 2131427427;    
    public static final int key_delete_alt = 2131427460;
    public static final int key_delete = 2131427428;
    /**
     * Digit ids are not a base plus the digit. key_digit7 is 2131427429, but key_digit4 is
     * 2131427437, key_digit1 2131427445 and key_digit0 2131427454, so a digit cannot be derived
     * from its id by subtraction.
     */
    public static final int key_digit7 = 2131427429;		
    public static final int key_digit8 = 2131427430;
    public static final int key_digit9 = 2131427431;
    public static final int key_div = 2131427432;
    public static final int key_power = 2131427433;
    public static final int key_sin = 2131427434;
    public static final int key_cos = 2131427435;
    public static final int key_tan = 2131427436;
    public static final int key_digit4 = 2131427437;
    public static final int key_digit5 = 2131427438;
    public static final int key_digit6 = 2131427439;
    public static final int key_mul = 2131427440;
    public static final int key_openBracket = 2131427441;
    public static final int key_log = 2131427442;
    public static final int key_symbol_e = 2131427443;
    public static final int key_symbol_pi = 2131427444;
    public static final int key_digit1 = 2131427445;
    public static final int key_digit2 = 2131427446;
    public static final int key_digit3 = 2131427447;
    public static final int key_minus = 2131427448;
    public static final int key_closeBracket = 2131427449;
    public static final int key_asin = 2131427450;
    public static final int key_acos = 2131427451;
    public static final int key_atan = 2131427452;
    public static final int key_dot = 2131427453;
    public static final int key_digit0 = 2131427454;
    public static final int key_equal = 2131427455;
    public static final int key_plus = 2131427456;
    public static final int key_sqrt = 2131427457;
    public static final int key_symbol_x = 2131427458;
    public static final int key_symbol_more = 2131427459;

    static {
        // Runs once, when the class is first initialized, and each blank final above must be
        // assigned exactly once here or compilation fails. Reading any of these fields from
        // another class triggers this block; reading the inline constants does not.
        cancelButton = 2131427425;
        casFormula = 2131427412;
        casFormulaScroll = 2131427411;
        casInput = 2131427408;
        casInputBox = 2131427406;
        casOperations = 2131427407;
        casScale = 2131427410;
        casScaleOperations = 2131427409;
        cloudCellCaption = 2131427417;
        cloudCellImage = 2131427416;
        cloudCellMenu = 2131427418;
        cloudCellSelectionLayer = 2131427419;
        cloudCellTitle = 2131427415;
        cloudPager = 2131427420;
        valmebexProjectTitle = 2131427489;
        geodisplay = 2131427464;
        helpHtmlText = 2131427423;
        mainLayout = 2131427461;
        mainPropsLayout = 2131427465;
        menuBack = 2131427512;
        menuCopy = 2131427518;
        menuCut = 2131427517;
        menuDeleteProject = 2131427514;
        menuHideUserInterface = 2131427524;
        menuLoadProject = 2131427520;
        menuOpenSettings = 2131427521;
        menuProVersion = 2131427523;
        menuRedo = 2131427513;
        menuResetCoordinateSystem = 2131427526;
        menuResize = 2131427519;
        menuSaveProject = 2131427515;
        menuSaveProjectFinish = 2131427516;
        menuShowObjectList = 2131427525;
        menuToolChange = 2131427511;
        menuToolHelp = 2131427522;
        objectList = 2131427463;
        openManualButton = 2131427424;
        plot_display = 2131427413;
        plot_surface = 2131427414;
        propAnimation = 2131427473;
        propCaption = 2131427471;
        propColor = 2131427466;
        propCoordsys = 2131427467;
        propDelete = 2131427475;
        propRaster = 2131427468;
        propSettings = 2131427470;
        propShowInvisible = 2131427469;
        propTrack = 2131427474;
        propVisibility = 2131427472;
        toolbar = 2131427462;
    }
}
