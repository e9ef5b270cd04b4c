package unnamed

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Fabrique de convertisseurs Retrofit pour les corps de requête et de réponse,
 * s'appuyant sur le [serializer] fourni pour le type demandé.
 */
class SerializationConverterFactory(private val contentType: MediaType, private val serializer: SerializerProvider) : Converter.Factory() {

    /**
     * A serializer is looked up for each requested type. Only request converters carry the content
     * type, since they must label the body they produce.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        val saver = serializer.serializerFor(type)
        return RequestBodyConverter(contentType, saver, serializer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        // Response converters get the shared provider as well as the serializer for the type, but
        // not the content type.
        val loader = serializer.serializerFor(type)
        return ResponseBodyConverter(loader, serializer)
    }
}
