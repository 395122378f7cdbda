package app.channel.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mi.drariro.core.exception.CoreException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.channel.ChannelBase;
import app.channel.ChannelCallListener;
import app.channel.ConnectOptions;
import app.channel.CoreCallDispatcher;
import app.drariro.ReaderProtocolImpl;
import app.protocol.PacketHeader;

/**
 * Framing on the receiving side: a packet split across reads is joined, its sequence id is read
 * from the body, and data that no call waits for reaches the registered listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReceiverThreadTest {

    private static byte[] packet(int seqId, byte[] token, byte[] payload) {
        int total = 36 + token.length + payload.length;
        ByteBuffer buffer = ByteBuffer.allocate(total);
        buffer.put(PacketHeader.magic);
        buffer.putInt(total);
        buffer.put((byte) 3);
        buffer.put((byte) 0);
        buffer.putInt(0);
        buffer.putInt(7);
        buffer.putLong(42L);
        buffer.putShort((short) token.length);
        buffer.put(token);
        buffer.putInt(0);
        buffer.putInt(seqId);
        buffer.put(payload);
        return buffer.array();
    }

    private static final class Recorder implements ChannelCallListener {
        final List<String> seqIds = new ArrayList<>();
        final List<byte[]> bodies = new ArrayList<>();
        final List<CoreException> errors = new ArrayList<>();

        @Override public void onStart() { }
        @Override public void onStop() { }
        @Override public void onError(String seqId, CoreException e) { errors.add(e); }
        @Override public void onWrite() { }
        @Override public void onRead() { }

        @Override
        public void onReceived(String seqId, byte[] headBytes, byte[] bodyBytes) {
            seqIds.add(seqId);
            bodies.add(bodyBytes);
        }
    }

    private static ConnectOptions options() {
        ConnectOptions.Builder builder = new ConnectOptions.Builder(1);
        builder.protocol = new ReaderProtocolImpl();
        builder.readPackageBytesLength = 16;
        return new ConnectOptions(builder);
    }

    @Test
    public void packetSplitOverReadsReachesListenerWithItsSeqId() throws Exception {
        ConnectOptions options = options();
        CoreCallDispatcher dispatcher = new CoreCallDispatcher(options);
        Recorder recorder = new Recorder();
        ChannelBase channel = new ChannelBase(options) { };
        dispatcher.register(channel, recorder);
        byte[] first = packet(1234, "tok".getBytes(), "hello".getBytes());
        byte[] second = packet(99, new byte[0], new byte[0]);
        byte[] stream = new byte[first.length + second.length];
        System.arraycopy(first, 0, stream, 0, first.length);
        System.arraycopy(second, 0, stream, first.length, second.length);

        ReceiverThread reader = new ReceiverThread(0, channel, new ByteArrayInputStream(stream), options, dispatcher);
        // 16 bytes a read: both packets cross read boundaries.
        for (int i = 0; i < (stream.length + 15) / 16; i++) {
            reader.loopOnce();
        }

        assertEquals(2, recorder.seqIds.size());
        assertEquals("1234", recorder.seqIds.get(0));
        assertEquals("99", recorder.seqIds.get(1));
        byte[] body = recorder.bodies.get(0);
        assertEquals(first.length - 8, body.length);
        byte[] payload = new byte[5];
        System.arraycopy(body, body.length - 5, payload, 0, 5);
        assertArrayEquals("hello".getBytes(), payload);
        assertEquals(0, recorder.errors.size());
    }

    @Test
    public void bodyWithoutRoomForSeqIdHasNone() {
        assertNull(new ReaderProtocolImpl().parseRequestId(new byte[10]));
        assertNull(new ReaderProtocolImpl().parseRequestId(null));
    }
}
