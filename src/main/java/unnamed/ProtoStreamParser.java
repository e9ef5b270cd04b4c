/*
 * Reads a header and, only if it is supported, a protobuf message from the same stream, then pairs
 * them through ProtoConverter.toPair. The header must be read first because the message is parsed
 * from the bytes after it; for an unsupported header the message is null and the stream is not
 * read further here. vs1.a gets the stream once, with the error on failure or null on success.
 */
package unnamed;

import java.io.InputStream;

public final class ProtoStreamParser {
    public static final y69<ProtoMessage, ProtoHeader> parseFrom(InputStream input) {
        m46.h(input, "<this>");

        y69 result;

        try {
            ProtoHeader header = ProtoHeader.Companion.readFrom(input);

            ProtoMessage message;

            if (header.isSupported()) {

                kotlin.reflect.jvm.internal.impl.protobuf.f extensionRegistry = kotlin.reflect.jvm.internal.impl.protobuf.f.d();
                ProtoExtensions.register(extensionRegistry);
                message = ProtoMessage.parseFrom(input, extensionRegistry);

            } else {
                message = null;
            }

            result = ProtoConverter.toPair(message, header);

        } catch (Throwable e) {

            try {

                // e is thrown as is, checked or not; finally runs vs1.a before it leaves the
                // method.
                throw rethrowUnchecked(e);

            } finally {

                vs1.a(input, e);

            }
        }

        vs1.a(input, null);

        return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
