/*
 * Calls a method by name through reflection, with each argument given as a value paired with the
 * parameter type to match. Every failure is swallowed and any return value is dropped.
 */
package app.util;

import java.lang.reflect.Method;

public class ReflectUtils {
    public static void invokeMethod(Object object, String methodName, Argument... args) {
        if (object == null)
            return;

        try {
            // A null args array means a call to a method with no parameters.
            Class<?>[] argsTypes = args == null ? new Class[0] : new Class[args.length];
            Object[] argVals = args == null ? new Object[0] : new Object[args.length];
            if (args != null) {
                for (int i = 0, size = argsTypes.length; i < size; i++) {
                    argsTypes[i] = args[i].getType();
                    argVals[i] = args[i].getValue();
                }
            }
            // Only methods declared on the object's exact runtime class are found, not inherited
            // ones, and the types must match exactly, so int.class and Integer.class differ.
            Method method = object.getClass().getDeclaredMethod(methodName, argsTypes);
            // Allows private methods to be called too.
            method.setAccessible(true);
            method.invoke(object, argVals);
        } catch (Throwable e) {
        }
    }

    /**
     * Carries the declared type next to the value because a null value, or a primitive parameter,
     * cannot be matched from the value's own class.
     */
    public final static class Argument {
        public final Object value;
        public final Class type;

        public Argument(Object value, Class type) {
            this.value = value;
            this.type = type;
        }

        public Object getValue() {
            return value;
        }

        public Class getType() {
            return type;
        }
    }
}
