/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves and whose
 * server cannot be had (README, "Stand-ins"). It reads the database from a JSON file shaped like
 * the real database's JSON export: the system property lovepoems.database names it, and
 * stubs/firebase/love-poems.json is the default.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The value of one node: a JSONObject for a node with children, else a leaf value or null. */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The child nodes in the database's key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            keys.sort(DataSnapshot::compareKeys);
            for (String childKey : keys) {
                children.add(new DataSnapshot(childKey, object.opt(childKey)));
            }
        }
        return children;
    }

    /**
     * A new T from its no-argument constructor, each field set from the JSON field of the same
     * name; null when the node has no value. The node must have children.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        JSONObject object = (JSONObject) value;
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T result = constructor.newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                Object fieldValue = object.opt(field.getName());
                if (fieldValue != null && fieldValue != JSONObject.NULL && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(result, fieldValue);
                }
            }
            return result;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalStateException("Cannot convert " + key + " to " + valueType.getName(), e);
        }
    }

    // Keys that are 32-bit integers come first, in numeric order; the others follow as strings.
    private static int compareKeys(String a, String b) {
        Integer numberA = asInteger(a);
        Integer numberB = asInteger(b);
        if (numberA != null && numberB != null) {
            return numberA.compareTo(numberB);
        }
        if (numberA != null || numberB != null) {
            return numberA != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInteger(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
