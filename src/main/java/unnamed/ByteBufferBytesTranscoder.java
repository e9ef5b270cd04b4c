package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * A transcoder that can convert a {@link java.nio.ByteBuffer} of data to a {@code byte[]}.
 */
public class ByteBufferBytesTranscoder implements ResourceTranscoder<ByteBufferHolder2, byte[]> {

  @Nullable
  @Override
  public Resource3<byte[]> transcode(
          @NonNull Resource3<ByteBufferHolder2> toConvert, @NonNull ResourceOptions options) {
    // The whole conversion is left to ByteBufferUtils.toBytes. A new BytesResource wraps the
    // result on every call.
    ByteBuffer buffer = toConvert.get().getByteBuffer();
    return new BytesResource(ByteBufferUtils.toBytes(buffer));
  }
}
