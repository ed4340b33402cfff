/*
 * Reflection helpers used to tag Resources objects. hexString reads the hidden mResourcesImpl
 * field through getPrivateField and falls back to the Resources object itself when that read
 * yields null. It formats the chosen object's hash code as "@" followed by hex digits.
 */
package zenvotia.appenqueteedi.langueoutils;

import android.content.res.Resources;

import java.lang.reflect.Field;

public class Utility {

    public static String hexString(Resources resources) {
        Object mResourcesImpl = getPrivateField("android.content.res.Resources", "mResourcesImpl", resources);

        // getPrivateField returns null on any failure, for example when the field does not exist.
        if (mResourcesImpl == null) {
            mResourcesImpl = resources;
        }

        int hashCode = mResourcesImpl.hashCode();

        return "@" + Integer.toHexString(hashCode);
    }

    public static Object getPrivateField(String className, String fieldName, Object instance) {
        Object value = null;

        try {
            Class c = Class.forName(className);
            Field field = c.getDeclaredField(fieldName);

            field.setAccessible(true);

            value = field.get(instance);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return value;
    }
}
