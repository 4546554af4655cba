/*
 * Declares one operation that reads a chunk from a ChunkSource, returns an int, and may throw
 * IOException.
 */
package app.stream;

import java.io.IOException;

public interface ChunkReader {
    int readChunk(ChunkSource source, int offset_in_file, Object transferred_for_sink, int chunk_size) throws IOException;
}
