package com.xiaomi.tinygame.net.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.proto.SystemPacketProto;
import com.mi.network.link.LinkResponseConverter;
import com.xiaomi.tinygame.net.entities.GLinkData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A long-link answer becomes LinkData with the packet's command and business code and the bytes
 * parsed as the message type the request asked for, failed when the message's own code is set; a
 * type that is no class gives no converter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TGProtoLinkResponseConverterFactoryTest {

    @Test
    @SuppressWarnings("unchecked")
    public void answerIsParsedAsTheRequestedMessage() throws Exception {
        SystemPacketProto.PublicKeyInfo info = SystemPacketProto.PublicKeyInfo.newBuilder()
                .setKeyId(7)
                .setPublicKey(ByteString.copyFromUtf8("key"))
                .build();
        PacketData packet = new PacketData();
        packet.setCommand("drariro.test");
        packet.setData(info.toByteArray());

        LinkResponseConverter<PacketData, ?> converter = TGProtoLinkResponseConverterFactory.create()
                .responseConverter(SystemPacketProto.PublicKeyInfo.class, null);
        GLinkData<Object> linkData = (GLinkData<Object>) converter.convert(packet);

        assertEquals("drariro.test", linkData.getCmd());
        assertEquals(0, linkData.getBizCode());
        assertTrue(linkData.isSuccessful());
        SystemPacketProto.PublicKeyInfo parsed = (SystemPacketProto.PublicKeyInfo) linkData.getData();
        assertEquals(7, parsed.getKeyId());
        assertEquals("key", parsed.getPublicKey().toStringUtf8());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theMessagesOwnCodeAndTextMakeAFailure() throws Exception {
        PacketData packet = new PacketData();
        packet.setCommand("knights.user.setuserinfo");
        packet.setData(com.xiaomi.tinygame.proto.account.User.SetUserInfoRsp.newBuilder()
                .setRetCode(5405).setErrMsg("nickname taken").build().toByteArray());

        GLinkData<Object> linkData = (GLinkData<Object>) TGProtoLinkResponseConverterFactory.create()
                .responseConverter(com.xiaomi.tinygame.proto.account.User.SetUserInfoRsp.class, null).convert(packet);

        assertFalse(linkData.isSuccessful());
        assertEquals(5405, linkData.getFailedCode());
        assertEquals("nickname taken", linkData.getErrMsg());
    }

    @Test
    public void aTypeThatIsNoClassHasNoConverter() throws Exception {
        java.lang.reflect.Type listOfString = getClass().getDeclaredMethod("strings").getGenericReturnType();
        assertFalse(listOfString instanceof Class);
        assertNull(TGProtoLinkResponseConverterFactory.create().responseConverter(listOfString, null));
    }

    @SuppressWarnings("unused")
    private List<String> strings() {
        return null;
    }
}
