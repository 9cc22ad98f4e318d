package androidx.cardview;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        /**
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int cardBackgroundColor = 2130968698;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int cardCornerRadius = 2130968699;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int cardElevation = 2130968700;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int cardMaxElevation = 2130968701;
        /**
         * <p>May be a boolean value, such as <code>"true"</code> or
         * <code>"false"</code>.
         */
        public static final int cardPreventCornerOverlap = 2130968702;
        /**
         * <p>May be a boolean value, such as <code>"true"</code> or
         * <code>"false"</code>.
         */
        public static final int cardUseCompatPadding = 2130968703;
        /**
         * <p>This may be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme
         * attribute in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int cardViewStyle = 2130968704;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int contentPadding = 2130968806;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int contentPaddingBottom = 2130968807;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int contentPaddingLeft = 2130968808;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int contentPaddingRight = 2130968809;
        /**
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int contentPaddingTop = 2130968810;
    }

    public static final class color {

        private color() {}

        public static final int cardview_dark_background = 2131099701;
        public static final int cardview_light_background = 2131099702;
        public static final int cardview_shadow_end_color = 2131099703;
        public static final int cardview_shadow_start_color = 2131099704;
    }

    public static final class dimen {

        private dimen() {}

        public static final int cardview_compat_inset_shadow = 2131165272;
        public static final int cardview_default_elevation = 2131165273;
        public static final int cardview_default_radius = 2131165274;
    }

    public static final class style {

        private style() {}

        public static final int Base_CardView = 2131820570;
        public static final int CardView = 2131820765;
        public static final int CardView_Dark = 2131820766;
        public static final int CardView_Light = 2131820767;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] CardView = { 16843071, 16843072, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810 };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int CardView_cardElevation = 4;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a boolean value, such as <code>"true"</code> or
         * <code>"false"</code>.
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a boolean value, such as <code>"true"</code> or
         * <code>"false"</code>.
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int CardView_contentPadding = 8;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>May be a dimension value, which is a floating point number appended with a
         * unit such as <code>"<i>14.5</i>sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int CardView_contentPaddingTop = 12;
    }
}
