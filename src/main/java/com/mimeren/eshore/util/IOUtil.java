package com.mimeren.eshore.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {
	private IOUtil() {
		// private constructor of utils class
	}
	
	/**
	 * Closes the stream; null is allowed and a failure to close is ignored.
	 */
	public static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				// A failure to close is dropped so the caller's cleanup can go on.
				stream.close();
			} catch (IOException e) {
			}
		}
	}
}
