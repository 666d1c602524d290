/*
 * Checks that parsing a response reader finds nextRequestWaitMillis among other fields, as a JSON
 * number or a numeric string, and fails with an IOException naming the field when it is absent.
 */
package app.throttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class LogResponseTest {

    @Test
    public void readsTheWaitAsNumberOrNumericString() throws IOException {
        // The nested array before the field has to be skipped whole for the wait to be found.
        assertEquals(1500L, LogResponse.parse(new StringReader("{\"other\":[1,2],\"nextRequestWaitMillis\":1500}"))
                .getNextRequestWaitMillis());
        assertEquals(42L, LogResponse.parse(new StringReader("{\"nextRequestWaitMillis\":\"42\"}"))
                .getNextRequestWaitMillis());
    }

    @Test
    public void missingWaitIsAnError() {
        IOException error = assertThrows(IOException.class,
                () -> LogResponse.parse(new StringReader("{\"other\":1}")));
        assertEquals("Response is missing nextRequestWaitMillis field.", error.getMessage());
    }
}
