/*
 * Runs on the way back up the chain: it proceeds first and only then picks a secret, using a
 * SecuredRequest's own secret and otherwise the connection's primary one, the same choice the
 * encoder makes.
 */
package app.drariro;

import androidx.annotation.NonNull;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.DrariRoResponse;

import java.io.IOException;

import app.channel.RealInterceptorChain;
import app.channel.JalneDexCall;
import app.connect.Interceptor2;
import app.connect.LinkResponse;
import drariro.secret.Secret;

/**
 * Decodes the body of the response that came back from the rest of the chain into PacketData and
 * wraps it as a DrariRoResponse.
 */
public final class ResponseDecoder implements Interceptor2 {

    @Override
    public final LinkResponse intercept(@NonNull Interceptor2.ChainContext chain) throws IOException {
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        ConnectionInfo connectionInfo = (ConnectionInfo) realInterceptorChain.client;
        JalneDexCall linkCall = realInterceptorChain.call;

        LinkResponse proceed = realInterceptorChain.proceed(realInterceptorChain.request);
        PacketData parsePacketData;
        // A response without a body still yields a DrariRoResponse, only with null packet data set
        // on it.
        if (proceed.getBody() != null) {
            Secret secret = linkCall instanceof SecuredRequest ? ((SecuredRequest) linkCall).secret : connectionInfo.getPrimaryConnection();
            parsePacketData = FileUtils.decodePacket(connectionInfo, proceed.getBody(), secret);
        } else {
            parsePacketData = null;
        }

        // Seq id, head, body and the has-response flag are copied straight from the chain's
        // response.
        DrariRoResponse response = new DrariRoResponse(proceed.getSeqId(), proceed.getHead(), proceed.getBody(), proceed.hasResponse());
        response.setPacketData(parsePacketData);
        return response;
    }
}
