package unnamed;

/**
 * Fixed set of blocks that can be exported as a scaled byte matrix.
 */
public final class BlockBuffer {

  private final Block[] blocks;
  private final int stride;
  private final int blockCount;

  private int currentIndex;
  /* package */ BlockBuffer(int blockCount, int sampleCount) {
    blocks = new Block[blockCount];
    for (int i = 0, count = blocks.length; i < count; i++) {
      // Each block is sized (sampleCount + 4) * 17 + 1. For example, sampleCount 10 gives 239.
      blocks[i] = new Block((sampleCount + 4) * 17 + 1);
    }

    stride = sampleCount * 17;
    this.blockCount = blockCount;
    // -1 means there is no current block yet, so next() must run before getCurrent().
    currentIndex = -1;
  }

  /**
   * Gets the current block.
   */
  /* package */ Block getCurrent() {
    return blocks[currentIndex];
  }

  /**
   * Returns the blocks as byte arrays, each block repeated {@code maxBlocks} times and scaled by
   * {@code blockSamples}, in reverse order.
   */
  public byte[][] toByteArrays(int blockSamples, int maxBlocks) {
    int capacitySamples = blockCount * maxBlocks;
    int sampleCount = blockSamples * stride;
    byte[][] buffer = new byte[capacitySamples][sampleCount];

    // the first output row is filled from the last source row
    for (int i = 0, start = blockCount * maxBlocks; i < start; i++) {
      // Example with blockCount 2 and maxBlocks 3: rows 5, 4 and 3 come from block 0, and rows 2,
      // 1 and 0 from block 1. The preallocated rows are replaced.
      buffer[start - i - 1] = blocks[i / maxBlocks].getScaledBytes(blockSamples);
    }

    return buffer;
  }

  /**
   * Switches to the next block
   */
  /* package */ void next() {
    // No bound check. Once the index reaches blockCount, getCurrent throws
    // ArrayIndexOutOfBoundsException.
    currentIndex++;
  }

}
