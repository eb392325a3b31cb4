/*
 * Simulates a black hole as an entity that keeps its radius, pull strength and three flags in
 * synchronized data, with lifetime, age and an optional followed player held in plain fields. Each
 * call of method_5773 first counts the tick. Past the field_9236 and isActive guards, it may
 * collapse on expiry, plays a one-time spawn burst, steps toward the followed player and emits
 * particles. It then pulls a target list (rebuilt every fifth tick) inward on a spiral and turns
 * random nearby blocks into moving block entities. method_5749 and method_5652 persist the same
 * keys, so a reloaded hole resumes where it stopped.
 */
package lanrelio.entity;

import lanrelio.CreativeBlackHoleSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

import org.joml.Vector3f;

public class CreativeBlackHoleSystemEntity extends class_1297 {

    // ── 同步数据 ──────────────────────────────────────────────────────────────
    private static final class_2940<Float> RADIUS = class_2945.method_12791(
            CreativeBlackHoleSystemEntity.class, class_2943.field_13320);
    /**
     * The five keys are only touched through field_6011: defaults come from method_5693, getters
     * and setters wrap them, and the NBT methods save and restore each under a matching name.
     */
    private static final class_2940<Float> PULL_STRENGTH = class_2945.method_12791(
            CreativeBlackHoleSystemEntity.class, class_2943.field_13320);
    private static final class_2940<Boolean> ACTIVE = class_2945.method_12791(
            CreativeBlackHoleSystemEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> CREATIVE_IMMUNE = class_2945.method_12791(
            CreativeBlackHoleSystemEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> RELATIVISTIC_TIME = class_2945.method_12791(
            CreativeBlackHoleSystemEntity.class, class_2943.field_13323);

    // ── 内部状态 ──────────────────────────────────────────────────────────────
    private int lifetime = -1;
    /**
     * Counts every call of method_5773, including ones that return early, and is compared with
     * lifetime; since expiry requires lifetime > 0, the default of -1 or any non-positive value
     * means the hole never collapses on its own.
     */
    private int ticksAlive = 0;
    /**
     * Advanced by 3 or 5 degrees per active tick and wrapped below 360; it is not saved, so after
     * a reload the lens and bend rings restart from angle 0.
     */
    private float rotationAngle = 0;
    /**
     * Following is on only when this id is non-null and the speed is positive; every path that
     * ends following clears both together.
     */
    private UUID followPlayerId = null;
    private float followSpeedBlocksPerSecond = 0;

    // 性能优化：缓存实体列表（每5tick更新一次）
    private List<class_1297> cachedEntities = new ArrayList<>();
    /**
     * Starts at 0, so the first target refresh happens on the fifth active tick; until then
     * gravityTargets is empty and no entity is pulled.
     */
    private int cacheRefreshCounter = 0;
    /**
     * Subset of cachedEntities that passed filterGravityTargets at the last refresh; it can go
     * stale for up to four ticks.
     */
    private List<class_1297> gravityTargets = new ArrayList<>();

    public CreativeBlackHoleSystemEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
        this.method_5875(true);
    }

    /**
     * Radius and pull strength are written straight into field_6011, bypassing setBlackHoleRadius,
     * so a radius below 2 passed here is kept as given; lifetime is measured in calls of
     * method_5773.
     */
    public CreativeBlackHoleSystemEntity(class_1937 world, double x, double y, double z,
                                         float radius, float pullStrength, int lifetime) {
        this(CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_ENTITY_TYPE, world);
        this.method_5814(x, y, z);
        this.field_6011.method_12778(RADIUS, radius);
        this.field_6011.method_12778(PULL_STRENGTH, pullStrength);
        this.lifetime = lifetime;
    }

    @Override
    protected void method_5693() {
        // Defaults: radius 20, pull 40, and all three flags on; with radius 20 the hole is not
        // aggressive, since that needs a radius above 50.
        this.field_6011.method_12784(RADIUS, 20.0f);
        this.field_6011.method_12784(PULL_STRENGTH, 40.0f);
        this.field_6011.method_12784(ACTIVE, true);
        this.field_6011.method_12784(CREATIVE_IMMUNE, true);
        this.field_6011.method_12784(RELATIVISTIC_TIME, true);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // Key names must match those written in method_5652; SpawnEffectDone is restored so a
        // reloaded hole does not replay its spawn burst.
        this.field_6011.method_12778(RADIUS, nbt.method_10583("Radius"));
        this.field_6011.method_12778(PULL_STRENGTH, nbt.method_10583("PullStrength"));
        this.field_6011.method_12778(ACTIVE, nbt.method_10577("Active"));
        this.field_6011.method_12778(CREATIVE_IMMUNE, nbt.method_10577("CreativeImmune"));
        this.field_6011.method_12778(RELATIVISTIC_TIME, nbt.method_10577("RelativisticTime"));
        this.lifetime = nbt.method_10550("Lifetime");
        this.ticksAlive = nbt.method_10550("TicksAlive");
        this.spawnEffectDone = nbt.method_10577("SpawnEffectDone");
        // FollowPlayer exists only when method_5652 saw active following; otherwise the follow
        // fields keep their current values.
        if (nbt.method_10545("FollowPlayer")) {
            this.followPlayerId = nbt.method_25926("FollowPlayer");
            this.followSpeedBlocksPerSecond = nbt.method_10583("FollowSpeed");
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Radius", getBlackHoleRadius());
        nbt.method_10548("PullStrength", getPullStrength());
        nbt.method_10556("Active", isActive());
        nbt.method_10556("CreativeImmune", isCreativeImmune());
        nbt.method_10556("RelativisticTime", isRelativisticTime());
        nbt.method_10569("Lifetime", lifetime);
        nbt.method_10569("TicksAlive", ticksAlive);
        nbt.method_10556("SpawnEffectDone", spawnEffectDone);
        // Saves follow data only under the same condition as isFollowingPlayer, so a cleared
        // follow leaves no key behind.
        if (followPlayerId != null && followSpeedBlocksPerSecond > 0) {
            nbt.method_25927("FollowPlayer", followPlayerId);
            nbt.method_10548("FollowSpeed", followSpeedBlocksPerSecond);
        }
    }

    // ── Getters / Setters ────────────────────────────────────────────────────

    public float getBlackHoleRadius() { return this.field_6011.method_12789(RADIUS); }
    /**
     * Clamps to a minimum of 2, e.g. setBlackHoleRadius(0.5f) stores 2; grow and shrink both route
     * through this clamp.
     */
    public void setBlackHoleRadius(float r) { this.field_6011.method_12778(RADIUS, Math.max(2f, r)); }
    public float getPullStrength() { return this.field_6011.method_12789(PULL_STRENGTH); }
    public void setPullStrength(float s) { this.field_6011.method_12778(PULL_STRENGTH, s); }
    public boolean isActive() { return this.field_6011.method_12789(ACTIVE); }
    public void setActive(boolean a) { this.field_6011.method_12778(ACTIVE, a); }
    public boolean isCreativeImmune() { return this.field_6011.method_12789(CREATIVE_IMMUNE); }
    public void setCreativeImmune(boolean c) { this.field_6011.method_12778(CREATIVE_IMMUNE, c); }
    public boolean isRelativisticTime() { return this.field_6011.method_12789(RELATIVISTIC_TIME); }
    public void setRelativisticTime(boolean r) { this.field_6011.method_12778(RELATIVISTIC_TIME, r); }
    public int getLifetime() { return lifetime; }
    public int getTicksAlive() { return ticksAlive; }

    /**
     * A null player or a speed of zero or less turns following off; otherwise only the id from
     * method_5667 is kept, and updateFollowMovement resolves it again every tick.
     */
    public void setFollowTarget(class_1657 player, float speedBlocksPerSecond) {
        if (player == null || speedBlocksPerSecond <= 0) {
            this.followPlayerId = null;
            this.followSpeedBlocksPerSecond = 0;
        } else {
            this.followPlayerId = player.method_5667();
            this.followSpeedBlocksPerSecond = speedBlocksPerSecond;
        }
    }

    public boolean isFollowingPlayer() {
        return followPlayerId != null && followSpeedBlocksPerSecond > 0;
    }

    public float getFollowSpeedBlocksPerSecond() {
        return followSpeedBlocksPerSecond;
    }

    /**
     * A negative amount shrinks the radius, still floored at 2 by setBlackHoleRadius.
     */
    public void grow(float amount) {
        setBlackHoleRadius(getBlackHoleRadius() + amount);
    }

    public void shrink(float amount) {
        // Floors at 2 before the setter does; e.g. radius 5 shrunk by 10 gives max(2, -5) = 2.
        setBlackHoleRadius(Math.max(2f, getBlackHoleRadius() - amount));
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    private boolean spawnEffectDone = false;

    @Override
    public void method_5773() {
        // ticksAlive is incremented before both early returns, so ticks spent inactive still count
        // toward lifetime.
        super.method_5773();
        ticksAlive++;

        if (method_37908().field_9236) return;
        if (!isActive()) return;

        // Expiry runs collapse, which removes the entity, and returns; e.g. lifetime 200 collapses
        // on the call where ticksAlive reaches 200.
        if (lifetime > 0 && ticksAlive >= lifetime) {
            collapse();
            return;
        }

        // The cast is reached only after the field_9236 guard. Derived sizes for radius 20: event
        // horizon 3, block-break radius 14. The aggressive boost scales only this tick's local
        // pullStr (40 becomes 64) and is never stored.
        class_3218 serverWorld = (class_3218) method_37908();
        float radius = getBlackHoleRadius();
        float pullStr = getPullStrength();
        float eventHorizonRadius = radius * 0.15f;
        // 方块破坏半径比引力影响范围小，避免远处方块被拉走
        float blockBreakRadius = radius * 0.7f;
        boolean aggressive = radius > 50.0F;

        if (aggressive) {
            pullStr *= 1.6f;
        }

        // 旋转动画
        rotationAngle += aggressive ? 5.0f : 3.0f;
        // Keeps the angle in [0, 360) so the float does not grow without bound.
        if (rotationAngle >= 360) rotationAngle -= 360;

        // 首次生成音效与冲击
        if (!spawnEffectDone) {
            // The flag is set before the effect plays and is persisted, so the burst happens once
            // per hole, even across reloads.
            spawnEffectDone = true;
            playSpawnEffect(serverWorld, radius, aggressive);
        }

        // Movement runs before particles, gravity and block work, so they all use this tick's
        // updated position.
        updateFollowMovement(serverWorld);
        spawnSingularityParticles(serverWorld, radius, eventHorizonRadius, aggressive);

        // 每5tick刷新一次实体缓存，降低开销
        cacheRefreshCounter++;
        // The search box is a cube of half-width radius around the current position; filtering is
        // done once here rather than on every tick.
        if (cacheRefreshCounter >= 5) {
            cacheRefreshCounter = 0;
            class_238 searchBox = new class_238(
                    method_23317() - radius, method_23318() - radius, method_23321() - radius,
                    method_23317() + radius, method_23318() + radius, method_23321() + radius
            );
            cachedEntities = serverWorld.method_8335(this, searchBox);
            gravityTargets = filterGravityTargets(cachedEntities);
        }

        // 实体引力（多阶段 + 切向螺旋）
        processEntityGravity(serverWorld, radius, pullStr, eventHorizonRadius);

        // 方块破坏与掉落
        processBlockDestruction(serverWorld, radius, blockBreakRadius, eventHorizonRadius, aggressive);

        // 屏幕震动提示
        if (ticksAlive % 5 == 0) {
            // Uses ticksAlive, not cacheRefreshCounter, so shaking and cache refresh need not fall
            // on the same tick.
            applyScreenShake(serverWorld, radius);
        }
    }

    // ── 黑洞行走移动 ─────────────────────────────────────────────────────────
    private void updateFollowMovement(class_3218 world) {
        // Resolves the stored id each tick; a player who cannot be found, fails method_5805 or
        // passes method_7325 ends following for good, with no later retry.
        if (!isFollowingPlayer()) return;

        class_1657 target = world.method_18470(followPlayerId);
        if (target == null || target.method_7325() || !target.method_5805()) {
            this.followPlayerId = null;
            this.followSpeedBlocksPerSecond = 0;
            return;
        }

        class_243 targetPos = target.method_19538();
        class_243 current = method_19538();
        class_243 delta = targetPos.method_1020(current);
        double distance = delta.method_1033();
        // Stops within 0.01 blocks, which also avoids normalizing a near-zero vector.
        if (distance < 0.01) return;

        // 每tick移动距离 = 每秒移动 / 20
        double maxStep = followSpeedBlocksPerSecond / 20.0;
        // The step is capped at both the per-tick speed and the remaining distance, so it never
        // overshoots; e.g. 10 blocks per second gives 0.5 per tick, and a gap of 0.3 is closed
        // exactly.
        class_243 step = delta.method_1029().method_1021(Math.min(maxStep, distance));
        method_5814(current.field_1352 + step.field_1352,
                current.field_1351 + step.field_1351,
                current.field_1350 + step.field_1350);
    }

    // ── 粒子效果 ─────────────────────────────────────────────────────────────

    private void spawnSingularityParticles(class_3218 world, float radius, float eventHorizonRadius, boolean aggressive) {
        // All counts scale with radius but have floors; for radius 20: aura 44, core 120, lens
        // max(10, 5) = 10, bend max(6, 2) = 6.
        class_243 center = method_19538();
        // 旋涡外层粒子
        int particleCount = Math.max(12, Math.round(radius * 2.2f));
        float swirlSpeed = aggressive ? 0.35f : 0.25f;

        for (int i = 0; i < particleCount; i++) {
            double theta = Math.random() * Math.PI * 2;
            // acos(2u - 1) with uniform u spreads polar angles so the points are uniform over
            // directions on a sphere rather than bunched at the poles.
            double phi = Math.acos(2 * Math.random() - 1);
            // Aura particles sit between the event horizon and 35% of the way out toward the
            // radius; for radius 20 that is 3 to about 8.95.
            double dist = eventHorizonRadius + Math.random() * (radius - eventHorizonRadius) * 0.35;
            double px = center.field_1352 + Math.sin(phi) * Math.cos(theta) * dist;
            double py = center.field_1351 + Math.cos(phi) * dist;
            double pz = center.field_1350 + Math.sin(phi) * Math.sin(theta) * dist;

            Vector3f auraColor = new Vector3f(0.2f, 0.0f, 0.35f);
            class_2390 auraDust = new class_2390(auraColor, aggressive ? 1.1f : 0.9f);
            world.method_14199(auraDust, px, py, pz, 1,
                    0.12, 0.12, 0.12, 0.005);
        }

        // 中心奇点
        int coreCount = Math.max(40, Math.round(radius * 6.0f));
        for (int i = 0; i < coreCount; i++) {
            double theta = Math.random() * Math.PI * 2;
            double phi = Math.acos(2 * Math.random() - 1);
            // Core particles stay inside 95% of the event-horizon radius, filling the dark centre.
            double dist = Math.random() * (eventHorizonRadius * 0.95);
            double px = center.field_1352 + Math.sin(phi) * Math.cos(theta) * dist;
            double py = center.field_1351 + Math.cos(phi) * dist;
            double pz = center.field_1350 + Math.sin(phi) * Math.sin(theta) * dist;

            class_2390 coreDust = new class_2390(new Vector3f(0.0f, 0.0f, 0.0f), 1.6f);
            world.method_14199(coreDust, px, py, pz, 1,
                    0.02, 0.02, 0.02, 0.0);
        }

        // 超大黑洞才有一点外环
        if (radius > 200.0f) {
            // Extra shell only above radius 200, reaching halfway from horizon to radius; at
            // radius 201 that adds 402 particles per tick.
            int extraCount = Math.round(radius * 2.0f);
            for (int i = 0; i < extraCount; i++) {
                double theta = Math.random() * Math.PI * 2;
                double phi = Math.acos(2 * Math.random() - 1);
                double dist = eventHorizonRadius + Math.random() * (radius - eventHorizonRadius) * 0.5;
                double px = center.field_1352 + Math.sin(phi) * Math.cos(theta) * dist;
                double py = center.field_1351 + Math.cos(phi) * dist;
                double pz = center.field_1350 + Math.sin(phi) * Math.sin(theta) * dist;

                class_2390 extraDust = new class_2390(new Vector3f(0.05f, 0.0f, 0.1f), aggressive ? 1.0f : 0.8f);
                world.method_14199(extraDust, px, py, pz, 1,
                        0.2, 0.2, 0.2, 0.01);
            }
        }

        // 透镜光环
        int lensCount = Math.max(10, Math.round(radius * 0.25f));
        for (int i = 0; i < lensCount; i++) {
            // Lens points are evenly spaced around a ring at 0.85 of the radius and rotate at
            // swirlSpeed times rotationAngle, while y bobs with ticksAlive at up to 8% of the
            // radius.
            float angle = rotationAngle * swirlSpeed + (360.0f / lensCount) * i;
            float rad = (float) Math.toRadians(angle);
            float lensRadius = radius * 0.85f;
            double px = center.field_1352 + Math.cos(rad) * lensRadius;
            double py = center.field_1351 + Math.sin(ticksAlive * 0.1 + i) * (radius * 0.08f);
            double pz = center.field_1350 + Math.sin(rad) * lensRadius;
            world.method_14199(class_2398.field_11214, px, py, pz, 1,
                    0.2, 0.2, 0.2, 0.02);
        }

        // 大视界扭曲粒子（弯曲视觉特征）
        int bendCount = Math.max(6, Math.round(radius * 0.12f));
        for (int i = 0; i < bendCount; i++) {
            // The bend ring sits at 0.65 of the radius and turns at 0.6 times rotationAngle, so it
            // drifts against the lens ring.
            float angle = rotationAngle * 0.6f + (360.0f / bendCount) * i;
            float rad = (float) Math.toRadians(angle);
            float ringRadius = radius * 0.65f;
            double px = center.field_1352 + Math.cos(rad) * ringRadius;
            double py = center.field_1351 + Math.sin(rad * 0.5f) * (radius * 0.05f);
            double pz = center.field_1350 + Math.sin(rad) * ringRadius;
            world.method_14199(class_2398.field_11207, px, py, pz, 1,
                    0.1, 0.1, 0.1, aggressive ? 0.03 : 0.015);
        }
    }

    private void playSpawnEffect(class_3218 world, float radius, boolean aggressive) {
        class_243 center = method_19538();
        // 粒子冲击与音效

        int burst = aggressive ? 180 : 140;
        for (int i = 0; i < burst; i++) {
            double angle = Math.random() * Math.PI * 2;
            // Elevation spans [-π/2, π/2), so burst points cover full spheres between 0.2 and 0.8
            // of the radius.
            double elevation = (Math.random() - 0.5f) * Math.PI;
            double dist = radius * 0.2 + Math.random() * radius * 0.6;
            double px = center.field_1352 + Math.cos(angle) * Math.cos(elevation) * dist;
            double py = center.field_1351 + Math.sin(elevation) * dist;
            double pz = center.field_1350 + Math.sin(angle) * Math.cos(elevation) * dist;
            world.method_14199(class_2398.field_38908, px, py, pz, 1, 0, 0, 0, 0.2);
            world.method_14199(class_2398.field_17909, px, py, pz, 1, 0, 0, 0, 0);
        }

        // The knockback region is a cube reaching 1.2 radii, so corner entities up to about 2.08
        // radii away are included.
        class_238 knockbackBox = new class_238(
                center.field_1352 - radius * 1.2, center.field_1351 - radius * 1.2, center.field_1350 - radius * 1.2,
                center.field_1352 + radius * 1.2, center.field_1351 + radius * 1.2, center.field_1350 + radius * 1.2
        );
        List<class_1297> nearby = world.method_8335(this, knockbackBox);
        for (class_1297 entity : nearby) {
            if (entity instanceof CreativeBlackHoleSystemEntity) continue;
            class_243 direction = entity.method_19538().method_1020(center);
            double distance = direction.method_1033();
            // Entities closer than 0.1 are skipped, since normalizing their offset would be
            // unstable.
            if (distance < 0.1) continue;
            // Push strength is radius × 0.35 / max(distance, 1); e.g. radius 20 at distance 7
            // gives 1.0, and anything within 1 block gets 7.
            class_243 knockback = direction.method_1029().method_1021(radius * 0.35 / Math.max(distance, 1.0));
            entity.method_18799(entity.method_18798().method_1019(knockback));
            entity.field_6037 = true;
            // Every class_1657 in range receives the 40-tick class_1293, with no isCreativeImmune
            // check, unlike shaking and gravity.
            if (entity instanceof class_1657 player) {
                player.method_6092(new class_1293(class_1294.field_5916, 40, 0, false, false, false));
            }
        }

        world.method_43128(null, method_23317(), method_23318(), method_23321(),
                CreativeBlackHoleSystem.BLACKHOLE_SINGULARITY_SOUND, class_3419.field_15256, aggressive ? 3.0f : 2.2f, 0.3f);
    }

    private void applyScreenShake(class_3218 world, float radius) {
        class_243 center = method_19538();
        // Only players within 0.6 of the radius shake, and those passing method_7337 are exempt
        // while isCreativeImmune holds.
        double shakeRadius = radius * 0.6;
        class_238 box = new class_238(
                center.field_1352 - shakeRadius, center.field_1351 - shakeRadius, center.field_1350 - shakeRadius,
                center.field_1352 + shakeRadius, center.field_1351 + shakeRadius, center.field_1350 + shakeRadius
        );

        List<class_1297> nearby = world.method_8335(this, box);
        for (class_1297 entity : nearby) {
            if (entity instanceof class_1657 player) {
                if (player.method_7337() && isCreativeImmune()) continue;
                // 轻微抖动：小范围随机位移 + 失衡效果，提示强引力
                class_243 jitter = new class_243(
                        (Math.random() - 0.5) * 0.02,
                        (Math.random() - 0.5) * 0.02,
                        (Math.random() - 0.5) * 0.02
                );
                player.method_18799(player.method_18798().method_1019(jitter));
                player.field_6037 = true;
                // A short 10-tick effect re-applied every fifth tick, so it stays on while the
                // player remains in range.
                player.method_6092(new class_1293(class_1294.field_5916, 10, 0, false, false, false));
            }
        }
    }

    /**
     * Excludes this entity, any other black hole, entities failing method_5805, and players that
     * pass method_7325 or are method_7337 while immunity is on; so with immunity off, method_7337
     * players are pulled too.
     */
    private List<class_1297> filterGravityTargets(List<class_1297> candidates) {
        List<class_1297> filtered = new ArrayList<>();
        for (class_1297 entity : candidates) {
            if (entity == this) continue;
            if (entity instanceof CreativeBlackHoleSystemEntity) continue;
            if (!entity.method_5805()) continue;
            if (entity instanceof class_1657 player) {
                if (isCreativeImmune() && player.method_7337()) continue;
                if (player.method_7325()) continue;
            }
            filtered.add(entity);
        }
        return filtered;
    }

    /**
     * Builds a unit vector perpendicular to direction by crossing it with a tilted fixed axis,
     * which gives every target the same spin sense around the hole.
     */
    private class_243 getTangentialVector(class_243 direction) {
        class_243 axis = new class_243(0.2, 1.0, 0.3).method_1029();
        // When direction lies almost along the tilted axis the product would be tiny, so the x
        // axis is used instead.
        if (Math.abs(direction.method_1026(axis)) > 0.95) {
            axis = new class_243(1.0, 0.0, 0.0);
        }

        class_243 tangential = direction.method_1036(axis);
        if (tangential.method_1027() < 1.0E-6) {
            tangential = direction.method_1036(new class_243(0.0, 0.0, 1.0));
        }
        // If both attempts fail, a zero vector is returned and callers lose only the sideways
        // term.
        if (tangential.method_1027() < 1.0E-6) {
            return new class_243(0.0, 0.0, 0.0);
        }
        return tangential.method_1029();
    }

    private void processEntityGravity(class_3218 world, float radius, float pullStr, float eventHorizonRadius) {
        class_243 center = method_19538();

        for (class_1297 entity : gravityTargets) {
            // The targets are refreshed every 5 ticks, so skip those removed or killed since then.
            if (!entity.method_5805()) continue;
            class_243 entityPos = entity.method_19538();
            class_243 toCenter = center.method_1020(entityPos);
            double distanceSq = toCenter.method_1027();
            if (distanceSq < 1.0E-6) continue;
            double distance = Math.sqrt(distanceSq);

            // The cubic search box reaches its corners, so this sphere test drops entities beyond
            // the radius.
            if (distance > radius || distance < 0.1) continue;

            // Inside 15% of the radius, entities leave the spiral and go to handleEventHorizon.
            if (distance < eventHorizonRadius) {
                handleEventHorizon(world, entity, center);
                continue;
            }

            // 多阶段引力：远处平滑，近距离加速
            double force = pullStr / Math.pow(distance, 1.3);
            if (distance < radius * 0.25) {
                force *= 4.0;
            } else if (distance < radius * 0.5) {
                force *= 2.5;
            }
            force = Math.min(force, 6.0);

            class_243 direction = toCenter.method_1021(1.0 / distance);
            class_243 tangential = getTangentialVector(direction);

            // 切向螺旋，距离越近越偏向中心
            double orbitStrength = class_3532.method_15350(distance / radius * 0.85 + 0.15, 0.2, 0.95);
            double spiralFactor = 1.0 - (distance / radius);
            // Inward 0.10·force plus sideways 0.12·force·orbit plus extra inward
            // 0.05·force·spiral; for force 1.18 at distance 15 that is about 0.133 inward and
            // 0.112 sideways.
            class_243 pullVelocity = direction.method_1021(force * 0.10)
                    .method_1019(tangential.method_1021(force * 0.12 * orbitStrength))
                    .method_1019(direction.method_1021(force * 0.05 * spiralFactor));

            class_243 currentVel = entity.method_18798();
            // Multiplying the summed velocity by 0.96 every tick bounds how much pull can build up
            // over many ticks.
            class_243 newVel = currentVel.method_1019(pullVelocity).method_1021(0.96);

            entity.method_18799(newVel);
            entity.field_6037 = true;

            // 时间膨胀效果（近距离粒子）
            if (isRelativisticTime() && entity instanceof class_1309) {
                if (distance < radius * 0.4) {
                    world.method_14199(class_2398.field_11215,
                            entityPos.field_1352, entityPos.field_1351 + 1, entityPos.field_1350,
                            2, 0.3, 0.3, 0.3, 0.05);
                }
            }
        }
    }

    private void handleEventHorizon(class_3218 world, class_1297 entity, class_243 center) {
        class_243 entityPos = entity.method_19538();
        class_243 toCenter = center.method_1020(entityPos).method_1029();
        class_243 tangential = getTangentialVector(toCenter);

        // The entity's current velocity is tripled and given a sideways kick of 1.2 plus an inward
        // 1.0, flinging it sharply.
        entity.method_18799(entity.method_18798().method_1021(3.0)
                .method_1019(tangential.method_1021(1.2))
                .method_1019(toCenter.method_1021(1.0)));
        entity.field_6037 = true;

        world.method_14199(class_2398.field_11233,
                entityPos.field_1352, entityPos.field_1351, entityPos.field_1350,
                20, 0.6, 0.6, 0.6, 0.08);
        world.method_14199(class_2398.field_11214,
                entityPos.field_1352, entityPos.field_1351, entityPos.field_1350,
                30, 0.4, 0.4, 0.4, 0.1);

        // Players not passing method_7337 take 1000 damage from the method_48829 source; those
        // that pass it are neither damaged nor removed, while every other entity is removed by
        // method_31472.
        if (entity instanceof class_1657 player) {
            if (!player.method_7337()) {
                player.method_5643(world.method_48963().method_48829(), 1000.0f);
            }
        } else {
            entity.method_31472();
        }
    }

    private void processBlockDestruction(class_3218 world, float radius, float blockBreakRadius, float eventHorizonRadius, boolean aggressive) {
        class_243 center = method_19538();
        class_2338 centerPos = method_24515();
        // Scans a cube of side 2·ceil(blockBreakRadius)+1 in x, then y, then z order, stopping at
        // the per-tick cap; radius 20 gives 29³ = 24389 positions at most.
        int intRadius = (int) Math.ceil(blockBreakRadius);
        int blocksProcessed = 0;
        int maxBlocksPerTick = aggressive ? 14 : 8;
        double breakChance = aggressive ? 0.04 : 0.02;

        for (int x = -intRadius; x <= intRadius && blocksProcessed < maxBlocksPerTick; x++) {
            for (int y = -intRadius; y <= intRadius && blocksProcessed < maxBlocksPerTick; y++) {
                for (int z = -intRadius; z <= intRadius && blocksProcessed < maxBlocksPerTick; z++) {
                    class_2338 pos = centerPos.method_10069(x, y, z);
                    double distance = Math.sqrt(pos.method_40081(center.field_1352, center.field_1351, center.field_1350));

                    // 只处理视界外、破坏半径内的方块
                    if (distance > blockBreakRadius || distance < eventHorizonRadius) continue;

                    class_2680 state = world.method_8320(pos);
                    if (state.method_26215()) continue;
                    // 跳过不可破坏的（如基岩）
                    if (state.method_26214(world, pos) < 0) continue;

                    // 概率破坏
                    if (Math.random() > breakChance) continue;

                    // Only blocks that pass the chance count toward the cap; skipped air and
                    // unbreakable blocks do not.
                    blocksProcessed++;

                    // 破坏粒子效果
                    world.method_14199(class_2398.field_11251,
                            pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                            8, 0.3, 0.3, 0.3, 0.02);
                    world.method_14199(class_2398.field_22247,
                            pos.method_10263() + 0.5, pos.method_10264() + 0.7, pos.method_10260() + 0.5,
                            6, 0.2, 0.2, 0.2, 0.01);

                    // If creating the moving block throws, the block is removed by method_22352
                    // with false instead; a null result leaves the block as it is.
                    try {
                        // 方块转为带物理的下落方块实体
                        class_1540 fallingBlock = class_1540.method_40005(world, pos, state);
                        if (fallingBlock != null) {
                            fallingBlock.method_5875(true);
                            class_243 blockCenter = new class_243(
                                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
                            class_243 toCenter = center.method_1020(blockCenter);
                            double dist = Math.max(0.01, toCenter.method_1033());
                            class_243 direction = toCenter.method_1021(1.0 / dist);
                            class_243 tangential = getTangentialVector(direction);

                            // 螺旋飞向中心，靠近中心时切向速度更快
                            double spiralFactor = 1.0 - Math.min(1.0, dist / radius);
                            class_243 blockVel = direction.method_1021(0.15)
                                    .method_1019(tangential.method_1021(0.12 * (0.5 + spiralFactor)));
                            fallingBlock.method_18799(blockVel);
                            fallingBlock.field_6037 = true;
                        }
                    } catch (Exception e) {
                        // 转为实体失败时直接移除方块
                        world.method_22352(pos, false);
                    }
                }
            }
        }
    }

    // ── 坍缩 ─────────────────────────────────────────────────────────────────

    public void collapse() {
        // Public and guarded on field_9236 on its own, since callers other than method_5773 may
        // invoke it; it ends by removing the entity.
        if (method_37908().field_9236) return;
        class_3218 world = (class_3218) method_37908();
        class_243 center = method_19538();
        float radius = getBlackHoleRadius();

        // 粒子爆发
        for (int i = 0; i < 200; i++) {
            double angle = Math.random() * Math.PI * 2;
            double elevation = (Math.random() - 0.5f) * Math.PI;
            double dist = Math.random() * radius * 1.5;
            double px = center.field_1352 + Math.cos(angle) * Math.cos(elevation) * dist;
            double py = center.field_1351 + Math.sin(elevation) * dist;
            double pz = center.field_1350 + Math.sin(angle) * Math.cos(elevation) * dist;
            world.method_14199(class_2398.field_11207, px, py, pz, 1, 0, 0, 0, 0.5);
            world.method_14199(class_2398.field_17909, px, py, pz, 1, 0, 0, 0, 0);
        }

        world.method_14199(class_2398.field_11221,
                center.field_1352, center.field_1351, center.field_1350,
                3, 0, 0, 0, 0);

        // 坍缩爆发推开附近实体
        class_238 knockbackBox = new class_238(
                center.field_1352 - radius * 2, center.field_1351 - radius * 2, center.field_1350 - radius * 2,
                center.field_1352 + radius * 2, center.field_1351 + radius * 2, center.field_1350 + radius * 2
        );
        List<class_1297> nearby = world.method_8335(this, knockbackBox);
        for (class_1297 entity : nearby) {
            if (entity instanceof CreativeBlackHoleSystemEntity) continue;
            class_243 direction = entity.method_19538().method_1020(center);
            double distance = direction.method_1033();
            if (distance < 0.1) continue;
            class_243 knockback = direction.method_1029().method_1021(radius * 0.5 / Math.max(distance, 1.0));
            entity.method_18799(entity.method_18798().method_1019(knockback));
            entity.field_6037 = true;
        }

        // Two sounds play at the hole's position: the mod's collapse sound and
        // class_3417.field_14865.
        world.method_43128(null, method_23317(), method_23318(), method_23321(),
                CreativeBlackHoleSystem.BLACKHOLE_COLLAPSE_SOUND, class_3419.field_15256, 2.0f, 0.3f);
        world.method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_14865, class_3419.field_15256, 2.0f, 0.2f);

        // Removal comes last so the particles, push and sounds above still read this entity's
        // position and radius.
        method_31472();
    }

    /**
     * Both overrides return a constant false whatever the hole's state.
     */
    @Override
    public boolean method_30948() { return false; }

    @Override
    public boolean method_5863() { return false; }
}
