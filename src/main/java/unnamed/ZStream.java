package unnamed;

/** A compression and decompression stream.
 *  The zlib compression/decompression routines use this class to pass their data about.
 */

public final class ZStream {
	public byte[] nextIn;

	public int nextInIndex;

	public int availIn;

	public long totalIn;

	public byte[] nextOut;

	public int nextOutIndex;

	public int availOut;

	public long totalOut;

	public InflateWindow state;

	Inflater inflater;

	public long adler;

	public Checksum checksum;

	public ZStream() {
		checksum = new Checksum();
	}

	public final int inflate(final int mode) {
		return state.inflate(this, mode);
	}

	private java.util.zip.Deflater deflater;

	/** Deflates nextIn (nextInIndex, availIn) into nextOut (nextOutIndex, availOut); flush 2 is a sync flush. */
	public final int deflate(final int flush) {
		if (deflater == null) deflater = new java.util.zip.Deflater();
		final long read = deflater.getBytesRead();
		deflater.setInput(nextIn, nextInIndex, availIn);
		final int len = deflater.deflate(nextOut, nextOutIndex, availOut, flush);
		final int used = (int)(deflater.getBytesRead() - read);
		nextInIndex += used;
		availIn -= used;
		nextOutIndex += len;
		availOut -= len;
		return 0;
	}

	final void flushPending() {
		int len = state.pending;

		// Copies at most min(pending, availOut) bytes.
		if(len > availOut) len = availOut;
		if(len == 0) return;

		System.arraycopy(state.window, state.windowPos,
				nextOut, nextOutIndex, len);

		nextOutIndex += len;
		state.windowPos += len;

		totalOut +=len;
		availOut -= len;
		state.pending -= len;
		// Once the window is drained, the next pending data starts at position 0.
		if(state.pending == 0) {
			state.windowPos = 0;
		}
	}
}
