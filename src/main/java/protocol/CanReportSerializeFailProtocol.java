package protocol;

import com.obrevo.mobile.entity.ProtobufSerializeEnum;

/**
 * Decides whether a protobuf serialize failure is reported.
 */
public interface CanReportSerializeFailProtocol {

    boolean canReport(ProtobufSerializeEnum serializeEnum);
}
