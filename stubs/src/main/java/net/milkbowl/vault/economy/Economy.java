// Stand-in for Vault's economy API (no registry here serves it): only the member this project calls.
package net.milkbowl.vault.economy;

public interface Economy {
    String format(double amount);
}
