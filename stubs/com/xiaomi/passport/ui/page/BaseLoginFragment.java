// Stand-in for the vendor account SDK's BaseLoginFragment (not served): only the page types and the
// listener types of its login pages that the app's code uses; the pages themselves are a sign-in service
// and are not rebuilt.
package com.xiaomi.passport.ui.page;

public class BaseLoginFragment {

    /** The sign-in pages one can switch to. */
    public enum LoginFragmentType {
        INPUT_PHONE_NUMBER
    }

    /** Listener of a confirm step that hands on two inputs (user and password, or code and ick). */
    public interface d_2 {
        void a(String first, String second);
    }

    /** Listener of a two-way choice: a() the first action, b() the second. */
    public interface e_2 {
        void a();

        void b();
    }
}
