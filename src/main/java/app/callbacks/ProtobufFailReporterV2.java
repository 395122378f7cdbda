/*
 * Reports protobuf serialization failures as event 6999, with an error JSON holding code -1300, a
 * "V2[desc]Failed" message and the exception's stack. Nothing is sent unless
 * CanReportSerializeFailProtocol is registered and allows this enum value.
 */
package app.callbacks;

import com.obrevo.mobile.entity.ProtobufSerializeEnum;
import com.obrevo.mobile.protocol.ProtobufSerializeFailListener;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.prototol.WLCGProtocolService;

import org.json.JSONObject;

import protocol.CanReportSerializeFailProtocol;
import report.ErrorJsonFactory;

public final class ProtobufFailReporterV2 implements ProtobufSerializeFailListener {

    public final WLCGStartService service;

    public ProtobufFailReporterV2(WLCGStartService service) {
        this.service = service;
    }

    @Override
    public void happenFailed(ProtobufSerializeEnum protobufSerializeEnum, Exception e) {
        CanReportSerializeFailProtocol protocol = WLCGProtocolService.getService(CanReportSerializeFailProtocol.class);
        if (protocol == null || !protocol.canReport(protobufSerializeEnum)) {
            return;
        }
        // For a description "X" the message is "V2[X]Failed", which tells this reporter's events
        // apart from the V1 ones.
        JSONObject errorData = ErrorJsonFactory.buildErrorJson(-1300,
                "V2[" + protobufSerializeEnum.getDesc() + "]" + "Failed",
                WLCGCommonUtils.getStackFromException(e));
        service.reportEvent(6999, errorData.toString());
    }
}
