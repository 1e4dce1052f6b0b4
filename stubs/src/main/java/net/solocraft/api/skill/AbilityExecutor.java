// Stand-in for SoloCraft (ability executor): runs an ability with a context that records what it reports.
package net.solocraft.api.skill;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public interface AbilityExecutor {
    void execute(AbilityContext context);

    final class AbilityContext {
        private final ServerPlayer player;
        private int acceptedTargets;
        private int stage;
        private boolean noEffect;

        public AbilityContext(ServerPlayer player) {
            this.player = player;
        }

        public ServerPlayer player() {
            return player;
        }

        public ServerLevel level() {
            return player.serverLevel();
        }

        public AbilityContext acceptedTargets(int count) {
            acceptedTargets = count;
            return this;
        }

        public AbilityContext stage(int stage) {
            this.stage = stage;
            return this;
        }

        public void noEffect() {
            noEffect = true;
        }

        public int acceptedTargets() {
            return acceptedTargets;
        }

        public int stage() {
            return stage;
        }

        public boolean isNoEffect() {
            return noEffect;
        }
    }
}
