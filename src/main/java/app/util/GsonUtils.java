/*
 * Parses server JSON into model classes after first cleaning it against the target class's fields,
 * so values of the wrong JSON shape become JSON null instead of making Gson fail. parseObject
 * reads the text as a JsonObject, filterObject walks its entries and compares each value with the
 * declared field type, and filterArray handles list contents. Both recurse into nested model
 * objects. Classes whose names start with "java" count as library types, and all others count as
 * model types. One shared Gson instance does all parsing and printing.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class GsonUtils {

    /**
     * With complex map key serialization, maps whose keys are not strings or primitives are
     * written as arrays of [key, value] pairs.
     */
    public static Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();


    /**
     * Parses without any filtering; mismatched types reach Gson unchanged.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Looks only at the class's own declared fields, so inherited fields return null and their
     * JSON keys are left unfiltered. Object, a missing field and any reflection error also give
     * null.
     */
    public static <T> Field getFieldSafely(Class<T> clazz, String fieldName) {
        try {
            if (!clazz.equals(Object.class)) {
                //return是java关键字，不能用作字段名
                String actualName = "return".equals(fieldName) ? "returnObject" : fieldName;
                return clazz.getDeclaredField(actualName);
            }
        } catch (Exception ignore) {

        }
        return null;
    }


    // 基本类型列表
    public static final Class<?>[] primitiveTypes = new Class<?>[]{
            int.class, long.class, short.class, float.class, double.class
            , byte.class, char.class, Integer.class, Long.class
            , Short.class, Float.class, Double.class, Byte.class, Character.class};

    public static boolean isPrimitiveOrWrapper(Class<?> clazz) {
        if (clazz == null) {
            return false;
        }
        for (Class<?> primitiveType : primitiveTypes) {
            if (clazz.equals(primitiveType)) {
                return true;
            }
        }
        return false;
    }

    public static <T> T parseObject(String content, Class<T> clazz) {
        if (content != null && clazz != null) {
            content = content.trim();
            // True when clazz is List or any supertype of it, such as Collection or Object, and
            // those targets make the method return null.
            boolean isList = clazz.isAssignableFrom(List.class);
            //服务器返回的数据是对象即"{}"形式，且目标类型不是列表
            if (content.startsWith("{") && !isList) {
                JsonObject object = gson.fromJson(content, JsonObject.class);
                // filterObject edits the tree in place, so the second fromJson reads the cleaned
                // values.
                filterObject(object, clazz);
                return gson.fromJson(object, clazz);
            }
        }

        return null;
    }

    /**
     * Cleans each element of a JSON array against the element class, in place. Mismatches become
     * JSON null at the same index so positions are kept. Elements of other library types, or ones
     * that raise an exception, are collected and removed after the loop.
     */
    public static <T> void filterArray(JsonArray array, Class<T> arrayofcomponentClazz) {
        if (array == null || arrayofcomponentClazz == null) {
            return;
        }
        JsonNull jsonNull   = JsonNull.INSTANCE;
        // Removal is deferred because removing inside the indexed loop would shift later elements
        // and skip one.
        List<JsonElement> erasedElements = new ArrayList<JsonElement>();
        for (int i = 0; i < array.size(); i++) {
            JsonElement element = array.get(i);
            try {
                if (arrayofcomponentClazz.equals(String.class)) {
                    //只要数组的元素类型是String只接受JsonPrimitive，对于非JsonPrimitive对象(即JsonObject JsonArray)，则设置为null
                    if (!element.isJsonPrimitive()) {
                        // Example: for a String list, [ "a", {"x":1}, 3 ] becomes [ "a", null, 3
                        // ]; numbers still pass as primitives.
                        array.set(i, jsonNull);
                    }
                } else if (arrayofcomponentClazz.equals(boolean.class) || arrayofcomponentClazz.equals(Boolean.class)) {
                    //只要数组的元素类型是boolean，则只允许接受boolean
                    if (!element.isJsonPrimitive()) {
                        array.set(i, jsonNull);
                    } else {
                        JsonPrimitive primitive = (JsonPrimitive) element;
                        if (!primitive.isBoolean()) {
                            array.set(i, jsonNull);
                        }
                    }
                } else if (isPrimitiveOrWrapper(arrayofcomponentClazz)) {

                    //服务器返回的是boolean值或string值，但是类型是int double long类型时
                    if (!element.isJsonPrimitive()) {
                        array.set(i, jsonNull);
                    } else {
                        JsonPrimitive primitive = (JsonPrimitive) element;
                        // Numeric slots reject booleans and strings, so a quoted "12" becomes null
                        // instead of being parsed. A char slot takes a one-letter string.
                        if (primitive.isBoolean()) {
                            array.set(i, jsonNull);
                        } else if (primitive.isString() && !((arrayofcomponentClazz.equals(char.class) || arrayofcomponentClazz.equals(Character.class))
                                && primitive.getAsString().length() == 1)) {
                            array.set(i, jsonNull);
                        }
                    }
                } else if (JsonElement.class.isAssignableFrom(arrayofcomponentClazz)) {
                    //不过滤
                } else {
                    // A model element must be a JSON object, which is then cleaned against the
                    // element class recursively.
                    if (!arrayofcomponentClazz.getName().startsWith("java")) {//对象类型
                        //数组的成员是对象
                        if (element.isJsonObject()) {
                            filterObject((JsonObject) element, arrayofcomponentClazz);
                        } else {
                            array.set(i, jsonNull);
                        }
                    } else if (List.class.isAssignableFrom(arrayofcomponentClazz)) {
                        // A list slot must hold a JSON array; anything else becomes null.
                        if (element.isJsonArray()) {
                            if ((Object) arrayofcomponentClazz instanceof ParameterizedType) {//列表[List]
                                ParameterizedType type = (ParameterizedType) (Object) arrayofcomponentClazz;
                                Type[] types = type.getActualTypeArguments();
                                if (types != null && types.length > 0) {
                                    filterArray((JsonArray) element, (Class<?>) types[0]);
                                }
                            }
                        } else {
                            array.set(i, jsonNull);
                        }
                    } else if (Map.class.isAssignableFrom(arrayofcomponentClazz)) {
                        //只要数组的成员是Map，则允许接受JsonObject
                        if (!element.isJsonObject()) {
                            array.set(i, jsonNull);
                        } else if ((Object) arrayofcomponentClazz instanceof ParameterizedType) {//带泛型参数的Map
                            ParameterizedType type = (ParameterizedType) (Object) arrayofcomponentClazz;
                            Type[] types = type.getActualTypeArguments();
                            if (types != null && types.length > 1) {
                                JsonObject object = (JsonObject) element;
                                Class<?> mapValueType = (Class<?>) types[1];//map的值的类型
                                Set<Entry<String, JsonElement>> entries = object.entrySet();
                                for (Entry<String, JsonElement> entry : entries) {
                                    JsonElement value = entry.getValue();//map的value
                                    if (value.isJsonObject() && !mapValueType.getName().startsWith("java")) {//java.lang.String等类型不过滤
                                        filterObject((JsonObject) value, mapValueType);
                                    }
                                }
                            }
                        }
                    } else if (arrayofcomponentClazz.equals(Object.class)) {
                        //只要数组的成员是java.lang.Object则不用过滤
                    } else {//其它java类型的成员移除
                        erasedElements.add(element);
                    }
                }
            } catch (Exception e) {
                erasedElements.add(element);
            }
        }

        for (JsonElement erasedElement : erasedElements) {
            // JsonArray.remove(JsonElement) removes the first equal element. Each collected
            // element is removed once, so duplicates drop one occurrence per entry.
            array.remove(erasedElement);
        }
    }

    /**
     * Walks each key of the object and replaces a value with JSON null when its shape does not fit
     * the matching field's type. Keys without a matching field are kept as they are. Example: with
     * fields int age and String name, {"age":"12","name":{"x":1},"extra":5} becomes
     * {"age":null,"name":null,"extra":5}.
     */
    public static <T> void filterObject(JsonObject object, Class<T> clazz) {
        if (object == null || clazz == null) {
            return;
        }
        JsonNull jsonNull = JsonNull.INSTANCE;
        Set<Entry<String, JsonElement>> entrySet = object.entrySet();
        for (Entry<String, JsonElement> entry : entrySet) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            try {
                Field field = getFieldSafely(clazz, key);
                if (field == null) {
                    continue;
                }
                // 获取当前key的类型
                Class<?> fieldClass = field.getType();
                if (fieldClass.equals(String.class)) {//当前是String类型
                    //服务器返回的不是JsonPrimitive (可能是JsonNull)需要处理成jsonNull
                    if (!value.isJsonPrimitive()) {
                        // A JsonNull value is also not a primitive, so it is rewritten to the same
                        // null.
                        entry.setValue(jsonNull);
                    }
                } else if (fieldClass.equals(boolean.class) || fieldClass.equals(Boolean.class)) {//当前是boolean类型
                    //服务器返回的不是JsonPrimitive (可能是JsonNull)需要处理成jsonNull
                    if (!value.isJsonPrimitive()) {
                        entry.setValue(jsonNull);
                    } else {
                        JsonPrimitive primitive = (JsonPrimitive) value;
                        // A quoted "true" is a string, not a boolean, so it is also nulled.
                        if (!primitive.isBoolean()) {//服务器返回的不是boolean,需要处理成jsonNull
                            entry.setValue(jsonNull);
                        }
                    }
                } else if (isPrimitiveOrWrapper(fieldClass)) {//当前是基本数值类型
                    // A numeric field accepts only JSON numbers; booleans, strings, objects and
                    // arrays all become null. A char field also takes a one-letter string.
                    if (!value.isJsonPrimitive()) {
                        entry.setValue(jsonNull);
                    } else {
                        JsonPrimitive primitive = (JsonPrimitive) value;
                        if (primitive.isBoolean()) {
                            entry.setValue(jsonNull);
                        } else if (primitive.isString() && !((fieldClass.equals(char.class) || fieldClass.equals(Character.class))
                                && primitive.getAsString().length() == 1)) {
                            entry.setValue(jsonNull);
                        }
                    }

                } else if (JsonElement.class.isAssignableFrom(fieldClass)) {
                    //对于JsonElement类型的成员，不用过滤
                } else {
                    // Example: a field of model type Address with the value "none" becomes null;
                    // with {"city":…} it is cleaned against Address.
                    if (!fieldClass.getName().startsWith("java")) {//对象类型
                        if (value.isJsonObject()) {
                            filterObject((JsonObject) value, fieldClass);
                        } else {
                            entry.setValue(jsonNull);
                        }
                    } else if (List.class.isAssignableFrom(fieldClass)) {//类型为List或其子类型
                        //对于服务器返回的不是JsonArray,需要处理成null
                        if (!value.isJsonArray()) {
                            // A raw List field, with no type argument, has its array kept without
                            // checking the elements.
                            entry.setValue(jsonNull);
                        } else {
                            JsonArray array = (JsonArray) value;
                            Type type = field.getGenericType();
                            if (type instanceof ParameterizedType) {//列表[List]
                                ParameterizedType pType = (ParameterizedType) type;
                                Type[] types = pType.getActualTypeArguments();
                                if (types != null && types.length > 0) {
                                    // A parameterized element type, such as List<Map<K, V>>, is
                                    // checked by its raw class.
                                    filterArray(array, (Class<?>) (types[0] instanceof ParameterizedType
                                            ? ((ParameterizedType) types[0]).getRawType() : types[0]));
                                }
                            }
                        }
                        //只要是Map允许接受JsonObject
                    } else if (Map.class.isAssignableFrom(fieldClass)) {//类型为Map或其子类型
                        //对于服务器返回的不是JsonObject,需要处理成null
                        if (!value.isJsonObject()) {
                            entry.setValue(jsonNull);
                        } else {
                            Type type = field.getGenericType();
                            //带泛型参数的Map
                            if (type instanceof ParameterizedType) {
                                ParameterizedType pType = (ParameterizedType) type;
                                Type[] types = pType.getActualTypeArguments();
                                if (types != null && types.length > 1) {
                                    JsonObject object2 = (JsonObject) value;
                                    // Only values that are JSON objects bound for a model type are
                                    // filtered; keys and other values pass. A parameterized value
                                    // type is checked by its raw class.
                                    Class<?> mapValueType = (Class<?>) (types[1] instanceof ParameterizedType
                                            ? ((ParameterizedType) types[1]).getRawType() : types[1]);
                                    Set<Entry<String, JsonElement>> entries = object2.entrySet();
                                    for (Entry<String, JsonElement> entry2 : entries) {
                                        JsonElement value2 = entry2.getValue();
                                        if (value2.isJsonObject() && !mapValueType.getName().startsWith("java")) {//java.lang.String等类型不过滤
                                            filterObject((JsonObject) value2, mapValueType);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (fieldClass.equals(Object.class)) {
                        // 目标类型是Object则不过滤
                    } else{
                        // Other library types, such as Date or a Set, are always nulled, whatever
                        // the value.
                        entry.setValue(jsonNull);
                    }
                }
            } catch (Exception e) {
                // Any failure while checking a key nulls only that key; the remaining keys are
                // still processed.
                entry.setValue(jsonNull);
            }
        }
    }

    /**
     * Uses the same shared Gson, so complex map keys are written as pair arrays.
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

}
