// Stand-in for the game: a registered value with its id and tags.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);

    String getRegisteredName();

    class Reference<T> implements Holder<T> {
        private final ResourceLocation id;
        private final T value;
        private final Set<TagKey<T>> tags;

        /**
         * Tags are fixed here when the reference is built; the game binds a reference's tags
         * later, once tag data loads.
         */
        public Reference(ResourceLocation id, T value, Set<TagKey<T>> tags) {
            this.id = id;
            this.value = value;
            this.tags = tags;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public String getRegisteredName() {
            return id.toString();
        }
    }
}
