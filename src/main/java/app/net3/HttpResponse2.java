/*
 * Holds the parts of an HTTP reply that HttpUtils.send fills in: the status code, the body bytes,
 * and cookie and header collections. toString first defers to PatchManager2.invoke and otherwise
 * builds a fixed summary string.
 */
package app.net3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public final class HttpResponse2
{
public byte[] content;
/**
 * Stays -1 until send stores the status from getResponseCode.
 */
public int responseCode=-1;
public ArrayList<String> cookies= new ArrayList<String>(1);
public HashMap<String, List<String>> headers=new HashMap<>(6);
@Override
public final String toString()
{
InvokeResult invokeResult = PatchManager2.invoke(new Object[0],
    this, null, false, 1067, new Class[0], String.class);
if (invokeResult.success)
    return  (String) invokeResult.value;
else return
 "QHttpResponse{url='" + null + '\'' + ", contentLength=0" + ", contentType='" + null + '\'' + ", charset='" + null + '\'' + ", errorMessage='" + '\'' + ", responseCode=" + this
    .responseCode + ", cookies=" + this.cookies + ", headers=" + this.headers + '}';
}
}
