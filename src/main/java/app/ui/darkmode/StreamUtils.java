package app.ui.darkmode;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils
{
    /**
     * Reads inputStream to its end and returns every byte; an empty stream gives an empty array.
     * The input is closed only after a complete read, so if read throws, the stream stays open for
     * the caller.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException
    {
        InvokeResult invokeResult = PatchManager2.dispatch(new Object[] {inputStream}, null, null, true, 1821,
                new Class[] {InputStream.class}, byte[].class);
        if (invokeResult.handled) {
            return (byte[]) invokeResult.result;
        }
        InvokeResult readResult = PatchManager2.dispatch(new Object[] {inputStream, Integer.valueOf(1024)}, null,
                null, true, 1822, new Class[] {InputStream.class, int.class}, byte[].class);
        if (readResult.handled) {
            return (byte[]) readResult.result;
        }
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        byte[] buffer = new byte[1024];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len;
        // read may fill less than the buffer, so only the first len bytes are copied.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        // Closing a ByteArrayOutputStream has no effect, and toByteArray still works afterwards.
        byteBuffer.close();
        inputStream.close();

        // and then we can return your byte array.
        return byteBuffer.toByteArray();
    }
}
