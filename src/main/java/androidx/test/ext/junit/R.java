package androidx.test.ext.junit;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int view_tree_lifecycle_owner = 2131428958;

        private id() {
        }
    }

    public static final class style {
        public static final int WhiteBackgroundDialogTheme = 2131886956;
        public static final int WhiteBackgroundTheme = 2131886957;

        private style() {
        }
    }
}
