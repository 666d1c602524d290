/*
 * Holds the wait before the next request, read from the nextRequestWaitMillis field of a JSON
 * object. parse streams the object until it meets that field and skips every other value before
 * it.
 */
package app.throttle;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

@AutoValue
public abstract class LogResponse {

    static LogResponse create(long nextRequestWaitMillis) {
        return new LogResponseValue(nextRequestWaitMillis);
    }

    public abstract long getNextRequestWaitMillis();

    public static LogResponse parse(Reader reader) throws IOException {
        String nextRequestWaitMillisName = "nextRequestWaitMillis";
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if (nextName.equals(nextRequestWaitMillisName)) {
                    JsonToken nextToken = jsonReader.peek();
                    // The number may come as a JSON string or a JSON number; a non-numeric string
                    // makes Long.parseLong throw NumberFormatException.
                    if (nextToken == JsonToken.STRING) {
                        String nextString = jsonReader.nextString();
                        long nextRequestWaitMillis = Long.parseLong(nextString);
                        return create(nextRequestWaitMillis);
                    } else {
                        long nextRequestWaitMillis = jsonReader.nextLong();
                        return create(nextRequestWaitMillis);
                    }
                }
                jsonReader.skipValue();
            }
            // Reached when the object ends without the field; the finally block closes the
            // JsonReader, which also closes the given Reader.
            throw new IOException("Response is missing " + nextRequestWaitMillisName + " field.");
        } finally {
            jsonReader.close();
        }
    }
}
