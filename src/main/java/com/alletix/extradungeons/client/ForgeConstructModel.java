/*
 * Builds and animates one shared mesh for every Forge Construct kind. The layer holds an upright
 * biped rig and a four-legged crawler rig side by side under the root, and setupAnim shows one of
 * them each frame. It also switches kind-specific pieces on or off, such as the crown, hammers,
 * pauldrons and chimneys. The constructor fetches parts by the names createBodyLayer gives them,
 * so those strings must stay in step. setupAnim first restores every part's rest pose, then adds
 * walk swing, head look, wind-up and attack poses on top.
 */
package com.alletix.extradungeons.client;

import com.alletix.extradungeons.entity.ForgeConstructEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public final class ForgeConstructModel extends HierarchicalModel<ForgeConstructEntity> {

    private final ModelPart root;
    private final ModelPart biped;
    private final ModelPart crawler;
    private final ModelPart head;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;

    public ForgeConstructModel(ModelPart root) {
        this.root = root;
        this.biped = root.getChild("biped");
        this.crawler = root.getChild("crawler");
        this.head = biped.getChild("head");
        this.leftArm = biped.getChild("left_arm");
        this.rightArm = biped.getChild("right_arm");
        this.leftLeg = biped.getChild("left_leg");
        this.rightLeg = biped.getChild("right_leg");
    }

    /**
     * Shorthand for a part made of one box: the texture offset (u, v) on the 256x256 sheet, then
     * the box corner x/y/z and its size in model pixels.
     */
    private static CubeListBuilder box(int u, int v, float x, float y, float z, float width, float height, float depth) {
        return CubeListBuilder.create().texOffs(u, v).addBox(x, y, z, width, height, depth);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition biped = root.addOrReplaceChild("biped", CubeListBuilder.create(), PartPose.ZERO);
        biped.addOrReplaceChild("body", box(0, 32, -7f, -10f, -4f, 14f, 17f, 8f), PartPose.ZERO);
        biped.addOrReplaceChild("pelvis", box(48, 32, -5f, 7f, -3f, 10f, 5f, 6f), PartPose.ZERO);
        biped.addOrReplaceChild("core", box(0, 100, -3f, -6f, -5f, 6f, 6f, 1f), PartPose.ZERO);
        // Three thin ribs are stacked across the front of the chest at y = -6, -3 and 0.
        for (int i = 0; i < 3; i++) {
            biped.addOrReplaceChild("rib" + i, box(32, 100, -7f, i * 3 - 6, -5.3f, 14f, 1f, 1f), PartPose.ZERO);
        }

        PartDefinition head = biped.addOrReplaceChild("head", box(0, 0, -4f, -6f, -4f, 8f, 6f, 8f),
                PartPose.offset(0f, -10f, 0f));
        head.addOrReplaceChild("visor", box(0, 120, -4f, -4f, -4.5f, 8f, 1f, 1f), PartPose.ZERO);
        PartDefinition crown = head.addOrReplaceChild("crown", box(120, 40, -5f, -7f, -5f, 10f, 2f, 10f), PartPose.ZERO);
        // The spikes are named spike-1 and spike1 and sit 4 pixels either side of centre.
        for (int i : new int[] {-1, 1}) {
            crown.addOrReplaceChild("spike" + i, box(160, 40, -1f, -3f, -1f, 2f, 4f, 2f), PartPose.offset(i * 4, -7f, -3f));
        }

        // side 1 builds the left limbs at positive x and side -1 the right ones. For example, side
        // -1 gives right_arm at x = -10 and right_leg at x = -4.
        for (int side : new int[] {-1, 1}) {
            PartDefinition arm = biped.addOrReplaceChild(side == 1 ? "left_arm" : "right_arm",
                    box(64, 0, -3f, 0f, -3f, 6f, 21f, 6f), PartPose.offset(side * 10, -8f, 0f));
            arm.addOrReplaceChild("pauldron", box(64, 40, -5f, -2f, -5f, 10f, 6f, 10f), PartPose.ZERO);
            // Both arms get a hammer and a pauldron here; setupAnim decides which of them show.
            PartDefinition hammer = arm.addOrReplaceChild("hammer", box(176, 0, -1f, 15f, -12f, 2f, 2f, 18f), PartPose.ZERO);
            hammer.addOrReplaceChild("head", box(192, 32, -5f, 12f, -16f, 10f, 8f, 7f), PartPose.ZERO);

            biped.addOrReplaceChild(side == 1 ? "left_leg" : "right_leg",
                    box(96, 0, -3f, 0f, -4f, 6f, 12f, 7f), PartPose.offset(side * 4, 12f, 0f));
            // Adding the int to the string gives chimney-1 and chimney1, the exact names setupAnim
            // looks up, so changing this naming breaks those lookups.
            PartDefinition chimney = biped.addOrReplaceChild("chimney" + side, box(144, 64, -2f, -20f, -2f, 4f, 20f, 4f),
                    PartPose.offset(side * 4, 0f, 6f));
            chimney.addOrReplaceChild("rim", box(176, 64, -3f, -21f, -3f, 6f, 3f, 6f), PartPose.ZERO);
        }

        // The crawler hangs off the root, not the biped, so it can still be drawn while the biped
        // is hidden.
        PartDefinition crawler = root.addOrReplaceChild("crawler", box(0, 64, -9f, -6f, -10f, 18f, 10f, 20f), PartPose.offset(0f, 13f, 0f));
        crawler.addOrReplaceChild("mouth", box(0, 100, -3f, -1f, -11f, 6f, 6f, 1f), PartPose.ZERO);
        // Legs 0 and 2 sit at x = -10 and legs 1 and 3 at x = 10. Legs 0 and 1 are at z = -7 and
        // legs 2 and 3 at z = 7.
        for (int i = 0; i < 4; i++) {
            int side = i % 2 == 0 ? -1 : 1;
            PartDefinition leg = crawler.addOrReplaceChild("leg" + i, box(96, 64, -2f, -2f, -2f, 4f, 8f, 4f),
                    PartPose.offset(side * 10, 2f, i < 2 ? -7f : 7f));
            leg.addOrReplaceChild("foot", box(112, 80, -3f, 5f, -4f, 6f, 4f, 8f), PartPose.ZERO);
        }
        for (int i = 0; i < 3; i++) {
            // Vents run along the top at z = -6, 0 and 6.
            crawler.addOrReplaceChild("vent" + i, box(144, 64, -2f, -9f, -2f, 4f, 6f, 4f), PartPose.offset(0f, 0f, i * 6 - 6));
        }
        return LayerDefinition.create(mesh, 256, 256);
    }

    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(ForgeConstructEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float headYaw, float headPitch) {
        // Every part's rest pose is restored first; without this, the relative crawler.y += below
        // would build up from frame to frame.
        root.getAllParts().forEach(ModelPart::resetPose);
        ForgeConstructEntity.Kind kind = entity.kind();
        // Exactly one rig is visible: the crawler for CRAWLER and the biped for every other kind.
        biped.visible = kind != ForgeConstructEntity.Kind.CRAWLER;
        crawler.visible = kind == ForgeConstructEntity.Kind.CRAWLER;
        head.getChild("crown").visible = kind == ForgeConstructEntity.Kind.WARDEN;
        // The left hammer is always hidden, and the right one shows only for ANVILBREAKER and
        // WARDEN. Casters lose the pauldrons and show the back chimneys instead.
        leftArm.getChild("hammer").visible = false;
        rightArm.getChild("hammer").visible = kind == ForgeConstructEntity.Kind.ANVILBREAKER || kind == ForgeConstructEntity.Kind.WARDEN;
        leftArm.getChild("pauldron").visible = !kind.caster();
        rightArm.getChild("pauldron").visible = !kind.caster();
        biped.getChild("chimney-1").visible = kind.caster();
        biped.getChild("chimney1").visible = kind.caster();

        head.yRot = headYaw * Mth.DEG_TO_RAD;
        head.xRot = headPitch * Mth.DEG_TO_RAD;
        // The legs swing against each other, and each arm follows the opposite leg at 65%. For
        // example, cos = 1 with limbSwingAmount 1 gives left leg 1.1, right leg -1.1, left arm
        // -0.715 and right arm 0.715 radians.
        leftLeg.xRot = Mth.cos(limbSwing * 0.6662f) * 1.1f * limbSwingAmount;
        rightLeg.xRot = -leftLeg.xRot;
        leftArm.xRot = -leftLeg.xRot * 0.65f;
        rightArm.xRot = leftLeg.xRot * 0.65f;

        // A wind-up replaces the walk swing of both arms with a raised pose: both at -2.4 for
        // casters, otherwise the left at -1.2. It also bobs the crawler by up to 0.25. The attack
        // swing runs only when there is no wind-up.
        if (entity.windingUp()) {
            rightArm.xRot = -2.4f;
            leftArm.xRot = kind.caster() ? -2.4f : -1.2f;
            crawler.y += Mth.sin(ageInTicks * 0.8f) * 0.25f;
        } else if (attackTime > 0f) {
            // attackTime runs from 0 to 1, so this extra swing peaks at 1.5 radians when
            // attackTime is 0.5.
            rightArm.xRot -= Mth.sin(attackTime * Mth.PI) * 1.5f;
        }
        // The crawler legs are driven every frame, even while the biped is shown. Legs 0 and 3
        // share one phase and legs 1 and 2 are half a cycle off, so diagonal pairs move together.
        for (int i = 0; i < 4; i++) {
            crawler.getChild("leg" + i).xRot = Mth.cos(limbSwing * 0.8f + (i == 0 || i == 3 ? 0f : Mth.PI))
                    * limbSwingAmount;
        }
    }
}
