/*
 * Builds once, when the class loads, an unmodifiable list of the passage cells that
 * FrozenOutpostSafety checks and clears, relative to the outpost template origin.
 */
package com.alletix.extradungeons.dungeon;

import java.util.ArrayList;
import java.util.List;

/** Passage end-cap cells of the Frozen Outpost, relative to the template origin. */
public final class OutpostPassages {
    public record Cell(int x, int y, int z) {}

    private static final List<Cell> CELLS = create();

    private OutpostPassages() {}

    public static List<Cell> cells() { return CELLS; }

    private static List<Cell> create() {
        List<Cell> cells = new ArrayList<>();
        // Each of layers 1 to 5 adds eight cells at x 9, 10, 28 or 29 with z 7 or 11, and four at
        // x 19 or 24 with z 4 or 5, giving 60 cells in y order.
        for (int y = 1; y <= 5; y++) {
            for (int x : new int[]{9, 10, 28, 29}) {
                for (int z : new int[]{7, 11}) cells.add(new Cell(x, y, z));
            }
            for (int x : new int[]{19, 24}) {
                for (int z : new int[]{4, 5}) cells.add(new Cell(x, y, z));
            }
        }
        return List.copyOf(cells);
    }
}
