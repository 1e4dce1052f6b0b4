package com.alletix.extradungeons.entity;

/** Marks the Red Gate mobs that DungeonGameEvents refuses outside dungeons when the config disables them. */
public interface RedGateEnemy {
}
