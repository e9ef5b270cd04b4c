/*
 * Script-engine object value backed by a HashMap from property names to values. A missing property
 * reads as UNDEFINED and setting null removes the key. Equality and hash follow the map contents,
 * and deepCopy copies each value recursively. The object is always truthy and converts to NaN as a
 * number.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScriptObject implements JsValue, JsObjectLike {
    /**
     * Package-visible, so code in the package can fill it directly; HashMap keeps no key order,
     * which shows in keys and toString.
     */
    final Map<String, JsValue> properties = new HashMap<>();

    public final List<String> keys() {
        return new ArrayList<>(properties.keySet());
    }

    @Override
    public final JsValue getProperty(String propertyName) {
        // setProperty never stores null, so containsKey alone decides between a stored value and
        // UNDEFINED.
        if (properties.containsKey(propertyName)) {
            return properties.get(propertyName);
        } else {
            return JsValue.UNDEFINED;
        }
    }

    @Override
    public final Iterator propertyIterator() {
        return JsObjectLike.iterate(properties);
    }

    @Override
    public final String getClassName() {
        return "[object Object]";
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Double asNumber() {
        return Double.NaN;
    }

    @Override
    public final int hashCode() {
        // Based on the map alone, so objects equal by equals also hash alike.
        return properties.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ScriptObject)) {
            return false;
        }

        final ScriptObject jsObject = (ScriptObject) obj;

        return properties.equals(jsObject.properties);
    }


    @Override
    public final JsValue deepCopy() {
        ScriptObject jsObject = new ScriptObject();

        for (Map.Entry<String, JsValue> entry : properties.entrySet()) {
            // Nested object-like values are deep-copied, as are all other values.
            jsObject.properties.put(entry.getKey(), entry.getValue().deepCopy());
        }

        return jsObject;
    }

    @Override
    public final boolean hasProperty(String propertyName) {
        return properties.containsKey(propertyName);
    }

    @Override
    public JsValue callMethod(String methodName, Environment environment, List arguments) {
        // toString is answered locally with the brace form built below; every other name goes to
        // the shared JsObjectLike dispatch.
        if ("toString".equals(methodName)) {
            return new JsString(toString());
        }

        return JsObjectLike.invokeMethod(this, new JsString(methodName), environment, arguments);
    }

    @Override
    public final void setProperty(String propertyName, JsValue propertyValue) {
        // Null acts as delete, so hasProperty turns false for this key.
        if (propertyValue == null) {
            properties.remove(propertyName);
        } else {
            properties.put(propertyName, propertyValue);
        }
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("{");

        if (!properties.isEmpty()) {
            for (String key : properties.keySet()) {
                // For example, keys a and b holding x and y give "{a: x,b: y," and the trailing
                // comma is then removed; an empty map skips this and gives {}.
                stringBuilder.append(String.format("%s: %s,", key, properties.get(key)));
            }

            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        }

        return stringBuilder.append("}").toString();
    }
}
