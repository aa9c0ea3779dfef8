package apps.easylife.translator;

public final class R {
    public static final class anim {
        public static final int dropdown_hide=0x7f040000;
        public static final int dropdown_show=0x7f040001;
        public static final int scale_boleta_in=0x7f040002;
        public static final int scale_boleta_out=0x7f040003;
    }
    public static final class array {
        public static final int bubble_sizes=0x7f0a0003;
        public static final int bubble_sizes_values=0x7f0a0004;
        public static final int cheeses=0x7f0a0000;
        public static final int floating_modes=0x7f0a0001;
        public static final int floating_modes_values=0x7f0a0002;
        public static final int languages_supported=0x7f0a0005;
    }
    public static final class attr {
        public static final int showcaseViewStyle=0x7f010006;
        public static final int sv_backgroundColor=0x7f010000;
        public static final int sv_buttonBackgroundColor=0x7f010003;
        public static final int sv_buttonForegroundColor=0x7f010004;
        public static final int sv_buttonText=0x7f010005;
        public static final int sv_detailTextColor=0x7f010001;
        public static final int sv_titleTextColor=0x7f010002;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f090000;
        public static final int ga_reportUncaughtExceptions=0x7f090001;
    }
    public static final class color {
        public static final int black=0x7f0b0000;
        public static final int blue_divider=0x7f0b0001;
        public static final int dark_gray=0x7f0b0003;
        public static final int darker_blue=0x7f0b000c;
        public static final int dim_grey=0x7f0b0006;
        public static final int dragged_row_background=0x7f0b000d;
        public static final int forest_green=0x7f0b000b;
        public static final int grey=0x7f0b0002;
        public static final int grey_selector=0x7f0b0005;
        public static final int lime=0x7f0b0009;
        public static final int lime_green=0x7f0b000a;
        public static final int medium_blue=0x7f0b0007;
        public static final int royal_blue=0x7f0b0008;
        public static final int white=0x7f0b0004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0c0000;
        public static final int activity_vertical_margin=0x7f0c0001;
        public static final int list_item_height=0x7f0c0003;
        public static final int list_text_size=0x7f0c0002;
    }
    public static final class drawable {
        public static final int border=0x7f020000;
        public static final int border_focused=0x7f020001;
        public static final int btn_cling_normal=0x7f020002;
        public static final int btn_cling_pressed=0x7f020003;
        public static final int cling=0x7f020004;
        public static final int cling_button_bg=0x7f020005;
        public static final int cling_green=0x7f020006;
        public static final int close=0x7f020007;
        public static final int corner=0x7f020008;
        public static final int corner_blue=0x7f020009;
        public static final int hand=0x7f02000a;
        public static final int hand_green=0x7f02000b;
        public static final int hide=0x7f02000c;
        public static final int ic__not_selected_custom=0x7f02000d;
        public static final int ic_action_add=0x7f02000e;
        public static final int ic_action_cancel=0x7f02000f;
        public static final int ic_action_cloud=0x7f020010;
        public static final int ic_action_not_secure=0x7f020011;
        public static final int ic_action_overflow=0x7f020012;
        public static final int ic_action_repeat=0x7f020013;
        public static final int ic_action_secure=0x7f020014;
        public static final int ic_launcher=0x7f020015;
        public static final int ic_selected_custom=0x7f020016;
        public static final int maximize=0x7f020017;
        public static final int roundedbutton=0x7f020018;
    }
    public static final class id {
        public static final int action_bar=0x7f07000b;
        public static final int action_bar_shadow=0x7f070012;
        public static final int action_settings=0x7f070032;
        public static final int add_lang_button=0x7f070022;
        public static final int body=0x7f07002f;
        public static final int buttonLaunch=0x7f07001f;
        public static final int buttonOptions=0x7f07000f;
        public static final int buttonSwap=0x7f070010;
        public static final int change_lang=0x7f070021;
        public static final int change_lang_layout=0x7f070020;
        public static final int clearableEditText=0x7f070014;
        public static final int close=0x7f07002e;
        public static final int content=0x7f070028;
        public static final int corner=0x7f070030;
        public static final int description=0x7f070009;
        public static final int dragable_textView=0x7f070006;
        public static final int dynamic_lv_favorites=0x7f070024;
        public static final int editText=0x7f07001d;
        public static final int hide=0x7f07002c;
        public static final int icon=0x7f070008;
        public static final int imageView=0x7f07000c;
        public static final int linear_layout_content=0x7f070013;
        public static final int linear_layout_in_scrollView=0x7f070016;
        public static final int listview=0x7f070005;
        public static final int mainLayout=0x7f070004;
        public static final int maximize=0x7f07002d;
        public static final int menu_settings=0x7f070031;
        public static final int popup_cep_menu=0x7f070025;
        public static final int popup_mainmenu_quit=0x7f070027;
        public static final int popup_mainmenu_settings=0x7f070026;
        public static final int preview=0x7f07001c;
        public static final int progressbar=0x7f070017;
        public static final int resize=0x7f07001b;
        public static final int scrollView=0x7f070015;
        public static final int selectLeft=0x7f07000e;
        public static final int selectRight=0x7f070011;
        public static final int showcase_button=0x7f070000;
        public static final int showcase_sub_text=0x7f070002;
        public static final int showcase_title_text=0x7f070001;
        public static final int space=0x7f07000d;
        public static final int textView=0x7f070018;
        public static final int textViewSynonymTitle=0x7f070019;
        public static final int textViewSynonyms=0x7f07001a;
        public static final int title=0x7f07002b;
        public static final int titlebar=0x7f070029;
        public static final int tv_order_favorites=0x7f070023;
        public static final int tv_user=0x7f07001e;
        public static final int txtTitle=0x7f070007;
        public static final int webView1=0x7f070003;
        public static final int window=0x7f07000a;
        public static final int window_icon=0x7f07002a;
    }
    public static final class layout {
        public static final int activity_custom_changelog=0x7f030000;
        public static final int draggable_list_view=0x7f030001;
        public static final int draggable_lv_text_view=0x7f030002;
        public static final int draggable_row=0x7f030003;
        public static final int drop_down_list_item=0x7f030004;
        public static final int favourite_languages=0x7f030005;
        public static final int floating_user_interface=0x7f030006;
        public static final int floating_user_interface_tutorial=0x7f030007;
        public static final int handy=0x7f030008;
        public static final int main_activity=0x7f030009;
        public static final int order_of_favorite_lang=0x7f03000a;
        public static final int popup_main_menu=0x7f03000b;
        public static final int settings=0x7f03000c;
        public static final int showcase_button=0x7f03000d;
        public static final int system_window_decorators=0x7f03000e;
        public static final int user_settings=0x7f03000f;
    }
    public static final class menu {
        public static final int activity_custom_changelog=0x7f0d0000;
        public static final int main=0x7f0d0001;
        public static final int settings=0x7f0d0002;
    }
    public static final class string {
        public static final int ActivatesDeactivates=0x7f06000d;
        public static final int Activates_a_Bubble_icon_to_reduce_floating_size=0x7f06000f;
        public static final int Avoid_window_to_disapear=0x7f060010;
        public static final int Bubble=0x7f06000e;
        public static final int Changelog=0x7f060042;
        public static final int Choose_the_language_of_the_interface=0x7f060013;
        public static final int Cos1=0x7f06002f;
        public static final int Cos2=0x7f060031;
        public static final int Cos3=0x7f060033;
        public static final int Definicion=0x7f060022;
        public static final int Help=0x7f060017;
        public static final int IntroduceWord=0x7f060019;
        public static final int Layout_Settings=0x7f060016;
        public static final int Lock=0x7f060014;
        public static final int Lock_window=0x7f060011;
        public static final int NoConnection=0x7f060018;
        public static final int OpenClose=0x7f06000c;
        public static final int Settings=0x7f060015;
        public static final int Synonyms=0x7f060023;
        public static final int Titol1=0x7f06002e;
        public static final int Titol2=0x7f060030;
        public static final int Titol3=0x7f060032;
        public static final int TranslationNotFound=0x7f06001a;
        public static final int UI_languages=0x7f060012;
        public static final int action_settings=0x7f060008;
        public static final int app_name=0x7f060007;
        public static final int asking_for_rating=0x7f060028;
        public static final int blocked_description=0x7f06003e;
        public static final int bubble_description=0x7f06003f;
        public static final int bubble_size=0x7f060038;
        public static final int bubble_size_summary=0x7f060039;
        public static final int changelog_close=0x7f060035;
        public static final int click_close=0x7f06003d;
        public static final int click_restore=0x7f06003c;
        public static final int click_to_add=0x7f060026;
        public static final int close=0x7f060002;
        public static final int corner=0x7f060003;
        public static final int favorites=0x7f060024;
        public static final int favorites_description=0x7f060025;
        public static final int floating_behaviour=0x7f060036;
        public static final int floating_behaviour_sumary=0x7f060037;
        public static final int ga_trackingId=0x7f060006;
        public static final int hide=0x7f060001;
        public static final int hide_description=0x7f060040;
        public static final int instruct_reorder=0x7f060027;
        public static final int is_hidden=0x7f06003b;
        public static final int is_running=0x7f06003a;
        public static final int lang_list_description=0x7f06001e;
        public static final int language_from=0x7f06002c;
        public static final int language_to=0x7f06002d;
        public static final int languages_list=0x7f06001d;
        public static final int maximize=0x7f060004;
        public static final int menu_settings=0x7f060041;
        public static final int no_thanks=0x7f06002b;
        public static final int ok=0x7f060005;
        public static final int popup_mainmenu_quit=0x7f06000b;
        public static final int popup_mainmenu_settings=0x7f06000a;
        public static final int pref_lang_description=0x7f060021;
        public static final int pref_lang_settings_description=0x7f060020;
        public static final int prefered_languages=0x7f06001f;
        public static final int rate_floating_translator=0x7f060029;
        public static final int remind_later=0x7f06002a;
        public static final int text_copied=0x7f060009;
        public static final int title_changelog=0x7f060034;
        public static final int trans_aut_description=0x7f06001c;
        public static final int translate_automatically=0x7f06001b;
        public static final int window_icon=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080005;
        public static final int AppTheme=0x7f080006;
        public static final int Dropdown_Animation=0x7f080007;
        public static final int ShowcaseButton=0x7f080000;
        public static final int ShowcaseText=0x7f080002;
        public static final int ShowcaseTitleText=0x7f080001;
        public static final int ShowcaseView=0x7f080004;
        public static final int ShowcaseView_Light=0x7f080003;
    }
    public static final class styleable {
        public static final int CustomTheme_showcaseViewStyle = 0;
        public static final int ShowcaseView_sv_backgroundColor=0x00000000;
        public static final int ShowcaseView_sv_buttonBackgroundColor=0x00000003;
        public static final int ShowcaseView_sv_buttonForegroundColor=0x00000004;
        public static final int ShowcaseView_sv_buttonText=0x00000005;
        public static final int ShowcaseView_sv_detailTextColor=0x00000001;
        public static final int ShowcaseView_sv_titleTextColor=0x00000002;
        public static final int[] CustomTheme = {
            0x7f010006
        };
        public static final int[] ShowcaseView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
    }
    public static final class xml {
        public static final int changelog=0x7f050000;
    }
}
