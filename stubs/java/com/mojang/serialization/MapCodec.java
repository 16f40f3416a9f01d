// Stand-in for DataFixerUpper's MapCodec: here only the factory that rebuilds a value from its properties.
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<Object, A> factory;

    private MapCodec(Function<Object, A> factory) { this.factory = factory; }

    @SuppressWarnings("unchecked")
    public static <P, A> MapCodec<A> of(Function<P, A> factory) { return new MapCodec<>(p -> factory.apply((P) p)); }

    public A decode(Object properties) { return factory.apply(properties); }
}
