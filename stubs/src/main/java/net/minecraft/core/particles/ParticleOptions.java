// Stand-in for Minecraft 1.21.1 (ParticleOptions): what a particle is sent with (particles are dropped).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
