// Stand-in for TypeBuilder 1.0 (com.github.ikidou:TypeBuilder, JitPack; not served here):
// ikidou.reflect.TypeBuilder, builds java.lang.reflect.ParameterizedType values at run time, e.g.
// TypeBuilder.newInstance(Resp.class).beginSubType(List.class).addTypeParam(Foo.class).endSubType().build()
// gives Resp<List<Foo>>.
package ikidou.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class TypeBuilder {

    private final TypeBuilder parent;
    private final Class<?> raw;
    private final List<Type> args = new ArrayList<>();

    private TypeBuilder(Class<?> raw, TypeBuilder parent) {
        if (raw == null) {
            throw new NullPointerException("raw type is null");
        }
        this.raw = raw;
        this.parent = parent;
    }

    public static TypeBuilder newInstance(Class raw) {
        return new TypeBuilder(raw, null);
    }

    /** Opens a nested parameterized type, which becomes the next type argument of this one. */
    public TypeBuilder beginSubType(Class raw) {
        return new TypeBuilder(raw, this);
    }

    /** Closes the nested type opened by beginSubType and returns to the enclosing builder. */
    public TypeBuilder endSubType() {
        if (parent == null) {
            throw new IllegalStateException("endSubType() without beginSubType()");
        }
        parent.addTypeParam(buildType());
        return parent;
    }

    public TypeBuilder addTypeParam(Class clazz) {
        return addTypeParam((Type) clazz);
    }

    public TypeBuilder addTypeParam(Type type) {
        if (type == null) {
            throw new NullPointerException("type param is null");
        }
        args.add(type);
        return this;
    }

    /** The built type: the raw class itself when no type argument was added. */
    public Type build() {
        if (parent != null) {
            throw new IllegalStateException("a sub type was begun and not ended");
        }
        return buildType();
    }

    private Type buildType() {
        return args.isEmpty() ? raw : new ParameterizedTypeImpl(raw, args.toArray(new Type[0]), null);
    }

    private static final class ParameterizedTypeImpl implements ParameterizedType {
        private final Class<?> raw;
        private final Type[] args;
        private final Type owner;

        ParameterizedTypeImpl(Class<?> raw, Type[] args, Type owner) {
            this.raw = raw;
            this.args = args;
            this.owner = owner != null ? owner : raw.getDeclaringClass();
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args.clone();
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return owner;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType that = (ParameterizedType) o;
            return raw.equals(that.getRawType())
                    && Arrays.equals(args, that.getActualTypeArguments())
                    && Objects.equals(owner, that.getOwnerType());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(args) ^ raw.hashCode() ^ Objects.hashCode(owner);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(raw.getName()).append('<');
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(args[i].getTypeName());
            }
            return sb.append('>').toString();
        }
    }
}
