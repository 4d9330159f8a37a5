// Stand-in for Mojang's DataFixerUpper codecs, written from this project's callers.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Turns values into JSON and back. */
public interface Codec<A> {
    JsonElement encodeJson(A value);

    A decodeJson(JsonElement json);
}
