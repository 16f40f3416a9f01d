/*
 * Lists the contract kinds, each with a display title, a minimum tier and whether it tracks a
 * target.
 */
package com.lorvezo.bounty;

import com.lorvezo.syndicate.Tier;

public enum Job {
    BOUNTY("Guild Bounty", Tier.HOSTILE, true),
    ASSASSINATION("Assassination", Tier.OUTSIDER, true),
    DEBT_COLLECTION("Debt Collection", Tier.OUTSIDER, true),
    EXTRACTION("Extraction", Tier.ASSOCIATE, true),
    /**
     * Only SMUGGLING has no target, so its pucks are never relocated from the ledger.
     */
    SMUGGLING("Contraband Run", Tier.OUTSIDER, false);

    public final String title;
    public final Tier required;
    /** Does this job reference a specific target to track? */
    public final boolean hasTarget;

    Job(String title, Tier required, boolean hasTarget) {
        this.title = title;
        this.required = required;
        this.hasTarget = hasTarget;
    }
}
