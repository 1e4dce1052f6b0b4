/*
 * Builds and animates the eight-legged crystal arachnid model. createBodyLayer defines a mesh of
 * abdomen, thorax and head parts, each with decorative children, and adds four legs per side
 * through addLeg. The constructor then looks up the animated parts by the same names. Every frame,
 * setupAnim first resets every part to its rest pose and then adds head tracking, abdomen bobbing,
 * an alternating leg gait, a bite nod and an airborne leg spread.
 */
package com.alletix.extradungeons.client;

import com.alletix.extradungeons.entity.CrystalArachnidEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public final class CrystalArachnidModel<T extends CrystalArachnidEntity>
        extends HierarchicalModel<T> {
    /**
     * Leg names run from front to back. The constructor, createBodyLayer and setupAnim all index
     * these arrays the same way, so index 0 is always the front pair.
     */
    private static final String[] RIGHT_LEGS = {
            "right_front_leg", "right_mid_front_leg", "right_mid_back_leg", "right_back_leg"
    };
    private static final String[] LEFT_LEGS = {
            "left_front_leg", "left_mid_front_leg", "left_mid_back_leg", "left_back_leg"
    };

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart abdomen;
    /**
     * Leg parts are kept in arrays so setupAnim can loop over the pairs without repeated name
     * lookups.
     */
    private final ModelPart[] rightLegs = new ModelPart[4];
    private final ModelPart[] leftLegs = new ModelPart[4];

    public CrystalArachnidModel(ModelPart root) {
        this.root = root;
        this.head = root.getChild("head");
        this.abdomen = root.getChild("abdomen");
        // Each name must match a part added in createBodyLayer, or the lookup fails when the model
        // is baked.
        for (int index = 0; index < 4; index++) {
            rightLegs[index] = root.getChild(RIGHT_LEGS[index]);
            leftLegs[index] = root.getChild(LEFT_LEGS[index]);
        }
    }

    /**
     * All parts hang from the mesh root in 16-units-per-block model space. The head sits at z -10,
     * the thorax at -4 and the abdomen at +4, so negative z is the front.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition abdomen = root.addOrReplaceChild("abdomen", CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-6.0F, -4.0F, -6.0F, 12.0F, 8.0F, 14.0F), PartPose.offset(0.0F, 15.0F, 4.0F));
        abdomen.addOrReplaceChild(
                "rear_plate",
                CubeListBuilder.create().texOffs(56, 0).addBox(
                        -6.7F,
                        -4.7F,
                        -1.0F,
                        13.4F,
                        5.0F,
                        7.5F,
                        new CubeDeformation(0.08F)),
                PartPose.ZERO);
        abdomen.addOrReplaceChild(
                "center_plate",
                CubeListBuilder.create().texOffs(56, 16).addBox(
                        -5.8F,
                        -5.0F,
                        -5.0F,
                        11.6F,
                        3.0F,
                        6.0F,
                        new CubeDeformation(0.06F)),
                PartPose.ZERO);
        abdomen.addOrReplaceChild(
                "crystal_crown",
                CubeListBuilder.create().texOffs(104, 0).addBox(-2.0F, -9.0F, -1.5F, 4.0F, 6.0F, 4.0F),
                PartPose.rotation(-0.18F, 0.0F, 0.0F));
        abdomen.addOrReplaceChild(
                "right_crystal",
                CubeListBuilder.create().texOffs(120, 0).addBox(-1.5F, -6.0F, -1.5F, 3.0F, 5.0F, 3.0F),
                PartPose.offsetAndRotation(-4.0F, -1.5F, 3.0F, -0.12F, 0.0F, -0.35F));
        abdomen.addOrReplaceChild(
                "left_crystal",
                CubeListBuilder.create().texOffs(132, 0).addBox(-1.5F, -6.0F, -1.5F, 3.0F, 5.0F, 3.0F),
                PartPose.offsetAndRotation(4.0F, -1.5F, 3.0F, -0.12F, 0.0F, 0.35F));

        PartDefinition thorax = root.addOrReplaceChild("thorax", CubeListBuilder.create()
                .texOffs(0, 28)
                .addBox(-5.0F, -3.0F, -5.0F, 10.0F, 6.0F, 10.0F), PartPose.offset(0.0F, 17.0F, -4.0F));
        thorax.addOrReplaceChild(
                "shoulder_shell",
                CubeListBuilder.create().texOffs(44, 28).addBox(
                        -6.0F,
                        -4.0F,
                        -3.8F,
                        12.0F,
                        4.0F,
                        7.5F,
                        new CubeDeformation(0.05F)),
                PartPose.ZERO);

        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 48)
                .addBox(-4.0F, -2.5F, -5.0F, 8.0F, 5.0F, 7.0F), PartPose.offset(0.0F, 18.0F, -10.0F));
        head.addOrReplaceChild(
                "face_plate",
                CubeListBuilder.create().texOffs(32, 48).addBox(
                        -4.5F,
                        -3.0F,
                        -5.6F,
                        9.0F,
                        3.0F,
                        4.0F,
                        new CubeDeformation(0.04F)),
                PartPose.ZERO);
        head.addOrReplaceChild(
                "right_fang",
                CubeListBuilder.create().texOffs(60, 48).addBox(-1.0F, 0.0F, -4.0F, 2.0F, 4.0F, 2.0F),
                PartPose.offsetAndRotation(-2.5F, 1.0F, -2.0F, -0.35F, 0.0F, 0.18F));
        head.addOrReplaceChild(
                "left_fang",
                CubeListBuilder.create().texOffs(68, 48).mirror().addBox(-1.0F, 0.0F, -4.0F, 2.0F, 4.0F, 2.0F),
                PartPose.offsetAndRotation(2.5F, 1.0F, -2.0F, -0.35F, 0.0F, -0.18F));
        head.addOrReplaceChild(
                "right_pedipalp",
                CubeListBuilder.create().texOffs(80, 48).addBox(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 6.0F),
                PartPose.offsetAndRotation(-3.2F, 1.0F, -1.5F, 0.12F, -0.22F, 0.0F));
        head.addOrReplaceChild(
                "left_pedipalp",
                CubeListBuilder.create().texOffs(96, 48).mirror().addBox(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 6.0F),
                PartPose.offsetAndRotation(3.2F, 1.0F, -1.5F, 0.12F, 0.22F, 0.0F));

        // zOffsets place the leg pivots from front (z -7) to back (z +5). yRotations splay the
        // front legs one way and the back legs the other. The left side negates each rotation to
        // mirror the right.
        float[] zOffsets = {-7.0F, -3.0F, 1.0F, 5.0F};
        float[] yRotations = {-0.72F, -0.28F, 0.28F, 0.72F};
        for (int index = 0; index < 4; index++) {
            addLeg(root, RIGHT_LEGS[index], true, index, zOffsets[index], yRotations[index]);
            addLeg(root, LEFT_LEGS[index], false, index, zOffsets[index], -yRotations[index]);
        }
        // The texture is 256 by 256 pixels, so every texOffs above and in addLeg must fit inside
        // that sheet.
        return LayerDefinition.create(mesh, 256, 256);
    }

    /**
     * Each leg is an upper segment pivoted on the root, with a lower segment and a spike as its
     * children, so turning the upper part carries the whole leg.
     */
    private static void addLeg(
            PartDefinition root,
            String name,
            boolean right,
            int index,
            float zOffset,
            float yRotation) {
        // Legs share texture cells in a 2-by-2 grid. Index 0 gets (0,72), 1 gets (52,72), 2 gets
        // (0,92) and 3 gets (52,92). Right and left legs with the same index use the same cell,
        // and each lower segment sits 28 pixels to the right of its upper one.
        int u = (index % 2) * 52;
        int v = 72 + (index / 2) * 20;
        // side is -1 for right legs and +1 for left legs. It mirrors the pivot x (±4), the segment
        // offsets and every z tilt.
        float side = right ? -1.0F : 1.0F;

        // The box starts at x -10 for right legs and x 0 for left legs, so in both cases the
        // 10-unit segment extends outward from the pivot.
        CubeListBuilder upper = CubeListBuilder.create()
                .texOffs(u, v)
                .addBox(right ? -10.0F : 0.0F, -1.25F, -1.25F, 10.0F, 2.5F, 2.5F);
        PartDefinition leg = root.addOrReplaceChild(
                name,
                upper,
                PartPose.offsetAndRotation(side * 4.0F, 18.0F, zOffset, 0.0F, yRotation, side * 0.28F));
        // The lower segment pivots 9 units out, near the end of the 10-unit upper one. Its extra z
        // tilt of 0.58 bends it further down the side. Its y rotation is only 18% of the leg's, so
        // it follows the splay loosely.
        leg.addOrReplaceChild(
                "lower",
                CubeListBuilder.create()
                        .texOffs(u + 28, v)
                        .addBox(right ? -9.0F : 0.0F, -1.0F, -1.0F, 9.0F, 2.0F, 2.0F),
                PartPose.offsetAndRotation(side * 9.0F, 0.0F, 0.0F, 0.0F, yRotation * 0.18F, side * 0.58F));
        // The spike texture steps 8 pixels per index, from u 112 for the front pair to u 136 for
        // the back pair.
        leg.addOrReplaceChild(
                "joint_spike",
                CubeListBuilder.create()
                        .texOffs(112 + index * 8, 72)
                        .addBox(-1.0F, -3.5F, -1.0F, 2.0F, 4.0F, 2.0F),
                PartPose.offsetAndRotation(side * 8.0F, 0.0F, 0.0F, 0.0F, 0.0F, side * 0.24F));
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(
            T entity,
            float limbSwing,
            float limbSwingAmount,
            float ageInTicks,
            float netHeadYaw,
            float headPitch) {
        // Every part returns to its rest pose first. Without this, the += adjustments below would
        // pile up from frame to frame and the legs and abdomen would drift.
        root.getAllParts().forEach(ModelPart::resetPose);
        // The head follows only part of the look direction. A 45° yaw gives 0.785 × 0.32 ≈ 0.25
        // rad, and pitch is damped to 20%.
        head.yRot = netHeadYaw * Mth.DEG_TO_RAD * 0.32F;
        head.xRot = headPitch * Mth.DEG_TO_RAD * 0.20F;
        // The abdomen bobs by up to 0.16 units on a cycle of about 2π / 0.08 ≈ 79 ticks.
        abdomen.y += Mth.sin(ageInTicks * 0.08F) * 0.16F;

        // limbSwingAmount is capped at 1, so the swing never goes beyond 0.58 rad however fast the
        // entity moves.
        float stride = Math.min(limbSwingAmount, 1.0F) * 0.58F;
        for (int index = 0; index < 4; index++) {
            // Even-indexed legs (front and mid-back) run half a cycle apart from the odd-indexed
            // ones, which gives an alternating gait.
            float phase = limbSwing * 0.8F + (index % 2 == 0 ? 0.0F : Mth.PI);
            float swing = Mth.cos(phase) * stride;
            // Left legs get the opposite sign because their rest rotations are mirrored, so each
            // left/right pair moves symmetrically.
            rightLegs[index].yRot += swing;
            leftLegs[index].yRot -= swing;
            // The lift uses sin while the swing uses cos, so each leg rises a quarter cycle after
            // its swing peaks. Its size is 28% of the stride.
            rightLegs[index].zRot += Mth.sin(phase) * stride * 0.28F;
            leftLegs[index].zRot -= Mth.sin(phase) * stride * 0.28F;
        }

        // attackTime runs from 0 to 1 during an attack swing, so the head nods by up to 0.5 rad at
        // mid-swing and is back at rest at both ends.
        float bite = Mth.sin(this.attackTime * Mth.PI);
        head.xRot -= bite * 0.50F;
        // While airborne, the abdomen tilt is set rather than added. Each leg's outward z tilt
        // grows by 0.22, so a right leg resting at -0.28 goes to -0.50 and a left leg at 0.28 goes
        // to 0.50.
        if (!entity.onGround()) {
            abdomen.xRot = -0.16F;
            for (ModelPart leg : rightLegs) {
                leg.zRot -= 0.22F;
            }
            for (ModelPart leg : leftLegs) {
                leg.zRot += 0.22F;
            }
        }
    }
}
