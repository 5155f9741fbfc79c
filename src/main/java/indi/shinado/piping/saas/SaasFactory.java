package indi.shinado.piping.saas;

import android.content.Context;

/**
 * Holds the backend's query class (registered at start) and makes queries of it.
 */
public class SaasFactory {

    private static Class<? extends ISQuery> queryClass;

    public static void register(Class<? extends ISQuery> queryClass) {
        SaasFactory.queryClass = queryClass;
    }

    /**
     * A new query of the registered class on the object class {@code name}.
     */
    public static ISQuery getQuery(Context context, String name) {
        try {
            ISQuery query = queryClass.getDeclaredConstructor().newInstance();
            query.setName(name);
            return query;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + queryClass, e);
        }
    }
}
