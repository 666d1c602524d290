/*
 * Builds application information table sections byte by byte and decodes them with AitParser. The
 * helpers nest: baseUrl and location build descriptors, application wraps descriptors with a
 * control code and a loop length, and parse wraps applications into a section with a header and
 * four trailing zero bytes. The test expects the parser to keep only an application that has both
 * an HTTP base URL and a location, as one entry whose url joins the two. It also expects null when
 * no application qualifies or when the table id differs.
 */
package media.ait;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import org.junit.Test;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;

/** Application information tables built here as a broadcast carries them, read by the parser. */
public class AitParserTest {

    /**
     * Joins the byte arrays in order; every level of the nesting uses it.
     */
    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    /**
     * Each int is cut to its low byte. For example, protocol >> 8 and protocol give the high and
     * low byte of a 16-bit value.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** A transport protocol descriptor with one base URL and no extensions. */
    private static byte[] baseUrl(int protocol, String url) {
        // The length byte counts the four bytes after it, the url and the final zero, hence 5 +
        // url.length(); an 18-character url gives 23.
        return concat(bytes(0x02, 5 + url.length(), protocol >> 8, protocol, 0, url.length()), url.getBytes(US_ASCII),
                bytes(0));
    }

    /** A simple application location descriptor. */
    private static byte[] location(String url) {
        return concat(bytes(0x15, url.length()), url.getBytes(US_ASCII));
    }

    private static byte[] application(int controlCode, byte[]... descriptors) {
        byte[] all = concat(descriptors);
        // The descriptor loop length is split over two bytes, with its top bits ORed into 0xF0 and
        // its low byte following. A length of 300 (0x12C), for example, becomes 0xF1 then 0x2C.
        return concat(bytes(0, 0, 0, 1, 0, 1, controlCode, 0xF0 | all.length >> 8, all.length), all);
    }

    /** A section with no common descriptors, the applications and a CRC. */
    private static Metadata parse(int tableId, byte[]... applications) {
        byte[] loop = concat(applications);
        // The application loop length is split the same way, and the body ends with four zero
        // bytes.
        byte[] body = concat(bytes(0x00, 0x10, 0xC1, 0, 0, 0xF0, 0, 0xF0 | loop.length >> 8, loop.length), loop,
                bytes(0, 0, 0, 0));
        // The section length after the table id counts the whole body including those four bytes,
        // split with its top bits ORed into 0xB0.
        return new AitParser().decode(new MetadataInputBuffer(), ByteBuffer.wrap(
                concat(bytes(tableId, 0xB0 | body.length >> 8, body.length), body)));
    }

    @Test
    public void keepsEachApplicationWithAnHttpBaseUrlAndALocation() throws Exception {
        Metadata metadata = parse(0x74,
                application(1, baseUrl(3, "http://tv.example/"), location("app/index.html")),
                application(2, location("other.html")),
                application(2, baseUrl(1, "dvb://1.2.3/"), location("carousel.html")));
        // Metadata keeps its entries in a private field, read here by reflection.
        Field field = Metadata.class.getDeclaredField("entries");
        field.setAccessible(true);
        Object[] entries = (Object[]) field.get(metadata);
        // Of the three applications only the first is kept: the second has no base URL, and the
        // third's base URL is not http.
        assertEquals(1, entries.length);
        assertEquals(1, ((AitApplication) entries[0]).controlCode);
        assertEquals("http://tv.example/app/index.html", ((AitApplication) entries[0]).url);

        // The parser returns null when no application qualifies, and for table id 0x4E even when a
        // valid application is present.
        assertNull(parse(0x74, application(2, location("other.html"))));
        assertNull(parse(0x4E, application(1, baseUrl(3, "http://tv.example/"), location("app/index.html"))));
    }
}
