/*
 * Packet source of type 2 with an empty payload and zero length.
 */
package drariro.packet;

public final class EmptySource extends PacketSource {
   @Override
   public final void fill() throws Exception {
      this.type = 2;
      this.payload = new byte[0];
      this.length = 0;
   }
}
