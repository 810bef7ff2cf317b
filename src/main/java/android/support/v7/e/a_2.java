/*
 * Holds integer resource constants in two nested holder classes, with no methods and no state that
 * changes after class initialisation. Class b pairs each int array of attribute identifiers with
 * named index constants, and each index constant gives a position inside its own array, so reading
 * by that index reaches the matching identifier. Class a_3 holds standalone int identifiers only.
 * The int fields are constants inlined where they are used, while the arrays are built when b is
 * initialised, RecyclerView inside a static block.
 */
package android.support.v7.e;

public final class a_2 {

    /**
     * Each int[] here is read together with the index constants that follow it; an index only has
     * meaning against its own array and must stay below that array's length, so CoordinatorLayout,
     * with two entries, allows only indices 0 and 1.
     */
    public static final class b {
        /**
         * keylines at index 0 selects 2130968843 and statusBarBackground at index 1 selects
         * 2130969028; reordering the array without renumbering the constants would swap what they
         * read.
         */
        public static final int[] CoordinatorLayout = new int[]{2130968843, 2130969028};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        /**
         * Seven entries, indices 0 to 6, with the constants in array order, so layout_keyline = 6
         * reads the last value, 2130968904.
         */
        public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130968846, 2130968847, 2130968849, 2130968893, 2130968903, 2130968904};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        /**
         * Values are consecutive and indices 0 to 5 follow them in the same order, so
         * fontProviderQuery = 5 selects 2130968801.
         */
        public static final int[] FontFamily = new int[]{2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Indices follow array order, so FontFamilyFont_font = 3 selects 2130968794 and fontWeight
         * = 5 selects 2130968803.
         */
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968794, 2130968802, 2130968803};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        /**
         * Declared without an initialiser and filled in the static block below; as a blank final
         * it must be assigned exactly once during class initialisation.
         */
        public static final int[] RecyclerView;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        /**
         * These index constants are not declared in array order, so each must be checked against
         * the static block: layoutManager = 7 selects 2130968845, reverseLayout = 8 selects
         * 2130968990, and stackFromEnd = 10 selects the last entry, 2130969024.
         */
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;

        static {
            // Eleven entries, so valid indices run 0 to 10, and the constants above use each of
            // those indices exactly once.
            RecyclerView = new int[]{16842948, 16842993, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968845, 2130968990, 2130969017, 2130969024};
        }
    }

    /**
     * Plain int identifiers with no companion arrays; the values rise in declaration order with
     * gaps, for example from 2131165282 to 2131165325 before the fastscroll group.
     */
    public static final class a_3 {
        public static final int compat_button_inset_horizontal_material = 2131165278;
        public static final int compat_button_inset_vertical_material = 2131165279;
        public static final int compat_button_padding_horizontal_material = 2131165280;
        public static final int compat_button_padding_vertical_material = 2131165281;
        public static final int compat_control_corner_material = 2131165282;
        public static final int fastscroll_default_thickness = 2131165325;
        public static final int fastscroll_margin = 2131165326;
        public static final int fastscroll_minimum_range = 2131165327;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165335;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165336;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165337;
        public static final int notification_action_icon_size = 2131165338;
        public static final int notification_action_text_size = 2131165339;
        public static final int notification_big_circle_margin = 2131165340;
        public static final int notification_content_margin_start = 2131165341;
        public static final int notification_large_icon_height = 2131165342;
        public static final int notification_large_icon_width = 2131165343;
        public static final int notification_main_column_padding_top = 2131165344;
        public static final int notification_media_narrow_margin = 2131165345;
        public static final int notification_right_icon_size = 2131165346;
        public static final int notification_right_side_padding_top = 2131165347;
        public static final int notification_small_icon_background_padding = 2131165348;
        public static final int notification_small_icon_size_as_large = 2131165349;
        public static final int notification_subtext_size = 2131165350;
        public static final int notification_top_pad = 2131165351;
        public static final int notification_top_pad_large_text = 2131165352;
    }
}
