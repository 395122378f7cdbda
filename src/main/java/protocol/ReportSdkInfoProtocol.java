package protocol;

/**
 * Reports the SDK information from the start game information.
 */
public interface ReportSdkInfoProtocol {

    void report(int code, String json);
}
