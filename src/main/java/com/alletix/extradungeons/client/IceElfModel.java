/*
 * Builds and animates a humanoid skeleton model for ice elf mobs. It adds ears, hair, armour, a
 * cape, a quiver and optional hood, face guard, crown and larger pauldrons to the vanilla humanoid
 * mesh. createBodyLayer defines every extra part by name, and the constructor looks the toggled or
 * animated ones up by those same names. Each frame, setupAnim picks arm poses and crouching from
 * the entity's class, hands off to the humanoid animation, then shows or hides the variant parts
 * and sways the cape.
 */
package com.alletix.extradungeons.client;

import com.alletix.extradungeons.entity.EliteIceElfEntity;
import com.alletix.extradungeons.entity.FrostboundWardenEntity;
import com.alletix.extradungeons.entity.IceElfArcherEntity;
import com.alletix.extradungeons.entity.IceElfAssassinEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.monster.AbstractSkeleton;

public final class IceElfModel<T extends AbstractSkeleton> extends HumanoidModel<T> {
    /**
     * Only the parts that setupAnim hides or moves are kept as fields; the ears, hair, mantle,
     * chest plate, belt and plain pauldrons are never touched after building, so they always
     * render with the head, body or arm they hang from.
     */
    private final ModelPart cape;
    private final ModelPart quiver;
    private final ModelPart hood;
    private final ModelPart faceGuard;
    private final ModelPart eliteCrown;
    private final ModelPart eliteRightPauldron;
    private final ModelPart eliteLeftPauldron;

    /**
     * Each getChild name must match a name given in createBodyLayer, so the root passed in has to
     * come from that layer; renaming a part in only one place makes the lookup fail when the model
     * is built.
     */
    public IceElfModel(ModelPart root) {
        super(root);
        this.cape = this.body.getChild("cape");
        this.quiver = this.body.getChild("quiver");
        this.hood = this.head.getChild("hood");
        this.faceGuard = this.head.getChild("face_guard");
        this.eliteCrown = this.head.getChild("elite_crown");
        // Both arms have a child called elite_pauldron, and each is fetched from its own arm, so
        // the two are separate parts with separate flags.
        this.eliteRightPauldron = this.rightArm.getChild("elite_pauldron");
        this.eliteLeftPauldron = this.leftArm.getChild("elite_pauldron");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the vanilla humanoid mesh with no inflation, so head, body and arms already
        // exist and can be fetched below by their vanilla names.
        MeshDefinition mesh = HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F);
        PartDefinition root = mesh.getRoot();
        PartDefinition head = root.getChild("head");
        PartDefinition body = root.getChild("body");
        PartDefinition rightArm = root.getChild("right_arm");
        PartDefinition leftArm = root.getChild("left_arm");

        // The ears pivot at the sides of the head and tilt 0.48 radians outward in opposite
        // directions; the left ear mirrors its texture.
        head.addOrReplaceChild("right_ear", CubeListBuilder.create()
                        .texOffs(64, 0)
                        .addBox(-1.0F, -1.5F, -1.0F, 1.0F, 3.0F, 2.0F),
                PartPose.offsetAndRotation(-4.0F, -4.3F, 0.0F, 0.0F, 0.0F, -0.48F));
        head.addOrReplaceChild("left_ear", CubeListBuilder.create()
                        .texOffs(70, 0)
                        .mirror()
                        .addBox(0.0F, -1.5F, -1.0F, 1.0F, 3.0F, 2.0F),
                PartPose.offsetAndRotation(4.0F, -4.3F, 0.0F, 0.0F, 0.0F, 0.48F));
        head.addOrReplaceChild("hair_back", CubeListBuilder.create()
                        .texOffs(64, 8)
                        .addBox(-3.5F, -1.0F, 0.0F, 7.0F, 9.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, -6.5F, 4.0F, 0.12F, 0.0F, 0.0F));
        // The hood and face guard are built for every elf but shown only for assassins; the 0.10
        // deformation grows the 9-unit hood box a little further past the 8-unit head.
        head.addOrReplaceChild("hood", CubeListBuilder.create()
                        .texOffs(80, 0)
                        .addBox(-4.5F, -8.5F, -4.5F, 9.0F, 9.0F, 9.0F, new CubeDeformation(0.10F)),
                PartPose.ZERO);
        head.addOrReplaceChild("face_guard", CubeListBuilder.create()
                        .texOffs(80, 18)
                        .addBox(-4.1F, -3.0F, -4.7F, 8.2F, 3.0F, 1.0F),
                PartPose.ZERO);
        // The crown is a single part made of three cubes, a band and two spikes, each with its own
        // texture offset, so one visibility flag hides all of them.
        head.addOrReplaceChild("elite_crown", CubeListBuilder.create()
                        .texOffs(108, 0)
                        .addBox(-4.5F, -9.5F, -4.5F, 9.0F, 2.0F, 9.0F)
                        .texOffs(108, 12)
                        .addBox(-3.5F, -12.5F, -1.0F, 2.0F, 4.0F, 2.0F)
                        .texOffs(116, 12)
                        .addBox(1.5F, -12.5F, -1.0F, 2.0F, 4.0F, 2.0F),
                PartPose.ZERO);

        body.addOrReplaceChild("mantle", CubeListBuilder.create()
                        .texOffs(64, 24)
                        .addBox(-5.0F, -0.5F, -2.8F, 10.0F, 3.0F, 5.6F, new CubeDeformation(0.10F)),
                PartPose.ZERO);
        body.addOrReplaceChild("chest_plate", CubeListBuilder.create()
                        .texOffs(64, 34)
                        .addBox(-4.2F, 1.5F, -2.8F, 8.4F, 7.0F, 1.0F),
                PartPose.ZERO);
        body.addOrReplaceChild("belt", CubeListBuilder.create()
                        .texOffs(64, 44)
                        .addBox(-4.3F, 9.0F, -2.4F, 8.6F, 2.0F, 4.8F),
                PartPose.ZERO);
        // The cape pivots at the top of the back; its 0.12 tilt is only the starting pose, since
        // setupAnim rewrites xRot and zRot every frame.
        body.addOrReplaceChild("cape", CubeListBuilder.create()
                        .texOffs(88, 34)
                        .addBox(-4.0F, 0.0F, 0.0F, 8.0F, 12.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, 1.0F, 2.25F, 0.12F, 0.0F, 0.0F));
        // The quiver tube and its lid share one part, so setupAnim can show both for archers with
        // a single flag.
        body.addOrReplaceChild("quiver", CubeListBuilder.create()
                        .texOffs(110, 24)
                        .addBox(-1.5F, -1.0F, -1.5F, 3.0F, 10.0F, 3.0F)
                        .texOffs(122, 24)
                        .addBox(-2.0F, -2.0F, -2.0F, 4.0F, 2.0F, 4.0F),
                PartPose.offsetAndRotation(3.0F, 1.5F, 3.2F, 0.18F, 0.0F, -0.18F));

        rightArm.addOrReplaceChild("pauldron", CubeListBuilder.create()
                        .texOffs(64, 54)
                        .addBox(-3.6F, -2.8F, -2.6F, 5.0F, 4.0F, 5.2F, new CubeDeformation(0.10F)),
                PartPose.ZERO);
        // The elite pauldrons are larger boxes that enclose the plain ones; both stay attached,
        // and on ordinary elves only the elite pair is hidden.
        rightArm.addOrReplaceChild("elite_pauldron", CubeListBuilder.create()
                        .texOffs(86, 54)
                        .addBox(-4.2F, -3.5F, -3.2F, 6.0F, 5.0F, 6.4F, new CubeDeformation(0.10F)),
                PartPose.ZERO);
        leftArm.addOrReplaceChild("pauldron", CubeListBuilder.create()
                        .texOffs(64, 54)
                        .mirror()
                        .addBox(-1.4F, -2.8F, -2.6F, 5.0F, 4.0F, 5.2F, new CubeDeformation(0.10F)),
                PartPose.ZERO);
        leftArm.addOrReplaceChild("elite_pauldron", CubeListBuilder.create()
                        .texOffs(86, 54)
                        .mirror()
                        .addBox(-1.8F, -3.5F, -3.2F, 6.0F, 5.0F, 6.4F, new CubeDeformation(0.10F)),
                PartPose.ZERO);
        // Texture offsets reach past 64, so UVs are computed against a declared 256 by 256 image
        // rather than the vanilla 64 by 64.
        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        boolean archer = entity instanceof IceElfArcherEntity;
        boolean assassin = entity instanceof IceElfAssassinEntity;
        // Wardens count as elite here, so they get the crown, the big pauldrons and the body sway.
        boolean elite = entity instanceof EliteIceElfEntity || entity instanceof FrostboundWardenEntity;

        // Poses are reset on every call because the renderer keeps one model for all the elves it
        // draws; otherwise an archer's bow pose would carry over to the next elf.
        this.rightArmPose = HumanoidModel.ArmPose.EMPTY;
        this.leftArmPose = HumanoidModel.ArmPose.EMPTY;
        // Only an aggressive archer raises the bow, and only on its main arm, so a left-handed
        // archer gets the pose on the left arm.
        if (archer && entity.isAggressive()) {
            if (entity.getMainArm() == HumanoidArm.RIGHT) {
                this.rightArmPose = HumanoidModel.ArmPose.BOW_AND_ARROW;
            } else {
                this.leftArmPose = HumanoidModel.ArmPose.BOW_AND_ARROW;
            }
        }

        // Set before super.setupAnim, which reads crouching and the arm poses when it bends the
        // body and aims the arms.
        this.crouching = assassin && entity.isAggressive();
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        this.quiver.visible = archer;
        this.hood.visible = assassin;
        this.faceGuard.visible = assassin;
        this.eliteCrown.visible = elite;
        this.eliteRightPauldron.visible = elite;
        this.eliteLeftPauldron.visible = elite;

        // The cape angle is a 0.12 base, plus an idle swing of up to ±0.025, plus a walking lean
        // capped at 0.16. For example, at ageInTicks 0 and limbSwingAmount 0.5 it is 0.12 + 0.025
        // + 0.08 = 0.225 radians, and swing amounts above 1.0 add nothing more.
        float idleSway = Mth.cos(ageInTicks * 0.09F) * 0.025F;
        this.cape.xRot = 0.12F + idleSway + Math.min(limbSwingAmount, 1.0F) * 0.16F;
        // The side sway runs at 0.07 per tick against 0.09 for the pitch, so the two swings drift
        // out of step.
        this.cape.zRot = Mth.sin(ageInTicks * 0.07F) * 0.025F;
        if (elite) {
            // Added after super.setupAnim, because that call sets body.xRot itself each frame;
            // done earlier, this lean would be overwritten.
            this.body.xRot += Mth.sin(ageInTicks * 0.05F) * 0.012F;
        }
    }
}
