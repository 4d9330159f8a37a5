// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.utils;

/** A constant of an enum-like type that other mods extend with enums of their own. */
public interface ExtendableEnum {
    /** The id the type's manager gave this constant; unique across every mod's enum of the type. */
    int universalOrdinal();
}
