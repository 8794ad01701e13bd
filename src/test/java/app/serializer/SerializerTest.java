/*
 * Unit tests for the bean serializers, run through a real Jackson generator. They cover unwrapped
 * fields whose names get both an inner and an outer prefix, skipping of null and empty values,
 * filtering of fields by view class, and writing a repeated object as its id. A FieldWriter wraps
 * one declared field; decorators such as CustomBeanSerializer, SerializerWrappers.wrap and
 * UnwrappingBeanSerializer change how it is written; BeanSerializer writes the writers in array
 * order.
 */
package app.serializer;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicInteger;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import org.junit.Test;

import beans.BeanSerializer;
import json.ScalarSerializer;
import json.SerializationContext;
import json.ValueSerializer;
import json.ValueType;
import stream.JsonOutput;
import writers.FieldWriter;

public class SerializerTest
{
    static class Inner { String x = "a"; int y = 2; }
    static class Outer { int id = 1; Inner inner = new Inner(); }
    static class Item { String note = null; String tag = ""; String label = "l"; }
    static class Place { String city = "Oslo"; }
    static class Trip { Place from; Place via; }
    static class Address { String city = "Oslo"; String zip = "0150"; }
    static class PostAddress extends Address { String box = "PB 12"; }
    static class User { String name = "Ann"; Address address = new PostAddress(); }
    interface Public {}
    interface Internal extends Public {}
    interface Admin {}

    /**
     * A suppress value of null means nothing is suppressed; FieldWriter.EMPTY_MARKER drops empty
     * values.
     */
    private static FieldWriter field(Class<?> type, String name, Object suppress)
            throws Exception {
        return new FieldWriter(type.getDeclaredField(name), suppress);
    }

    /**
     * The view goes into the SerializationContext, and field writers check it against their own
     * view classes. The flush is needed before reading the text.
     */
    private static String write(ValueSerializer<Object> ser, Object bean, Class<?> view)
            throws Exception {
        StringWriter out = new StringWriter();
        JsonGenerator gen = new JsonFactory().createGenerator(out);
        ser.serialize(bean, new JsonOutput(gen), new SerializationContext(view));
        gen.flush();
        return out.toString();
    }

    @Test
    public void unwrappedFieldsGetBothPrefixes() throws Exception {
        // Inner's fields are written into Outer's object with "in_" added, then rename adds "out_"
        // in front, so x comes out as out_in_x.
        FieldWriter inner = new CustomBeanSerializer(field(Outer.class, "inner", null),
                n -> "in_" + n).rename(n -> "out_" + n);
        BeanSerializer ser = new BeanSerializer(Outer.class,
                new FieldWriter[] { field(Outer.class, "id", null), inner });
        assertEquals("{\"id\":1,\"out_in_x\":\"a\",\"out_in_y\":2}",
                write(ser, new Outer(), null));
        // The field is declared as Address but holds a PostAddress, and box is written too. The
        // runtime class decides which fields appear.
        assertEquals("{\"name\":\"Ann\",\"a_city\":\"Oslo\",\"a_zip\":\"0150\",\"a_box\":\"PB 12\"}",
                write(new BeanSerializer(User.class, new FieldWriter[] { field(User.class, "name", null),
                        new CustomBeanSerializer(field(User.class, "address", null), n -> "a_" + n) }),
                        new User(), null));
    }

    @Test
    public void nullSkippedAndEmptySuppressed() throws Exception {
        String[] names = { "note", "tag", "label" };
        FieldWriter[] props = new FieldWriter[names.length];
        for (int i = 0; i < names.length; ++i) {
            // With EMPTY_MARKER, the null note is skipped, the empty tag is suppressed and only
            // label is written.
            props[i] = new CustomBeanSerializer(
                    field(Item.class, names[i], FieldWriter.EMPTY_MARKER), n -> n);
        }
        assertEquals("{\"label\":\"l\"}",
                write(new BeanSerializer(Item.class, props), new Item(), null));
    }

    @Test
    public void viewHidesFields() throws Exception {
        BeanSerializer ser = new BeanSerializer(Item.class, new FieldWriter[] {
                field(Item.class, "tag", null),
                SerializerWrappers.wrap(field(Item.class, "label", null),
                        new Class<?>[] { Admin.class }),
                SerializerWrappers.wrap(field(Item.class, "note", null),
                        new Class<?>[] { Admin.class, Public.class }) });
        Item item = new Item();
        item.note = "x";
        // Internal extends Public, so note, allowed for Public, is shown. Label, allowed only for
        // Admin, is hidden. Tag has no views and is always written.
        assertEquals("{\"tag\":\"\",\"note\":\"x\"}", write(ser, item, Internal.class));
    }

    @Test
    public void repeatedBeanWrittenAsId() throws Exception {
        AtomicInteger next = new AtomicInteger();
        // The "@id" value comes from a counter, so the first object seen gets id 1.
        PropertyBinding binding = PropertyBinding.construct(new ValueType(Integer.class), "@id",
                bean -> next.incrementAndGet()).withSerializer(new ScalarSerializer());
        UnwrappingBeanSerializer placeSer = new UnwrappingBeanSerializer(
                new UnwrappingBeanSerializer(new BeanSerializer(Place.class), n -> n), binding);
        FieldWriter from = new CustomBeanSerializer(field(Trip.class, "from", null), n -> "from_" + n);
        FieldWriter via = new CustomBeanSerializer(field(Trip.class, "via", null), n -> "via_" + n);
        // Both fields share one serializer, so the second sight of the same Place is recognised.
        from.setSerializer(placeSer);
        via.setSerializer(placeSer);
        Trip trip = new Trip();
        trip.from = trip.via = new Place();
        // The first occurrence is written as an object with @id 1 and the prefixed city. The
        // second occurrence is just the id 1.
        assertEquals("{\"from\":{\"@id\":1,\"from_city\":\"Oslo\"},\"via\":1}",
                write(new BeanSerializer(Trip.class, new FieldWriter[] { from, via }), trip, null));
    }
}
