package com.fenmelio.antiharam.mixin;

import com.fenmelio.antiharam.AntiHaramClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Freezes client-side movement while AntiHaramClient.frozen is set.
 *
 * Overrides input axes after they are set each tick, zeroing forward/sideways
 * movement and suppressing jump/sneak.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_744.class)
public class FreezeInputMixin {

    @Shadow public float field_3907; // movementForward
    @Shadow public float field_3905; // movementSideways
    @Shadow public boolean field_3904; // jumping
    @Shadow public boolean field_3903; // sneaking

    /**
     * Runs at RETURN so it overwrites the values tick has just set. Any earlier injection would
     * have its zeros replaced within the same tick.
     */
    @Inject(method = "tick", at = @At("RETURN"))
    private void onTickFreeze(CallbackInfo ci) {
        // When not frozen the fields pass through untouched.
        if (AntiHaramClient.frozen) {
            field_3905  = 0f;
            field_3907 = 0f;
            field_3904 = false;
            field_3903 = false;
        }
    }
}
