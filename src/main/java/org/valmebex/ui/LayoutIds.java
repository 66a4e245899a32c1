/*
 * Holds int ids for layouts as static final fields, with no instance state. Fields given a value
 * at declaration are constant expressions: they can be switch case labels, and the compiler copies
 * their values into callers. The eight blank finals are assigned in the static block and read at
 * runtime. Each integer from 2130903040 to 2130903088 belongs to exactly one field, and ascending
 * value follows alphabetical name order.
 */
package org.valmebex.ui;

public final class LayoutIds {
    public LayoutIds() {
    }

    /**
     * The abc_ run covers 24 consecutive values, 2130903040 to 2130903063.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;


    /**
     * item_child and item_group take 2130903070 and 2130903071. The values 2130903064 to
     * 2130903069 between here and the abc_ run belong to blank finals set in the static block.
     */
    public static final int item_child = 2130903070;
    public static final int item_group = 2130903071;

    /**
     * The notification_ run covers 2130903074 to 2130903081. keyboard_dark (2130903072) and main
     * (2130903073) fill the gap before it.
     */
    public static final int notification_media_action = 2130903074;
    public static final int notification_media_cancel_action = 2130903075;
    public static final int notification_template_big_media = 2130903076;
    public static final int notification_template_big_media_narrow = 2130903077;
    public static final int notification_template_lines = 2130903078;
    public static final int notification_template_media = 2130903079;
    public static final int notification_template_part_chronometer = 2130903080;
    public static final int notification_template_part_time = 2130903081;
    public static final int select_dialog_item_material = 2130903083;
    public static final int select_dialog_multichoice_material = 2130903084;
    public static final int select_dialog_singlechoice_material = 2130903085;
    public static final int support_simple_spinner_dropdown_item = 2130903086;


    /**
     * These are assigned in the static block, so reading one from another class triggers class
     * initialization. A changed value there reaches callers without recompiling them, unlike the
     * inline constants.
     */
    public static final int cas;
    public static final int cas_spinner_item;

    public static final int cloud_cell;
    public static final int cloud_main;
    public static final int cloud_page;
    public static final int help;

    public static final int main;
    public static final int project_name;

    /********** REGRESSION TOOL **********/
    public static final int tool_regression = 2130903087;

    /********** VALUE TABLE TOOL **********/
    public static final int tool_vtable = 2130903088;

    /********** CALCULATOR TOOL **********/
    public static final int keyboard_dark = 2130903072;

    static {
        // Each blank final must be assigned exactly once here, or the class does not compile.
        cas = 2130903064;
        cas_spinner_item = 2130903065;
        cloud_cell = 2130903066;
        cloud_main = 2130903067;
        cloud_page = 2130903068;
        help = 2130903069;
        main = 2130903073;
        project_name = 2130903082;
    }
}
