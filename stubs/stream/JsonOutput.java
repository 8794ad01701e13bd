// Stands in for the framework's JSON output; it writes through jackson-core's JsonGenerator.
package stream;

import java.io.IOException;
import java.io.UncheckedIOException;

import com.fasterxml.jackson.core.JsonGenerator;

/**
 * JSON output that hands each call on to a JsonGenerator. I/O errors are rethrown unchecked.
 */
public class JsonOutput
{
    private final JsonGenerator gen;

    public JsonOutput(JsonGenerator gen) {
        this.gen = gen;
    }

    public void writeStartObject() {
        try {
            gen.writeStartObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeEndObject() {
        try {
            gen.writeEndObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeFieldName(text.FieldName name) {
        try {
            gen.writeFieldName(name.getValue());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes a String, Number, Boolean or null as a JSON scalar. With no codec set, the
     * generator supports exactly these simple values.
     */
    public void writeScalar(Object value) {
        try {
            gen.writeObject(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
