package ru.noties.jlatexmath.android;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        /**
         * Horizontal alignment
         */
        public static int jlmv_alignHorizontal = 2130969392;

        /**
         * Vertical alignment
         */
        public static int jlmv_alignVertical = 2130969393;

        /**
         * Background
         */
        public static int jlmv_background = 2130969394;

        public static int jlmv_latex = 2130969395;

        public static int jlmv_textColor = 2130969396;

        public static int jlmv_textSize = 2130969397;

    }

    public static final class id {

        private id() {}

        public static int center = 2131296843;

        public static int end   = 2131297120;
        public static int start = 2131298422;
    }

    public static final class styleable {

        private styleable() {}

        public static int[] JLatexMathView = {
                R.attr.jlmv_alignHorizontal,
                R.attr.jlmv_alignVertical,
                R.attr.jlmv_background,
                R.attr.jlmv_latex,
                R.attr.jlmv_textColor,
                R.attr.jlmv_textSize,
        };

        public static int JLatexMathView_jlmv_alignHorizontal = 0;
        public static int JLatexMathView_jlmv_alignVertical   = 1;
        public static int JLatexMathView_jlmv_background      = 2;
        public static int JLatexMathView_jlmv_latex           = 3;
        public static int JLatexMathView_jlmv_textColor       = 4;
        public static int JLatexMathView_jlmv_textSize        = 5;
    }
}
