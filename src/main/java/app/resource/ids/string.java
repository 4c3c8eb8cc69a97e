/*
 * Holds named int identifiers for string entries as static fields, laid out like the drawable
 * class in this package. Values rise strictly in name order; most are compile-time constants
 * inlined into callers, and four are assigned in the static initializer and read from this class
 * at run time.
 */
package app.resource.ids;

public abstract class string {
    /**
     * The first 29 fields run without a break from 2131689473 to 2131689501.
     */
    public static final int abc_action_bar_home_description = 2131689473;
    public static final int abc_action_bar_up_description = 2131689474;
    public static final int abc_action_menu_overflow_description = 2131689475;
    public static final int abc_action_mode_done = 2131689476;
    public static final int abc_activity_chooser_view_see_all = 2131689477;
    public static final int abc_activitychooserview_choose_application = 2131689478;
    public static final int abc_capital_off = 2131689479;
    public static final int abc_capital_on = 2131689480;
    public static final int abc_font_family_body_1_material = 2131689481;
    public static final int abc_font_family_body_2_material = 2131689482;
    public static final int abc_font_family_button_material = 2131689483;
    public static final int abc_font_family_caption_material = 2131689484;
    public static final int abc_font_family_display_1_material = 2131689485;
    public static final int abc_font_family_display_2_material = 2131689486;
    public static final int abc_font_family_display_3_material = 2131689487;
    public static final int abc_font_family_display_4_material = 2131689488;
    public static final int abc_font_family_headline_material = 2131689489;
    public static final int abc_font_family_menu_material = 2131689490;
    public static final int abc_font_family_subhead_material = 2131689491;
    public static final int abc_font_family_title_material = 2131689492;
    public static final int abc_search_hint = 2131689493;
    public static final int abc_searchview_description_clear = 2131689494;
    public static final int abc_searchview_description_query = 2131689495;
    public static final int abc_searchview_description_search = 2131689496;
    public static final int abc_searchview_description_submit = 2131689497;
    public static final int abc_searchview_description_voice = 2131689498;
    public static final int abc_shareactionprovider_share_with = 2131689499;
    public static final int abc_shareactionprovider_share_with_application = 2131689500;
    public static final int abc_toolbar_collapse_description = 2131689501;
    /**
     * The mr_ entries begin after a gap, at 2131689628. Within them, 2131689637 and 2131689639 are
     * missing from the initializers because they belong to mr_controller_collapse_group and
     * mr_controller_expand_group. By name, these sort between close_description and disconnect and
     * between disconnect and no_info_available.
     */
    public static final int mr_button_content_description = 2131689628;
    public static final int mr_cast_button_connected = 2131689629;
    public static final int mr_cast_button_connecting = 2131689630;
    public static final int mr_cast_button_disconnected = 2131689631;
    public static final int mr_chooser_searching = 2131689632;
    public static final int mr_chooser_title = 2131689633;
    public static final int mr_controller_album_art = 2131689634;
    public static final int mr_controller_casting_screen = 2131689635;
    public static final int mr_controller_close_description = 2131689636;
    public static final int mr_controller_disconnect = 2131689638;
    public static final int mr_controller_no_info_available = 2131689640;
    public static final int mr_controller_no_media_selected = 2131689641;
    public static final int mr_controller_pause = 2131689642;
    public static final int mr_controller_play = 2131689643;
    public static final int mr_controller_stop = 2131689644;
    public static final int mr_controller_volume_slider = 2131689645;
    /**
     * 2131689646 and 2131689647, skipped just before this field, are the static-block values of
     * mr_system_route_name and mr_user_route_category_name.
     */
    public static final int search_menu_title = 2131689680;
    public static final int status_bar_notification_info_overflow = 2131689685;
    /**
     * These cannot be used as switch case labels or annotation values, since their values come
     * from the static block rather than a constant initializer.
     */
    public static final int mr_controller_collapse_group;
    public static final int mr_controller_expand_group;
    public static final int mr_system_route_name;
    public static final int mr_user_route_category_name;

    // Assigned here, so these four are not compile-time constants.
    static {
        // Each of the four blank finals must be assigned exactly once here; leaving one out is a
        // compile error.
        mr_controller_collapse_group = 2131689637;
        mr_controller_expand_group = 2131689639;
        mr_system_route_name = 2131689646;
        mr_user_route_category_name = 2131689647;
    }
}
