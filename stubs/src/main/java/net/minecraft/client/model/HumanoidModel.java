// Stand-in for Minecraft 1.21.1 (humanoid model): the biped parts, their mesh and a walk, aim, swing and crouch pose.
package net.minecraft.client.model;

import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    public ArmPose leftArmPose = ArmPose.EMPTY;
    public ArmPose rightArmPose = ArmPose.EMPTY;
    public boolean crouching;

    public HumanoidModel(ModelPart root) {
        head = root.getChild("head");
        hat = root.getChild("hat");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    public static MeshDefinition createMesh(CubeDeformation deformation, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // No texture offsets or mirroring are set, unlike Minecraft's mesh, which gives each part
        // its own texture offset and mirrors the left limbs.
        CubeListBuilder limb = CubeListBuilder.create().addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation);
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F,
                deformation), PartPose.offset(0.0F, yOffset, 0.0F));
        root.addOrReplaceChild("hat", CubeListBuilder.create().addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F,
                deformation.extend(0.5F)), PartPose.offset(0.0F, yOffset, 0.0F));
        root.addOrReplaceChild("body", CubeListBuilder.create().addBox(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F,
                deformation), PartPose.offset(0.0F, yOffset, 0.0F));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F,
                deformation), PartPose.offset(-5.0F, 2.0F + yOffset, 0.0F));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F,
                deformation), PartPose.offset(5.0F, 2.0F + yOffset, 0.0F));
        root.addOrReplaceChild("right_leg", limb, PartPose.offset(-1.9F, 12.0F + yOffset, 0.0F));
        root.addOrReplaceChild("left_leg", limb, PartPose.offset(1.9F, 12.0F + yOffset, 0.0F));
        return mesh;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        List.of(head, body, rightArm, leftArm, rightLeg, leftLeg).forEach(ModelPart::resetPose);
        head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        head.xRot = headPitch * Mth.DEG_TO_RAD;
        float walk = limbSwing * 0.6662F;
        rightArm.xRot = Mth.cos(walk + Mth.PI) * limbSwingAmount;
        leftArm.xRot = Mth.cos(walk) * limbSwingAmount;
        rightLeg.xRot = Mth.cos(walk) * 1.4F * limbSwingAmount;
        leftLeg.xRot = Mth.cos(walk + Mth.PI) * 1.4F * limbSwingAmount;
        if (riding) {
            rightArm.xRot -= 0.63F;
            leftArm.xRot -= 0.63F;
            rightLeg.xRot = -1.41F;
            leftLeg.xRot = -1.41F;
            rightLeg.yRot = 0.31F;
            leftLeg.yRot = -0.31F;
        }
        if (rightArmPose == ArmPose.BOW_AND_ARROW || leftArmPose == ArmPose.BOW_AND_ARROW) {
            float across = rightArmPose == ArmPose.BOW_AND_ARROW ? 0.4F : -0.4F;
            rightArm.yRot = head.yRot - 0.1F + Math.min(across, 0.0F);
            leftArm.yRot = head.yRot + 0.1F + Math.max(across, 0.0F);
            rightArm.xRot = head.xRot - Mth.PI / 2.0F;
            leftArm.xRot = rightArm.xRot;
        }
        // The stub's attack only turns the body and tilts one arm, while Minecraft's attack
        // animation also changes that arm's yaw and roll and moves the other arm.
        if (attackTime > 0.0F) {
            float swing = Mth.sin(attackTime * Mth.PI);
            boolean right = entity.getMainArm() == HumanoidArm.RIGHT;
            body.yRot = (right ? 0.2F : -0.2F) * swing;
            (right ? rightArm : leftArm).xRot -= swing * 1.2F;
        }
        if (crouching) {
            body.xRot = 0.5F;
            body.y += 3.2F;
            head.y += 4.2F;
            for (ModelPart arm : List.of(rightArm, leftArm)) {
                arm.xRot += 0.4F;
                arm.y += 3.2F;
            }
            for (ModelPart leg : List.of(rightLeg, leftLeg)) {
                leg.y += 0.2F;
                leg.z += 4.0F;
            }
        }
        float bob = Mth.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        rightArm.zRot += bob;
        leftArm.zRot -= bob;
        hat.copyFrom(head);
    }

    /**
     * This stub has only two poses; Minecraft's ArmPose also has item, block, crossbow, spear and
     * other poses.
     */
    public enum ArmPose {
        EMPTY,
        BOW_AND_ARROW
    }
}
