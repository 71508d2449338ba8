/*
 * Fills a Collection-typed field during fastjson parsing. The constructor fixes the declared
 * element type from the field's generic signature. parseField turns a JSON null or empty string
 * into a null value; otherwise it collects elements into a fresh ArrayList through parseArray,
 * which resolves type variables in the element type against the concrete owner type before
 * reading. The element deserializer and its fast-match token are looked up lazily and cached in
 * fields for later calls. The result goes onto the target object or, when there is none yet, into
 * the fieldValues map under the field name.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParseContext;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Collection 反序列化
 */
public class CollectionDeserializer extends FieldDeserializer {

    /**
     * Element type as declared on the field; it may still be a type variable or a parameterized
     * type containing one, which parseArray resolves on each call.
     */
    private final Type itemType;

    /**
     * Cached element deserializer, null until the first parseArray needs one. A deserializer found
     * for a resolved type variable is used for that call only and is not stored here.
     */
    private ObjectDeserializer valueDeserializer;

    /**
     * Token hint given to the lexer when moving onto each element; it is set together with
     * valueDeserializer in the JSON-array branch.
     */
    private int fastMatchToken;

    /**
     * Resolves the element type once from the field's declared type; type variables are left as
     * they are for parseArray.
     */
    public CollectionDeserializer(ParserConfig config, Class<?> objectClass, FieldInfo fieldInfo) {
        super(objectClass, fieldInfo);

        Type itemType;
        Type fieldType = fieldInfo.fieldType;
        // Takes the first type argument: List<String> gives String, List<? extends Item> gives
        // Item, and a raw List falls back to Object.
        if (fieldType instanceof ParameterizedType) {
            itemType = ((ParameterizedType) fieldType).getActualTypeArguments()[0];
            if (itemType instanceof WildcardType) {
                WildcardType wildcardType = (WildcardType) itemType;
                Type[] upperBoundsImpl = wildcardType.getUpperBounds();
                // A wildcard with exactly one upper bound is replaced by that bound; by Java
                // reflection rules `? super X` has the upper bound Object, so it yields Object.
                if (upperBoundsImpl.length == 1) {
                    itemType = upperBoundsImpl[0];
                }
            }
        } else {
            itemType = Object.class;
        }

        this.itemType = itemType;
    }

    /**
     * type is the type of the object owning the field and is used only to resolve type variables;
     * elements are appended to the caller's collection.
     */
    public final void parseArray(DefaultJSONParser parser, Type type, Collection collection) {
        Type itemType = this.itemType;
        ObjectDeserializer itemDeserializer = this.valueDeserializer;
        if (type instanceof ParameterizedType) {
            // The element type is a bare variable, so its position among the owner class's type
            // parameters is found by name and the matching actual argument is used. Example: field
            // List<T> in Page<T>, parsed as Page<User>, finds T at index 0 and reads User.
            if (itemType instanceof TypeVariable) {
                TypeVariable<?> typeVariable = (TypeVariable<?>) itemType;

                ParameterizedType parameterizedType = (ParameterizedType) type;
                Class<?> objClass = null;
                if (parameterizedType.getRawType() instanceof Class<?>) {
                    objClass = (Class<?>) parameterizedType.getRawType();
                }

                int paramIndex = -1;
                if (objClass != null) {
                    int length = objClass.getTypeParameters().length;
                    for (int i = 0; i < length; ++i) {
                        TypeVariable<?> object = objClass.getTypeParameters()[i];
                        if (object.getName().equals(typeVariable.getName())) {
                            paramIndex = i;
                            break;
                        }
                    }
                }
                // If no parameter name matches, itemType stays the declared variable.
                if (paramIndex != -1) {
                    Type actualType = parameterizedType.getActualTypeArguments()[paramIndex];
                    itemType = actualType;

                    // A new deserializer is looked up only when the resolved type differs from the
                    // declared one, and it stays local to this call.
                    if (!actualType.equals(this.itemType)) {
                        itemDeserializer = parser.getConfig().getDeserializer(actualType);
                    }
                }
            } else if (itemType instanceof ParameterizedType) {
                // The element type is generic with a single variable argument, e.g.
                // List<Wrapper<T>> in Page<T> parsed as Page<User>; that argument is replaced to
                // form Wrapper<User>, keeping the original owner and raw type.
                ParameterizedType parameterizedType = (ParameterizedType) itemType;
                Type[] actualTypes = parameterizedType.getActualTypeArguments();
                if (actualTypes.length == 1 && actualTypes[0] instanceof TypeVariable) {
                    TypeVariable<?> actualType = (TypeVariable<?>) actualTypes[0];
                    ParameterizedType type_param = (ParameterizedType) type;

                    Class<?> objClass = null;
                    if (type_param.getRawType() instanceof Class<?>) {
                        objClass = (Class<?>) type_param.getRawType();
                    }

                    int paramIndex = -1;
                    if (objClass != null) {
                        int length = objClass.getTypeParameters().length;
                        for (int i = 0; i < length; ++i) {
                            TypeVariable<?> object = objClass.getTypeParameters()[i];
                            if (object.getName().equals(actualType.getName())) {
                                paramIndex = i;
                                break;
                            }
                        }
                    }
                    if (paramIndex != -1) {
                        actualTypes[0] = type_param.getActualTypeArguments()[paramIndex];

                        // Interned through TypeReference. No deserializer is fetched in this
                        // branch, so the null check further down decides whether one is looked up.
                        itemType = TypeReference.intern(new ParameterizedTypeImpl(
                                actualTypes,
                                parameterizedType.getOwnerType(),
                                parameterizedType.getRawType()
                        ));
                    }
                }
            }
        } else if (itemType instanceof TypeVariable && type instanceof Class) {
            // The owner is a plain Class: a matching variable is replaced by its declared bound
            // when it has exactly one, e.g. T extends Number gives Number.
            Class<?> objClass = (Class<?>) type;
            TypeVariable<?> typeVariable = (TypeVariable<?>) itemType;

            int length = objClass.getTypeParameters().length;
            for (int i = 0; i < length; ++i) {
                TypeVariable<?> object = objClass.getTypeParameters()[i];
                if (object.getName().equals(typeVariable.getName())) {
                    Type[] bounds = object.getBounds();
                    if (bounds.length == 1) {
                        itemType = bounds[0];
                    }
                    break;
                }
            }
        }

        final JSONLexer lexer = parser.lexer;
        final int token = lexer.token();
        // JSON array: each element is deserialized with its index passed as the field name; any
        // other token is read as a single element below.
        if (token == JSONToken.LBRACKET) {
            if (itemDeserializer == null) {
                itemDeserializer = parser.getConfig().getDeserializer(itemType);
                valueDeserializer = itemDeserializer;
                fastMatchToken = valueDeserializer.getFastMatchToken();
            }

            // Steps past '[' while hinting the expected element token.
            lexer.nextToken(fastMatchToken);

            int i = 0;
            for (; ; ) {
                // With AllowArbitraryCommas, runs of commas such as [1,,2] are skipped before each
                // element and before ']'.
                if (lexer.isEnabled(Feature.AllowArbitraryCommas)) {
                    while (lexer.token() == JSONToken.COMMA) {
                        lexer.nextToken();
                    }
                }

                if (lexer.token() == JSONToken.RBRACKET) {
                    break;
                }

                Object item = itemDeserializer.deserialze(parser, itemType, i);

                collection.add(item);

                // Lets the parser record a pending reference resolution for the element just
                // added, tied to this collection.
                parser.checkListResolve(collection);

                // Only a comma is consumed here; the loop ends when the next token is ']'.
                if (lexer.token() == JSONToken.COMMA) {
                    lexer.nextToken(fastMatchToken);
                }

                ++i;
            }

            // Moves past ']' expecting the comma that follows the field.
            lexer.nextToken(JSONToken.COMMA);
            return;
        }

        // Not an array: the single value becomes a one-element collection, e.g. "tags":"a" gives
        // [a] when the element deserializer accepts a string.
        if (itemDeserializer == null) {
            itemDeserializer = parser.getConfig().getDeserializer(itemType);
            valueDeserializer = itemDeserializer;
        }

        Object item = itemDeserializer.deserialze(parser, itemType, 0);
        collection.add(item);
        parser.checkListResolve(collection);
    }

    /**
     * Tells the enclosing parser to expect '[' at this field's value.
     */
    @Override
    public int getFastMatchToken() {
        return JSONToken.LBRACKET;
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type fieldType, Map<String, Object> fieldValues) {
        JSONLexer lexer = parser.lexer;

        // A JSON null or an empty string both set the field to null, and no collection is created.
        if (lexer.token() == JSONToken.NULL || (lexer.token() == JSONToken.LITERAL_STRING && lexer.stringVal().length() == 0)) {
            if (object == null) {
                fieldValues.put(fieldInfo.name, null);
            } else {
                setValue(object, null);
            }

            return;
        }

        // Always an ArrayList, whatever Collection subtype the field declares.
        Collection list = new ArrayList();

        // The parse context points at this field while its elements are read, so nested references
        // resolve relative to it; the previous context is put back afterwards.
        ParseContext context = parser.getContext();
        parser.setContext(context, object, fieldInfo.name);
        parseArray(parser, fieldType, list);
        parser.setContext(context);

        // A null object means values are being gathered for later construction, so the list goes
        // into fieldValues instead of being set on an object.
        if (object == null) {
            fieldValues.put(fieldInfo.name, list);
        } else {
            setValue(object, list);
        }
    }
}
