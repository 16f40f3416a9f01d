package com.lorvezo.bounty;

/**
 * label is shown to players in chat, coloured by its § prefix.
 */
public enum ContractStatus {
    ACTIVE("§eActive"),
    DONE("§aComplete — collect payment"),
    /** Frozen solid. Extraction and bounty contracts are now fulfilled by delivering the slab. */
    FROZEN("§bIn carbonite — deliver the slab"),
    FAILED("§cFailed");

    public final String label;
    ContractStatus(String l) { this.label = l; }
}
