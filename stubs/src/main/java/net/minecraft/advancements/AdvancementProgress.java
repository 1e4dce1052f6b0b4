// Stand-in for Minecraft 1.21.1 (AdvancementProgress).
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria = new LinkedHashSet<>();
    private final Set<String> completed = new LinkedHashSet<>();
    private AdvancementRequirements requirements = new AdvancementRequirements(List.of());

    /**
     * Criteria missing from the new requirements are kept here, while Minecraft's update drops
     * them.
     */
    public void update(AdvancementRequirements requirements) {
        this.requirements = requirements;
        requirements.requirements().forEach(criteria::addAll);
    }

    public boolean isDone() { return requirements.test(completed::contains); }

    public boolean grantProgress(String criterion) { return criteria.contains(criterion) && completed.add(criterion); }

    public Iterable<String> getRemainingCriteria() {
        return criteria.stream().filter(criterion -> !completed.contains(criterion)).toList();
    }

    public Iterable<String> getCompletedCriteria() { return List.copyOf(completed); }
}
