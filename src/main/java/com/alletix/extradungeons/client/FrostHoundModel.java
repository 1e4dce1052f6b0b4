/*
 * Defines and animates the frost hound's four-legged mesh. createBodyLayer builds the body with
 * its armour and spine plates, the head with its muzzle, ears, brow armour and crystal, four legs
 * of two boxes each, and the tail with its armour and crystal. Body, head, legs and tail are each
 * direct children of the root, and the constructor fetches them by name. Each frame setupAnim
 * resets every part to its rest pose and then applies, in order, the diagonal trot, head look,
 * idle bob and tail sway, the aggressive and airborne overrides, and finally the bite.
 */
package com.alletix.extradungeons.client;

import com.alletix.extradungeons.entity.FrostHoundEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public final class FrostHoundModel extends HierarchicalModel<FrostHoundEntity> {

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart rightFrontLeg;
    private final ModelPart leftFrontLeg;
    private final ModelPart rightHindLeg;
    private final ModelPart leftHindLeg;
    private final ModelPart tail;

    public FrostHoundModel(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        this.head = root.getChild("head");
        this.rightFrontLeg = root.getChild("right_front_leg");
        this.leftFrontLeg = root.getChild("left_front_leg");
        this.rightHindLeg = root.getChild("right_hind_leg");
        this.leftHindLeg = root.getChild("left_hind_leg");
        this.tail = root.getChild("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The body pivot sits 13 pixels down and 2 back. The armour and spine plates below are its
        // children, so they follow its bob and pitch.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-5.0f, -4.5f, -8.0f, 10.0f, 9.0f, 17.0f),
                PartPose.offset(0.0f, 13.0f, 2.0f));
        // CubeDeformation 0.05 grows this box by 0.05 on each side.
        body.addOrReplaceChild("chest_armor", CubeListBuilder.create()
                        .texOffs(56, 0)
                        .addBox(-5.7f, -5.2f, -7.3f, 11.4f, 7.0f, 8.5f, new CubeDeformation(0.05f)),
                PartPose.ZERO);
        // The three spine plates are pitched by -0.18, -0.12 and -0.08 radians, front to back.
        body.addOrReplaceChild("spine_plate_front", CubeListBuilder.create()
                        .texOffs(96, 0)
                        .addBox(-2.0f, -7.0f, -5.5f, 4.0f, 3.0f, 4.0f),
                PartPose.offsetAndRotation(0.0f, 0.0f, 0.0f, -0.18f, 0.0f, 0.0f));
        body.addOrReplaceChild("spine_plate_middle", CubeListBuilder.create()
                        .texOffs(96, 8)
                        .addBox(-1.7f, -6.7f, -1.5f, 3.4f, 2.8f, 4.0f),
                PartPose.offsetAndRotation(0.0f, 0.0f, 0.0f, -0.12f, 0.0f, 0.0f));
        body.addOrReplaceChild("spine_plate_back", CubeListBuilder.create()
                        .texOffs(96, 16)
                        .addBox(-1.4f, -6.3f, 2.5f, 2.8f, 2.5f, 4.0f),
                PartPose.offsetAndRotation(0.0f, 0.0f, 0.0f, -0.08f, 0.0f, 0.0f));

        // The head is a child of the root, not of the body, so the body's bob and bite pitch do
        // not move it.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 30)
                        .addBox(-4.0f, -4.0f, -5.0f, 8.0f, 8.0f, 8.0f),
                PartPose.offset(0.0f, 10.5f, -6.0f));
        head.addOrReplaceChild("muzzle", CubeListBuilder.create()
                        .texOffs(32, 30)
                        .addBox(-3.0f, -1.2f, -9.0f, 6.0f, 4.0f, 5.0f),
                PartPose.ZERO);
        head.addOrReplaceChild("right_ear", CubeListBuilder.create()
                        .texOffs(0, 48)
                        .addBox(-2.0f, -5.0f, -1.0f, 3.0f, 5.0f, 2.0f),
                PartPose.offsetAndRotation(-2.5f, -3.0f, 0.0f, 0.0f, 0.0f, -0.18f));
        // mirror() flips the texture mapping of this ear's box.
        head.addOrReplaceChild("left_ear", CubeListBuilder.create()
                        .texOffs(10, 48)
                        .mirror()
                        .addBox(-1.0f, -5.0f, -1.0f, 3.0f, 5.0f, 2.0f),
                PartPose.offsetAndRotation(2.5f, -3.0f, 0.0f, 0.0f, 0.0f, 0.18f));
        head.addOrReplaceChild("brow_armor", CubeListBuilder.create()
                        .texOffs(56, 30)
                        .addBox(-4.5f, -4.6f, -5.6f, 9.0f, 3.0f, 4.0f),
                PartPose.ZERO);
        head.addOrReplaceChild("head_crystal", CubeListBuilder.create()
                        .texOffs(88, 30)
                        .addBox(-1.5f, -7.0f, -3.0f, 3.0f, 4.0f, 3.0f),
                PartPose.offsetAndRotation(0.0f, 0.0f, 0.0f, -0.22f, 0.0f, 0.0f));

        // Each leg is a column 9 pixels tall plus a paw slab 2 pixels tall at its bottom (y 7 to
        // 9) that is wider and deeper than the column.
        CubeListBuilder frontLegTemplate = CubeListBuilder.create()
                .texOffs(0, 58)
                .addBox(-2.0f, 0.0f, -2.0f, 4.0f, 9.0f, 4.0f)
                .texOffs(16, 58)
                .addBox(-2.4f, 7.0f, -3.0f, 4.8f, 2.0f, 5.0f);
        CubeListBuilder hindLegTemplate = CubeListBuilder.create()
                .texOffs(36, 58)
                .addBox(-2.1f, 0.0f, -2.2f, 4.2f, 9.0f, 4.4f)
                .texOffs(54, 58)
                .addBox(-2.5f, 7.0f, -3.0f, 5.0f, 2.0f, 5.2f);

        // The left-side copies call mirror() first, so every box added after it is
        // texture-mirrored while its geometry stays the same.
        CubeListBuilder mirroredFrontLegTemplate = CubeListBuilder.create().mirror()
                .texOffs(0, 58)
                .addBox(-2.0f, 0.0f, -2.0f, 4.0f, 9.0f, 4.0f)
                .texOffs(16, 58)
                .addBox(-2.4f, 7.0f, -3.0f, 4.8f, 2.0f, 5.0f);
        CubeListBuilder mirroredHindLegTemplate = CubeListBuilder.create().mirror()
                .texOffs(36, 58)
                .addBox(-2.1f, 0.0f, -2.2f, 4.2f, 9.0f, 4.4f)
                .texOffs(54, 58)
                .addBox(-2.5f, 7.0f, -3.0f, 5.0f, 2.0f, 5.2f);

        // The leg pivots sit at y = 15, 3.5 pixels either side of centre, with the front legs at z
        // = -4 and the hind legs at z = 7.
        root.addOrReplaceChild("right_front_leg", frontLegTemplate, PartPose.offset(-3.5f, 15.0f, -4.0f));
        root.addOrReplaceChild("left_front_leg", mirroredFrontLegTemplate, PartPose.offset(3.5f, 15.0f, -4.0f));
        root.addOrReplaceChild("right_hind_leg", hindLegTemplate, PartPose.offset(-3.5f, 15.0f, 7.0f));
        root.addOrReplaceChild("left_hind_leg", mirroredHindLegTemplate, PartPose.offset(3.5f, 15.0f, 7.0f));

        // resetPose brings back this rest pitch of -0.48 radians every frame unless the aggressive
        // branch overwrites it.
        PartDefinition tail = root.addOrReplaceChild("tail", CubeListBuilder.create()
                        .texOffs(0, 76)
                        .addBox(-1.8f, -1.8f, 0.0f, 3.6f, 3.6f, 11.0f),
                PartPose.offsetAndRotation(0.0f, 10.5f, 10.0f, -0.48f, 0.0f, 0.0f));
        tail.addOrReplaceChild("tail_armor", CubeListBuilder.create()
                        .texOffs(32, 76)
                        .addBox(-2.2f, -2.2f, 1.0f, 4.4f, 4.4f, 5.5f),
                PartPose.ZERO);
        tail.addOrReplaceChild("tail_crystal", CubeListBuilder.create()
                        .texOffs(56, 76)
                        .addBox(-1.2f, -2.8f, 6.0f, 2.4f, 2.4f, 5.0f),
                PartPose.offsetAndRotation(0.0f, 0.0f, 0.0f, -0.12f, 0.0f, 0.0f));

        return LayerDefinition.create(mesh, 256, 256);
    }

    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(FrostHoundEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Resetting first stops body.y += and the relative head and body pitch changes from
        // building up across frames. It also restores the tail's -0.48 pitch.
        root.getAllParts().forEach(ModelPart::resetPose);

        float walk = limbSwing * 0.72f;
        // Clamping limbSwingAmount to 1 caps the swing at 1.25 radians.
        float amount = Math.min(limbSwingAmount, 1.0f) * 1.25f;
        // Diagonal gait: the right front and left hind legs share one phase, and the left front
        // and right hind legs the opposite one. With walk 0 and full amount this gives -1.25,
        // 1.25, 1.25 and -1.25.
        rightFrontLeg.xRot = Mth.cos(walk + Mth.PI) * amount;
        leftFrontLeg.xRot = Mth.cos(walk) * amount;
        rightHindLeg.xRot = Mth.cos(walk) * amount;
        leftHindLeg.xRot = Mth.cos(walk + Mth.PI) * amount;

        head.xRot = headPitch * Mth.DEG_TO_RAD;
        head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        // An idle bob raises and lowers the body by up to 0.08 pixels.
        body.y += Mth.sin(ageInTicks * 0.09f) * 0.08f;
        // An aggressive hound holds its tail straight. Otherwise the tail sways up to 0.16 on its
        // own plus up to 0.15 (1.25 x 0.12) tied to the walk.
        tail.yRot = entity.isAggressive() ? 0.0f : Mth.sin(ageInTicks * 0.18f) * 0.16f + Mth.cos(walk) * amount * 0.12f;

        // Aggression adds 0.16 to the head pitch and replaces the tail's -0.48 rest pitch with
        // 0.12.
        if (entity.isAggressive()) {
            head.xRot += 0.16f;
            tail.xRot = 0.12f;
        }
        // Off the ground, the trot values are thrown away for a fixed pose: front legs at -0.7,
        // hind legs at 0.55 and body pitch at -0.12.
        if (!entity.onGround()) {
            body.xRot = -0.12f;
            rightFrontLeg.xRot = -0.7f;
            leftFrontLeg.xRot = -0.7f;
            rightHindLeg.xRot = 0.55f;
            leftHindLeg.xRot = 0.55f;
        }

        // The bite comes last, so it also adds to the airborne pose. sin(attackTime * PI) is 0 at
        // rest and 1 at the halfway point, where it takes 0.42 off the head pitch and 0.08 off the
        // body pitch.
        float bite = Mth.sin(this.attackTime * Mth.PI);
        head.xRot -= bite * 0.42f;
        body.xRot -= bite * 0.08f;
    }
}
