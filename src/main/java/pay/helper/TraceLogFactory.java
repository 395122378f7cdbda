/*
 * Builds an NP packet from the current time, the text returned by v_2.l().j() and a sequence value
 * read from storage. Any exception gives an EX packet with time 0, empty text and sequence 0
 * instead, or null if even that fails.
 */
package pay.helper;

import android.content.Context;

import com.xiaomi.mipush.sdk.v_2;

import logging.TraceLogger;
import drariro.packet.ByteHolder;
import drariro.packet.EncodedPacket;
import drariro.packet.TextSource;
import protocol.Packet;

/**
 * 轨迹日志产生工厂。
 */
public final class TraceLogFactory {
    /**
     * 创建一条轨迹日志，出错时返回 "EX" 日志或 null。
     */
    public static Packet createTrace() {

        try {
            long ts = System.currentTimeMillis();
            TextSource s = new TextSource(v_2.l().j());
            Context sAppContext = v_2.l().a;
            long seq = 0;

            // The read locks on TraceLogger.SequenceLock.class, so it cannot interleave with other
            // code that locks the same class.
            synchronized (TraceLogger.SequenceLock.class) {
                seq = TraceLogger.SequenceStore.getLong(sAppContext, "alipay_cashier_ap_seq_v");
            }

            // The cast keeps only the low 16 bits of the stored long: 70000 becomes 4464, and
            // 40000 wraps to -25536.
            return EncodedPacket.create("NP", ts, s, (short) seq, new ByteHolder());
        } catch (Exception e) {
            try {
                return EncodedPacket.create("EX", 0, new TextSource(""), (short) 0, new ByteHolder());
            } catch (Exception e1) {}

            return null;
        }
    }
}
