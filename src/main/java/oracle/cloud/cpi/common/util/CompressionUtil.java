/*
 * Gzip-compresses and decompresses byte payloads and converts between bytes and Base64 text.
 * Callers can test isCompressionNeeded against a fixed size threshold before calling compress. The
 * one-argument uncompress checks the gzip magic bytes first, passes any other input through
 * unchanged, and caps the inflated size.
 */
package oracle.cloud.cpi.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressionUtil {
	
	private static final Logger LOGGER = Logger.getLogger(CompressionUtil.class.getName());
	private static final int OMCS_MAX_LIMIT = 0x80000;
	private static final int MAX_LIMIT = 10485760;

	public static boolean isCompressionNeeded(byte[] payload) {
		// The test is strictly greater, so a payload exactly at the threshold is not flagged.
		return (payload.length > OMCS_MAX_LIMIT);
	}

	public static byte[] compress(byte[] data) throws IOException {
		long startTime = System.nanoTime();
		try (ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
				GZIPOutputStream gzip = new GZIPOutputStream(byteArray);) 
		{
			gzip.write(data);
			gzip.flush();
			// finish writes the gzip trailer before toByteArray is read; the streams close only
			// after the return value is taken, so without it the bytes would be an incomplete gzip
			// stream.
			gzip.finish();
			long timeTaken = System.nanoTime() - startTime;
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.log(Level.FINER, "Time taken to compress {0} ms", TimeUnit.NANOSECONDS.toMillis(timeTaken));
			}
			return byteArray.toByteArray();
		}
	}

	public static byte[] uncompress(byte[] binaryInput) throws IOException {
		if (isCompressed(binaryInput)) {
			long startTime = System.nanoTime();
			ByteArrayInputStream bin = new ByteArrayInputStream(binaryInput);
			GZIPInputStream uncompressStream = new GZIPInputStream(bin);

			// The read buffer is as long as the compressed input, which isCompressed ensures is at
			// least two bytes, so each read has room to make progress.
			byte[] outbuf = new byte[binaryInput.length];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			int len;
			long total = 0;
			try {
				while ((len = uncompressStream.read(outbuf, 0, outbuf.length)) != -1) {
					total += len;
					// The running total is checked before each write, so inflation stops as soon
					// as the output passes MAX_LIMIT rather than after the whole stream is read.
					if (total > MAX_LIMIT) {
						bos.close();
						throw new IOException("Decompressed payload exceeds the maximum size of " + MAX_LIMIT + " bytes");
					}
					bos.write(outbuf, 0, len);
				}
			} finally {
				// on every path, also when a corrupt body makes read throw
				uncompressStream.close();
			}

			byte[] decompressed = bos.toByteArray();
			bos.close();
			long timeTaken = System.nanoTime() - startTime;
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.log(Level.FINER, "Time taken to decompress {0} ms", TimeUnit.NANOSECONDS.toMillis(timeTaken));
			}
			return decompressed;

		} else {
			// Input without the gzip magic bytes is returned as the same array, not a copy.
			return binaryInput;
		}
	}

	public static byte[] uncompress(byte[] binaryInput, boolean compressionFlag) throws IOException {
		if (compressionFlag) {
			return uncompress(binaryInput);
		} else {
			return binaryInput;
		}
	}

	public static byte[] decodeFromBase64(String payload) throws IOException {
		return Base64.getDecoder().decode(payload);
	}

	public static String encodeToBase64(byte[] payload) {
		return Base64.getEncoder().encodeToString(payload);
	}

	/**
	 * Encodes the text one byte per char (ISO-8859-1), then tests its first two bytes as a
	 * little-endian gzip magic number. Fewer than two bytes gives false.
	 */
	public static boolean isDecompressable(String payload) throws UnsupportedEncodingException {
		byte[] bytes = payload.getBytes("ISO-8859-1");
		if (bytes == null || bytes.length < 2)
			return false;
		else {
			int head = (bytes[0] & 0xff) | ((bytes[1] << 8) & 0xff00);

			return GZIPInputStream.GZIP_MAGIC == head;
		}
	}

	public static boolean isCompressed(byte[] payload) {
		// Compares the low byte of GZIP_MAGIC against the first byte and the high byte against the
		// second, the order in which gzip stores them.
		return (payload.length >= 2
				&& (payload[0] == (byte) (GZIPInputStream.GZIP_MAGIC))
				&& (payload[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8)));
	}

}
