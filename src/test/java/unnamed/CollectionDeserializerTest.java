/*
 * Tests a fastjson field deserializer for collection fields, which a ParserConfig subclass plugs
 * in for every field whose declared class is a Collection. A JSON array should become an ArrayList
 * whose elements are converted to the element type taken from the bean's type arguments, whether
 * raw, generic, nested, bounded or wildcard. A single non-array value should be wrapped in a
 * one-element list, and null or an empty string should leave the field null.
 */
package unnamed;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.JavaBeanInfo;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class CollectionDeserializerTest {

    public static class Holder<T> { public T value; }
    public static class Box<T> { public Collection<T> items = new LinkedList<>(); }
    public static class Nest<T> { public List<Holder<T>> holders; }
    public static class Bounded<T extends Holder<?>> { public List<T> holders; }
    public static class Wild { public List<? extends Holder<?>> holders; }

    // A ParserConfig that hands collection fields to CollectionDeserializer.
    private static final ParserConfig CONFIG = new ParserConfig() {
        {
            // Without ASM, fastjson uses its reflective JavaBeanDeserializer, which asks
            // createFieldDeserializer for each field's deserializer, so the override below takes
            // effect.
            setAsmEnable(false);
        }

        @Override
        public FieldDeserializer createFieldDeserializer(ParserConfig mapping, JavaBeanInfo beanInfo, FieldInfo fieldInfo) {
            // Matching on the declared field class sends List and Collection fields alike to
            // CollectionDeserializer; all other fields keep fastjson's default.
            if (Collection.class.isAssignableFrom(fieldInfo.fieldClass)) {
                return new CollectionDeserializer(mapping, beanInfo.clazz, fieldInfo);
            }
            return super.createFieldDeserializer(mapping, beanInfo, fieldInfo);
        }
    };

    private static <T> T parse(String json, Type type) {
        return JSON.parseObject(json, type, CONFIG);
    }

    @Test
    public void arrayBecomesArrayListOfTheResolvedElementType() {
        // raw use first: the bean deserializer built for the raw class is then reused for Box<Long>
        Box<?> raw = parse("{\"items\":[1]}", Box.class);
        // The LinkedList from the field initializer is replaced by a new ArrayList.
        assertSame(ArrayList.class, raw.items.getClass());
        // Raw Box leaves T unresolved, so the number stays an Integer.
        assertEquals(Arrays.asList(1), raw.items);
        // With Box<Long> the element type is Long, so 1 and the string "2" both convert to 1L and
        // 2L.
        Box<Long> box = parse("{\"items\":[1,\"2\"]}", new TypeReference<Box<Long>>() {}.getType());
        assertEquals(Arrays.asList(1L, 2L), box.items);

        parse("{}", Nest.class);
        // The string "5" becomes the Integer 5, which shows that T also reaches the generic field
        // of each nested Holder.
        Nest<Integer> nest = parse("{\"holders\":[{\"value\":\"5\"}]}", new TypeReference<Nest<Integer>>() {}.getType());
        assertEquals(5, (int) nest.holders.get(0).value);

        // a raw class resolves T to its bound, a wildcard to its upper bound
        String holders = "{\"holders\":[{\"value\":1}]}";
        assertSame(Holder.class, ((Bounded<?>) parse(holders, Bounded.class)).holders.get(0).getClass());
        assertSame(Holder.class, ((Wild) parse(holders, Wild.class)).holders.get(0).getClass());
    }

    @Test
    public void singleValueWrappedNullAndEmptyGiveNull() {
        Type type = new TypeReference<Box<String>>() {}.getType();
        // A bare string is wrapped in a one-element list.
        assertEquals(Arrays.asList("x"), ((Box<String>) parse("{\"items\":\"x\"}", type)).items);
        assertNull(((Box<String>) parse("{\"items\":null}", type)).items);
        assertNull(((Box<String>) parse("{\"items\":\"\"}", type)).items);
    }
}
