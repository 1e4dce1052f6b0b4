// Stand-in for NeoForge 21.1 (FML): a config spec; the stand-in acceptConfig() loads it as from a fresh config file.
package net.neoforged.fml.config;

public interface IConfigSpec {
    void acceptConfig();
}
