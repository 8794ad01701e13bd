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
    static class Node { String name = "n"; }
    static class Pair { Node first; Node second; }
    interface Public {}
    interface Internal extends Public {}
    interface Admin {}

    private static FieldWriter field(Class<?> type, String name, Object suppress)
            throws Exception {
        return new FieldWriter(type.getDeclaredField(name), suppress);
    }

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
        FieldWriter inner = new CustomBeanSerializer(field(Outer.class, "inner", null),
                n -> "in_" + n).rename(n -> "out_" + n);
        BeanSerializer ser = new BeanSerializer(Outer.class,
                new FieldWriter[] { field(Outer.class, "id", null), inner });
        assertEquals("{\"id\":1,\"out_in_x\":\"a\",\"out_in_y\":2}",
                write(ser, new Outer(), null));
    }

    @Test
    public void nullSkippedAndEmptySuppressed() throws Exception {
        String[] names = { "note", "tag", "label" };
        FieldWriter[] props = new FieldWriter[names.length];
        for (int i = 0; i < names.length; ++i) {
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
        assertEquals("{\"tag\":\"\",\"note\":\"x\"}", write(ser, item, Internal.class));
    }

    @Test
    public void repeatedBeanWrittenAsId() throws Exception {
        AtomicInteger next = new AtomicInteger();
        PropertyBinding binding = PropertyBinding.construct(new ValueType(Integer.class), "@id",
                bean -> next.incrementAndGet()).withSerializer(new ScalarSerializer());
        UnwrappingBeanSerializer nodeSer = new UnwrappingBeanSerializer(
                new UnwrappingBeanSerializer(new BeanSerializer(Node.class), n -> n), binding);
        FieldWriter first = field(Pair.class, "first", null);
        FieldWriter second = field(Pair.class, "second", null);
        first.setSerializer(nodeSer);
        second.setSerializer(nodeSer);
        Pair pair = new Pair();
        pair.first = pair.second = new Node();
        assertEquals("{\"first\":{\"@id\":1,\"name\":\"n\"},\"second\":1}",
                write(new BeanSerializer(Pair.class, new FieldWriter[] { first, second }),
                        pair, null));
    }
}
