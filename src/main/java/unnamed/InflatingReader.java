package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class InflatingReader {
	public InputStream is;

	private ZStream stream = new ZStream();
	private byte[] buffer = new byte[512];

	private boolean ended = false;

	public InflatingReader(final InputStream inputStm) {
		is = inputStm;

		stream.inflater = new Inflater();
		stream.inflater.attach(stream);

		stream.nextIn = buffer;
		stream.nextInIndex = 0;
		stream.availIn = 0;
	}

	public final int read(final byte[] buf) throws IOException {
		final int len = buf.length;
		int err;

		if (len == 0) return 0;

		// The caller's buf receives the inflated bytes through flushPending. availOut is the room
		// left in it.
		stream.nextOut = buf;
		stream.nextOutIndex = 0;
		stream.availOut = len;

		do {
			if(0 == stream.availIn) {
				if(!ended) {

					stream.nextInIndex = 0;

					int av=is.available();

					// With none available, a one-byte read waits for input or finds the end of the
					// stream.
					stream.availIn = is.read(buffer, 0, Math.max(1, Math.min(av,buffer.length)));

					if(-1 == stream.availIn) {

						stream.availIn = 0;
						ended = true;
					}

					final ProgressMonitor monitor=ProgressMonitor.getInstance();
					// Progress advances by twice the compressed bytes read, and by 0 at end of
					// input.
					monitor.advance(stream.availIn << 1);

				}
			}

			err = stream.inflater.process(stream);

			// -5: buffer error
			if(ended && -5 == err) {
				return -1;
			}

			// 0: ok, 1: stream end
			if (err != 0 && err != 1) {
				throw new IOException("inflating error");

			}


			// -1 is returned only when nothing was written into buf.
			if ((ended || (err == 1)) &&
					stream.availOut == len) return -1;


		} while(stream.availOut == len && err == 0);

		return len - stream.availOut;
	}
}
