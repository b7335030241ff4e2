package com.velrorio.pay.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a request object (the Request of a Model* class) into the form parameters that
 * CommonBaseActivity.postRequest posts to the SDK service: one entry per field, the field's name
 * as key and its value as text.
 */
public class ReflectUtils {

    /**
     * Same as {@link #objectToMap(Object)}.
     */
    public static Map<String, String> toMap(Object object) {
        return objectToMap(object);
    }

    /**
     * Reads the instance fields declared by the object's class and its superclasses (a subclass
     * field wins over a superclass field of the same name). Static fields and the compiler's
     * synthetic ones (the outer-instance reference of an inner Request class) are skipped, and so
     * are fields whose value is null, so only the parameters that were set are sent. The map is a
     * new mutable HashMap (postRequest adds "_version" to it); a null object gives an empty map.
     */
    public static Map<String, String> objectToMap(Object object) {
        Map<String, String> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        for (Class<?> type = object.getClass(); type != null && type != Object.class;
                type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || field.isSynthetic()
                        || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    // A field that cannot be read is left out of the parameters.
                }
            }
        }
        return map;
    }
}
