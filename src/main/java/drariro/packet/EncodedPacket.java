/*
 * Serializes a magic string, a 64-bit id, a PacketSource, a sequence number and an extra holder
 * into one byte array mixed with random filler. Parts go in a fixed order: version byte 1, two
 * magic bytes, the id in 8 little-endian bytes, 2 random bytes, the source type, the source length
 * and the source payload. After those come the sequence in 2 little-endian bytes, 2 random bytes,
 * a 0 marker, the extra data and 4 random bytes.
 */
package drariro.packet;

import app.codec.Packet;
import app.codec.PacketUtil;

import java.util.Arrays;

public final class EncodedPacket extends Packet {
   public static EncodedPacket create(String magic, long id, PacketSource source, short sequence, ByteHolder extra) throws Exception {
      byte[] version = PacketUtil.singleByte((byte)1);
      // Keeps the low 8 bits of the first two characters; a magic string shorter than two
      // characters throws.
      byte[] magicBytes = new byte[]{(byte)(magic.charAt(0) & 255), (byte)(magic.charAt(1) & 255)};
      // Lowest byte first: id 0x0102 gives 02, 01, then six zeros.
      byte idByte0 = (byte)((int)id);
      byte idByte1 = (byte)((int)(id >> 8));
      byte idByte2 = (byte)((int)(id >> 16));
      byte idByte3 = (byte)((int)(id >> 24));
      byte idByte4 = (byte)((int)(id >> 32));
      byte idByte5 = (byte)((int)(id >> 40));
      byte idByte6 = (byte)((int)(id >> 48));
      byte idByte7 = (byte)((int)(id >> 56));
      byte[] randomPrefix = new byte[2];
      PacketUtil.random().nextBytes(randomPrefix);
      // fill() runs here, so the source's fields need no setup before create is called.
      source.fill();
      byte[] sourceType = PacketUtil.singleByte(source.type);
      // Length is one byte, taken as the source stored it.
      byte[] sourceLength = PacketUtil.singleByte(source.length);
      byte[] sourcePayload = (byte[])source.payload.clone();
      // Little-endian: sequence 0x0A0B gives 0B, 0A.
      byte[] sequenceBytes = new byte[]{(byte)sequence, (byte)(sequence >> 8)};
      byte[] randomMiddle = new byte[2];
      PacketUtil.random().nextBytes(randomMiddle);
      // The holder's data is replaced with an empty array, so the extra section is always empty
      // and the caller's holder sees the change.
      extra.data = new byte[0];
      byte[] extraMarker = PacketUtil.singleByte((byte)0);
      byte[] extraData = (byte[])extra.data.clone();
      byte[] randomSuffix = new byte[4];
      PacketUtil.random().nextBytes(randomSuffix);
      byte[][] parts = new byte[][]{version, magicBytes, new byte[]{idByte0, idByte1, idByte2, idByte3, idByte4, idByte5, idByte6, idByte7}, randomPrefix, sourceType, sourceLength, sourcePayload, sequenceBytes, randomMiddle, extraMarker, extraData, randomSuffix};
      int totalLength = 0;
      // The total is 24 fixed bytes plus the payload; for example, a 2-byte text payload gives 26.
      for (int i = 0; i < 12; ++i) {
         totalLength += parts[i].length;
      }

      // Concatenate all parts into a single buffer
      byte[] result = null;
      int offset = 0;
      for (int i = 0; i < 12; ++i) {
         byte[] part = parts[i];
         if (result == null) {
            // The first part seeds a buffer of the full length, and later parts are copied in at
            // the running offset.
            result = Arrays.copyOf(part, totalLength);
            offset = part.length;
         } else {
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
         }
      }

      return new EncodedPacket(result);
   }

   public EncodedPacket(byte[] data) {
      super(data);
   }
}
