package com.syvolin.rmcontrol.Bean;

/**
 * Asks MyApp to build the float window of the given type.
 */
public class InitFloatBean {
    private FloatType floatType;

    public InitFloatBean(FloatType floatType) {
        this.floatType = floatType;
    }

    public FloatType getFloatType() {
        return floatType;
    }

    public enum FloatType {
        face
    }
}
