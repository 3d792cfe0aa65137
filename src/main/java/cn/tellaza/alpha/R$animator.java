package cn.tellaza.alpha;

/**
 * This class holds no members, so it defines no resource identifiers.
 */
public final class R$animator {
}
