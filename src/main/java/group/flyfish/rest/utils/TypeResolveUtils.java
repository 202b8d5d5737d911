package group.flyfish.rest.utils;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeResolveUtils {

    /**
     * Class, JavaType and parameterized origins become wrapper<origin>, e.g. User gives
     * RestResult<User>. Other Type kinds are returned unwrapped.
     */
    public static Type wrap(Type origin, Class<?> wrapper) {
        TypeFactory typeFactory = JacksonUtil.getMapper().getTypeFactory();
        if (origin instanceof Class) {
            return typeFactory.constructParametricType(wrapper, (Class<?>) origin);
        }
        if (origin instanceof JavaType || origin instanceof ParameterizedType) {
            return typeFactory.constructParametricType(wrapper, typeFactory.constructType(origin));
        }
        return origin;
    }

}
