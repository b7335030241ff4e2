// Stand-in for TypeBuilder 1.0 (com.github.ikidou:TypeBuilder, JitPack; not served here):
// ikidou.reflect.TypeToken, captures a generic type through an anonymous subclass:
// new TypeToken<List<Foo>>() {}.getType().
package ikidou.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalArgumentException("TypeToken needs a type argument, e.g. new TypeToken<List<Foo>>() {}");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
