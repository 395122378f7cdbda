// Stand-in for the OpenId SDK's holder of the reflected ActivityThread.currentApplication method;
// the SDK is not served. Called members only.
package reflection;

import java.lang.reflect.Method;

public final class ActivityThreadHelper {
    public static Method currentApplicationMethod;

    private ActivityThreadHelper() {
    }
}
