/*
 * Creates an ad network adapter from a class name by reflection, through one shared instance. The
 * class must subclass BaseCustomNetWork and have a no-argument constructor, which may be private;
 * lookup, cast and construction errors are thrown to the caller.
 */
package quasano;

import androidx.core.util.Preconditions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class AdapterFactory {

    private static AdapterFactory instance = new AdapterFactory();

    public static BaseCustomNetWork createAdapter(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // A null name returns null instead of throwing.
        if (className != null) {
            // asSubclass throws ClassCastException for a class that is not a BaseCustomNetWork, so
            // no other type is built.
            Class clazz = Class.forName(className).asSubclass(BaseCustomNetWork.class);
            return instance.newAdapter(clazz);
        } else {
            return null;
        }
    }

    // 通过无参构造函数反射创建适配器实例。
    private BaseCustomNetWork newAdapter(Class<? extends BaseCustomNetWork> clazz) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Preconditions.checkNotNull(clazz);
        Constructor<? extends BaseCustomNetWork> constructor = clazz.getDeclaredConstructor();
        // Lets private or package-private constructors be called.
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
