// A plain stand-in for the video engine's built-in effect: its name and the values set on it,
// which it keeps but does not apply to any picture.
package com.meicam.sdk;

import java.util.HashMap;

public class NvsVideoFx {
    private final String builtinVideoFxName;
    private final HashMap<String, Double> floatValues = new HashMap<>();

    NvsVideoFx(String builtinVideoFxName) {
        this.builtinVideoFxName = builtinVideoFxName;
    }

    public String getBuiltinVideoFxName() {
        return builtinVideoFxName;
    }

    public void setFloatVal(String paramName, double value) {
        floatValues.put(paramName, value);
    }

    /** The value last set, or 0 when none was. */
    public double getFloatVal(String paramName) {
        Double value = floatValues.get(paramName);
        return value == null ? 0 : value;
    }
}
