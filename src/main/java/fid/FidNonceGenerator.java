package fid;

/**
 * The app's one generator of device nonces.
 */
public final class FidNonceGenerator {
    private static final FidNonceGenerator INSTANCE = new FidNonceGenerator();

    private FidNonceGenerator() {
    }

    public static FidNonceGenerator getInstance() {
        return INSTANCE;
    }
}
