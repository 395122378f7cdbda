package scalarsconverter

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/** Retrofit converter for plain-text bodies: String responses, and String or primitive requests. */
class ScalarsFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type != String::class.java) return null
        return Converter<ResponseBody, String> { body -> body.use { it.string() } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val scalar = type == String::class.java || (type is Class<*> && type.isPrimitive) ||
            type == java.lang.Boolean::class.java || type == java.lang.Integer::class.java ||
            type == java.lang.Long::class.java || type == java.lang.Double::class.java
        if (!scalar) return null
        return Converter<Any?, RequestBody> { value ->
            value.toString().toRequestBody("text/plain; charset=UTF-8".toMediaType())
        }
    }
}
