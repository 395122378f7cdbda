/*
 * Base Runnable that calls a subclass's doWork() and catches every Throwable. The failure is
 * logged with the stored tag and message instead of reaching the thread that runs the task.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xorcodec.XorCodec;

public abstract class ErrorLoggingTask implements Runnable
{
    private String tag;
    private String message;
    private boolean silent;
    
    public ErrorLoggingTask(final String tag, final String message) {
        this(tag, message, false);
    }
    
    public abstract void doWork() throws Exception;
    
    @Override
    public final void run() {
        try {
            this.doWork();
        }
        catch (Throwable ex) {
            SdkLogger.error(this.tag, String.format(XorCodec.decode(new byte[] {}, ""), this.message), ex);
        }
    }
    
    public ErrorLoggingTask(final String tag, final String message, final boolean silent) {
        this.tag = StringUtils.nullToEmpty(tag);
        this.message = StringUtils.nullToEmpty(message);
        this.silent = silent;
    }
}
