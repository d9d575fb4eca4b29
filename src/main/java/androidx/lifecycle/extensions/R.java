package androidx.lifecycle.extensions;

public final class R {
    private R() {
    }

    /** 
     Attribute declarations.
     
     <p>Bitmap attributes:
     <table>
     <colgroup align="left" />
     <colgroup align="left" />
     <tr><th>Attributes</th></tr>
     <tr><td><code>{@link #alpha com.dorteza.android:alpha}</code></td></tr>
     </table>
     <p>Color state list items:
     <table>
     <colgroup align="left" />
     <colgroup align="left" />
     <tr><th>Attributes</th></tr>
     <tr><td><code>{@link #alpha com.dorteza.android:alpha}</code></td><td>Alpha multiplication value.</td></tr>
     </table>
     <p>Fonts attributes:
     <table>
     <colgroup align="left" />
     <colgroup align="left" />
     <tr><th>Attributes</th></tr>
     <tr><td><code>{@link #fontProviderAuthority com.dorteza.android:fontProviderAuthority}</code></td><td>The authority of the Font Provider to be used for the request.</td></tr>
     <tr><td><code>{@link #fontProviderCerts com.dorteza.android:fontProviderCerts}</code></td><td>The sets of hashes for the certificates to be used to validate the Provider.</td></tr>
     <tr><td><code>{@link #fontProviderFetchStrategy com.dorteza.android:fontProviderFetchStrategy}</code></td><td>The strategy to be used for fetching the font.</td></tr>
     <tr><td><code>{@link #fontProviderFetchTimeout com.dorteza.android:fontProviderFetchTimeout}</code></td><td>Timeout used for fetches.</td></tr>
     <tr><td><code>{@link #fontProviderPackage com.dorteza.android:fontProviderPackage}</code></td><td>The package of the Font Provider to be used for the request.</td></tr>
     <tr><td><code>{@link #fontProviderQuery com.dorteza.android:fontProviderQuery}</code></td><td>The query to be used.</td></tr>
     </table>
     <p>Fonts font attributes:
     <table>
     <colgroup align="left" />
     <colgroup align="left" />
     <tr><th>Attributes</th></tr>
     <tr><td><code>{@link #font com.dorteza.android:font}</code></td><td>The reference to the font file to be used.</td></tr>
     <tr><td><code>{@link #fontStyle com.dorteza.android:fontStyle}</code></td><td>The style of the given font file.</td></tr>
     <tr><td><code>{@link #fontVariationSettings com.dorteza.android:fontVariationSettings}</code></td><td>The variation settings to be applied to the font.</td></tr>
     <tr><td><code>{@link #fontWeight com.dorteza.android:fontWeight}</code></td><td>The weight of the given font file.</td></tr>
     <tr><td><code>{@link #ttcIndex com.dorteza.android:ttcIndex}</code></td><td>The index of the font in the TTC collection.</td></tr>
     </table>
    */
    public static final class attr {
        private attr() {
        }

        /**
         Alpha replacement value.
         May be a floating point value, such as "<code>1.2</code>".
         
         <p>May be a fractional value, which is a floating point number appended with
         either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
         the optional %p suffix provides a size relative to some parent container.
         @attr name com.dorteza.android:alpha
        */
        public static final int alpha = 0x7f04002e;

        /**
         The reference to the font file to be used. This should be a file in res/font folder
         and not a font from system fonts.
         @attr name com.dorteza.android:font
        */
        public static final int font = 0x7f040113;

        /**
         The authority of the Font Provider to be used for the request.
         @attr name com.dorteza.android:fontProviderAuthority
        */
        public static final int fontProviderAuthority = 0x7f040115;

        /**
         The sets of hashes for the certificates to be used to validate the Provider.
         @attr name com.dorteza.android:fontProviderCerts
        */
        public static final int fontProviderCerts = 0x7f040116;

        /**
         The strategy to be used for fetching the font.
          <p>Must be one of the following constant values.</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
          <tr><td><code>blocking</code></td><td>0</td><td> Downloads the font in blocking fashion and returns the font only it's successfully </td></tr>
          <tr><td><code>async</code></td><td>1</td><td> Downloads the font in async fashion and always returns a Typeface. After the font is fetched, calls onFontRetrieved in the providded Callback. If the font could be retrieved, it was already cached. If the font retrieval failed for any reason, call onFontRetrievalFailed in the provided Callback. </td></tr>
          </table>
         @attr name com.dorteza.android:fontProviderFetchStrategy
        */
        public static final int fontProviderFetchStrategy = 0x7f040117;

        /**
         Timeout used for fetches.
         @attr name com.dorteza.android:fontProviderFetchTimeout
        */
        public static final int fontProviderFetchTimeout = 0x7f040118;

        /**
         The package of the Font Provider to be used for the request.
         @attr name com.dorteza.android:fontProviderPackage
        */
        public static final int fontProviderPackage = 0x7f040119;

        /**
         The query to be used.
         @attr name com.dorteza.android:fontProviderQuery
        */
        public static final int fontProviderQuery = 0x7f04011a;

        /**
         The style of the given font file. This should be an integer.
         @attr name com.dorteza.android:fontStyle
        */
        public static final int fontStyle = 0x7f04011b;

        /**
         The variation settings to be applied to the font. The string should be in the following format:
         <code>normal || [ &lt;feature-tag-value&gt; ,]*</code>;
         see CSS font-feature-settings.
         @attr name com.dorteza.android:fontVariationSettings
        */
        public static final int fontVariationSettings = 0x7f04011c;

        /**
         The weight of the given font file. This should be an integer ranged from 100 to 900.
         @attr name com.dorteza.android:fontWeight
        */
        public static final int fontWeight = 0x7f04011d;

        /**
         The index of the font in the TTC collection. Could be set only if the file is a ttc file.
         @attr name com.dorteza.android:ttcIndex
        */
        public static final int ttcIndex = 0x7f0402cd;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131100011;

        public static final int notification_icon_bg_color = 2131100012;

        public static final int ripple_material_light = 2131100090;

        public static final int secondary_text_default_material_light = 2131100097;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131231166;

        public static final int notification_bg = 2131231167;

        public static final int notification_bg_low = 2131231168;

        public static final int notification_bg_low_normal = 2131231169;

        public static final int notification_bg_low_pressed = 2131231170;

        public static final int notification_bg_normal = 2131231171;

        public static final int notification_bg_normal_pressed = 2131231172;

        public static final int notification_icon_background = 2131231173;

        public static final int notification_template_icon_bg = 2131231174;

        public static final int notification_template_icon_low_bg = 2131231175;

        public static final int notification_tile_bg = 2131231176;

        public static final int notify_panel_notification_icon_bg = 2131231177;
    }

    public static final class id {
        private id() {
        }

        public static final int accessibility_action_clickable_span = 2131361798;

        public static final int accessibility_custom_action_0 = 2131361799;

        public static final int accessibility_custom_action_1 = 2131361800;

        public static final int accessibility_custom_action_10 = 2131361801;

        public static final int accessibility_custom_action_11 = 2131361802;

        public static final int accessibility_custom_action_12 = 2131361803;

        public static final int accessibility_custom_action_13 = 2131361804;

        public static final int accessibility_custom_action_14 = 2131361805;

        public static final int accessibility_custom_action_15 = 2131361806;

        public static final int accessibility_custom_action_16 = 2131361807;

        public static final int accessibility_custom_action_17 = 2131361808;

        public static final int accessibility_custom_action_18 = 2131361809;

        public static final int accessibility_custom_action_19 = 2131361810;

        public static final int accessibility_custom_action_2 = 2131361811;

        public static final int accessibility_custom_action_20 = 2131361812;

        public static final int accessibility_custom_action_21 = 2131361813;

        public static final int accessibility_custom_action_22 = 2131361814;

        public static final int accessibility_custom_action_23 = 2131361815;

        public static final int accessibility_custom_action_24 = 2131361816;

        public static final int accessibility_custom_action_25 = 2131361817;

        public static final int accessibility_custom_action_26 = 2131361818;

        public static final int accessibility_custom_action_27 = 2131361819;

        public static final int accessibility_custom_action_28 = 2131361820;

        public static final int accessibility_custom_action_29 = 2131361821;

        public static final int accessibility_custom_action_3 = 2131361822;

        public static final int accessibility_custom_action_30 = 2131361823;

        public static final int accessibility_custom_action_31 = 2131361824;

        public static final int accessibility_custom_action_4 = 2131361825;

        public static final int accessibility_custom_action_5 = 2131361826;

        public static final int accessibility_custom_action_6 = 2131361827;

        public static final int accessibility_custom_action_7 = 2131361828;

        public static final int accessibility_custom_action_8 = 2131361829;

        public static final int accessibility_custom_action_9 = 2131361830;

        public static final int action_container = 2131361839;

        public static final int action_divider = 2131361841;

        public static final int action_image = 2131361842;

        public static final int action_text = 2131361850;

        public static final int actions = 2131361852;

        /**
         Fonts async flag.
        */
        public static final int async = 2131361869;

        /**
         Fonts blocking flag.
        */
        public static final int blocking = 2131361887;

        public static final int chronometer = 2131361923;

        public static final int dialog_button = 2131361993;

        /**
         Fonts fetch timeout value that never expires.
        */
        public static final int forever = 2131362043;

        public static final int fragment_container_view_tag = 2131362046;

        public static final int icon = 2131362083;

        public static final int icon_group = 2131362087;

        public static final int info = 2131362104;

        public static final int italic = 2131362111;

        public static final int line1 = 2131362138;

        public static final int line3 = 2131362139;

        /**
         Fonts normal flag (upright text).
        */
        public static final int normal = 2131362193;

        public static final int notification_background = 2131362194;

        public static final int notification_main_column = 2131362195;

        public static final int notification_main_column_container = 2131362196;

        public static final int right_icon = 2131362296;

        public static final int right_side = 2131362298;

        public static final int tag_accessibility_actions = 2131362429;

        public static final int tag_accessibility_clickable_spans = 2131362430;

        public static final int tag_accessibility_heading = 2131362431;

        public static final int tag_accessibility_pane_title = 2131362432;

        public static final int tag_screen_reader_focusable = 2131362433;

        public static final int tag_transition_group = 2131362434;

        public static final int tag_unhandled_key_event_manager = 2131362435;

        public static final int tag_unhandled_key_listeners = 2131362436;

        public static final int text = 2131362441;

        public static final int text2 = 2131362442;

        public static final int time = 2131362462;

        public static final int title = 2131362465;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131427344;
    }

    public static final class anim {
        private anim() {
        }

        public static final int fragment_close_enter = 2130772002;

        public static final int fragment_close_exit = 2130772003;

        public static final int fragment_fade_enter = 2130772006;

        public static final int fragment_fade_exit = 2130772007;

        public static final int fragment_fast_out_extra_slow_in = 2130772008;

        public static final int fragment_open_enter = 2130772009;

        public static final int fragment_open_exit = 2130772010;
    }

    public static final class layout {
        private layout() {
        }

        public static final int custom_dialog = 2131558464;

        public static final int notification_action = 2131558556;

        public static final int notification_action_tombstone = 2131558557;

        public static final int notification_template_custom_big = 2131558558;

        public static final int notification_template_icon_group = 2131558559;

        public static final int notification_template_part_chronometer = 2131558560;

        public static final int notification_template_part_time = 2131558561;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131755682;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131820886;

        public static final int TextAppearance_Compat_Notification_Info = 2131820887;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131820888;

        public static final int TextAppearance_Compat_Notification_Time = 2131820889;

        public static final int TextAppearance_Compat_Notification_Title = 2131820890;

        public static final int Widget_Compat_NotificationActionContainer = 2131821062;

        public static final int Widget_Compat_NotificationActionText = 2131821063;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165335;

        public static final int compat_button_inset_vertical_material = 2131165336;

        public static final int compat_button_padding_horizontal_material = 2131165337;

        public static final int compat_button_padding_vertical_material = 2131165338;

        public static final int compat_control_corner_material = 2131165339;

        public static final int compat_notification_large_icon_max_height = 2131165340;

        public static final int compat_notification_large_icon_max_width = 2131165341;

        public static final int notification_action_icon_size = 2131165478;

        public static final int notification_action_text_size = 2131165479;

        public static final int notification_big_circle_margin = 2131165480;

        public static final int notification_content_margin_start = 2131165481;

        public static final int notification_large_icon_height = 2131165482;

        public static final int notification_large_icon_width = 2131165483;

        public static final int notification_main_column_padding_top = 2131165484;

        public static final int notification_media_narrow_margin = 2131165485;

        public static final int notification_right_icon_size = 2131165486;

        public static final int notification_right_side_padding_top = 2131165487;

        public static final int notification_small_icon_background_padding = 2131165488;

        public static final int notification_small_icon_size_as_large = 2131165489;

        public static final int notification_subtext_size = 2131165490;

        public static final int notification_top_pad = 2131165491;

        public static final int notification_top_pad_large_text = 2131165492;
    }

    public static final class styleable {
        private styleable() {
        }

        /**
         Attributes that can be used with a ColorStateListItem.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #ColorStateListItem_alpha com.dorteza.android:alpha}</code></td><td>Alpha multiplication value.</td></tr>
         <tr><td><code>{@link #ColorStateListItem_android_alpha android:alpha}</code></td><td>Alpha value of the color in a ColorStateList, represented as a float value from 0 (fully transparent) to 1 (fully opaque)</td></tr>
         <tr><td><code>{@link #ColorStateListItem_android_color android:color}</code></td><td>Color to use when the state_* state matches.</td></tr>
         </table>
         @see #ColorStateListItem_alpha
         @see #ColorStateListItem_android_alpha
         @see #ColorStateListItem_android_color
        */
        public static final int[] ColorStateListItem = { 16843173, 16843551, 2130968622 };

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#alpha}
         attribute's value can be found in the {@link #ColorStateListItem} array.
         @attr name android:alpha
        */
        public static final int ColorStateListItem_android_alpha = 1;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#color}
         attribute's value can be found in the {@link #ColorStateListItem} array.
         @attr name android:color
        */
        public static final int ColorStateListItem_android_color = 0;

        /**
         This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#alpha}
         attribute's value can be found in the {@link #ColorStateListItem} array.
        */
        public static final int ColorStateListItem_alpha = 2;

        /**
         Attributes that can be used with a FontFamily.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #FontFamily_fontProviderAuthority com.dorteza.android:fontProviderAuthority}</code></td><td>The authority of the Font Provider to be used for the request.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderCerts com.dorteza.android:fontProviderCerts}</code></td><td>The sets of hashes for the certificates to be used to validate the Provider.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy com.dorteza.android:fontProviderFetchStrategy}</code></td><td>The strategy to be used for fetching the font.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout com.dorteza.android:fontProviderFetchTimeout}</code></td><td>Timeout used for fetches.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderPackage com.dorteza.android:fontProviderPackage}</code></td><td>The package of the Font Provider to be used for the request.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderQuery com.dorteza.android:fontProviderQuery}</code></td><td>The query to be used.</td></tr>
         </table>
         @see #FontFamily_fontProviderAuthority
         @see #FontFamily_fontProviderCerts
         @see #FontFamily_fontProviderFetchStrategy
         @see #FontFamily_fontProviderFetchTimeout
         @see #FontFamily_fontProviderPackage
         @see #FontFamily_fontProviderQuery
        */
        public static final int[] FontFamily = { 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858 };

        /**
         Attributes that can be used with a FontFamilyFont.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #FontFamilyFont_android_font android:font}</code></td><td>The reference to the font file to be used.</td></tr>
         <tr><td><code>{@link #FontFamilyFont_android_fontStyle android:fontStyle}</code></td><td>The style of the given font file.</td></tr>
         <tr><td><code>{@link #FontFamilyFont_android_fontVariationSettings android:fontVariationSettings}</code></td><td>The variation settings to be applied to the font.</td></tr>
         <tr><td><code>{@link #FontFamilyFont_android_fontWeight android:fontWeight}</code></td><td>The weight of the given font file.</td></tr>
         <tr><td><code>{@link #FontFamilyFont_android_ttcIndex android:ttcIndex}</code></td><td>The index of the font in the TTC collection.</td></tr>
         <tr><td><code>{@link #FontFamilyFont_font com.dorteza.android:font}</code></td><td>The reference to the font file to be used.</td></tr>
         <tr><td><code>{@link #FontFamilyFont_fontStyle com.dorteza.android:fontStyle}</code></td><td>The style of the given font file.</td></tr>
         <tr><td><code>{@link #FontFamilyFont_fontVariationSettings com.dorteza.android:fontVariationSettings}</code></td><td>The variation settings to be applied to the font.</td></tr>
         <tr><td><code>{@link #FontFamilyFont_fontWeight com.dorteza.android:fontWeight}</code></td><td>The weight of the given font file.</td></tr>
         <tr><td><code>{@link #FontFamilyFont_ttcIndex com.dorteza.android:ttcIndex}</code></td><td>The index of the font in the TTC collection.</td></tr>
         </table>
         @see #FontFamilyFont_android_font
         @see #FontFamilyFont_android_fontStyle
         @see #FontFamilyFont_android_fontVariationSettings
         @see #FontFamilyFont_android_fontWeight
         @see #FontFamilyFont_android_ttcIndex
         @see #FontFamilyFont_font
         @see #FontFamilyFont_fontStyle
         @see #FontFamilyFont_fontVariationSettings
         @see #FontFamilyFont_fontWeight
         @see #FontFamilyFont_ttcIndex
        */
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968851, 2130968859, 2130968860, 2130968861, 2130969293 };

        /**
         This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#font}
         attribute's value can be found in the {@link #FontFamilyFont} array.
         @attr name android:font
        */
        public static final int FontFamilyFont_android_font = 0;

        /**
         This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#fontStyle}
         attribute's value can be found in the {@link #FontFamilyFont} array.
         @attr name android:fontStyle
        */
        public static final int FontFamilyFont_android_fontStyle = 2;

        /**
         This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#fontVariationSettings}
         attribute's value can be found in the {@link #FontFamilyFont} array.
         @attr name android:fontVariationSettings
        */
        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        /**
         This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#fontWeight}
         attribute's value can be found in the {@link #FontFamilyFont} array.
         @attr name android:fontWeight
        */
        public static final int FontFamilyFont_android_fontWeight = 1;

        /**
         This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#ttcIndex}
         attribute's value can be found in the {@link #FontFamilyFont} array.
         @attr name android:ttcIndex
        */
        public static final int FontFamilyFont_android_ttcIndex = 3;

        /**
         This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#font}
         attribute's value can be found in the {@link #FontFamilyFont} array.
        */
        public static final int FontFamilyFont_font = 5;

        /**
         This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#fontStyle}
         attribute's value can be found in the {@link #FontFamilyFont} array.
        */
        public static final int FontFamilyFont_fontStyle = 6;

        /**
         This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#fontVariationSettings}
         attribute's value can be found in the {@link #FontFamilyFont} array.
        */
        public static final int FontFamilyFont_fontVariationSettings = 7;

        /**
         This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#fontWeight}
         attribute's value can be found in the {@link #FontFamilyFont} array.
        */
        public static final int FontFamilyFont_fontWeight = 8;

        /**
         This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#ttcIndex}
         attribute's value can be found in the {@link #FontFamilyFont} array.
        */
        public static final int FontFamilyFont_ttcIndex = 9;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#fontProviderAuthority}
         attribute's value can be found in the {@link #FontFamily} array.
         @attr name com.dorteza.android:fontProviderAuthority
        */
        public static final int FontFamily_fontProviderAuthority = 0;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#fontProviderCerts}
         attribute's value can be found in the {@link #FontFamily} array.
         @attr name com.dorteza.android:fontProviderCerts
        */
        public static final int FontFamily_fontProviderCerts = 1;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#fontProviderFetchStrategy}
         attribute's value can be found in the {@link #FontFamily} array.
         @attr name com.dorteza.android:fontProviderFetchStrategy
        */
        public static final int FontFamily_fontProviderFetchStrategy = 2;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#fontProviderFetchTimeout}
         attribute's value can be found in the {@link #FontFamily} array.
         @attr name com.dorteza.android:fontProviderFetchTimeout
        */
        public static final int FontFamily_fontProviderFetchTimeout = 3;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#fontProviderPackage}
         attribute's value can be found in the {@link #FontFamily} array.
         @attr name com.dorteza.android:fontProviderPackage
        */
        public static final int FontFamily_fontProviderPackage = 4;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#fontProviderQuery}
         attribute's value can be found in the {@link #FontFamily} array.
         @attr name com.dorteza.android:fontProviderQuery
        */
        public static final int FontFamily_fontProviderQuery = 5;

        /**
         Attributes that can be used with a Fragment.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #Fragment_android_id android:id}</code></td><td>Supply an identifier name for the top level view, to later retrieve it with <code>View#findViewById</code> or <code>Activity#findViewById</code>.</td></tr>
         <tr><td><code>{@link #Fragment_android_name android:name}</code></td><td>Supply the name of the Fragment class to instantiate.</td></tr>
         <tr><td><code>{@link #Fragment_android_tag android:tag}</code></td><td>Supply a tag name for this fragment.</td></tr>
         </table>
         @see #Fragment_android_id
         @see #Fragment_android_name
         @see #Fragment_android_tag
        */
        public static final int[] Fragment = { 16842755, 16842960, 16842961 };

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#id}
         attribute's value can be found in the {@link #Fragment} array.
         @attr name android:id
        */
        public static final int Fragment_android_id = 1;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#name}
         attribute's value can be found in the {@link #Fragment} array.
         @attr name android:name
        */
        public static final int Fragment_android_name = 0;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#tag}
         attribute's value can be found in the {@link #Fragment} array.
         @attr name android:tag
        */
        public static final int Fragment_android_tag = 2;

        /**
         Attributes that can be used with a GradientColorItem.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #GradientColorItem_android_color android:color}</code></td><td>Color at the offset in a gradient, represented as an RGB value in hexadecimal.</td></tr>
         <tr><td><code>{@link #GradientColorItem_android_offset android:offset}</code></td><td>Offset or position along the gradient vector of the color in a <a href="@android:drawable/gradient_drawable"><code>&lt;gradient&gt;</code></a> element.</td></tr>
         </table>
         @see #GradientColorItem_android_color
         @see #GradientColorItem_android_offset
        */
        public static final int[] GradientColorItem = { 16843173, 16844052 };

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#color}
         attribute's value can be found in the {@link #GradientColorItem} array.
         @attr name android:color
        */
        public static final int GradientColorItem_android_color = 0;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#offset}
         attribute's value can be found in the {@link #GradientColorItem} array.
         @attr name android:offset
        */
        public static final int GradientColorItem_android_offset = 1;

        /**
         Attributes that can be used with a GradientColor.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #GradientColor_android_centerColor android:centerColor}</code></td><td>Optional center color.</td></tr>
         <tr><td><code>{@link #GradientColor_android_centerX android:centerX}</code></td><td>X coordinate of the center point origin of the gradient within the shape.</td></tr>
         <tr><td><code>{@link #GradientColor_android_centerY android:centerY}</code></td><td>Y coordinate of the center point origin of the gradient within the shape.</td></tr>
         <tr><td><code>{@link #GradientColor_android_endColor android:endColor}</code></td><td>Ending color.</td></tr>
         <tr><td><code>{@link #GradientColor_android_endX android:endX}</code></td><td>X coordinate of the end point origin of the gradient within the shape.</td></tr>
         <tr><td><code>{@link #GradientColor_android_endY android:endY}</code></td><td>Y coordinate of the end point origin of the gradient within the shape.</td></tr>
         <tr><td><code>{@link #GradientColor_android_gradientRadius android:gradientRadius}</code></td><td>Radius for a radial gradient.</td></tr>
         <tr><td><code>{@link #GradientColor_android_startColor android:startColor}</code></td><td>Start color of the gradient.</td></tr>
         <tr><td><code>{@link #GradientColor_android_startX android:startX}</code></td><td>X coordinate of the start point origin of the gradient within the shape.</td></tr>
         <tr><td><code>{@link #GradientColor_android_startY android:startY}</code></td><td>Y coordinate of the start point origin of the gradient within the shape.</td></tr>
         <tr><td><code>{@link #GradientColor_android_tileMode android:tileMode}</code></td><td>Tile mode for the gradient, used if the specified start/end points define a gradient that does not fill in the associated View.</td></tr>
         <tr><td><code>{@link #GradientColor_android_type android:type}</code></td><td>Type of gradient.</td></tr>
         </table>
         @see #GradientColor_android_centerColor
         @see #GradientColor_android_centerX
         @see #GradientColor_android_centerY
         @see #GradientColor_android_endColor
         @see #GradientColor_android_endX
         @see #GradientColor_android_endY
         @see #GradientColor_android_gradientRadius
         @see #GradientColor_android_startColor
         @see #GradientColor_android_startX
         @see #GradientColor_android_startY
         @see #GradientColor_android_tileMode
         @see #GradientColor_android_type
        */
        public static final int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#centerColor}
         attribute's value can be found in the {@link #GradientColor} array.
         @attr name android:centerColor
        */
        public static final int GradientColor_android_centerColor = 7;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#centerX}
         attribute's value can be found in the {@link #GradientColor} array.


         <p>Must be a floating point value, such as "<code>1.2</code>".

         <p>Must be a fractional value, which is a floating point number appended with
         either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
         the optional %p suffix provides a size relative to some parent container.
         @attr name android:centerX
        */
        public static final int GradientColor_android_centerX = 3;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#centerY}
         attribute's value can be found in the {@link #GradientColor} array.


         <p>Must be a floating point value, such as "<code>1.2</code>".

         <p>Must be a fractional value, which is a floating point number appended with
         either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
         the optional %p suffix provides a size relative to some parent container.
         @attr name android:centerY
        */
        public static final int GradientColor_android_centerY = 4;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#endColor}
         attribute's value can be found in the {@link #GradientColor} array.
         @attr name android:endColor
        */
        public static final int GradientColor_android_endColor = 1;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#endX}
         attribute's value can be found in the {@link #GradientColor} array.


         <p>Must be a floating point value, such as "<code>1.2</code>".

         <p>Must be a fractional value, which is a floating point number appended with
         either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
         the optional %p suffix provides a size relative to some parent container.
         @attr name android:endX
        */
        public static final int GradientColor_android_endX = 10;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#endY}
         attribute's value can be found in the {@link #GradientColor} array.


         <p>Must be a floating point value, such as "<code>1.2</code>".

         <p>Must be a fractional value, which is a floating point number appended with
         either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
         the optional %p suffix provides a size relative to some parent container.
         @attr name android:endY
        */
        public static final int GradientColor_android_endY = 11;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#gradientRadius}
         attribute's value can be found in the {@link #GradientColor} array.


         <p>Must be a floating point value, such as "<code>1.2</code>".

         <p>Must be a fractional value, which is a floating point number appended with
         either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
         the optional %p suffix provides a size relative to some parent container.
         @attr name android:gradientRadius
        */
        public static final int GradientColor_android_gradientRadius = 5;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#startColor}
         attribute's value can be found in the {@link #GradientColor} array.
         @attr name android:startColor
        */
        public static final int GradientColor_android_startColor = 0;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#startX}
         attribute's value can be found in the {@link #GradientColor} array.


         <p>Must be a floating point value, such as "<code>1.2</code>".

         <p>Must be a fractional value, which is a floating point number appended with
         either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
         the optional %p suffix provides a size relative to some parent container.
         @attr name android:startX
        */
        public static final int GradientColor_android_startX = 8;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#startY}
         attribute's value can be found in the {@link #GradientColor} array.


         <p>Must be a floating point value, such as "<code>1.2</code>".

         <p>Must be a fractional value, which is a floating point number appended with
         either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
         the optional %p suffix provides a size relative to some parent container.
         @attr name android:startY
        */
        public static final int GradientColor_android_startY = 9;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#tileMode}
         attribute's value can be found in the {@link #GradientColor} array.
         @attr name android:tileMode
        */
        public static final int GradientColor_android_tileMode = 6;

        /**
         <p>This symbol is the offset where the {@link androidx.lifecycle.extensions.R.attr#type}
         attribute's value can be found in the {@link #GradientColor} array.
         @attr name android:type
        */
        public static final int GradientColor_android_type = 2;
    }
}
