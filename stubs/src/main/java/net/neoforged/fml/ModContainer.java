// Stand-in for NeoForge 21.1 (FML): a loaded mod; keeps its registered configs until the loader loads them.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final List<IConfigSpec> configs = new ArrayList<>();

    public void registerConfig(ModConfig.Type type, IConfigSpec configSpec) {
        configs.add(configSpec);
    }

    public void loadConfigs() {
        configs.forEach(IConfigSpec::acceptConfig);
    }
}
