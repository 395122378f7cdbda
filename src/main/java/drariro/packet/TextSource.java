/*
 * Packet source of type 1 that carries text as UTF-8, with its byte count cast to one byte.
 */
package drariro.packet;

public final class TextSource extends PacketSource {
   public final String text;

   public TextSource(String text) {
      this.text = text;
   }

   @Override
   public final void fill() throws Exception {
      this.type = 1;
      byte[] bytes = this.text.getBytes("UTF-8");
      this.payload = bytes;
      // Only the low 8 bits of the count are kept: 300 bytes is stored as 44, while the payload
      // keeps all 300.
      this.length = (byte)bytes.length;
   }
}
