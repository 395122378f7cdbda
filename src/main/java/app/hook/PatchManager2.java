package app.hook;

/**
 * Entry of the hot-patch hooks at the head of patchable methods: a method hands over its arguments,
 * its owner, the patch provider of its class (its changeQuickRedirect, null while no patch is
 * loaded), whether it is static, its method number and its signature. The call is taken over only
 * when a provider is there and supports it; then the provider's value is the method's result.
 * invoke, proxy, dispatch and override are the names the callers use for this one step.
 */
public final class PatchManager2 {
    private PatchManager2() {
    }

    public static InvokeResult invoke(Object[] args, Object owner, PatchProvider provider, boolean isStatic,
                                      int methodNumber, Class[] paramTypes, Class returnType) {
        if (provider == null || !provider.isSupport()) {
            return new InvokeResult(false, null);
        }
        return new InvokeResult(true, provider.getValue());
    }

    public static InvokeResult proxy(Object[] args, Object owner, PatchProvider provider, boolean isStatic,
                                     int methodNumber, Class[] paramTypes, Class returnType) {
        return invoke(args, owner, provider, isStatic, methodNumber, paramTypes, returnType);
    }

    public static InvokeResult dispatch(Object[] args, Object owner, PatchProvider provider, boolean isStatic,
                                        int methodNumber, Class[] paramTypes, Class returnType) {
        return invoke(args, owner, provider, isStatic, methodNumber, paramTypes, returnType);
    }

    public static InvokeResult override(Object[] args, Object owner, PatchProvider provider, boolean isStatic,
                                        int methodNumber, Class[] paramTypes, Class returnType) {
        return invoke(args, owner, provider, isStatic, methodNumber, paramTypes, returnType);
    }
}
