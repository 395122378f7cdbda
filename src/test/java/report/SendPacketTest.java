package report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.obrevo.entities.SdkSendDataEnum;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/**
 * A packet sent to the cloud game is the type's 14-byte tag and then the given length of the
 * payload; a payload shorter than the length gives no packet.
 */
public class SendPacketTest {

    @Test
    public void packetIsTagThenPayload() {
        byte[] payload = "hi!".getBytes(StandardCharsets.UTF_8);

        byte[] packet = ErrorJsonFactory.buildData(SdkSendDataEnum.COPY_CLIPBOARD, payload, 2);

        assertArrayEquals((SdkSendDataEnum.COPY_CLIPBOARD.value + "hi").getBytes(StandardCharsets.US_ASCII), packet);
    }

    @Test
    public void shortPayloadGivesNoPacket() {
        assertNull(ErrorJsonFactory.buildPacket(SdkSendDataEnum.TRANS_USE_PROTOBUF, new byte[2], 3));
        assertNull(ErrorJsonFactory.buildPacket(SdkSendDataEnum.TRANS_USE_PROTOBUF, null, 0));
    }
}
