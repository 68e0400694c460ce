/*
 * Pins down how CompressionUtil behaves. compress and uncompress must round-trip, and input that
 * is not gzip comes back from uncompress untouched. Expansion past a size cap throws IOException.
 * isCompressed checks bytes and isDecompressable checks text for gzip. Compression is needed only
 * above 0x80000 bytes.
 */
package oracle.cloud.cpi.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CompressionUtilTest {

    /**
     * The repeated phrase makes sure gzip really has something to compress.
     */
    private final byte[] plain = "a payload, a payload, a payload".getBytes(StandardCharsets.UTF_8);

    @Test
    public void compressThenUncompressGivesTheInputBack() throws IOException {
        assertArrayEquals(plain, CompressionUtil.uncompress(CompressionUtil.compress(plain)));
    }

    @Test
    public void inputThatIsNotGzipComesBackAsItIs() throws IOException {
        // assertSame shows that input that is not gzip comes back as the same array, not a copy.
        assertSame(plain, CompressionUtil.uncompress(plain));
    }

    @Test
    public void aPayloadThatExpandsPastTheCapThrows() throws IOException {
        // These are 10485761 zero bytes, which compress to very little but expand past the cap
        // that uncompress is expected to enforce.
        byte[] bomb = CompressionUtil.compress(new byte[10485761]);
        try {
            CompressionUtil.uncompress(bomb);
            fail("expected the cap to be enforced");
        } catch (IOException expected) {
        }
    }

    @Test
    public void gzipIsRecognisedInBytesAndInText() throws IOException {
        byte[] compressed = CompressionUtil.compress(plain);
        assertTrue(CompressionUtil.isCompressed(compressed));
        assertFalse(CompressionUtil.isCompressed(plain));
        // ISO_8859_1 maps each byte to exactly one char, so the gzip header bytes are still in the
        // string that isDecompressable checks.
        assertTrue(CompressionUtil.isDecompressable(new String(compressed, StandardCharsets.ISO_8859_1)));
        assertFalse(CompressionUtil.isDecompressable(new String(plain, StandardCharsets.ISO_8859_1)));
    }

    @Test
    public void compressionIsNeededOnlyPastTheThreshold() {
        // Exactly 0x80000 bytes is not enough and one more byte is, so the check is strictly
        // greater than.
        assertFalse(CompressionUtil.isCompressionNeeded(new byte[0x80000]));
        assertTrue(CompressionUtil.isCompressionNeeded(new byte[0x80001]));
    }
}
