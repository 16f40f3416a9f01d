/*
 * Maps a reputation value to a named tier with a pay multiplier, and steps up to the next tier.
 */
package com.lorvezo.syndicate;

/** Reputation tiers with their minimum reputation and pay multiplier. */
public enum Tier {
    HOSTILE("Hostile", Integer.MIN_VALUE, 0.0f),
    OUTSIDER("Outsider", -100, 1.0f),
    ASSOCIATE("Associate", 150, 1.15f),
    ENFORCER("Enforcer", 600, 1.35f),
    KINGPIN("Kingpin", 1500, 1.6f);

    public final String title;
    public final int min;
    public final float payMultiplier;

    Tier(String title, int min, float payMultiplier) {
        this.title = title;
        this.min = min;
        this.payMultiplier = payMultiplier;
    }

    public static Tier of(int rep) {
        Tier t = HOSTILE;
        // Keeps the last tier whose min the value reaches, which relies on ascending declaration
        // order: 700 passes 150 and 600 but not 1500, giving ENFORCER.
        for (Tier x : values()) if (rep >= x.min) t = x;
        return t;
    }

    public Tier next() {
        // KINGPIN has no successor, so it returns itself.
        return this == KINGPIN ? KINGPIN : values()[ordinal() + 1];
    }
}
