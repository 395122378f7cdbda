package milinkinterceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.httptransfer.proto.HttpTransfer;

import java.io.IOException;

import drariro.http.DrariRoHttpInterceptor;
import drariro.http.DrariRoHttpTranslator;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP interceptor that sends requests over the long link: a redirect answered through the
 * link is sent again over OkHttp, which follows it.
 */
public final class DrariRoInterceptor extends DrariRoHttpInterceptor {

    public DrariRoInterceptor(@Nullable DrariRoHttpTranslator translator) {
        super(translator);
    }

    @Override
    public Response handleRedirect(Interceptor.Chain chain, int code, @NonNull HttpTransfer.ResponseInfo responseInfo,
                                   boolean isPostRequest, @NonNull Request request, @Nullable MediaType mediaType,
                                   @NonNull String method) throws IOException {
        return chain.proceed(request);
    }
}
