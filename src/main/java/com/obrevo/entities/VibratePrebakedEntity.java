package com.obrevo.entities;

/**
 * A predefined vibration effect from the cloud game (VibrationEffect.EFFECT_* id).
 */
public class VibratePrebakedEntity {
    public int effectId;

    public int getEffectId() {
        return effectId;
    }
}
